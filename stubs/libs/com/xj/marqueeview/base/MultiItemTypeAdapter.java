// Stand-in for MarqueeView (com.xj.marqueeview): the adapter a MarqueeView takes its item views from,
// with an item click listener.
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiItemTypeAdapter<T> {

    final Context context;
    private final List<T> datas;
    private OnItemClickListener onItemClickListener;

    MultiItemTypeAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public View getView(ViewGroup parent, final int position) {
        View view = createItemView(parent, datas.get(position), position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, v);
            }
        });
        return view;
    }

    abstract View createItemView(ViewGroup parent, T item, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
