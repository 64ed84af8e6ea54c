package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * SmartTabLayout that spreads its tabs evenly over the full width when they are narrower
 * together than the layout, and scrolls them as usual when they are wider.
 */
public class AutoSmartTabLayout extends SmartTabLayout {

    public AutoSmartTabLayout(Context context) {
        this(context, null);
    }

    public AutoSmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The only child is the tab strip (its class is not public).
        ViewGroup strip = (ViewGroup) getChildAt(0);
        int count = strip.getChildCount();
        int tabsWidth = 0;
        boolean spread = count > 0;
        for (int i = 0; i < count; i++) {
            View tab = strip.getChildAt(i);
            tabsWidth += tab.getMeasuredWidth();
            spread &= ((LinearLayout.LayoutParams) tab.getLayoutParams()).weight > 0;
        }
        if (spread || count == 0 || tabsWidth >= getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) {
            return;
        }
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
