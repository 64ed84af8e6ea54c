/*
 * Binds each headline entry's first_name into the single TextView of a marquee row; the marquee
 * library's CommonAdapter calls convert once for each entry it shows.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewHeadInfo;

public class HomeMultiTextItemViewAdapter extends CommonAdapter<NewHeadInfo.NewHeadInfoList> {

    Context mContext;

    public HomeMultiTextItemViewAdapter(Context context,List<NewHeadInfo.NewHeadInfoList> datas) {
        // The row layout must hold a TextView with id tv, because convert looks that view up in
        // it.
        super(context,R.layout.newhome_item_marview,datas);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, NewHeadInfo.NewHeadInfoList s, int position) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(s.getFirst_name());
    }
}
