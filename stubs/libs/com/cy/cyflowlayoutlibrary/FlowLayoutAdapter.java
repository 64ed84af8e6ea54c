// Stand-in for CYFlowLayout (com.cy.cyflowlayoutlibrary): supplies FlowLayout's item views, one per
// list entry, each inflated from getItemLayoutID and bound by bindDataToView.
package com.cy.cyflowlayoutlibrary;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {

    final List<T> list;

    public FlowLayoutAdapter(List<T> list) {
        this.list = list;
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    public abstract void onItemClick(int position, T bean);

    public abstract int getItemLayoutID(int position, T bean);

    public static class ViewHolder {

        final View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void setText(int tvId, String text) {
            ((TextView) itemView.findViewById(tvId)).setText(text);
        }
    }
}
