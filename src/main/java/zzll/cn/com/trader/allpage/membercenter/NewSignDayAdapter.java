/*
 * Renders one cell of a sign-in calendar from a SignDay.MyCalendar entry, switching between a
 * points label and an image icon. The cell whose id equals the today value given to the
 * constructor takes its own branch; every other cell is styled by its sign state. Within each
 * branch, the red flag and type decide whether a red-packet or gift icon replaces the points.
 * Every path sets the visibility of both tv_score and iv_score, so a reused holder never keeps the
 * previous cell's pair of visible views.
 */
package zzll.cn.com.trader.allpage.membercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.SignDay;

public class NewSignDayAdapter extends BaseQuickAdapter<SignDay.MyCalendar, BaseViewHolder> {

    /**
     * Compared with each item's id, not its day number, to find the cell for today; fixed for the
     * adapter's lifetime.
     */
    private  int today;

    /**
     * The caller supplies the item layout, which must contain tv_score, tv_day and iv_score or the
     * lookups in convert find nothing.
     */
    public NewSignDayAdapter( int layoutResId, List<SignDay.MyCalendar> data, int today) {
        super(layoutResId, data);
        this.today = today;
    }




    @Override
    protected void convert(BaseViewHolder helper, SignDay.MyCalendar item) {

        TextView tv_score = helper.getView(R.id.tv_score);
        TextView tv_day = helper.getView(R.id.tv_day);
        ImageView iv_score = helper.getView(R.id.iv_score);

        // Only an exact id match counts as today; any other id, including a today value no item
        // carries, falls to the other-days branch.
        if(item.getId() == today){
            //获取今天

            tv_score.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_day.setText(item.getDay()+"天");

            if(item.getRed() == 0){
                 //不是有红包的情况
                if(item.getState() == 0){
                    // Unsigned today with no red packet: the image view is shown but its drawable
                    // is not set here, so it keeps whatever drawable it already has.
                    tv_score.setVisibility(View.GONE);
                    iv_score.setVisibility(View.VISIBLE);
                }else{
                    // Any nonzero state counts as signed, so an item with integral 5 shows "+5" on
                    // the next-sign background.
                    tv_score.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_score.setBackground(mContext.getDrawable(R.mipmap.icon_sign_next));
                    tv_score.setText("+"+item.getIntegral());
                    tv_score.setVisibility(View.VISIBLE);
                    iv_score.setVisibility(View.GONE);
                }
            }else{

                //是有红包的情况

                tv_score.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_day.setText(item.getDay()+"天");

                // Any nonzero red value lands in this branch, not just 1.
                if(item.getState() == 0){
                    //没签到
                    tv_score.setVisibility(View.GONE);
                    iv_score.setVisibility(View.VISIBLE);

                    // Unclaimed shows the plain calendar icon; once claimed, type 4 shows the gift
                    // icon and every other type the red-packet icon.
                    if(item.getReceive() == 0){
                        //当前循环没领取
                        iv_score.setImageResource(R.mipmap.icon_signday);
                        iv_score.setVisibility(View.VISIBLE);
                        tv_day.setText(item.getDay()+"天");
                    }else{
                        //当前循环已领取
                        tv_score.setVisibility(View.GONE);
                        if(item.getType() == 4){
                            //礼包gif
                            iv_score.setImageResource(R.mipmap.icon_signgif);
                            iv_score.setVisibility(View.VISIBLE);
                        }else {
                            iv_score.setImageResource(R.mipmap.icon_sign_hb);
                            iv_score.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    //已签到
                    if(item.getType() == 4){
                        //礼包gif
                        iv_score.setImageResource(R.mipmap.icon_signgif);
                        iv_score.setVisibility(View.VISIBLE);
                        tv_score.setVisibility(View.GONE);
                    }else {
                        iv_score.setImageResource(R.mipmap.icon_sign_hb);
                        iv_score.setVisibility(View.VISIBLE);
                        tv_score.setVisibility(View.GONE);
                    }
                }
            }
        }else{

            //其他天

            tv_day.setText(item.getDay()+"天");

            // State 2 first shows the points label, then an item with red 1 and a nonzero type
            // swaps it for an icon.
            if(item.getState() == 2){
                tv_score.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_score.setBackground(mContext.getDrawable(R.mipmap.icon_sign_next));
                tv_score.setText("+"+item.getIntegral());
                tv_day.setText(item.getDay()+"天");
                iv_score.setVisibility(View.GONE);
                tv_score.setVisibility(View.VISIBLE);

                if(item.getRed() == 1&&item.getType() != 0){
                    //有红包(type为红包类型)时显示红包图标
                    iv_score.setVisibility(View.VISIBLE);
                    tv_score.setVisibility(View.GONE);
                    // For a type outside 1 to 4, say 5, the outer test passes but neither drawable
                    // is set, so the icon view shows whatever drawable it already had.
                    if(item.getRed() == 1&&(item.getType() == 1||item.getType() == 2||item.getType() == 3||item.getType() == 4)){
                        if(item.getType() != 4){
                            iv_score.setImageResource(R.mipmap.icon_sign_hb);
                        }else{
                            iv_score.setImageResource(R.mipmap.icon_signgif);
                        }
                    }
                }
            }else{
                // Unsigned other days show an icon: red 1 with type 1, 2 or 3 gives the red
                // packet, type 4 the gift, anything else the calendar icon.
                if(item.getState() == 0){
                    tv_score.setVisibility(View.GONE);
                    iv_score.setVisibility(View.VISIBLE);

                    if(item.getRed() == 1&&(item.getType() == 1||item.getType() == 2||item.getType() == 3||item.getType() == 4)){
                        if(item.getType() != 4){
                            iv_score.setImageResource(R.mipmap.icon_sign_hb);
                        }else{
                            iv_score.setImageResource(R.mipmap.icon_signgif);
                        }
                    }else{
                        //不带红包日历
                        iv_score.setImageResource(R.mipmap.icon_signday);
                        tv_day.setText(item.getDay()+"天");
                    }
                }else{
                    // Any other state, such as 1, shows "+integral" and, unlike state 2, is never
                    // replaced by a red-packet icon.
                    tv_score.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_score.setBackground(mContext.getDrawable(R.mipmap.icon_sign_next));
                    tv_score.setText("+"+item.getIntegral());
                    tv_day.setText(item.getDay()+"天");
                    iv_score.setVisibility(View.GONE);
                    tv_score.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
