/*
 * Binds goods entries: image, name, a fixed price of "0", and the coupon price, formatted by
 * Util.float2, as the new-user subsidy line.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewMianDBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

public class NewMianDAdapter extends BaseQuickAdapter<NewMianDBean, BaseViewHolder> {

    public NewMianDAdapter(List<NewMianDBean> data) {
        super(R.layout.item_newmiandan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMianDBean item) {
        ImageView imageView = helper.getView(R.id.iv);
        // The extra argument 8 is passed through to ImageLoadUtils.loadImg, while NewMianDAdapter2
        // passes 5.
        ImageLoadUtils.loadImg(mContext, imageView, item.getGoods_image(),8);

        // coupon_price must parse as a float, because Float.valueOf throws on null or non-numeric
        // text.
        helper.setText(R.id.tv_name, item.getGoods_name())
                .setText(R.id.tv_price, "0")
                .setText(R.id.tv_price1, "新人补贴 ¥" + Util.float2(Float.valueOf(item.getCoupon_price())));
    }
}
