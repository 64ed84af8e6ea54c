/*
 * Binds GoodInfo rows into one of several item layouts, and the layout id given at construction
 * picks the branch that convert runs. The new_item_optimal_goodtj_layout3 branch formats prices
 * with Util.float2. It takes the image from main_img or else main_image, and falls back through
 * several sources for the sales text. Every other layout sets alternating card margins from the
 * row position and whether a header is set, and draws the price as a SpannableString. Both
 * branches read the current user from Allocation to pick which commission field to show.
 * HttpResult adds a scheme to each image address before Glide loads it.
 */
package zzll.cn.com.trader.module.adapter

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import zzll.cn.com.trader.R
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.GoodInfo
import zzll.cn.com.trader.utils.MyUtil
import zzll.cn.com.trader.utils.Util

class OptimalItemAdapter(layout:Int, data:List<GoodInfo>):
    BaseQuickAdapter<GoodInfo,BaseViewHolder>(layout,data){
    /**
     * Holds the inflated layout id, which convert compares with resource ids to choose a branch;
     * it is a var, so reassigning it changes how later binds behave without changing the inflated
     * layout.
     */
    var category=layout;

    override fun convert(helper: BaseViewHolder, item: GoodInfo) {
        if(category==R.layout.new_item_optimal_goodtj_layout3){
            val itemImg=helper.getView<ImageView>(R.id.optimitem_img);
            // main_img wins whenever it is non-empty, and main_image is used only when main_img is
            // null or empty.
            if(TextUtils.isEmpty(item.main_img)){
                Glide.with(mContext).load(HttpResult(item.main_image)).into(itemImg);
            }else{
                Glide.with(mContext).load(HttpResult(item.main_img)).into(itemImg);
            }
            helper!!.setText(R.id.optimitem_type,item.plat_type)
            helper!!.setText(R.id.optimitem_title,item.goods_name)
            // coupon_price and price are strings parsed with toFloat, so text that is not a number
            // throws NumberFormatException out of convert.
            helper!!.setText(R.id.optimitem_price,Util.float2(item.coupon_price.toFloat()))
            helper!!.setText(R.id.optimitem_oprice,"¥"+Util.float2(item.price.toFloat()))
            //唯品会显示折扣，其他平台显示优惠券
            if (!TextUtils.isEmpty(item.plat_type)&&item.plat_type=="唯品会"){
                // Rows are recycled, so both branches set all three visibilities; otherwise a row
                // bound for the matched platform would keep its hidden coupon row when reused for
                // another platform.
                helper!!.getView<View>(R.id.lin).setVisibility(View.GONE)
                helper!!.getView<View>(R.id.optimitem_type).setVisibility(View.GONE)
                helper!!.getView<View>(R.id.optimitem_discount).setVisibility(View.VISIBLE)
                if (!TextUtils.isEmpty(item.discount)) {
                    helper!!.setText(R.id.optimitem_discount,item.discount+"折")
                } else {
                    helper!!.setText(R.id.optimitem_discount,"0折")
                }
            }else{
                helper!!.getView<View>(R.id.lin).setVisibility(View.VISIBLE)
                helper!!.getView<View>(R.id.optimitem_type).setVisibility(View.VISIBLE)
                helper!!.getView<View>(R.id.optimitem_discount).setVisibility(View.GONE)
                if (!TextUtils.isEmpty(item.coupon_amount)) {
                    helper!!.setText(R.id.optimitem_amount,item.coupon_amount+"元券")
                } else {
                    helper!!.setText(R.id.optimitem_amount,"0元券")
                }
            }
            //销量
            if (!TextUtils.isEmpty(item.volume)) {
                helper!!.setText(R.id.num_buy,Util.intChange2Str(item.volume.toInt()))
            } else if (!TextUtils.isEmpty(item.month_sale)) {
                helper!!.setText(R.id.num_buy,Util.intChange2Str(item.month_sale.toInt()))
            } else {
                helper!!.setText(R.id.num_buy,"已售0")
            }

            val allocation = Allocation.getAllocation(mContext)
            val user = allocation.user

            //会员们不同的佣金
            Log.e(TAG, "convert: optimalltem  " + user.is_daili + " " + user.is_svip + " " + item.commission + " " + item.commission_daili + "  " + item.commission_sj)
            var commission = item.commission //普通会员佣金
            // is_daili is checked first, so a user with both is_daili=1 and is_svip=1 gets
            // commission_daili; only when both are 0 does the base commission remain.
            if (user.is_daili !=0) {
                commission = item.commission_daili //代言人佣金
            } else if (user.is_svip != 0) {
                commission = item.commission_sj //事业合伙会员佣金
            }
            Log.e(TAG, "convert: optimalltem111 " + commission)
            helper.setText(R.id.optimitem_commission,"广告收益: ¥"+commission)

            val paint=helper!!.getView<TextView>(R.id.optimitem_oprice).paint
            // Strike-through is added to the paint's existing flags.
            paint!!.flags= (paint.flags or Paint.STRIKE_THRU_TEXT_FLAG)
        }else{
            if (category==R.layout.item_optimal_goodtj_layout2){
                Glide.with(mContext).load(HttpResult(item.main_img)).into(helper.getView<ImageView>(R.id.optimitem_img))
            }else{
                Glide.with(mContext).load(HttpResult(item.main_img)).apply(RequestOptions.bitmapTransform(RoundedCorners(10))).into(helper.getView<ImageView>(R.id.optimitem_img))
                if(!item.shop_title.equals("null")){
                    helper.setText(R.id.optimitem_shop,item.shop_title)
                }
            }

            val paint=helper!!.getView<TextView>(R.id.optimitem_oprice).paint
            // Assigns the flags outright rather than or-ing them in, so the paint ends up with
            // only strike-through and anti-alias.
            paint.flags= (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG )

            // Parity of the adapter position: 0 for even, 1 for odd.
            var index=helper.adapterPosition%2

            var hasHearder= (headerLayout != null)

            var lin=helper!!.getView<MaterialCardView>(R.id.item_optimal_goodtj_ll)
            // Without a header, even positions get (8,0,4,10) and odd ones (4,0,8,10); a header
            // takes adapter position 0, so the parity flips, e.g. the first data row at position 1
            // gets (8,0,4,10), and position 0 is left unchanged.
            if(!hasHearder&&lin!=null){
                if(index==0){
                    MyUtil.setMargins02(lin,8,0,4,10)
                }else{
                    MyUtil.setMargins02(lin,4,0,8,10)
                }
            }else if(lin!=null){
                if(helper.adapterPosition==0){
                }else{
                    if(index==1){
                        MyUtil.setMargins02(lin,8,0,4,10)
                    }else{
                        MyUtil.setMargins02(lin,4,0,8,10)
                    }
                }
            }

            var price=item.coupon_price
            // "¥ " is two characters, so the span over 0..2 sets only the currency sign and space
            // to 40 px; for coupon_price "19.9" the text is "¥ 19.9" and the digits keep the
            // view's own size.
            var sp = SpannableString("¥ "+price)

            sp.setSpan(AbsoluteSizeSpan(40), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)//设置字体大小（绝对值，单位：像素）
            var salesText=""
            // If volume is not an integer, salesText stays empty and num_buy shows blank instead
            // of convert throwing.
            try {
                var sale=item.volume
                salesText= Util.intChange2Str(Integer.parseInt(sale))
            }catch (e:Exception){
                Log.e(TAG, "====${e.printStackTrace()}")
            }
            helper.setText(R.id.optimitem_type,item.plat_type)
                    .setText(R.id.optimitem_title,item.goods_name)
                    .setText(R.id.optimitem_price,sp)
                    .setText(R.id.optimitem_oprice,"¥"+item.price)
                    .setText(R.id.num_buy,salesText)
                    .setText(R.id.optimitem_amount,item.coupon_amount+"元券")

            var allocation= Allocation.getAllocation(mContext)
            var user=allocation.user

            //会员们不同的佣金
            Log.e(TAG, "convert: optimalltem  "+user.is_daili+" "+user.is_svip
                    + " "+item.commission+" "+item.commission_daili+"  "+item.commission_sj

            )


            var commission = item.commission; //普通会员佣金
            // Same precedence as the other branch: is_daili beats is_svip, and otherwise the base
            // commission stays.
            if (user.is_daili != 0) {
                commission = item.commission_daili //代言人佣金
            } else if (user.is_svip != 0) {
                commission = item.commission_sj //事业合伙会员佣金
            }

            Log.e(TAG, "convert: optimalltem 111 "+commission)
            helper.setText(R.id.optimitem_commission,"广告收益："+"¥"+commission)

            //唯品会显示折扣，其他平台显示优惠券
            if (!TextUtils.isEmpty(item.plat_type)&&item.plat_type.equals("唯品会")) {
                // A numeric discount below 10 (for example 8.5折) shows the label. An empty one, or
                // 10 or more, hides it, but INVISIBLE keeps its space.
                if(!TextUtils.isEmpty(item.discount)&&item.discount.toFloat()<10){
                    // Runs toFloat only after the empty check; a discount such as "9.5" shows the
                    // label and "10" makes it invisible.
                    helper.getView<TextView>(R.id.optimitem_amount).visibility=View.VISIBLE
                }else{
                    helper.getView<TextView>(R.id.optimitem_amount).visibility=View.INVISIBLE
                }

                // The text is set even when the label is invisible, so a later rebind only needs
                // to flip visibility.
                helper.setText(R.id.optimitem_amount,"${item.discount}折")

                // The matched platform hides the sales count, and the else case sets it VISIBLE
                // again because views are recycled.
                helper.getView<TextView>(R.id.num_buy).visibility=View.GONE
            }else{
                helper.setText(R.id.optimitem_amount,"${item.coupon_amount}元券")
                helper.getView<TextView>(R.id.optimitem_amount).visibility=View.VISIBLE

                helper.getView<TextView>(R.id.num_buy).visibility=View.VISIBLE
            }
        }
    }


    /**
     * Returns the address unchanged when Util.isHttpUrl accepts it and otherwise prefixes
     * "https:", which turns a scheme-less "//host/path" form into a full https address.
     */
    fun HttpResult(urls: String):String { //补全缺少协议头的图片地址
        if (Util.isHttpUrl(urls)) {
            return urls;
        } else {
            return "https:" + urls;
        }
    }
}
