/*
 * Binds each shop group of a cart list: the shop name, a free-shipping prompt, the logo, coupon
 * text, and a nested vertical list of that shop's goods. The presenter is passed down to each
 * nested BBCardAdapter1 so its quantity edits reach the server. Tapping a nested goods row opens
 * BBCommDetailActivity with that row's goods_id.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.entitys.BBCardBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class BBCardAdapter extends BaseQuickAdapter<BBCardBean, BaseViewHolder> {
    BBOptimizationPresenter presenter;

    public BBCardAdapter(List<BBCardBean> data, BBOptimizationPresenter presenter) {
        super(R.layout.item_bboptimization_card, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCardBean item) {
        helper.setText(R.id.tv_shopname, item.getZy_shop_name());
        // Registers tv_freen as a child view, so taps on it reach the outer adapter's item-child
        // click listener.
        helper.addOnClickListener(R.id.tv_freen);
        TextView tvFree = helper.getView(R.id.tv_freen);
        //邮费
        tvFree.setText("满"+item.getFreight_cut()+"包邮,去凑单");
        // Shown only when freight_cut parses to a value above 0. For example, "0" hides it and
        // "39" shows "满39包邮,去凑单". A non-empty freight_cut must be numeric, or Float.valueOf
        // throws.
        if(!TextUtils.isEmpty(item.getFreight_cut()) && Float.valueOf(item.getFreight_cut())>0){
            tvFree.setVisibility(View.VISIBLE);
        }else{
            tvFree.setVisibility(View.GONE);
        }
        ImageView imageView = helper.getView(R.id.iv_logo);
        ImageLoadUtils.loadImg1(mContext,imageView,item.getIcon());
        TextView tvcoup = helper.getView(R.id.tv_coupon);
        if(!TextUtils.isEmpty(item.getCoupon())){
            tvcoup.setText(item.getCoupon());
            tvcoup.setVisibility(View.VISIBLE);
        }else{
            tvcoup.setVisibility(View.GONE);
        }
        // A fresh layout manager and nested adapter are created on every bind, so a recycled row
        // always shows the goods of its current item.
        RecyclerView recyclerView = helper.getView(R.id.recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        BBCardAdapter1 adapter1 = new BBCardAdapter1(item.getGoods(),presenter);
        recyclerView.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, BBCommDetailActivity.class);
                // position indexes the goods list of the item bound in this call, the same list
                // given to adapter1.
                intent.putExtra("goods_id", item.getGoods().get(position).getGoods_id());
                mContext.startActivity(intent);
            }
        });

    }
}
