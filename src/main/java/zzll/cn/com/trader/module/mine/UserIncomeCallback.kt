/*
 * Takes all seventeen target TextViews from its caller, so it writes only into the views it was
 * built with. onSuccess toasts msg and stops on a non-200 code, and stops silently when data
 * decodes to null. Otherwise it sets the total and passes each platform group to show, which
 * formats count and fee through IncomeActivity.spannableString. Network failures only toast.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import android.widget.TextView
import com.lzy.okgo.model.Response
import org.json.JSONObject
import zzll.cn.com.trader.entitys.IncomeDetailCategoryInfo
import zzll.cn.com.trader.entitys.IncomeDetailInfo
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.utils.ToastUtil

/**
 * Fills one period page of IncomeActivity: the total income, then order count and income per
 * platform (Taobao, Tmall, JD, Pinduoduo) for the user's own orders and for the team's.
 */
internal class UserIncomeCallback(private val incomeActivity: IncomeActivity, private val income_money: TextView,
                                  private val mine_tb_num: TextView, private val mine_tb_income: TextView,
                                  private val mine_tm_num: TextView, private val mine_tm_income: TextView,
                                  private val mine_jd_num: TextView, private val mine_jd_income: TextView,
                                  private val mine_pdd_num: TextView, private val mine_pdd_income: TextView,
                                  private val team_tb_num: TextView, private val team_tb_income: TextView,
                                  private val team_tm_num: TextView, private val team_tm_income: TextView,
                                  private val team_jd_num: TextView, private val team_jd_income: TextView,
                                  private val team_pdd_num: TextView, private val team_pdd_income: TextView,
                                  activity: Activity?) : DialogCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        val json = JSONObject(response.body())
        if (json.optInt("code") != 200) {
            ToastUtil.show(incomeActivity, json.optString("msg"))
            return
        }
        // Gson returns null for an empty data string, leaving every view as it was.
        val info = GsonUtils.gson.fromJson(json.optString("data"), IncomeDetailInfo::class.java) ?: return
        income_money.text = info.income
        // my_order and team_order may be null; a missing group still reaches show, with a null
        // category.
        show(info.my_order?.tbao, mine_tb_num, mine_tb_income)
        show(info.my_order?.tmao, mine_tm_num, mine_tm_income)
        show(info.my_order?.jd, mine_jd_num, mine_jd_income)
        show(info.my_order?.pdd, mine_pdd_num, mine_pdd_income)
        show(info.team_order?.tbao, team_tb_num, team_tb_income)
        show(info.team_order?.tmao, team_tm_num, team_tm_income)
        show(info.team_order?.jd, team_jd_num, team_jd_income)
        show(info.team_order?.pdd, team_pdd_num, team_pdd_income)
    }

    /**
     * With a null category, category?.count.toString() gives the text "null", which is what
     * spannableString then receives; it is called with 1 for the count view and 2 for the fee
     * view.
     */
    private fun show(category: IncomeDetailCategoryInfo?, num: TextView, income: TextView) {
        incomeActivity.spannableString(num, 1, category?.count.toString())
        incomeActivity.spannableString(income, 2, category?.fee.toString())
    }

    override fun onError(response: Response<String>) {
        ToastUtil.show(incomeActivity, response.exception.message.toString())
    }
}
