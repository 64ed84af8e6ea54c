/*
 * Binds community posts into rows. For each row, convert fills an optional product card from
 * item.detail and picks the earnings figure and share-button text from the signed-in user held by
 * Allocation. It shows or hides the copy action depending on item.model, loads the poster's avatar
 * and rebuilds a nine-image grid from item.image. Clicks on the card, share, copy and copywrite
 * views are registered as child clicks, so the host handles them through the adapter's item-child
 * click listener.
 */
package zzll.cn.com.trader.module.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

import java.math.BigDecimal

import zzll.cn.com.trader.R
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.CommInfo
import zzll.cn.com.trader.ownView.CircleImageView
import zzll.cn.com.trader.utils.MyUtil
import zzll.cn.com.trader.utils.Util

class CommAdapter(data: List<CommInfo>) : BaseQuickAdapter<CommInfo, BaseViewHolder>(R.layout.item_comm, data) {
    override fun convert(helper: BaseViewHolder, item: CommInfo) {
        // Without detail the whole product card is hidden and none of its texts are touched.
        if (item.detail == null) {
            val comm_lin = helper.getView<MaterialCardView>(R.id.comm_lin)
            comm_lin.visibility = View.GONE
        } else {
            helper.getView<MaterialCardView>(R.id.comm_lin).visibility = View.VISIBLE
            val requestBuilder = Glide.with(mContext).load(item.detail.main_img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            requestBuilder.into(helper.getView<ImageView>(R.id.comm_main))
            // coupon_price is rounded half-up to two decimals: 12.345 shows as 12.35 and 9.9 as
            // 9.90.
            helper.setText(R.id.comm_title, item.detail.goods_name)
                    .setText(R.id.comm_jk, "¥ " + BigDecimal(item.detail.coupon_price).setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString())
                    .setText(R.id.comm_quan, item.detail.coupon_amount + "元券")
                    .addOnClickListener(R.id.comm_lin)
            val allocation = Allocation.getAllocation(mContext)
            val user = allocation.user
            if (user != null) {
                // Agent status is checked before svip, so a user with both flags sees
                // commission_daili; with no signed-in user it falls back to commission.
                when {
                    user.is_daili != 0 -> {
                        helper.setText(R.id.comm_reckon, "广告收益¥" + item.detail.commission_daili)
                    }
                    user.is_svip != 0 -> {
                        helper.setText(R.id.comm_reckon, "广告收益¥" + item.detail.commission_sj)
                    }
                    else -> {
                        helper.setText(R.id.comm_reckon, "广告收益¥" + item.detail.commission)
                    }
                }
            } else {
                helper.setText(R.id.comm_reckon, "广告收益¥" + item.detail.commission)
            }
            // An empty volume shows a zero-sold label; otherwise toInt needs an integer string and
            // throws on anything else.
            if (!TextUtils.isEmpty(item.detail.volume)) {
                helper.setText(R.id.comm_num, Util.intChange2Str(item.detail.volume.toInt()))
            } else {
                helper.setText(R.id.comm_num, "已售:0")
            }
        }
        // Type codes 1, 2 and 3 map to platform names; any other code sets no text.
        if (item.type == "1") {
            helper.setText(R.id.comm_plat, "淘宝")
        } else if (item.type == "2") {
            helper.setText(R.id.comm_plat, "天猫")
        } else if (item.type == "3") {
            helper.setText(R.id.comm_plat, "拼多多")
        }
        // The literal text "null" counts as missing money. Only an svip user sees the amount;
        // others, including no signed-in user, get the plain share-goods label.
        if (item.money == null || item.money == "null") {
            helper.setText(R.id.comm_share, "分享")
        } else {
            val allocation = Allocation.getAllocation(mContext)
            if ((allocation.user?.is_svip ?: 0) == 0) {
                helper.setText(R.id.comm_share, "分享商品")
            } else {
                helper.setText(R.id.comm_share, "分享预收益¥" + item.money)
            }
        }
        // Without model the copy button is hidden and the command text is cleared.
        if (item.model == null) {
            val comm_copy = helper.getView<TextView>(R.id.comm_copy)
            comm_copy.visibility = View.GONE
            helper.setText(R.id.comm_command, "")
        } else {
            helper.getView<TextView>(R.id.comm_copy).visibility = View.VISIBLE
            helper.setText(R.id.comm_command, item.model)
        }
        // The avatar path is appended to a fixed host; the login-title image stands in while
        // loading or on failure.
        val requestBuilder = Glide.with(mContext).load("https://www.shop.example" + item.thumb)
                .placeholder(R.mipmap.ic_login_title)
                .error(R.mipmap.ic_login_title)
        requestBuilder.into(helper.getView<CircleImageView>(R.id.comm_avatar))
        helper.setText(R.id.comm_name, item.name)
                .setText(R.id.comm_time, item.create_time)
                .setText(R.id.comm_text, item.content)
                .addOnClickListener(R.id.comm_share)
                .addOnClickListener(R.id.comm_copy)
                .addOnClickListener(R.id.comm_copywrite)
        val grid = helper.getView<NineGridView>(R.id.comm_grid)
        val image = item.image
        val imageInfo: MutableList<ImageInfo> = ArrayList()
        // A null image list leaves the grid with an empty adapter. Each URL becomes one ImageInfo
        // whose thumbnail and big image come from the same getImg01 call, with the flag true when
        // the URL contains the fixed image host.
        if (image != null) {
            for (url in image) {
                val info = ImageInfo()
                if (url.contains("images.shop.example")) {
                    info.thumbnailUrl = MyUtil.getImg01(url, true)
                    info.bigImageUrl = MyUtil.getImg01(url, true)
                } else {
                    info.thumbnailUrl = MyUtil.getImg01(url, false)
                    info.bigImageUrl = MyUtil.getImg01(url, false)
                }
                imageInfo.add(info)
            }
        }
        // A new click adapter is built on every bind, so the grid always shows this row's images.
        grid.adapter = NineGridViewClickAdapter(mContext, imageInfo)
    }

}
