/*
 * Feeds a banner pager with plain image URL strings. The pager gets the page layout from
 * getLayoutId, createViewHolder wraps each inflated page, and onBind hands the URL to the holder,
 * which loads it through Glide into the page's banner_image view.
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

public class BannerAdapter extends BaseBannerAdapter<String,BannerAdapter.BannerViewHolder> {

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
        return R.layout.item_slide_mode;
    }

    public class BannerViewHolder extends BaseViewHolder<String> {

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String data, int position, int pageSize) {
            // The cast expects the layout's banner_image view to be a CornerImageView; any other
            // view type there throws ClassCastException when the page is bound.
            ImageView imageView = (CornerImageView) itemView.findViewById(R.id.banner_image);
            Glide.with(imageView).load(data).into(imageView);
        }
    }
}
