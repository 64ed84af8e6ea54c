/*
 * Binds goods into new_item_wphgood rows with image, fixed source label, vip price, struck-through
 * market price, discount and a commission figure, and hides the sales counter. The commission
 * choice reads the current user from Allocation on each bind.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.WPHBean;

public class WPHAdapter extends BaseQuickAdapter<WPHBean.GoodsInfoList, BaseViewHolder> {
    public WPHAdapter(List<WPHBean.GoodsInfoList> data) {
        super(R.layout.new_item_wphgood, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WPHBean.GoodsInfoList item) {
        ImageView iv=helper.getView(R.id.optimitem_img);
        // The picture address goes to Glide unchanged, with no scheme added.
        Glide.with(mContext).load(item.getGoodsMainPicture()).into(iv);
        helper.setText(R.id.optimitem_source_tv,"唯品会")
            .setText(R.id.optimitem_name,item.getGoodsName())
            .setText(R.id.optimitem_price,item.getVipPrice())
            .setText(R.id.optimitem_originprice, "¥" + item.getMarketPrice());
        // A null discount prints "0折"; any other value, even an empty one, is shown with "折"
        // appended.
        if (item.getDiscount()!=null){
            helper.setText(R.id.optimitem_discount, item.getDiscount() +"折");
        }else {
            helper.setText(R.id.optimitem_discount, "0折");
        }
        // INVISIBLE rather than GONE keeps the counter's space in the layout.
        helper.getView(R.id.num_buy).setVisibility(View.INVISIBLE);
        LoginInfo user= Allocation.getAllocation(mContext).getUser();
        // With no user commission the plain commission is shown whatever the login state;
        // otherwise logged-in leaders (is_leader nonzero) see the colonel commission and everyone
        // else the user commission.
        if (!TextUtils.isEmpty(item.getUserCommission())){
            if (!TextUtils.isEmpty(user.getUser_id())) {
                if (user.is_leader()==0){
                    helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getUserCommission());
                }else {
                    helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getColonelCommission());
                }
            }else {
                helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getUserCommission());
            }
        }else {
            helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getCommission());
        }
        TextView textView=helper.getView(R.id.optimitem_originprice);
        //设置中划线
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    //已售&万
    public static String intChange2Str(int num){
        // Zero or below gives an empty string; 12600 becomes 1.26, rounded half-up to 1.3, giving
        // "已售1.3w".
        if (num<=0)return "";
        else if (num<10000)return "已售"+num;
        else {
            return "已售"+new BigDecimal(num/10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"w";
        }
    }
}
