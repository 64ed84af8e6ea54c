/*
 * Binds product rows into the new_item_good layout, filling image, fixed source label, coupon and
 * struck-through original price, coupon label, sales count and a commission figure from each
 * NewHotBean.PDDList item. The commission depends on the user read from Allocation on every bind,
 * so a login change shows only when rows are rebound. HttpResult adjusts the image address before
 * Glide loads it.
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
import zzll.cn.com.trader.entitys.NewHotBean;
import zzll.cn.com.trader.utils.Util;

public class NewPDDTopDetailAdapter extends BaseQuickAdapter<NewHotBean.PDDList, BaseViewHolder> {
    public NewPDDTopDetailAdapter(List<NewHotBean.PDDList> data) {
        super(R.layout.new_item_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHotBean.PDDList item) {
        ImageView iv=helper.getView(R.id.optimitem_img);
        // The image address passes through HttpResult first, so an address without a scheme still
        // loads.
        Glide.with(mContext).load(HttpResult(item.getMain_image())).into(iv);
        // Both prices must parse as floats; Float.valueOf throws on null or non-numeric text
        // before Util.float2 is reached.
        helper.setText(R.id.optimitem_source_tv,"拼多多")
                .setText(R.id.optimitem_name,item.getGoods_name())
                .setText(R.id.optimitem_price,Util.float2(Float.valueOf(item.getCoupon_price())))
                .setText(R.id.optimitem_originprice, "¥" +Util.float2(Float.valueOf(item.getPrice())));
        // Only a null amount or exactly "0" takes the second branch; "0.0" fails the equals test
        // and prints as "0.0元券".
        if (item.getCoupon_amount()!=null&&!item.getCoupon_amount().equals("0")){
            helper.getView(R.id.optimitem_discount).setVisibility(View.VISIBLE);
            helper.setText(R.id.optimitem_discount, item.getCoupon_amount()+ "元券");
        }else {
            helper.getView(R.id.optimitem_discount).setVisibility(View.VISIBLE);
            helper.setText(R.id.optimitem_discount, "0元券");
        }
        // Non-empty sales text must be an integer string or Integer.valueOf throws;
        // Util.intChange2Str formats it, not this class's own method.
        if (!TextUtils.isEmpty(item.getMonth_sale())){
            helper.setText(R.id.num_buy,Util.intChange2Str(Integer.valueOf(item.getMonth_sale())));
        }else {
            helper.setText(R.id.num_buy,"已售0");
        }

        LoginInfo user= Allocation.getAllocation(mContext).getUser();
        // An empty user id means no login, so guests get the base commission; for logged-in users
        // the agent flag is checked before the svip flag, so a user with both sees the agent
        // amount.
        if (!TextUtils.isEmpty(user.getUser_id())){
            if (user.is_daili()!=0){
                helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getCommission_daili());
            }else if (user.is_svip()!=0){
                helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getCommission_sj());
            }else {
                helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getCommission());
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
        // Zero or below gives an empty string; for example 25000 becomes 2.5 after half-up
        // rounding to one decimal, giving "已售2.5w".
        if (num<=0)return "";
        else if (num<10000)return "已售"+num;
        else {
            return "已售"+new BigDecimal(num/10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"w";
        }
    }
    /**
     * Prepends "https:" whenever Util.isHttpUrl rejects the string, so a "//..." address becomes
     * an https one.
     */
    private String HttpResult(String url){
        if (!Util.isHttpUrl(url)){
            return "https:"+url;
        }
        return url;
    }
}
