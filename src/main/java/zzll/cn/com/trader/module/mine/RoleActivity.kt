/*
 * Shows the task list for one order, given by the id extra, under a header with the user's current
 * points, and lets the user apply for shipping at a points cost. onResume reloads the list through
 * dataList1, which rebuilds the adapter and stores the deduction amount in num. The button opens a
 * confirm popup that quotes num, and confirming calls dataApply, which reloads the list on
 * success. Both requests send the user id and token read into login in onCreate. A login-expired
 * error from the list request sends the user to the login screen.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.LoginInfo
import zzll.cn.com.trader.entitys.RoleInfo
import zzll.cn.com.trader.module.adapter.RoleAdapter
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil

class RoleActivity : BaseActivity() {
    /**
     * Points deducted for shipping, taken from the first item of the last loaded list. It stays 0
     * until a load succeeds with data.
     */
    var num: Int = 0
    /**
     * This is read once in onCreate. Both requests dereference it with !!, so a null stored user
     * throws on the first request.
     */
    var login: LoginInfo? = null
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_role)
        StatusBarUtil.setTranslucentForImageView(activity, 0, null)
        login= Allocation.getAllocation(this).user
        // getStringExtra gives null when the extra is absent, and null is not equal to the empty
        // string, so the title is then set to null.
        if (intent.getStringExtra("text")!=""){
            var toolbarTitle = findViewById<TextView>(R.id.role_title)
            toolbarTitle.text=intent.getStringExtra("text")
        }
        findViewById<RecyclerView>(R.id.role_recycler).layoutManager= LinearLayoutManager(activity)
        this.findViewById<Button>(R.id.bt_role).setOnClickListener {
            this.initPoup()
        }


    }

    override fun onResume() {
        // This runs on every resume, so returning from GetScoreActivity or another screen
        // refetches the list.
        dataList1()
        super.onResume()
    }



    internal fun getHeaderView(title: String): View {
        // The RecyclerView's parent supplies layout params, and attachToRoot false leaves it to
        // addHeaderView to place the view.
        val view = this.layoutInflater.inflate(R.layout.item_role_head, findViewById<RecyclerView>(R.id.role_recycler).parent as ViewGroup, false)
        val role_process = view.findViewById<TextView>(R.id.role_process)
        role_process.text=title
        return view
    }
    fun initPoup(){
        var popuwindow = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_confrim)
                .config(
                        QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(
                                        R.id.bt_01,
                                        View.OnClickListener { },
                                        true
                                )
                                .withClick(
                                        R.id.bt_02,
                                        View.OnClickListener {
                                            dataApply()
                                        },
                                        true
                                )

                )
                .show()
        // The text is filled in after show using the current num, so if no list has loaded yet the
        // message quotes 0.
        popuwindow.findViewById<TextView>(R.id.dialog_content).setText("申请发货需扣除您"+num+"用户积分，请确认是否扣除")

    }
    fun dataApply(){
        OkGo.post<Any>("https://www.shop.example/index.php/app/index/run")
                .params("api", "order/apply_zysc_order_shipping")
                .params("user_id", login!!.user_id)
                .params("token", login!!.token)
                .params("order_id",intent.getStringExtra("id"))
                .execute(object :DialogCallback<Any>(activity){

                    override fun onSuccess(response: Response<Any>) {
                        val result=response.body() as HttpResult<List<RoleInfo>>
                        // Success only triggers a reload, and the refreshed list shows the new
                        // state.
                        dataList1()
                    }

                    override fun onError(response: Response<Any>) {
                        ToastUtil.show(activity,response.exception.message.toString())
                    }
                })
    }

    fun dataList1(){
        OkGo.post<HttpResult<List<RoleInfo>>>("https://www.shop.example/index.php/app/index/run")
                .params("api", "order/apply_zysc_order_task")
                .params("user_id", login!!.user_id)
                .params("token", login!!.token)
                .params("order_id",intent.getStringExtra("id"))
                .execute(object :DialogCallback<HttpResult<List<RoleInfo>>>(activity){

                    override fun onSuccess(response: Response<HttpResult<List<RoleInfo>>>) {
                        val result=response.body()
                        // A null or empty list returns early and leaves the previous adapter and
                        // num unchanged.
                        if (result.data==null||result.data.size==0){
                            return
                        }else{
                            // Each load builds a fresh adapter, so each adapter gets its header
                            // exactly once instead of headers piling up across reloads.
                            val adapter = RoleAdapter(result.data)
                            this@RoleActivity.findViewById<RecyclerView>(R.id.role_recycler).adapter=adapter
                            val pointsTitle=  "当前积分："+result.data.get(0).count_user
                            num = result.data.get(0).num
                            adapter.addHeaderView(getHeaderView(pointsTitle))
                            // Any child click in any row opens GetScoreActivity, and position and
                            // view are ignored.
                            adapter.setOnItemChildClickListener{
                                adapter, view, position ->
                                    this@RoleActivity.startActivity(Intent(this@RoleActivity,GetScoreActivity::class.java))

                                }
                        }
                    }

                    override fun onError(response: Response<HttpResult<List<RoleInfo>>>) {
                        ToastUtil.show(activity,response.exception.message.toString())
                        // Only this exact server message logs the user out, and any other error
                        // just shows the toast. The login screen is started first, then the stored
                        // user is cleared and this screen is finished.
                        if (response.exception.message.toString() == "登录已过期,请登录后再请求接口"){
                            activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                            Allocation.getAllocation(activity).user=null
                            activity!!.finish()
                        }
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        resetToast()
    }

    private fun resetToast() {
    }


}
