/*
 * Binds one product card in the optimization goods list: main image, name, price, coupon price
 * prefixed with ¥, and volume. The svip price row is shown or hidden by the item's zy_type.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBOptimization;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class BBGoodsAdapter extends BaseQuickAdapter<BBOptimization.BBOptimizationList, BaseViewHolder> {

    public BBGoodsAdapter(List<BBOptimization.BBOptimizationList> list) {
        super(R.layout.bibioptimization_goods_item, list);
    }



    @Override
    protected void convert(BaseViewHolder helper, BBOptimization.BBOptimizationList item) {
        ImageView iv= helper.getView(R.id.iv_img);
        ImageLoadUtils.loadImg1(mContext,iv,item.getMain_img());
        helper.setText(R.id.tv_name,item.getGoods_name())
                .setText(R.id.tv_price,item.getPrice())
                .setText(R.id.tv_svipprice,"¥"+item.getCoupon_price())
                .setText(R.id.tv_volume,item.getVolume());
        // A zy_type of "2" hides the svip price and its icon, and every other value, including
        // null or blank, shows them. Both branches set visibility because recycled views keep
        // whatever state the previous item left.
        if(!TextUtils.isEmpty(item.getZy_type())&&item.getZy_type().equals("2"))
        {
            helper.getView(R.id.tv_svipprice).setVisibility(View.GONE);
            helper.getView(R.id.iv_svip).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_svipprice).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_svip).setVisibility(View.VISIBLE);
        }
    }

}
