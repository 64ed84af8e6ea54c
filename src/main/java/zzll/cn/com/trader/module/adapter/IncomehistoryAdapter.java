/*
 * Binds one income statistics row. It forces the arrow and time views visible, then copies the
 * fee, own and friend income, the three order counts and the time from IncomeStatisticsInfo. Only
 * the two income amounts get a yuan sign in front.
 */
package zzll.cn.com.trader.module.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.IncomeStatisticsInfo;

public class IncomehistoryAdapter extends BaseQuickAdapter<IncomeStatisticsInfo, BaseViewHolder> {
    public IncomehistoryAdapter(int layoutResId, List<IncomeStatisticsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeStatisticsInfo item) {
        // These views are made visible on every bind, so they show even where the layout hides
        // them by default.
        helper.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_incometime).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_yugu_income, item.getFee())
                .setText(R.id.tv_mine_income, "¥"+item.getMy_order_income())
                .setText(R.id.tv_friend_income,"¥"+ item.getFriends_order_income())
                .setText(R.id.tv_pay_ordernum, item.getCount())
                .setText(R.id.tv_mine_num, item.getMy_order_count())
                .setText(R.id.tv_friend_num, item.getFriends_order_count())
                .setText(R.id.tv_incometime, item.getTime());
    }
}
