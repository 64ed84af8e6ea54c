/*
 * Binds each MemeberCenterData.Privilege to an item_member2 row, loading its image and name, then
 * turns its state into an action button. State "1" gives a "去完成" button on a gradient; any other
 * state gives a "已领取" label on gray.
 */
package zzll.cn.com.trader.allpage.membercenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.MemeberCenterData;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class MemAdapter2 extends BaseQuickAdapter<MemeberCenterData.Privilege, BaseViewHolder> {

    public MemAdapter2( List<MemeberCenterData.Privilege> data) {
        super(R.layout.item_member2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemeberCenterData.Privilege item) {
        ImageView iv = helper.getView(R.id.iv_image);
        ImageLoadUtils.loadImg1(mContext,iv,item.getImg());
        helper.setText(R.id.tv_name,item.getName());

        TextView tv_state = helper.getView(R.id.tv);
        // Compared as a string and must not be null; "0", "2" or an empty string all fall to the
        // claimed style.
        if(item.getState().equals("1")){
            tv_state.setText("去完成");
            // Text and background are both set in each branch, so a reused row never mixes the two
            // styles.
            tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_linear_ff3229));
        }else{
            tv_state.setText("已领取");
            tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_grayddd_r15));
        }
    }
}
