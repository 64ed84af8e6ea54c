/*
 * Feeds a banner pager with image URL strings using the item_slide_mode04 page layout. onBind
 * hands each URL to the holder, which loads it through Glide into the page's banner_image view.
 */
package zzll.cn.com.trader.module.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.ownView.CornerImageView;

public class BannerAdapter04 extends BaseBannerAdapter<String,BannerAdapter04.BannerViewHolder> {

    @Override
    protected void onBind(BannerViewHolder holder, String data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BannerViewHolder createViewHolder(View itemView, int viewType) {
        return new BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode04;
    }

    public class BannerViewHolder extends BaseViewHolder<String> {

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String data, int position, int pageSize) {
            // The cast expects banner_image in this layout to be a CornerImageView; any other view
            // type there throws ClassCastException when the page is bound.
            ImageView imageView = (CornerImageView) itemView.findViewById(R.id.banner_image);
            Glide.with(imageView).load(data).into(imageView);
        }
    }

}
