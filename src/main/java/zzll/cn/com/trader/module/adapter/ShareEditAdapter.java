/*
 * Shows each TempShareImgInfo as a cell with a rounded image and a checkbox, and registers both
 * views for child clicks so the host screen can handle taps on either one.
 */
package zzll.cn.com.trader.module.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.TempShareImgInfo;

public class ShareEditAdapter extends BaseQuickAdapter<TempShareImgInfo, BaseViewHolder> {
    public ShareEditAdapter(int layoutResId, @Nullable List<TempShareImgInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,TempShareImgInfo item) {
        ImageView imageView = helper.getView(R.id.img_shareedit);
        CheckBox checkBox = helper.getView(R.id.check_shareedit);
        // An image string of exactly "" switches the source to the item's in-memory bitmap, and
        // any other value is loaded as given. The 10dp corner radius is converted to pixels for
        // the current screen, and both the placeholder and the error state show the default
        // picture.
        Glide.with(mContext)
                .load("".equals(item.getImage()) ? item.getImageBitmap():item.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                .placeholder(R.mipmap.ic_default_picture)
                .error(R.mipmap.ic_default_picture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        // Rows are recycled, so the checked state is always set from the item's flag rather than
        // left over from an earlier bind.
        checkBox.setChecked(item.isCheck());
        // These registrations route taps on the image and on the checkbox to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.img_shareedit)
                .addOnClickListener(R.id.check_shareedit);
    }
}
