/*
 * Binds coupons into rows. The status text and both background images come from is_coupon and,
 * when that is 0, from is_use; name, price and expiry are then written for every row.
 */
package zzll.cn.com.trader.module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.CouponInfo

class CouponAdapter(data: List<CouponInfo>) : BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.item_coupon, data) {
    override fun convert(helper: BaseViewHolder, item: CouponInfo) {
        // Only code 1, to be used, registers coupon_layout as a child click; codes other than 1
        // and 0 set no status or background.
        when (item.is_coupon()) {
            "1" -> {
                helper.setText(R.id.coupon_status, "待使用")
                        .setBackgroundRes(R.id.coupon_bg, R.mipmap.ic_coupon_use)
                        .setBackgroundRes(R.id.coupon_img, R.mipmap.ic_coupon_use_chapter)
                        .addOnClickListener(R.id.coupon_layout)
            }
            "0" -> {
                // Here is_use 1 is shown as used and 0 as expired; any other value sets nothing.
                when (item.is_use()) {
                    "1" -> {
                        helper.setText(R.id.coupon_status, "已使用")
                                .setBackgroundRes(R.id.coupon_bg, R.mipmap.ic_coupon_used)
                                .setBackgroundRes(R.id.coupon_img, R.mipmap.ic_coupon_used_chapter)
                    }
                    "0" -> {
                        helper.setText(R.id.coupon_status, "已过期")
                                .setBackgroundRes(R.id.coupon_bg, R.mipmap.ic_coupon_expired)
                                .setBackgroundRes(R.id.coupon_img, R.mipmap.ic_coupon_expired_chapter)
                    }
                }
            }
        }
        helper.setText(R.id.coupon_name, item.goods_name)
                .setText(R.id.coupon_price, item.price)
                .setText(R.id.coupon_time, "有效期至：" + item.over_time)
    }

}
