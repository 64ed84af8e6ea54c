/*
 * Declares an empty class with no fields or methods.
 */
package zzll.cn.com.trader.ownView.adapter;

public class PageAdapter {
}
