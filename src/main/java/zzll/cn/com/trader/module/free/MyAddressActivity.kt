/*
 * Lets the user create, edit or delete a saved shipping address, or change the address of an
 * existing order, based on the "category" string in the starting Intent. onCreate fills the form
 * from an Address or OrderInfo extra. wheel() writes the picked province, city and district into
 * shared fields. The submit button reads the form and picks one of three POST requests by
 * category. toUpdate and toDelete close the screen on success, while toOrderupdate also hands the
 * edited address back to the caller as a result. Every request takes user_id and token from the
 * stored user in Allocation, so a logged-in user is needed before any submit.
 */
package zzll.cn.com.trader.module.free

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.zhy.autolayout.AutoRelativeLayout

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.Address
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.OrderInfo
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.ownView.SmoothCheckBox
import zzll.cn.com.trader.utils.MyUtil
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil

class MyAddressActivity : BaseActivity() {

    /**
     * Set only in category "0"; its address_id is copied into ads_id.
     */
    var address: Address? = null
    /**
     * Set only in category "1"; toOrderupdate reads its order_id, so the order request depends on
     * this having been filled.
     */
    var orderInfo: OrderInfo? = null

    /**
     * Initialised with init(this) in onCreate before any click listener can reach wheel().
     */
    var mPicker: CityPickerView = CityPickerView()

