package zzll.cn.com.trader.allpage.membercenter.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.MemeberCenterData;
import zzll.cn.com.trader.utils.ImageLoadUtils;

/**
 * Binds each MemeberCenterData.Exchange to an item_member3 row by loading only its main image,
 * built from a fixed base path plus the item's image path; no text is set.
 */
public class MemAdapter4 extends BaseQuickAdapter<MemeberCenterData.Exchange, BaseViewHolder> {

    public MemAdapter4( List<MemeberCenterData.Exchange> data) {
        super(R.layout.item_member3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemeberCenterData.Exchange item) {
        ImageView iv = helper.getView(R.id.iv_image);
        // The item's main_img is appended directly after the fixed path with no separator added,
        // and 8 is passed as in GameAdapter.
        ImageLoadUtils.loadImg(mContext,iv,"https://www.shop.example/index.php/app/index/run"+item.getMain_img(),8);
    }
}
