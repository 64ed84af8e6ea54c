/*
 * Callback for a click on a child, reported by the parent's position and the child's position.
 */
package zzll.cn.com.trader.ownView.adapter;

public interface IBaseAdapterListener {
    void childClick(int position, int childPosition);
}
