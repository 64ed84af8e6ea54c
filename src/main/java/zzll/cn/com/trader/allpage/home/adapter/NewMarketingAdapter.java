/*
 * Shows one banner image per entry, loaded from a fixed base address joined with the entry's image
 * path. It also sets each item's outer margins.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewAdvHome;
import zzll.cn.com.trader.utils.ImageLoaderOptions;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.Util;

public class NewMarketingAdapter extends BaseQuickAdapter<NewAdvHome.NewAdvHomeList, BaseViewHolder> {

    public NewMarketingAdapter(List<NewAdvHome.NewAdvHomeList> data) {
        super(R.layout.newitem_marketing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewAdvHome.NewAdvHomeList item) {
        ImageView im1 = helper.getView(R.id.marketing_img);
        // This is plain concatenation, so image_index must begin with "/" to form a well-formed
        // address.
        String url = "https://www.shop.example" + item.getImage_index();
        ImageLoaderOptions.displayImage(url, im1);

        LinearLayout linearLayout = helper.getView(R.id.marketing_ll);
        // Even and odd positions get the same margins: 10dp left and right, 0 top and bottom.
        int itemPos = helper.getAdapterPosition() % 2;
        if (itemPos == 0) {
            MyUtil.setMargins(linearLayout, Util.dp2px(mContext, 10f), Util.dp2px(mContext, 0f), Util.dp2px(mContext, 10f), 0);
        } else {
            MyUtil.setMargins(linearLayout, Util.dp2px(mContext, 10f), Util.dp2px(mContext, 0f), Util.dp2px(mContext, 10f), 0);
        }
    }
}
