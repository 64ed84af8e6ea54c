/*
 * Receives pull-refresh, load-more and tip-click events from MRecyclerView.
 */
package zzll.cn.com.trader.ownView.recyclerview;

public interface OnMRecyclerViewListener {
    void onRefresh();

    void onLoadMore();

    void tipsClick(MRecyclerTipsItem item);
}
