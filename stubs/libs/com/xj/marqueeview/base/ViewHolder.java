// Stand-in for MarqueeView (com.xj.marqueeview): holds one item view of a marquee adapter.
package com.xj.marqueeview.base;

import android.view.View;

public class ViewHolder {

    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) convertView.findViewById(viewId);
    }
}
