/*
 * Supplies a marquee view with MarqueeViewBean entries, showing each one as its title beside a
 * round avatar that Glide loads from head_pic.
 */
package zzll.cn.com.trader.allpage.mineincome.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.MarqueeViewBean;
import zzll.cn.com.trader.ownView.CircleImageView;
import zzll.cn.com.trader.utils.Util;

public class MultiTextItemViewAdapter extends CommonAdapter<MarqueeViewBean> {
    Context mContext;

    public MultiTextItemViewAdapter(Context context, List<MarqueeViewBean> items) {
        super(context, R.layout.item_marqueeview, items);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, MarqueeViewBean item, int position) {
        ((TextView) viewHolder.getView(R.id.tv)).setText(item.getTitle());
        CircleImageView image = viewHolder.getView(2131362372);
        // Gives the round image a white fill from resources on every bind.
        image.setCircleBackgroundColor(this.mContext.getResources().getColor(R.color.white));
        // Relative paths under "public" are served from the app's own host
        String img = !Util.isHttpUrl(item.getHead_pic()) && item.getHead_pic().contains("public")
                ? "https://www.mall.example" + item.getHead_pic() : item.getHead_pic();
        // A path such as "/public/a.png" gets the host prefixed, and other values go to Glide as
        // they are; a failed load shows ic_mine_avatar.
        Glide.with(this.mContext).load(img).error(R.mipmap.ic_mine_avatar).into(image);
    }
}
