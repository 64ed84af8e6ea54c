/*
 * Shows a paged list of shareable content items fetched from a server, and lets the user open,
 * copy or share an item's text and images. init picks a layout from this fragment's pager
 * position: positions 0 and 1 use a one-page ViewPager whose page listener sets up that page's
 * RecyclerView, and any other position uses the fragment's own RecyclerView. Every list setup goes
 * through initialize, which resets mCommInfo, makes a new CommAdapter and calls toCommodity;
 * toCommodity posts a paged request and hands the result to setData, which advances page. For
 * sharing, CreateBitmap sets imageLoads to the number of expected bitmaps and starts loads that
 * fill imageInfo. shareWechat waits on a worker thread until imageLoads is zero before handing
 * imageInfo to the share call.
 */
package zzll.cn.com.trader.module.home.fragment

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.utils.HttpUtils
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.sch.share.Options
import com.sch.share.WXShareMultiImageHelper
import com.yzq.zxinglibrary.encode.CodeCreator

import kotlin.concurrent.thread

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseFragment
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.CommInfo
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.module.adapter.CommAdapter
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.ownView.GridItemDecoration
import zzll.cn.com.trader.utils.ToastUtil
import zzll.cn.com.trader.utils.Util

class CommFragment:BaseFragment() {
    /**
     * Root view inflated in onCreateView; init, initialize and the return button use it with !!,
     * so they rely on onCreateView having run first.
     */
    var parentView:View?=null
    /**
     * Set in onCreateView and cleared in lazyLoad, so init runs at most once for each inflated
     * view.
     */
    var loadPending = false
    var adapter1: ViewPagerItemAdapter?=null
    var adapter2: ViewPagerItemAdapter?=null
    var commAdapter:CommAdapter?=null
    /**
     * Raw data of the latest successful response, before any filtering; setData checks its size,
     * not the filtered list, to decide whether loading has reached the end.
     */
    var responseData: List<CommInfo>?=null
    /**
     * Next page number to request; toCommodity resets it to 1 for a fresh load and setData adds
     * one after each success. Example: a fresh load requests page 1 and leaves page at 2, so the
     * next load-more requests page 2.
     */
    var page=1
    var type="0"
    var Plat_type=""
    /**
     * Gate for the first onPageScrolled callback: while it is 1, that callback sets up the page's
     * list, then it is incremented so later scroll events do nothing. init resets it to 1.
     */
    var first=1
    /**
     * Items received for the current list, in arrival order; share, CreateBitmap and the share
     * callbacks index it by the adapter position of the clicked row.
     */
    val mCommInfo=ArrayList<CommInfo>()
    var quickPopupHb:QuickPopup?=null
    var bitmap: Bitmap?=null
/**
 * Bitmaps collected for one share; cleared before each CreateBitmap call and filled from the
 * image-load callbacks in completion order, not list order.
 */
val imageInfo= ArrayList<Bitmap>()
    /**
     * Count of bitmap loads still outstanding; marked volatile because the polling thread in
     * shareWechat reads it while main-thread load callbacks decrement it.
     */
    @Volatile var imageLoads = 0
    var mSaveDialog: ProgressDialog? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        parentView=inflater.inflate(R.layout.fragment_comm,container,false)
        // Marked pending before lazyLoad, so if the fragment is not visible yet, init is left for
        // a later lazyLoad call.
        loadPending=true
        lazyLoad()
        return parentView
    }
    override fun lazyLoad() {
        // Both conditions are needed: init runs only when the fragment is visible and has not
        // already been set up for this view.
        if (isVisible && loadPending){
            loadPending=false
            init()
        }
    }
    private fun init() {
        // Index of this fragment inside its parent pager, read from the arguments; it selects both
        // the layout below and, through positions, the API name in toCommodity.
        val position=FragmentPagerItem.getPosition(arguments)
        val viewPager = parentView!!.findViewById<ViewPager>(R.id.comm_viewpager)
        val viewPagerTab = parentView!!.findViewById<SmartTabLayout>(R.id.comm_smarttab)
        val mRecyclerView = parentView!!.findViewById<RecyclerView>(R.id.comm_recycler)

        // Positions 0 and 1 differ only in which adapter field holds the single-page adapter; the
        // page's list is not loaded here but by the listener that VisibleTitle attaches. Any other
        // position skips the pager and loads the fragment's own RecyclerView with tabType 0.
        when (position) {
            0 -> {
                first=1
                viewPager.currentItem = 0
                viewPagerTab.visibility = View.GONE
                viewPager.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
                adapter1 = ViewPagerItemAdapter(ViewPagerItems.with(activity)
                    .add("全部", R.layout.fragment_team)
                    .create())
                viewPager.adapter = adapter1

                viewPagerTab.setViewPager(viewPager)
                VisibleTitle(position, adapter1!!, viewPager)
            }
            1 -> {
                first=1
                viewPager.currentItem = 0
                viewPagerTab.visibility = View.GONE
                viewPager.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
                adapter2 = ViewPagerItemAdapter(ViewPagerItems.with(activity)
                    .add("全部", R.layout.fragment_team)
                    .create())
                viewPager.adapter = adapter2
                viewPagerTab.setViewPager(viewPager)
                VisibleTitle(position, adapter2!!, viewPager)
            }
            else -> {
                viewPagerTab.visibility = View.GONE
                viewPager.visibility = View.GONE
                mRecyclerView.visibility = View.VISIBLE
                initialize(mRecyclerView, 0, position)
            }

        }
    }
         /**
          * Attaches a page listener that sets up the RecyclerView inside the selected page. The
          * first page is loaded from the first onPageScrolled callback, gated by first. On
          * selection the page index picks tabType: pages 0 to 2 pass their own index, page 3
          * passes 4 when positions is 0 and 3 otherwise, and page 4 passes 3. Example: positions
          * 0, page 3 selected gives tabType 4.
          */
         fun VisibleTitle(positions: Int, adapter: ViewPagerItemAdapter, viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (first==1){
                  val  mRecyclerView1 = adapter.getPage(position).findViewById<RecyclerView>(R.id.team_recycler)
                    initialize(mRecyclerView1,0,positions)
                    first++
                }
            }

            override fun onPageSelected(position: Int) {
                val pageView = adapter.getPage(position)
                // getPage can return null for a page whose view is not instantiated; returning
                // early avoids calling findViewById on null.
                if (pageView == null) {
                    return
                }
                val mRecyclerView1 = adapter.getPage(position).findViewById<RecyclerView>(R.id.team_recycler)
                when (position) {
                    0 ->
                        initialize(mRecyclerView1, 0,positions)
                    1 ->
                        initialize(mRecyclerView1, 1,positions)
                    2 ->
                        initialize(mRecyclerView1, 2,positions)
                    3 ->
                        if (positions==0){
                            initialize(mRecyclerView1, 4,positions)
                        }else{
                            initialize(mRecyclerView1, 3,positions)
                        }
                    4 ->
                        initialize(mRecyclerView1, 3,positions)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Sets up one list for a given tab type and fragment position. The item decoration is added
     * only when none exists, so calling this again on the same RecyclerView does not stack
     * dividers. Because mCommInfo is cleared and commAdapter is replaced, any response still in
     * flight for the old adapter is discarded by the identity check in toCommodity.
     */
    fun initialize(mRecyclerView: RecyclerView, tabType: Int,positions:Int) {
        val horizontalSpan = R.dimen.dp_10
        if (mRecyclerView.itemDecorationCount == 0) mRecyclerView.addItemDecoration(
            GridItemDecoration.Builder(activity)
                .setHorizontalSpan(horizontalSpan)
                .setColorResource(R.color.gray_f5f)
                .setShowLastLine(true)
                .build()
        )
        mRecyclerView.layoutManager= LinearLayoutManager(activity)
        mCommInfo.clear()
        commAdapter  = CommAdapter(mCommInfo)
        // Load-more requests the next page with the same tabType and positions this list was built
        // with.
        commAdapter!!.setOnLoadMoreListener({

            toCommodity(1, tabType,positions)
        }, mRecyclerView)
        mRecyclerView.adapter = commAdapter
        // The first page is requested only after the adapter is attached, so setData has a
        // commAdapter to fill.
        toCommodity(0, tabType,positions)
        commAdapter!!.setOnItemChildClickListener{ adapter, view, position ->
            share(view,position)
        }
        mRecyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false when the list is at its top, so the return
                // button is hidden there and shown only while scrolling down.
                if (!recyclerView.canScrollVertically(-1)) {
                    requireView().findViewById<ImageView>(R.id.comm_return).visibility=View.GONE
                } else if (dy > 0) {
                    requireView().findViewById<ImageView>(R.id.comm_return).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.comm_return).animate().translationY(0F).setInterpolator(LinearInterpolator()).start()
                }
            }
        })
        // Tapping the return button hides it and jumps the list back to the first row.
        parentView!!.findViewById<View>(R.id.comm_return).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                requireView().findViewById<ImageView>(R.id.comm_return).visibility = View.GONE
                mRecyclerView.scrollToPosition(0)
            }
        })
    }


    /**
     * more 0 means a fresh load that resets page to 1 and replaces the list; any other value
     * appends the next page. positions 0 to 3 select the API name; any other value leaves api
     * null.
     */
    fun toCommodity(more: Int, tabType: Int,positions:Int) {
        if (more == 0) {
            page = 1
        }
        var api: String? = null
           when(positions){
               0-> api="home/get_day_share"

               1->api="home/get_share_material"

               2-> api="home/get_novice_issued"
             3-> api="home/get_business_school"

           }
        val user = Allocation.getAllocation(activity).user
        // Captures the adapter current at request time; onSuccess compares it with commAdapter and
        // drops the result if initialize has replaced the adapter since, so a late response cannot
        // land in a newer list.
        val requestAdapter = commAdapter
        OkGo.post<HttpResult<List<CommInfo>>>("https://www.shop.example/index.php/app/index/run")
            .params("api", api)
            .params("user_id", user.user_id)
            .params("token", user.token)
            .params("page", page.toString() + "")
            .params("type", tabType)
            .execute(object : DialogCallback<HttpResult<List<CommInfo>>>(activity) {
                override fun onSuccess(response: Response<HttpResult<List<CommInfo>>>) {
                    if (requestAdapter !== commAdapter) return
                    val comms = response.body().data
                    responseData = comms
                    val list = ArrayList<CommInfo>()
                    // For position 0, only items with a non-null detail are kept, and the same
                    // items go into mCommInfo and list so positions stay aligned. Example: 5 items
                    // with 2 lacking detail add 3 rows.
                    if (positions==0){
                        for (i in comms.indices){
                            if (comms[i].detail!=null){
                                mCommInfo.add(comms[i])
                                list.add(comms[i])
                            }

                        }

                    }else{
                        mCommInfo.addAll(comms)
                        list.addAll(comms)
                    }

                    // A fresh load replaces the adapter data and turns load-more back on; a
                    // load-more appends.
                    if (more == 0) {
                        setData(true, list)
                        commAdapter!!.setEnableLoadMore(true)
                    } else {
                        setData(false , list)
                    }
                }

                // If the error message equals the session-expired text, the user is sent to the
                // login screen, the stored user is cleared and the activity finishes. Otherwise
                // only a failed load-more is marked failed; a failed fresh load just shows the
                // toast.
                override fun onError(response: Response<HttpResult<List<CommInfo>>>) {
                    ToastUtil.show(activity, response.exception.message.toString())
                    if (response.exception.message.toString() == "登录已过期,请登录后再请求接口"){
                        activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                        Allocation.getAllocation(activity).setUser(null)
                        activity!!.finish()
                    } else if (more != 0) {
                        requestAdapter?.loadMoreFail()
                    }
                }
            })
    }
    /**
     * page is incremented on every success, even for an empty page. The end of the list is
     * detected from the raw responseData, not from data, so at position 0 a page whose items all
     * lack detail adds nothing yet still counts as non-empty and keeps load-more active.
     * loadMoreEnd receives isRefresh, so its behaviour differs for a fresh load and an appended
     * page.
     */
    fun setData(isRefresh: Boolean, data: List<CommInfo>) {
        page ++
        if (isRefresh) {
           commAdapter!!.setNewData(data)
        } else {
            if (data.size > 0) {
               commAdapter!!.addData(data)
            }
        }
        if (responseData?.size == 0) {
            commAdapter!!.loadMoreEnd(isRefresh)
        } else {
            commAdapter!!.loadMoreComplete()
        }
    }
    /**
     * Dispatches a click on a row's child view by its id. comm_lin opens the detail screen with
     * the item's goods_id and adds a type extra when the item's type is "3". comm_copy copies the
     * item's model to the clipboard. comm_copywrite opens the confirm popup, and comm_share opens
     * the share sheet.
     */
    fun share(view:View,position: Int) {
        val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
       when(view.id){
           R.id.comm_lin->{
               val intent= Intent(activity, NewCommdityDetialActivity::class.java)
               intent.putExtra("id", mCommInfo.get(position).goods_id)
               if (mCommInfo[position].type == "3" ) {
                   intent.putExtra("type", "拼多多")
               }
            activity!!.  startActivity(intent)
           }
           R.id.comm_copy->{
               val clipData = ClipData.newPlainText("复制口令", mCommInfo[position].model)
               clipboard.setPrimaryClip(clipData)
               ToastUtil.show(activity, "复制成功")
           }
           R.id.comm_copywrite->{
               showDialog(position)

           }
           R.id.comm_share->{//分享
               // Bitmap collection starts before the sheet is shown, so images load while the user
               // chooses a target; shareWechat then waits for whatever is still pending.
               imageInfo.clear()
              CreateBitmap(position)
                QuickPopupBuilder.with(activity)
                .contentView(R.layout.dialog_share)
                .config(
                QuickPopupConfig()
                .gravity(Gravity.BOTTOM)
                .withClick(R.id.share_wechat, object : View.OnClickListener {
                    override fun onClick(view: View?) {

                        // The share callback runs on shareWechat's worker thread. The session
                        // share sends the collected images and then puts getCopy's text for the
                        // same row on the clipboard.
                        shareWechat{
                            WXShareMultiImageHelper.shareToSession(
                                activity!!,
                                it, ""
                            )
                            val clipData = ClipData.newPlainText("复制文案",commAdapter?.getData()?.get(position)?.let { getCopy(it) },
                            )
                            clipboard.setPrimaryClip(clipData)

                        }

                    }
                }, true)
                .withClick(R.id.share_moments, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        shareWechat{

                            // The timeline share passes the item's content as the share text
                            // through Options instead of the clipboard.
                            val options = Options()
                            options.setText(mCommInfo[position].content)
                            WXShareMultiImageHelper.shareToTimeline(
                                activity!!,
                                it, options
                            )
                        }

                    }
                }, true)
                .withClick(R.id.share_close, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                    }
                }, true)
        ).show()

           }
       }
    }
    /**
     * Items without detail are copied as their content alone. Otherwise the text is, line by line:
     * goods name, separator, content, separator, price, coupon amount, separator, then a fixed
     * prompt followed directly by model.
     */
    fun getCopy(bean: CommInfo): String? {
       if (bean.detail == null) return bean.content
       val sb = StringBuilder()
       sb.append(bean.detail.goods_name)
       sb.append("\n")
       sb.append("------------------------------")
       sb.append("\n")
       sb.append(bean.content)
       sb.append("\n")
       sb.append("-----------------------------")
       sb.append("\n")
       sb.append("价格  ")
       sb.append(bean.detail.price)
       sb.append("\n")
       sb.append("优惠券  ")
       sb.append(bean.detail.coupon_amount)
       sb.append("\n")
       sb.append("-----------------------------")
       sb.append("\n")
       sb.append("长按复制这条信息，打开【手机ta0·寳】，可领券并下单")
       sb.append(bean.model)
       Log.e(TAG, "getCopy: " + sb.toString() )
       return sb.toString()
   }


    /**
     * Shows a progress dialog, then polls imageLoads every 100 ms on a worker thread for as long
     * as the fragment is added. When the count is no longer positive, it cancels the dialog on the
     * UI thread and calls realShare on the worker thread with an array snapshot of imageInfo. If
     * the fragment is removed while waiting, realShare is not called.
     */
    fun shareWechat(realShare:(Array<Bitmap>)->Unit) {
        val dialog= ProgressDialog(activity)
        dialog.setMessage("正在加载图片...")
        dialog.show()
        thread {
            while (imageLoads > 0 && isAdded) Thread.sleep(100)
            if (!isAdded) return@thread
            HttpUtils.runOnUiThread {
                dialog.cancel()
            }
            realShare(imageInfo.toTypedArray<Bitmap>())
        }
    }
    fun CreateBitmap(postion: Int) {
        // The count is set before any load starts, so shareWechat cannot see zero while loads are
        // still pending. The detail card counts as one load, plus one for each image URL. Example:
        // detail present and 3 images gives 4, and each success or failure callback subtracts one.
        imageLoads = (if (mCommInfo[postion].detail != null) 1 else 0) + (mCommInfo[postion].image?.size ?: 0)

        Log.e("shareshare", "CreateBitmap: 1 "+mCommInfo[postion].detail )
        if (mCommInfo[postion].detail!=null){
            create_img(mCommInfo[postion])
        }

        Log.e("shareshare", "CreateBitmap: 2  " )
       // image is cast to ArrayList, and a null list means only the detail card, if any, is
       // shared.
       val imagePics = mCommInfo[postion].image as ArrayList<String>?

        Log.e("shareshare", "CreateBitmap: 3  " )
        //多图
        if (imagePics != null) {

            Log.e("shareshare", "CreateBitmap: 4  "+imagePics.size )
            imagePics.forEach {
                var image = it
                if (!image.contains("http")) {
                    image = "https://$image"
                }

                Log.e("shareshare", "CreateBitmap: 5  "+image )
                Glide.with(activity!!)
                    .asBitmap()
                    .load(image)
                    .into(object :SimpleTarget<Bitmap>(){
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            Log.e("shareshare", "CreateBitmap: 6  " )
                            imageInfo.add(resource)
                            imageLoads--
                            Log.e("shareshare", "CreateBitmap: 7  " )
                        }
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            imageLoads--
                        }
                    })


            }

        }

    }

    /**
     * Fills the share card views in this fragment's layout with the item's data and a QR code,
     * then loads the main image into the card. Only once that image is shown does it draw the
     * whole share_layout card into a bitmap and add it to imageInfo. The type codes "1", "2" and
     * "3" map to source labels shown on the card.
     */
    fun create_img(commInfo: CommInfo) {
        //获取二维码
        //商品来源:1淘宝,2天猫,3拼多多
        var name: String?=null
        when(commInfo.type){
            "1"->name="淘宝"
            "2"->name="天猫"
            "3"->name="拼多多"

        }

        requireView().findViewById<TextView>(R.id.optimitem_type).text = name
        // The title's indent argument depends on the label's length: 120 for labels of up to two
        // characters, otherwise 150.
        if (name!!.length <= 2) {
            requireView().findViewById<TextView>(R.id.optimitem_title).text =
                Util.createIndentedText(
                    commInfo.detail.goods_name, 120, 0
                )
        } else {
            requireView().findViewById<TextView>(R.id.optimitem_title).text =
                Util.createIndentedText(
                    commInfo.detail.goods_name, 150, 0
                )
        }
        requireView().findViewById<TextView>(R.id.optimitem_amount).text = commInfo.detail.coupon_amount.toString()+"元券"
        requireView().findViewById<TextView>(R.id.new_price).text = "¥"+commInfo.detail.coupon_price
        // The old price gets strike-through plus anti-aliasing; setting flags this way replaces
        // any flags the paint had before.
        requireView().findViewById<TextView>(R.id.old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        requireView().findViewById<TextView>(R.id.old_price).text = "¥"+commInfo.detail.price

        val bitmap: Bitmap
        // For that source label the QR code encodes the item's coupon_d_url; for the others it
        // encodes a sharing page URL built from goods_id and the signed-in user's user_id. The
        // code is 200 by 200.
        if (name == "拼多多" || name == "京东") {
            bitmap = CodeCreator.createQRCode(commInfo.detail.coupon_d_url, 200, 200, null)

        } else {
                val goodsId = commInfo.goods_id
                val allocation = Allocation.getAllocation(activity)
                val userId = allocation.user.user_id
            bitmap = CodeCreator.createQRCode("https://www.shop.example/index.php/mobile/goods/fenxiang?id=" + goodsId + "&user_id=" + userId, 200, 200, null)
            }
        requireView().findViewById<ImageView>(R.id.qc_img).setImageBitmap(bitmap)
        Glide.with(activity!!).load(commInfo.detail.main_img)        .into(object : DrawableImageViewTarget(requireView().findViewById<ImageView>(R.id.sharezheng_img)) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                super.onResourceReady(resource, transition)
             // The snapshot uses the card's current laid-out size, so the card must already have
             // been measured; drawing it after the main image is set makes the image part of the
             // bitmap.
             val layoutWidth = requireView().findViewById<MaterialCardView>(R.id.share_layout).width
             val layoutHeight = requireView().findViewById<MaterialCardView>(R.id.share_layout).height
            val  cardBitmap = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888)
              val canvas = Canvas(cardBitmap)
                requireView().findViewById<MaterialCardView>(R.id.share_layout).draw(canvas)
                imageInfo.add(cardBitmap)
                imageLoads--
            }
            // A failed main-image load still decrements the count, so shareWechat stops waiting,
            // but no card bitmap is added.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                imageLoads--
            }
        })
        Glide.with(context!!).load("https://img.alicdn.com/i2/3177134248/O1CN01IGydj01hFd66G9cmm_!!3177134248-0-lubanu-s.jpg").into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
               Log.d("====", "onResourceReady: 执行了")

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the temporary files the multi-image share helper wrote for earlier shares.
        WXShareMultiImageHelper.clearTmpFile(activity!!)
    }
    /**
     * Centred confirm popup: the close icon and the lin area only dismiss it. tv_ok dismisses it,
     * clears imageInfo, starts a new bitmap collection and opens the same bottom share sheet as
     * comm_share. This sheet also closes when the user touches outside it.
     */
    private fun showDialog(position: Int) {

        val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        quickPopupHb= QuickPopupBuilder.with(activity)
            .contentView(R.layout.dialog_commshare)
            .config(
                QuickPopupConfig()
                    .gravity(Gravity.CENTER)
                    .withClick(R.id.iv_close,object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            quickPopupHb!!.dismiss()
                        }

                    })
                    .withClick(R.id.lin,object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            quickPopupHb?.dismiss()
                        }
                    })
                    .withClick(R.id.tv_ok,object :View.OnClickListener{
                        override fun onClick(v: View?) {

                            Log.e("showShareshowShare", "showDialog:11111 " )
                            quickPopupHb?.dismiss()
                            imageInfo.clear()
                            CreateBitmap(position)
                            QuickPopupBuilder.with(activity)
                                .contentView(R.layout.dialog_share)
                                .config(
                                    QuickPopupConfig()
                                        .gravity(Gravity.BOTTOM)
                                        .withClick(R.id.share_wechat, object : View.OnClickListener {
                                            override fun onClick(view: View?) {

                                                shareWechat{
                                                    WXShareMultiImageHelper.shareToSession(
                                                        activity!!,
                                                        it, ""
                                                    )
                                                    val clipData = ClipData.newPlainText("复制文案",commAdapter?.data?.get(position)?.let { getCopy(it) },
                                                    )
                                                    clipboard.setPrimaryClip(clipData)

                                                }

                                            }
                                        }, true)
                                        .withClick(R.id.share_moments, object : View.OnClickListener {
                                            override fun onClick(view: View?) {
                                                shareWechat{

                                                    val options = Options()
                                                    options.setText(mCommInfo[position].content)
                                                    WXShareMultiImageHelper.shareToTimeline(
                                                        activity!!,
                                                        it, options
                                                    )
                                                }

                                            }
                                        }, true)
                                        .withClick(R.id.share_close, object : View.OnClickListener {
                                            override fun onClick(view: View?) {
                                            }
                                        }, true).outSideTouchable(true)
                                ).show()
                        }
                    })


            )
            .show()
    }

}
