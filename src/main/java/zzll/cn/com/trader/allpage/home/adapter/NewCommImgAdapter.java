/*
 * Shows one image per string in the list, using the new_commoditytj_pdd_item_layout row and
 * ImageLoadUtils.loadImg1.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.utils.ImageLoadUtils;

/**
 * 拼多多商品图片
 */
public class NewCommImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NewCommImgAdapter(List<String> data) {
        super(R.layout.new_commoditytj_pdd_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // 商品图片
        ImageView imageView = helper.getView(R.id.new_comm_tj_img);
        // The string reaches the loader unchanged, with no scheme added, so each item must already
        // be a loadable address.
        ImageLoadUtils.loadImg1(mContext, imageView, item);

    }

}
