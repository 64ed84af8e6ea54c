/*
 * Binds each MemeberCenterData.Privilege to an item_member1 row, loading its image and writing its
 * name, description and state as plain text with no styling by state.
 */
package zzll.cn.com.trader.allpage.membercenter.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.MemeberCenterData;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class MemAdapter1 extends BaseQuickAdapter<MemeberCenterData.Privilege, BaseViewHolder> {

    public MemAdapter1( List<MemeberCenterData.Privilege> data) {
        super(R.layout.item_member1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemeberCenterData.Privilege item) {
        ImageView iv = helper.getView(R.id.iv_image);
        // Uses loadImg1, the same image call as MemAdapter2 and QuanYAdapter, rather than loadImg.
        ImageLoadUtils.loadImg1(mContext,iv,item.getImg());
        // The state string is shown exactly as received, with no mapping to a label.
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_hint,item.getDesc())
                .setText(R.id.tv,item.getState());
    }
}
