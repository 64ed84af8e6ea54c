/*
 * Binds CollectBean rows into list cells showing the coupon price, the struck-through original
 * price, the coupon amount, sales volume, image, platform tag and commission. A mode flag shows or
 * hides a check row on every cell. Tapping that row flips the item's state and posts the string
 * "CollectAdapter1" on EventBus, so a subscriber can react to the new selection. Item state lives
 * in the shared data list, and returning to mode 0 clears it as rows rebind.
 */
package zzll.cn.com.trader.allpage.mineincome.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.CollectBean;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

public class CollectAdapter1 extends BaseQuickAdapter<CollectBean, BaseViewHolder> {
    /**
     * 0 is normal display, and any other value is selection mode.
     */
    private int viewState = 0;

    public CollectAdapter1(List<CollectBean> data) {
        super(R.layout.item_newcollect, data);
    }

    public int getViewState() {
        return this.viewState;
    }

    /**
     * Rebinds all rows through notifyDataSetChanged so the mode takes effect at once; in mode 0
     * each rebind also resets that item's state to 0.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        CheckBox cb = helper.getView(R.id.check_all);
        LinearLayout linear_check = helper.getView(R.id.lin_check);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_oldprice = helper.getView(R.id.tv_oldprice);
        TextView tv_plat = helper.getView(R.id.comm_head_palt1);
        ImageView img = helper.getView(2131362372);
        TextView tv_volume = helper.getView(R.id.tv_volume);
        TextView tv_coupon = helper.getView(R.id.tv_coupon);
        LoginInfo loginInfo = Allocation.getAllocation(this.mContext).getUser();
        // viewState 0 hides the checkbox row, and any other value shows it.
        if (this.viewState == 0) {
            linear_check.setVisibility(View.GONE);
        } else {
            linear_check.setVisibility(View.VISIBLE);
        }
        if (this.viewState == 0) {
            item.setState(0);
        }
        tv_price.setText(item.getPrice_coupon());
        // The original price is drawn crossed out.
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_oldprice.setText("¥" + item.getPrice());
        if (TextUtils.isEmpty(item.getCoupon()) || item.getCoupon().equals("0")) {
            tv_coupon.setText("0元券");
        } else {
            // A nonempty coupon other than "0" is parsed as a float and truncated, so "5.9" shows
            // as 5元券.
            tv_coupon.setText((int) Float.valueOf(item.getCoupon()).floatValue() + "元券");
        }
        if (!StringUtils.isEmpty(item.getVolume())) {
            // Volume must be an integer string here, and anything else throws
            // NumberFormatException.
            tv_volume.setText(Util.intChange1Str(Integer.valueOf(item.getVolume()).intValue()));
        } else {
            tv_volume.setText("销量 0");
        }
        ImageLoadUtils.loadImg(this.mContext, img, item.getImg());
        // A two-character plat_type gives an indent of 2 * 30 + 60 = 120. With no plat_type, the
        // name is set without an indent.
        if (item.getPlat_type() != null) {
            tv_plat.setText(item.getPlat_type());
            // Indent the title so it leaves room for the platform tag
            helper.setText(R.id.tv_name, Util.createIndentedText(item.getGoods_name(), item.getPlat_type().length() * 30 + 60, 0));
        } else {
            tv_plat.setText("");
            helper.setText(R.id.tv_name, item.getGoods_name());
        }
        // Any nonzero is_svip picks commission_sj; otherwise commission is shown.
        if (loginInfo.is_svip() != 0) {
            helper.setText(R.id.tv_zhuan, "广告收益: ¥" + item.getCommission_sj());
        } else {
            helper.setText(R.id.tv_zhuan, "广告收益: ¥" + item.getCommission());
        }
        // The box ignores direct touches, so the row listener below is the only way to change it.
        cb.setClickable(false);
        cb.setEnabled(false);
        if (item.getState() == 0) {
            cb.setChecked(false);
        } else {
            cb.setChecked(true);
        }
        // Flips the box and stores the result as item state, 1 for checked and 0 for unchecked,
        // before posting, so subscribers read the updated state.
        linear_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.setChecked(!cb.isChecked());
                if (cb.isChecked()) {
                    item.setState(1);
                } else {
                    item.setState(0);
                }
                EventBus.getDefault().post("CollectAdapter1");
            }
        });
    }
}
