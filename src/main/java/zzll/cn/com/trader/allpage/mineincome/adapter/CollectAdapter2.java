/*
 * Binds CollectBean2 rows showing the name, sale price, volume, image and a price line chosen by
 * item type. As in the other collect list, a mode flag shows or hides a check row on each cell.
 * Tapping the row flips the item's state and posts "CollectAdapter2" on EventBus, and mode 0
 * resets each rebound item's state to 0.
 */
package zzll.cn.com.trader.allpage.mineincome.adapter;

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
import zzll.cn.com.trader.entitys.CollectBean2;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class CollectAdapter2 extends BaseQuickAdapter<CollectBean2, BaseViewHolder> {
    /**
     * 0 hides the check rows, and any other value shows them.
     */
    private int viewState = 0;

    public CollectAdapter2(List<CollectBean2> data) {
        super(R.layout.item_newcollect1, data);
    }

    public int getViewState() {
        return this.viewState;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the new mode and any state reset apply at once.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean2 item) {
        CheckBox cb = helper.getView(R.id.check_all);
        LinearLayout linear_check = helper.getView(R.id.lin_check);
        helper.setText(R.id.tv_name, item.getGoods_name()).setText(R.id.tv_svipprice, "¥ " + item.getCoupon_price());
        if (!StringUtils.isEmpty(item.getVolume())) {
            helper.setText(R.id.tv_volume, "销量 " + item.getVolume());
        } else {
            helper.setText(R.id.tv_volume, "销量 0");
        }
        TextView tv_svipprice = helper.getView(R.id.tv_svipprice);
        ImageView iv_svip = helper.getView(R.id.iv_svip);
        TextView tv_price = helper.getView(R.id.tv_price);
        ImageView img = helper.getView(2131362372);
        TextView tv_pricehint = helper.getView(R.id.tv_pricehint);
        ImageLoadUtils.loadImg1(this.mContext, img, item.getMain_img());
        // Type "3" shows the svip price, icon and hint along with the plain price, while types "1"
        // and "2" show points. Any other or empty type touches none of these views, so a recycled
        // cell keeps what its last item set.
        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("3")) {
            tv_svipprice.setVisibility(View.VISIBLE);
            iv_svip.setVisibility(View.VISIBLE);
            tv_pricehint.setVisibility(View.VISIBLE);
            tv_price.setText(item.getPrice());
        } else if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("1")) {
            // The svip price is INVISIBLE and keeps its space, while the hint is GONE and
            // collapses.
            tv_svipprice.setVisibility(View.INVISIBLE);
            iv_svip.setVisibility(View.INVISIBLE);
            tv_pricehint.setVisibility(View.GONE);
            // Integral 100 and pawn price 9.9 give "100积分+¥9.9".
            tv_price.setText(item.getIntegral() + "积分+¥" + item.getIntegral_pawn_price());
        } else if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("2")) {
            tv_svipprice.setVisibility(View.INVISIBLE);
            iv_svip.setVisibility(View.INVISIBLE);
            tv_pricehint.setVisibility(View.GONE);
            tv_price.setText(item.getIntegral() + "积分");
        }
        if (this.viewState == 0) {
            linear_check.setVisibility(View.GONE);
        } else {
            linear_check.setVisibility(View.VISIBLE);
        }
        if (this.viewState == 0) {
            item.setState(0);
        }
        // Direct touches on the box are ignored, and only the row listener changes it.
        cb.setClickable(false);
        cb.setEnabled(false);
        if (item.getState() == 0) {
            cb.setChecked(false);
        } else {
            cb.setChecked(true);
        }
        // Item state is written before posting so subscribers see the new value, and the posted
        // string differs from CollectAdapter1's so the two lists can be told apart.
        linear_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.setChecked(!cb.isChecked());
                if (cb.isChecked()) {
                    item.setState(1);
                } else {
                    item.setState(0);
                }
                EventBus.getDefault().post("CollectAdapter2");
            }
        });
    }
}
