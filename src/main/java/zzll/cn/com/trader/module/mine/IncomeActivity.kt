/*
 * Shows four pager pages (today, yesterday, this month, last month) built from the same item
 * layout. Each page loads the user's income breakdown from the server when it is shown.
 * onPageSelected maps pager position 0 to 3 onto status 1 to 4 and calls toIncome. The first
 * onPageScrolled callback also loads the starting page once, guarded by first. toIncome finds the
 * page's TextViews and hands them to UserIncomeCallback, which fills them in. spannableString
 * formats a label followed by a highlighted value.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.lzy.okgo.OkGo
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems

import kotlinx.android.synthetic.main.atc_income.*

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.module.home.activity.ShengJiActivity
import zzll.cn.com.trader.utils.RegexUtils
import zzll.cn.com.trader.utils.StatusBarUtil

class IncomeActivity : BaseActivity() {
    /**
     * Stays 1 until the first onPageScrolled callback has loaded a page, then becomes 2, so that
     * load happens only once.
     */
    var first = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.atc_income)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setColor(activity,ContextCompat.getColor(activity,R.color.pink_c70),0)
        val adapter = ViewPagerItemAdapter(
            ViewPagerItems.with(this)
                .add("今日",R.layout.item_income)
                .add("昨日",R.layout.item_income)
                .add("本月",R.layout.item_income)
                .add("上月",R.layout.item_income)
                .create()
        )
        income_viewpager.adapter = adapter
        income_smarttab.setViewPager(income_viewpager)
        income_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // onPageScrolled fires many times during layout and swipes, so only the first call
                // loads. The starting page is at position 0 and is shown without a selection
                // change, so it gets status 1 here, the same as onPageSelected would give it.
                if (first == 1){
                    val page = adapter.getPage(position)
                    toIncome(page,1)
                    first +=1
                }
            }

            override fun onPageSelected(position: Int) {
                val page = adapter.getPage(position)
                // The status is the position plus one: selecting "本月" at position 2 requests
                // status 3. Any other position loads nothing.
                when(position){
                    0 ->{
                        toIncome(page,1)
                    }
                    1 ->toIncome(page,2)
                    2 ->toIncome(page,3)
                    3 ->toIncome(page,4)
                }
            }

        })
        income_button.setOnClickListener {
            startActivity(Intent(activity, ShengJiActivity::class.java))
        }
    }
    /**
     * Loads one period's income into a page built from item_income, asking the server for status.
     */
    fun toIncome(view:View,status:Int){
        val allocation = Allocation.getAllocation(activity)
        val user = allocation.user

        // These ids are looked up inside the given page, not the activity, because all four pages
        // reuse item_income and share the same ids.
        val income_money = view.findViewById<TextView>(R.id.income_money)

        val mine_tb_num = view.findViewById<TextView>(R.id.mine_tb_num)
        val mine_tb_income = view.findViewById<TextView>(R.id.mine_tb_income)
        val mine_tm_num = view.findViewById<TextView>(R.id.mine_tm_num)
        val mine_tm_income = view.findViewById<TextView>(R.id.mine_tm_income)
        val mine_jd_num = view.findViewById<TextView>(R.id.mine_jd_num)
        val mine_jd_income = view.findViewById<TextView>(R.id.mine_jd_income)
        val mine_pdd_num = view.findViewById<TextView>(R.id.mine_pdd_num)
        val mine_pdd_income = view.findViewById<TextView>(R.id.mine_pdd_income)

        val team_tb_num = view.findViewById<TextView>(R.id.team_tb_num)
        val team_tb_income = view.findViewById<TextView>(R.id.team_tb_income)
        val team_tm_num = view.findViewById<TextView>(R.id.team_tm_num)
        val team_tm_income = view.findViewById<TextView>(R.id.team_tm_income)
        val team_jd_num = view.findViewById<TextView>(R.id.team_jd_num)
        val team_jd_income = view.findViewById<TextView>(R.id.team_jd_income)
        val team_pdd_num = view.findViewById<TextView>(R.id.team_pdd_num)
        val team_pdd_income = view.findViewById<TextView>(R.id.team_pdd_income)
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api", "user/user_income_detail")
            .params("user_id",user.user_id)
            .params("token",user.token)
            .params("status",status)
            .execute(UserIncomeCallback(this,income_money,mine_tb_num,mine_tb_income,mine_tm_num,mine_tm_income,mine_jd_num,mine_jd_income,mine_pdd_num,mine_pdd_income,team_tb_num,team_tb_income,team_tm_num,team_tm_income,team_jd_num,team_jd_income,team_pdd_num,team_pdd_income,activity))
    }
    /**
     * Builds "label + value" text for a TextView. Type 1 gives the label "订单数" and the value plus
     * "单". Type 2 gives "广告收益" and the value formatted by charDouble2 plus "元". Any other type
     * keeps "收益（元）" and the raw value. For types 1 and 2, "null" or "0" becomes a zero value.
     */
    fun spannableString(view:TextView,type:Int,value:String){
        var number = value
        var subString = "收益（元）"
        when(type){
            1->{
                subString = "订单数"
                number = if (number.equals("null") || number.equals("0")) {
                    "0单"

                }else{
                    "${number}单"
                }
            }
            2->{
                subString = "广告收益"
                number = if (number.equals("null") || number.equals("0")) {
                    "0元"

                }else{
                    RegexUtils.charDouble2(number.toDouble()) + "元"
                }
            }
        }
        val num = subString + number
        val span = SpannableString(num)
        // The spans cover only the value. For example, label "订单数" (length 3) with value "5单"
        // (length 2) colours characters 3 to 5.
        span.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.order_pay)),
            subString.length,
            subString.length + number.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // AbsoluteSizeSpan without the dip flag treats 50 as pixels, so the value's size depends
        // on screen density.
        span.setSpan(
            AbsoluteSizeSpan(50),
            subString.length,
            subString.length + number.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.setText(span)
    }
}
