/*
 * Binds one coupon card, showing its category name, amount, spending threshold and send window. It
 * switches between a claim button and a claimed marker according to the coupon's received flag.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBCommDetailBean;

//优惠劵
public class BBQuanAdapter extends BaseQuickAdapter<BBCommDetailBean.CouponList,BaseViewHolder> {

    public BBQuanAdapter(List<BBCommDetailBean.CouponList> data) {

        super(R.layout.item_bboptimization_quan, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BBCommDetailBean.CouponList item) {

        // Clicks on tv_quan are registered with addOnClickListener, so they reach the adapter's
        // item-child click listener rather than its item click listener.
        helper.setText(R.id.tv_elect,item.getName()+"类券")
                .setText(R.id.tv_price,item.getMoney())
                .setText(R.id.tv_name,"指定品类满"+item.getCondition()+"元可用")
                .setText(R.id.tv_time,item.getSend_start_time()+"-"+item.getSend_end_time())
                .addOnClickListener(R.id.tv_quan)
        ;
        TextView tv= helper.getView(R.id.tv_quan);
        RelativeLayout ylq= helper.getView(R.id.rel_ylq);
        // Only the exact string "0" counts as unclaimed and shows the claim button. Any other
        // value shows rel_ylq instead, and a null received throws NullPointerException.
        if(item.getReceived().equals("0"))
        {
            tv.setVisibility(View.VISIBLE);
            ylq.setVisibility(View.GONE);
        }else {
            ylq.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        }
    }
}
