/*
 * Binds a list of cancel options into the shared express-choice row layout, showing each option's
 * name and a price line built from its points and cash values. The row's checkbox is hidden and
 * its price text is shown, so the same layout that ExpressAdapter uses as a checked list reads
 * here as a plain priced list.
 */
package zzll.cn.com.trader.allpage.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBOrderCancelUnpaidBean;

public class BBOrderCancelUnpaidAdapter extends BaseQuickAdapter<BBOrderCancelUnpaidBean, BaseViewHolder> {
    public BBOrderCancelUnpaidAdapter(List<BBOrderCancelUnpaidBean> data) {
        super(R.layout.item_dialogexpresschoose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BBOrderCancelUnpaidBean item) {
        helper.setText(R.id.tv_expressname, item.getName());
        CheckBox checkBox = helper.getView(R.id.check1);
        // Rows are recycled, so both visibilities are set on every bind rather than once. Each
        // bound row therefore ends with the checkbox gone and the price shown, whatever state the
        // reused view had before.
        checkBox.setVisibility(View.GONE);
        TextView tv_price = helper.getView(R.id.tv_price);
        tv_price.setVisibility(View.VISIBLE);
        // Points and cash both positive give e.g. "100积分+¥9.9"; a single positive value shows
        // alone. When neither is positive, the tv_price text is cleared.
        if (!TextUtils.isEmpty(item.getIntegral()) && Float.valueOf(item.getIntegral()) > 0 && !TextUtils.isEmpty(item.getGoods_price()) && Float.valueOf(item.getGoods_price()) > 0) {
            tv_price.setText(item.getIntegral() + "积分+" + "¥" + item.getGoods_price());
        } else if (!TextUtils.isEmpty(item.getIntegral()) && Float.valueOf(item.getIntegral()) > 0) {
            tv_price.setText(item.getIntegral() + "积分");
        } else if (!TextUtils.isEmpty(item.getGoods_price()) && Float.valueOf(item.getGoods_price()) > 0) {
            tv_price.setText("¥" + item.getGoods_price());
        } else {
            tv_price.setText("");
        }

    }
}
