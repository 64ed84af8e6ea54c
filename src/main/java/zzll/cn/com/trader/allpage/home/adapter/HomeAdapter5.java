/*
 * Adapter for a list of goods, each showing an image, title, actual price, struck-through original
 * price, monthly sales, coupon and commission. Image URLs are normalised by HttpResult before
 * loading. The commission line depends on the logged-in user's role and stays blank when the item
 * has no user commission.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.NewDongdongsnatch;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

public class HomeAdapter5 extends BaseQuickAdapter<NewDongdongsnatch.GoodsList, BaseViewHolder> {


    public HomeAdapter5(List<NewDongdongsnatch.GoodsList> data) {
        super(R.layout.new_item_5, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NewDongdongsnatch.GoodsList listEntity) {
        ImageView mainPic = helper.getView(R.id.mainPic);
        // The URL is normalised first; the extra argument 5 is passed through to ImageLoadUtils
        // unchanged.
        ImageLoadUtils.loadImg(mContext,mainPic,HttpResult(listEntity.getMainPic()),5);


        helper.setText(R.id.tv,listEntity.getDtitle());
        // actualPrice and originalPrice must be numeric text, or Float.valueOf throws during
        // binding.
        helper.setText(R.id.optimitem_price, Util.float2(Float.valueOf(listEntity.getActualPrice())));
        // With an empty monthSales the nested check is false as well, so the text ends up as
        // "已售0".
        if(!TextUtils.isEmpty(listEntity.getMonthSales())){
            helper.setText(R.id.num_buy, Util.intChange2Str(Integer.valueOf(listEntity.getMonthSales())));
        }else {
            if(!TextUtils.isEmpty(listEntity.getMonthSales())){
                helper.setText(R.id.num_buy, Util.intChange2Str(Integer.valueOf(listEntity.getMonthSales())));
            }else {
                helper.setText(R.id.num_buy,"已售0");
            }

        }

        // An empty coupon price is shown as "0元券".
        if(!TextUtils.isEmpty(listEntity.getCouponPrice())){
            helper.setText(R.id.optimitem_quan, listEntity.getCouponPrice()+"元券");
        }else {

            helper.setText(R.id.optimitem_quan,"0"+"元券");
        }

        LoginInfo user = Allocation.getAllocation(mContext).getUser();
        // Commission text is set only when userCommission is non-empty; otherwise the view is
        // cleared for this item.
        if(!TextUtils.isEmpty(listEntity.getUserCommission())){
            // Role order matches HomeAdapter3: daili commission first, then colonel commission for
            // svip users, otherwise user commission; logged-out users also see user commission.
            if(!TextUtils.isEmpty(user.getUser_id())){
                if(user.is_daili()!= 0){
                    helper.setText(R.id.optimitem_commission,"广告收益: ¥"+listEntity.getDailiCommission());
                }else{
                    if(user.is_svip() != 0){
                        helper.setText(R.id.optimitem_commission,"广告收益: ¥"+listEntity.getColonelCommission());
                    }else{
                        helper.setText(R.id.optimitem_commission,"广告收益: ¥"+listEntity.getUserCommission());
                    }
                }
            }else{
                helper.setText(R.id.optimitem_commission,"广告收益: ¥"+listEntity.getUserCommission());
            }
        }else{
            helper.setText(R.id.optimitem_commission,"");
        }

        TextView tvPrice = helper.getView(R.id.optimitem_original_price);
        tvPrice.setText("¥"+Util.float2(Float.valueOf(listEntity.getOriginalPrice())));
        tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    private String HttpResult(String http) {
        if(!Util.isHttpUrl(http)){
            return "https:"+http;
        }
        return http;
    }
}
