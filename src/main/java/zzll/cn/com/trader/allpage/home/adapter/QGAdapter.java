/*
 * Binds flash-sale goods into new_item_qg rows: rounded image, title, prices, coupon, sales count,
 * a commission figure and a grab button. One adapter-wide status string decides the button style
 * for every row; setStatus only stores it, so rows change when they are next rebound. Taps on the
 * grab button are reported through the adapter's child-click listener.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class QGAdapter extends BaseQuickAdapter<NewDongdongsnatch.GoodsList, BaseViewHolder> {
    /**
     * Shared by all rows; only the exact value "2" gives the grey not-started button, while null
     * or any other value gives the red active one.
     */
    private String status="0";//状态，"2" 为未开始
    public QGAdapter(List<NewDongdongsnatch.GoodsList> data) {
        super(R.layout.new_item_qg, data);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDongdongsnatch.GoodsList item) {
        ImageView iv=helper.getView(R.id.iv);
        LinearLayout lin_qg=helper.getView(R.id.lin_qg);
        // The address is adjusted by HttpResult and the picture drawn with a corner radius of 5.
        ImageLoadUtils.getRectRoundBitmap(mContext,iv,HttpResult(item.getMainPic()),5);
        helper.setText(R.id.tv_name,item.getTitle())
                .setText(R.id.tv_price,"¥"+item.getActualPrice())
                .setText(R.id.tv_old_price,item.getOriginalPrice())
                .setText(R.id.tv_quan,item.getCouponPrice()+"元券")
                .addOnClickListener(R.id.lin_qg);
        if (!TextUtils.isEmpty(status)&&status.equals("2")){
            lin_qg.setBackground(mContext.getResources().getDrawable(R.drawable.gray99_round5));
            helper.setText(R.id.tv_qg,"未开始");
        }else {
            lin_qg.setBackground(mContext.getResources().getDrawable(R.drawable.redff124_round5));
            helper.setText(R.id.tv_qg,"马上抢");
        }
        if (!TextUtils.isEmpty(item.getMonthSales())){
            // Non-empty sales text must be an integer string or Integer.valueOf throws.
            helper.setText(R.id.tv_lx,Util.intChange2Str(Integer.valueOf(item.getMonthSales())));
        }else {
            helper.setText(R.id.tv_lx,"已售0");
        }
        // Strike-through is added to the paint's existing flags.
        TextView textView=helper.getView(R.id.tv_old_price);
        //设置中划线
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        LoginInfo user=Allocation.getAllocation(mContext).getUser();
        // Guests and logged-in users with neither flag get the user commission; the agent flag is
        // tested before svip, which selects the colonel commission.
        if (!TextUtils.isEmpty(user.getUser_id())){
            if (user.is_daili()!=0){
                helper.setText(R.id.tv_ygzhuan,"广告收益: ¥"+item.getDailiCommission());
            }else {
                if (user.is_svip()!=0){
                    helper.setText(R.id.tv_ygzhuan,"广告收益: ¥"+item.getColonelCommission());
                }else {
                    helper.setText(R.id.tv_ygzhuan,"广告收益: ¥"+item.getUserCommission());
                }
            }
        }else {
            helper.setText(R.id.tv_ygzhuan,"广告收益: ¥"+item.getUserCommission());
        }
    }
    /**
     * Prepends "https:" when Util.isHttpUrl rejects the address, so a "//..." address becomes an
     * https one.
     */
    private String HttpResult(String url){
        if (!Util.isHttpUrl(url)){
            return "https:"+url;
        }
        return url;
    }
}
