/*
 * Binds one product cell with its image, its price and a selection checkbox whose checked state
 * lives in the Myfoot02Info item, so selections follow the data rather than the reused view. The
 * adapter-wide isShowCheck flag decides whether the checkbox shows at all.
 */
package zzll.cn.com.trader.module.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.Myfoot02Info;

public class ItemMyfoot02Adapter extends BaseQuickAdapter<Myfoot02Info, BaseViewHolder> {

    private boolean isShowCheck;

    public ItemMyfoot02Adapter(int layoutResId, List<Myfoot02Info> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Myfoot02Info item) {
        ImageView imageView = helper.getView(R.id.foot02_image);
        /*将图片加载到控件中*/
        Glide.with(mContext).load(item.getGoods_image())
                .placeholder(R.mipmap.ic_default_picture)
                .error(R.mipmap.ic_default_picture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        helper.setText(R.id.tv_price,"¥"+item.getPrice());
        /*通过Item的复选框判断是否选中来设置数据 */
        CheckBox checkBox = helper.getView(R.id.check_foot_select);
        // The old listener holds the item this view showed before. Clearing it before setChecked
        // stops the restored state of the current item from being written into that earlier item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.getIscheck());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setIscheck(isChecked);
        });
        // The flag is read on each bind, so a change through setShowCheck takes effect only when
        // the cells are bound again.
        checkBox.setVisibility(isShowCheck?View.VISIBLE:View.GONE);
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }
}
