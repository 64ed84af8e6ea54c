/*
 * Names the two row types of a tip item, matched by the adapter's switches.
 */
package zzll.cn.com.trader.ownView.recyclerview;

public interface MRecyclerTipsItemType {
    int DEFAULT = 0;
    int IMAGE_BUTTON = 1;
}
