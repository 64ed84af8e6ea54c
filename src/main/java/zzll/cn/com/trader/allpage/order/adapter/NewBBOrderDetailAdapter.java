/*
 * Binds the goods of one order on the detail screen: name, quantity, spec, a price line from
 * points and cash, and the product image. A state fixed at construction controls a per-row card
 * view. That card is shown only for state "1" and is reported as a child click with the row
 * position.
 */
package zzll.cn.com.trader.allpage.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewBBOrderBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class NewBBOrderDetailAdapter extends BaseQuickAdapter<NewBBOrderBean.BBOrderGoods, BaseViewHolder> {

    /**
     * Overwritten by the constructor argument. A null value, or anything but "1", hides the card.
     */
    private String state = "0";

    public NewBBOrderDetailAdapter(List<NewBBOrderBean.BBOrderGoods> data, String state) {
        super(R.layout.item_newbborderdetail, data);
        this.state = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBBOrderBean.BBOrderGoods item) {

        helper.setText(R.id.tv_name, item.getGoods_name()).setText(R.id.tv_num, "x" + item.getGoods_num()).setText(R.id.tv_model, item.getSpec_key_name());
        CardView cardView = helper.getView(R.id.cardview);
        if (!TextUtils.isEmpty(state) && state.equals("1")) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.cardview);

        float goods_price = 0;
        if (!TextUtils.isEmpty(item.getGoods_price())) {
            goods_price = Float.valueOf(item.getGoods_price());
        }

        // The price follows the same rule as the list row, but the cash part is the raw
        // goods_price string, not reformatted. Points "50" and price "9.90" give "50积分+¥ 9.90".
        // When neither value is positive the cash branch runs, so price "0" with no points shows
        // "¥ 0".
        if (!TextUtils.isEmpty(item.getIntegral()) && Float.valueOf(item.getIntegral()) > 0 && goods_price > 0) {
            helper.setText(R.id.tv_price, item.getIntegral() + "积分" + "+¥ " + item.getGoods_price());
        } else if (!TextUtils.isEmpty(item.getIntegral()) && Float.valueOf(item.getIntegral()) > 0) {
            helper.setText(R.id.tv_price, item.getIntegral() + "积分");
        } else {
            helper.setText(R.id.tv_price, "¥ " + item.getGoods_price());
        }
        ImageView imageView = helper.getView(R.id.iv_shop);
        ImageLoadUtils.loadImg1(mContext, imageView, item.getGoods_img());
    }
}