    /**
     * Stays empty unless category "0" copies an existing id, so the same add_address call is sent
     * with an empty id for a new address and a real id for an edit.
     */
    var ads_id = ""
    /**
     * Province, city and district are sent on submit and also preselect the picker wheel; they
     * start at these defaults and are overwritten by the prefill branches or by onSelected.
     */
    var province = "湖南省"
    var city = "长沙市"
    var district = "岳麓区"
    /**
     * Holds "1" or "0", recomputed from the checkbox on every submit.
     */
    var check = "0"
    /**
     * Replaced in onCreate by the Intent extra; "0" edits a saved address, "1" edits an order's
     * address and "3" adds a new address.
     */
    var category="3"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_myaddress)

        category= intent.getStringExtra("category")
        // Only "0" and "1" prefill the form; any other category, such as "3", leaves the fields
        // empty and the default location values in place.
        when (category) {
            "0" -> {
                // The cast assumes the extra under "address" has the type that matches the
                // category; a different type throws ClassCastException.
                address = intent.getSerializableExtra("address") as Address
                findViewById<EditText>(R.id.myaddress_name).setText(address!!.consignee)
                findViewById<EditText>(R.id.myaddress_tel).setText(address!!.mobile)
                findViewById<TextView>(R.id.myaddress_area).text =
                    address!!.province + address!!.city + address!!.district
                findViewById<EditText>(R.id.myaddress_address).setText(address!!.address)
                ads_id = address!!.address_id
                // An is_default of 1 ticks the checkbox; any other value leaves it as the layout
                // set it.
                if (address!!.is_default == 1) {
                    findViewById<SmoothCheckBox>(R.id.address_check).isChecked = true
                }
                province = address!!.province
                city = address!!.city
                district = address!!.district
            }
            "1" -> {
                // Order edits reuse the "address" key but carry an OrderInfo.
                orderInfo = intent.getSerializableExtra("address") as OrderInfo
                findViewById<EditText>(R.id.myaddress_name).setText(orderInfo!!.consignee)
                findViewById<EditText>(R.id.myaddress_tel).setText(orderInfo!!.mobile)
                findViewById<TextView>(R.id.myaddress_area).text =
                    orderInfo!!.province + orderInfo!!.city + orderInfo!!.district
                findViewById<EditText>(R.id.myaddress_address).setText(orderInfo!!.address)
                province = orderInfo!!.province
                city = orderInfo!!.city
                district = orderInfo!!.district
                // Hidden for order edits; the submit handler still reads the checkbox, but the
                // order request never sends it.
                findViewById<AutoRelativeLayout>(R.id.address_layout).visibility =
                    View.GONE
            }
        }

        mPicker.init(this)


        // Tapping the area text opens the picker; this text is what the submit check tests, while
        // the requests send the province, city and district fields.
        findViewById<TextView>(R.id.myaddress_area).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                wheel()
            }
        })

        findViewById<TextView>(R.id.myaddress_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<SmoothCheckBox>(R.id.address_check).isChecked) {
                    check = "1"
                } else {
                    check = "0"
                }
                // The check is on the displayed text, not on the province fields, which always
                // hold some value.
                if (findViewById<TextView>(R.id.myaddress_area).text.toString() == "") {
                    ToastUtil.show(activity, "请选择省市区")
                } else {
                    // "0" and "3" both go through toUpdate and differ only in ads_id; every other
                    // category, "1" included, goes through toOrderupdate, which needs orderInfo.
                    when (category) {
                        "0" -> {
                            toUpdate(
                                findViewById<EditText>(R.id.myaddress_name).text.toString(),//name
                                findViewById<EditText>(R.id.myaddress_tel).text.toString(),//tel
                                province,
                                city,//city
                                district,
                                findViewById<EditText>(R.id.myaddress_address).text.toString(),//address
                                ads_id,//id
                                check
                            )
                        }
                        "3"->{
                            toUpdate(
                                findViewById<EditText>(R.id.myaddress_name).text.toString(),//name
                                findViewById<EditText>(R.id.myaddress_tel).text.toString(),//tel
                                province,
                                city,//city
                                district,
                                findViewById<EditText>(R.id.myaddress_address).text.toString(),//address
                                ads_id,//id
                                check
                            )
                        }
                        else -> {
                            toOrderupdate(
                                findViewById<EditText>(R.id.myaddress_name).text.toString(),//name
                                findViewById<EditText>(R.id.myaddress_tel).text.toString(),//tel
                                province,
                                city,//city
                                district,
                                findViewById<EditText>(R.id.myaddress_address).text.toString()//address
                            )
                        }
                    }
                }
            }

        })



        //编辑 和 新建 的区分
        if (category != "0") {
            // Only category "0" shows the delete button; the other categories hide it and give the
            // submit button 25 left and right margins instead.
            findViewById<TextView>(R.id.myaddress_delete).visibility = View.GONE
            MyUtil.setMargins02(findViewById<TextView>(R.id.myaddress_submit), 25, 0, 25, 0)
        } else {
            findViewById<TextView>(R.id.myaddress_delete).visibility = View.VISIBLE
            findViewById<TextView>(R.id.myaddress_delete).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // Asks for confirmation first, since a successful toDelete closes the screen.
                    showComnConfirmDialog()
                }

            })
        }
    }

    override fun setStatusBar() {
        // Makes the status bar translucent before the base class applies its own handling.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null)
        super.setStatusBar()
    }

    /**
     * Shows a centred confirm popup that closes on an outside tap; the cancel listener is empty,
     * and confirm deletes the address whose id is in ads_id, which only category "0" fills.
     */
    private fun showComnConfirmDialog(): QuickPopup? {
        return QuickPopupBuilder.with(context)
            .contentView(R.layout.dialog_common_confirm)
            .config(QuickPopupConfig()
                .gravity(Gravity.CENTER)
                .outSideTouchable(false)
                .outSideDismiss(true).blurBackground(false).withClick(R.id.tv_conmmonconfirm_cancel, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                    }

                }, true).withClick(R.id.tv_conmmonconfirm_confrim, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        toDelete(ads_id)
                    }

                }, true)
            )
            .show()
    }

    //删除地址
    fun toDelete(address_id: String) {
        // user!! throws if nobody is stored as logged in; unlike toUpdate, errors here only show
        // the message and never send the user to login.
        val allocation = Allocation.getAllocation(activity)
        val user = allocation.user
        var http = OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api", "goodsPromote/delete_address")
            .params("user_id", user!!.user_id)
            .params("token", user.token)
            .params(
                "address_id",
                address_id
            )
        http.execute(object : DialogCallback<HttpResult<String>>(activity) {
            override fun onSuccess(response: Response<HttpResult<String>>) {
                // Shows the server's msg, then closes the screen without setting a result.
                ToastUtil.show(activity, response.body().msg)//show()返回消息
                finish()
            }

            override fun onError(response: Response<HttpResult<String>>) {
                // Appending "" makes the nullable message a String, so a null message is shown as
                // the text "null".
                ToastUtil.show(activity, response.exception.message + "")
            }
        })
    }


    override fun onStart() {
        super.onStart()
        // The toolbar is restyled on every onStart, with a black icon and title on a white
        // background.
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)

        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(this, R.color.black_333))
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        // Only "1" and "3" set a title here; "0" keeps whatever title the layout or base class
        // gave.
        when ("1" == category) {
            true -> {
                findViewById<TextView>(R.id.toolbar_title).text = "编辑地址"
            }
            false -> {}
        }
        when ("3" == category) {
            true -> {
                findViewById<TextView>(R.id.toolbar_title).text = "添加新地址"
            }
            false -> {}
        }
    }

    /**
     * Shared by edit and create: address_id is the saved id for category "0" and empty for "3",
     * and is_default is "1" or "0" from the checkbox.
     */
    fun toUpdate(
        consignee: String,
        mobile: String,
        province: String,
        city: String,
        district: String,
        address: String,
        address_id: String,
        is_default: String //0 或者 1
    ) {
        val allocation = Allocation.getAllocation(activity)
        val user = allocation.user
        var http = OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api", "goodsPromote/add_address")
            .params("user_id", user!!.user_id)
            .params("token", user.token)
            .params("consignee", consignee)
            .params("mobile", mobile)
            .params("province", province)
            .params("city", city)
            .params("district", district)
            .params("address", address)
            .params("address_id", address_id)
            .params("is_default", is_default)
        http.execute(object : DialogCallback<HttpResult<String>>(activity) {
            override fun onSuccess(response: Response<HttpResult<String>>) {
                ToastUtil.show(activity, response.body().msg)

                finish()
            }

            override fun onError(response: Response<HttpResult<String>>) {
                ToastUtil.show(activity, response.exception.message + "")
                // An expired session is recognised only by an exact match on this message text;
                // then login opens, the stored user is cleared and this screen closes.
                if("${response.exception.message}"=="登录已过期,请登录后再请求接口"){
                    activity.startActivity(Intent(activity,LoginChooseActivity::class.java))
                    Allocation.getAllocation(activity).user = null
                    activity.finish()
                }
            }
        })
    }

    //从订单那进来
    fun toOrderupdate(
        consignee: String,
        mobile: String,
        province: String,
        city: String,
        district: String,
        address: String
    ) {
        // Changes the address of the order held in orderInfo rather than a saved address;
        // orderInfo!! throws if the screen was not opened with category "1".
        val allocation = Allocation.getAllocation(activity)
        val user = allocation.user
        var http = OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api", "order/zysc_order_modify_address")
            .params("user_id", user!!.user_id)
            .params("token", user.token)
            .params("order_id", orderInfo!!.order_id)//订单的order_id
            .params("consignee", consignee)
            .params("mobile", mobile)
            .params("province", province)
            .params("city", city)
            .params("district", district)
            .params("address", address)
        http.execute(object : DialogCallback<HttpResult<String>>(activity) {
            override fun onSuccess(response: Response<HttpResult<String>>) {
                ToastUtil.show(activity, response.body().msg)
                // The province, city, district and address used here are this method's parameters,
                // not the fields, though they match at call time.
                val intent = Intent()
                Log.e(TAG, "onSuccess: " + province)
                // The caller gets the parts joined without separators, e.g. "湖南省" + "长沙市" + "岳麓区"
                // + street gives "湖南省长沙市岳麓区" followed by the street, along with consignee and
                // mobile under RESULT_OK.
                intent.putExtra("updataaddress", province + city + district + address)
                intent.putExtra("consignee", consignee)
                intent.putExtra("mobile", mobile)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onError(response: Response<HttpResult<String>>) {
                ToastUtil.show(activity, response.exception.message + "")
                if("${response.exception.message}"=="登录已过期,请登录后再请求接口"){
                    activity.startActivity(Intent(activity,LoginChooseActivity::class.java))
                    Allocation.getAllocation(activity).user = null
                    activity.finish()
                }
            }
        })
    }


    //省市区
    fun wheel() {
        // Rebuilt on every call so the wheel opens on the currently held province, city and
        // district; PRO_CITY_DIS shows all three levels.
        val cityConfig = CityConfig
            .Builder()
            .visibleItemsCount(8)
            .title("请选择地址")
            .titleTextSize(18)
            .titleTextColor("#333333")
            .titleBackgroundColor("#ffffff")
            .confirTextColor("#3471FB")
            .confirmText("确定")
            .confirmTextSize(16)
            .cancelTextColor("#3471FB")
            .cancelText("取消")
            .cancelTextSize(16)
            .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
            .province(province)
            .city(city)
            .district(district)
            .setShowGAT(true)
            .build()
        mPicker.setConfig(cityConfig)
        // Replaces any earlier listener, so only the latest one updates the fields.
        mPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(
                provinces: ProvinceBean?,
                citys: CityBean?,
                districts: DistrictBean?
            ) {
                // Each non-null level is appended and copied into its field; a null level leaves
                // the old field untouched, so picking 广东省 and 广州市 with no district shows "广东省广州市"
                // while district still holds its old value, such as "岳麓区".
                val areaText = StringBuilder()
                areaText.append("")
                if (provinces != null) {
                    areaText.append(provinces.name)
                    province = provinces.name
                }
                if (citys != null) {
                    areaText.append(citys.name)
                    city = citys.name
                }
                if (districts != null) {
                    areaText.append(districts.name)
                    district = districts.name
                }
                findViewById<TextView>(R.id.myaddress_area).text = areaText.toString()
            }

            override fun onCancel() {
                // Cancelling leaves the fields and the area text as they were.
                ToastUtil.show(activity, "已取消")
            }
        })
        // Shows the wheel using the config and listener set just above, so both must be applied
        // before this call.
        mPicker.showCityPicker()
    }
}
