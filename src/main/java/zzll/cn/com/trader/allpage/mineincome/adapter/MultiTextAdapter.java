/*
 * Supplies a marquee view with plain strings, putting each one into the tv text view of an
 * item_marqueetext cell; the position argument plays no part in what is shown.
 */
package zzll.cn.com.trader.allpage.mineincome.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;

public class MultiTextAdapter extends CommonAdapter<String> {
    public MultiTextAdapter(Context context, List<String> items) {
        super(context, R.layout.item_marqueetext, items);
        Log.e("convert", "convert:111 ");
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        ((TextView) viewHolder.getView(R.id.tv)).setText(item);
    }
}
