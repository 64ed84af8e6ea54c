/*
 * Callback for a click on a child view inside a list item, given the item position and the clicked
 * view id.
 */
package zzll.cn.com.trader.ownView.recyclerview;

public interface OnBaseRecyclerViewChildClick {
    void childClick(int position, int id);
}
