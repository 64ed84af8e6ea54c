/*
 * Shows the signed-in user's collected goods in a pull-to-refresh list and lets them share one
 * item or remove several. The list is fetched by posting to the shop API, and the response goes to
 * CollectGetDataCallback; setData then rebuilds CollectAdapter over the shared collectInfo list,
 * whose check and isShowCheck flags drive selection. The toolbar "管理" button enters a manage mode
 * that shows a bottom popup with select-all and delete buttons. Dismissing that popup, whether
 * from the toolbar, a refresh or a delete, clears all selections and leaves manage mode. Deletion
 * sends the checked ids as one comma-joined string and reloads the list on success.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import java.math.BigDecimal

import kotlinx.android.synthetic.main.atc_collect.*

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.CollectInfo
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.module.adapter.CollectAdapter
import zzll.cn.com.trader.module.home.activity.SharezhengActivity
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.ownView.CustomizeView
import zzll.cn.com.trader.ownView.GridItemDecoration
import zzll.cn.com.trader.ownView.SmoothCheckBox
import zzll.cn.com.trader.utils.ToastUtil

class CollectActivity : BaseActivity() {
    var collectAdapter: CollectAdapter? = null
    var popupshow: QuickPopup? = null
    /**
     * Shared by the adapter and every handler here; each entry's check flag is the only selection
     * state that share and delete read.
     */
    var collectInfo = ArrayList<CollectInfo >()
    var isRfresh = false
    var popupconfig: QuickPopupBuilder?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.atc_collect)

        toCollect()
        initView()
    }

    fun initView() {
        // Refreshing dismisses the manage popup first, so its dismiss listener clears selections
        // before the list is reloaded.
        sw_collect.setOnRefreshListener {
            isRfresh = true
            popupshow?.dismiss()
            getData()
        }
        sw_collect.isRefreshing = false
        sw_collect.setColorSchemeColors(Color.BLUE)
        collect_share.setOnClickListener{
            var position = 0
            var count = 0
            // Counts the checked rows; position ends at the last checked index, which is used only
            // when exactly one row is checked.
            for (i in 0 until collectInfo.size){
                if (collectInfo[i].check){
                    count++
                    position = i
                }
            }
            if (count==1) {
                val intent = Intent(activity, SharezhengActivity::class.java)
                val bundle = Bundle()
                bundle.putString("Id", collectInfo[position].id)
                bundle.putString("Goods_name", collectInfo[position].goods_name)
                bundle.putString("Plat_type", collectInfo[position].plat_type)
                bundle.putString("Coupon_amount", collectInfo[position].coupon_amount)
                // The coupon price is price minus coupon amount in decimal arithmetic, so a price
                // of "39.90" and a coupon of "10" give "29.90"; a non-numeric string in either
                // field makes BigDecimal throw.
                bundle.putString("Coupon_price", BigDecimal(collectInfo[position].price).subtract(BigDecimal(collectInfo[position].coupon_amount)).toPlainString())
                bundle.putString("Price", collectInfo[position].price)
                bundle.putString("Main_img", collectInfo[position].main_img)
                bundle.putString("tb_pwd", collectInfo[position].model)
                intent.putExtra("bundle", bundle)

                startActivity(intent)
            }else{
                // Shown both when nothing is checked and when more than one item is checked.
                ToastUtil.show(activity, "暂时只能分享一个")
            }

        }
        collect_delect.setOnClickListener {
            toCancalCollect()
        }



    }

    fun toCollect(){
        val allocation = Allocation.getAllocation(activity)
        allocation.user

        val itemDecoration = GridItemDecoration.Builder(activity)
                .setHorizontalSpan(R.dimen.dp_10)
                .setColorResource(R.color.gray_f5f)
                .setShowLastLine(true)
                .build()
        //添加分割线
        if(collect_recycler.itemDecorationCount==0){
            collect_recycler.addItemDecoration(itemDecoration)
        }
        collect_recycler.layoutManager = LinearLayoutManager(this)
        collect_recycler.adapter = collectAdapter
        getData()

    }

    private fun getData() {
        showLoadDialog()
        // Requests only the first page of up to 50 items; the result is handled by
        // CollectGetDataCallback, which is given this activity.
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run").params("api", "user/collect_list")
                .params("user_id", Allocation.getAllocation(activity).user.user_id)
                .params("token", Allocation.getAllocation(activity).user.token)
                .params("size", "50")
                .params("page", "1")
                .execute(CollectGetDataCallback(this, activity))
    }

    internal fun setData() {

        // Creates a fresh adapter on every load; the check listener writes each box's state back
        // to collectInfo by position, so the selection survives rebinding.
        collectAdapter=CollectAdapter(collectInfo,object :CollectAdapter.CheckListener{
            override fun checkListener(checkBox: SmoothCheckBox, isChecked: Boolean, position: Int) {
                if (isChecked) {
                    collectInfo[position].check=true
                }else{
                    collectInfo[position].check=false
                }
            }
        })
        collect_recycler.adapter = collectAdapter
        collectAdapter!!.setNewData(collectInfo)
        collectAdapter!!.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                val intent = Intent(activity, NewCommdityDetialActivity::class.java)
                // Reads from the adapter's data, which setNewData has just pointed at collectInfo.
                intent.putExtra("id", collectAdapter!!.data[i].goods_id)
                intent.putExtra("type", collectAdapter!!.data[i].plat_type)
                startActivity(intent)
            }
        })

        // The empty view is attached only when the loaded list has no items.
        if (collectInfo.size==0){
            collectAdapter!!.emptyView=CustomizeView.EmptyView(this,R.mipmap.ic_empty_collect,"还没有收藏","你收藏的商品都会出现在这里！")
        }
    }

    fun toCancalCollect (){
        var collectid=ArrayList<String>()
        // Each id is appended with a leading comma, so ids 3 and 7 give ",3,7". An empty buffer
        // means nothing was checked, and substring(1) below strips the first comma to send "3,7".
        var checkids = StringBuffer("")
        for (i in 0 until collectInfo.size){
            if (collectInfo[i].check) {
                collectid.add(collectInfo[i].id)
                checkids.append(","+collectInfo[i].id)
            }
        }
        if (checkids.toString()=="") {
            ToastUtil.show(activity, "您还没选择需要删除的收藏商品~")
            return
        }
        val allocation = Allocation.getAllocation(activity)
        val loginInfo = allocation.user

        OkGo.post<HttpResult<Number>>("https://www.shop.example/index.php/app/index/run").params("api", "user/cancel_collect")
                .params("user_id", loginInfo.user_id)
                .params("token", loginInfo.token)
                .params("id", checkids.substring(1))
                .execute(object :DialogCallback<HttpResult<Number>>(activity){
                    override fun onSuccess(response: Response<HttpResult<Number>>) {
                        // Reloads the list so the removed items disappear, and unchecks the
                        // select-all box.
                        getData()
                        collect_all_check.isChecked=false
                    }

                    override fun onError(response: Response<HttpResult<Number>>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                        // Only the expired-login message triggers this branch: the login screen is
                        // opened, the stored user is cleared and this screen finishes.
                        if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                            activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                            val allocation = Allocation.getAllocation(activity)
                            allocation.user = null
                            activity!!.finish()
                        }
                    }
                })
    }

    /**
     * Sets both flags on every item and redraws the list; collectAdapter must already exist, which
     * the toolbar handler checks before calling this.
     */
    fun CheckAll(checked: Boolean,isShow:Boolean){
       for (i in 0 until collectInfo.size){
           collectInfo[i].check=checked
           collectInfo[i].isShowCheck = isShow
       }
        collectAdapter!!.notifyDataSetChanged()
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start, re-applying the title texts and the toolbar listener.
        setTitleBar()
    }

    var isManange = false

    private fun setTitleBar() {
        toolbar_title.setTextColor(ContextCompat.getColor(activity, R.color.black_333))
        toolbar_left.setImageResource(R.mipmap.ic_left_black)
        toolbar_right_tv.text="管理"
        toolbar_title.text = "我的收藏"
        toolbar_right_tv.setOnClickListener(){
            // Until a list has loaded there is no adapter, so the button does nothing.
            if (collectAdapter==null){
                return@setOnClickListener
            }
            if (!isManange){
                toolbar_right_tv.text="取消"
                isManange=true
                // On entering manage mode the checkboxes are shown, all unchecked.
                CheckAll(false,true)

                // The popup sits at the bottom with no dimming. Touches outside it reach the list
                // and do not close it; the delete click closes it, while the select-all click does
                // not.
                popupconfig= QuickPopupBuilder.with(context)
                        .contentView(R.layout.dialog_selectwithdelete)
                        .config(QuickPopupConfig().gravity(Gravity.BOTTOM)
                                .outSideTouchable(true)
                                .background(null)
                                .outSideDismiss(false)
                                .blurBackground(false)
                                .withClick(R.id.check_select, { view ->
                                    val isChecked = (view as CheckBox).isChecked
                                    CheckAll(isChecked,true)
                                    if (view.isChecked) {
                                        // Pull-to-refresh and load-more are turned off while
                                        // everything is selected and turned back on when the
                                        // select-all box is cleared.
                                        sw_collect.isEnabled=false
                                        collectAdapter!!.setEnableLoadMore(false)
                                    }else{
                                        sw_collect.isEnabled=true
                                        collectAdapter!!.setEnableLoadMore(true)
                                    }

                                },false)
                                .withClick(R.id.tv_delete, { toCancalCollect() } ,true)
                        )

                with(popupconfig!!) {
                    popupshow = show()
                    // Every way the popup closes ends here, which resets the checks, hides the
                    // checkboxes, leaves manage mode and restores refresh, load-more and the
                    // button label.
                    popupshow!!.setOnDismissListener(object:BasePopupWindow.OnDismissListener(){
                        override fun onDismiss() {
                            // 弹窗消失了
                            CheckAll(false,false)
                            isManange=false
                            sw_collect.isEnabled=true
                            collectAdapter!!.setEnableLoadMore(true)
                            toolbar_right_tv.text="管理"
                        }
                    })
                }
            }else{
                // dismiss() leads to the listener above, which also resets isManange.
                toolbar_right_tv.text="管理"
                if (popupshow!=null) {
                    popupshow!!.dismiss()
                }
            }
        }
    }
}
