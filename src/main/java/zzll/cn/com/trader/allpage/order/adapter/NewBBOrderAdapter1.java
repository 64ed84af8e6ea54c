package zzll.cn.com.trader.allpage.order.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewBBOrderBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

/**
 * Goods lines inside one order row of the order list.
 */
public class NewBBOrderAdapter1 extends BaseQuickAdapter<NewBBOrderBean.BBOrderGoods, BaseViewHolder> {
    public NewBBOrderAdapter1(List<NewBBOrderBean.BBOrderGoods> data) {
        super(R.layout.item_newbborder1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBBOrderBean.BBOrderGoods item) {
        helper.setText(R.id.tv_name, item.getGoods_name()).setText(R.id.tv_num, "x" + item.getGoods_num()).setText(R.id.tv_model, item.getSpec_key_name());
        // An empty price stays 0, so an item with points and no price falls to the points-only
        // text.
        float goods_price =0;

        if (!TextUtils.isEmpty(item.getGoods_price())) {
            goods_price=Float.valueOf(item.getGoods_price());
        }

        // Points plus cash when both are positive, e.g. "50积分 + ¥ " then the price through
        // Util.float2; points only when the price is not positive; otherwise cash only. The points
        // value is parsed as a float, so "12.5" counts as positive.
        if (!TextUtils.isEmpty(item.getIntegral()) && Float.valueOf(item.getIntegral()) > 0&&goods_price>0) {
            helper.setText(R.id.tv_price, item.getIntegral() + "积分"+" + "+"¥ "+ Util.float2(Float.valueOf(item.getGoods_price())));
        } else if (!TextUtils.isEmpty(item.getIntegral()) && Float.valueOf(item.getIntegral()) > 0) {
            helper.setText(R.id.tv_price, item.getIntegral() + "积分");
        } else {
            helper.setText(R.id.tv_price, "¥ " + Util.float2(goods_price));
        }

        ImageView imageView = helper.getView(R.id.iv_shop);
        ImageLoadUtils.loadImg1(mContext, imageView, item.getGoods_img());

    }

}
