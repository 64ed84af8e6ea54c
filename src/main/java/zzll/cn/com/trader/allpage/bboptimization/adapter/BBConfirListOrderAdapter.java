/*
 * Binds one order-confirmation row per shop from a BBCardBean: the shop name and icon, a shipping
 * line, a subtotal line and a goods count. Each bind builds a new BBConfirListOrderAdapter1 over
 * the card's goods list and attaches it to the row's nested vertical RecyclerView. Quantity
 * changes made in that child list therefore land on the same goods objects this row sums.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBCardBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

public class BBConfirListOrderAdapter extends BaseQuickAdapter<BBCardBean, BaseViewHolder> {
    public BBConfirListOrderAdapter( List<BBCardBean> data) {
        super(R.layout.item_bbconfirlistorder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCardBean item) {
        helper.setText(R.id.tv_storename,item.getZy_shop_name());
        ImageView iv= helper.getView(R.id.iv_logo);
        ImageLoadUtils.loadImg1(mContext,iv,item.getIcon());
        TextView tv_courier= helper.getView(R.id.tv_courier);
        TextView tv_goodsnum= helper.getView(R.id.tv_goodsnum);
        TextView tv_goodsmoney= helper.getView(R.id.tv_goodsmoney);
        // A blank or non-positive sub_freight falls to the free-shipping label. A non-numeric
        // value makes Float.valueOf throw NumberFormatException.
        if(!TextUtils.isEmpty(item.getSub_freight())&& Float.valueOf(item.getSub_freight())>0)
        {
            tv_courier.setText("快递费 "+Util.float2(Float.valueOf(item.getSub_freight()))+"元");
        }else {
            tv_courier.setText("快递包邮");
        }
        // The subtotal takes one of four forms. With both points and cash it shows, for example,
        // sub_integral "200" and sub_price "15" as "200积分 + ¥15", leaving the cash unformatted.
        // With points only it shows the points. With cash only it shows the cash formatted through
        // Util.float2. When neither is positive it is empty.
        if(!TextUtils.isEmpty(item.getSub_integral())&&Float.valueOf(item.getSub_integral())>0 &&
                !TextUtils.isEmpty(item.getSub_price())&& Float.valueOf(item.getSub_price())>0)
        {
            tv_goodsmoney.setText(item.getSub_integral()+"积分 + ¥"+item.getSub_price());
        }else if(!TextUtils.isEmpty(item.getSub_integral())&&Float.valueOf(item.getSub_integral())>0)
        {
            tv_goodsmoney.setText(item.getSub_integral()+"积分");
        }else if(!TextUtils.isEmpty(item.getSub_price())&&Float.valueOf(item.getSub_price())>0)
        {
            tv_goodsmoney.setText("¥"+ Util.float2(Float.valueOf(item.getSub_price())));
        }else {
            tv_goodsmoney.setText("");
        }
        RecyclerView recy=helper.getView(R.id.recy);
        recy.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // The cast relies on the RecyclerView still holding its default DefaultItemAnimator.
        // Turning off change animations keeps the nested rows from cross-fading when they are
        // rebound.
        DefaultItemAnimator itemAnimator1 = (DefaultItemAnimator) recy.getItemAnimator();
        itemAnimator1.setSupportsChangeAnimations(false);
        BBConfirListOrderAdapter1 adapter = new BBConfirListOrderAdapter1(item.getGoods());
        recy.setAdapter(adapter);
        // Sums goods_num over the nested adapter's data, which is the card's goods list. The total
        // reflects the quantities at bind time, and a non-numeric goods_num throws
        // NumberFormatException.
        int num=0;
        for (int i=0;i<item.getGoods().size();i++)
        {
            num+= Integer.valueOf(Integer.valueOf(adapter.getData().get(i).getGoods_num()));
        }
        tv_goodsnum.setText("共 "+num+" 件");
    }
}
