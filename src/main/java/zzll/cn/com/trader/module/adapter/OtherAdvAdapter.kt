/*
 * Each row shows two entries of goodsCate, picked by the row's layout position rather than by the
 * bound item. Row p shows entries 2p and 2p+1. Each slot gets a rounded image, a name, and a pink
 * or grey text colour chosen by isColor. Tapping either slot's container goes to the adapter's
 * child-click listener. The second slot is hidden when entry 2p+1 falls past the end of goodsCate.
 */
package zzll.cn.com.trader.module.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.GoodsCate

class OtherAdvAdapter(data: List<GoodsCate>, val goodsCate: List<GoodsCate>) : BaseQuickAdapter<GoodsCate, BaseViewHolder>(R.layout.otheradv_item_layout, data) {
    override fun convert(helper: BaseViewHolder, item: GoodsCate) {
        // The transformation rounds every corner with a radius of 128 and a margin of 0. The same
        // options are reused for the second image.
        var multiTransformation = MultiTransformation<Bitmap>(RoundedCornersTransformation(128, 0, RoundedCornersTransformation.CornerType.ALL))

        var requestOptions1 = RequestOptions.bitmapTransform(multiTransformation)
        Glide.with(mContext)
                .load(goodsCate.get(helper.layoutPosition * 2).image)
                .apply(requestOptions1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(helper.getView<ImageView>(R.id.advother_cate_img1))
        helper.setText(R.id.advother_cate_text1, goodsCate.get(helper.layoutPosition * 2).cate_name)
                .addOnClickListener(R.id.advother_cate_lin1)


        // The colour is set in both branches, so a recycled view never keeps the previous row's
        // colour.
        if (goodsCate.get(helper.layoutPosition * 2).isColor) {
            helper.setTextColor(R.id.advother_cate_text1, ContextCompat.getColor(mContext, R.color.pink_c70))
        } else {
            helper.setTextColor(R.id.advother_cate_text1, ContextCompat.getColor(mContext, R.color.black_666))
        }


        // For example, with 5 entries, row 1 shows entries 2 and 3. Row 2 shows entry 4, and since
        // 5 is not less than 5, its second slot is set GONE.
        if (helper.layoutPosition * 2 + 1 < goodsCate.size) {
            Glide.with(mContext).load(goodsCate.get(helper.layoutPosition * 2 + 1).image)
                    .apply(requestOptions1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(helper.getView<ImageView>(R.id.advother_cate_img2))
            helper.setText(R.id.advother_cate_text2, goodsCate.get(helper.layoutPosition * 2 + 1).cate_name)
                    .addOnClickListener(R.id.advother_cate_lin2)
                    .setGone(R.id.advother_cate_lin2, true)


            if (goodsCate.get(helper.layoutPosition * 2 + 1).isColor) {
                helper.setTextColor(R.id.advother_cate_text2, ContextCompat.getColor(mContext, R.color.pink_c70))
            } else {
                helper.setTextColor(R.id.advother_cate_text2, ContextCompat.getColor(mContext, R.color.black_666))
            }

        } else {
            helper.setGone(R.id.advother_cate_lin2, false)
        }
    }
}
