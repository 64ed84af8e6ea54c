// Stand-in for BannerViewPager 3.1.x (com.zhpan.bannerview): a banner over androidx ViewPager2
// with auto-play, a page indicator drawn at the bottom, page margins, reveal width and page scale.
// ORIENTATION_HORIZONTAL is one the app names but no real version has.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout {
    public static final int ORIENTATION_HORIZONTAL = ViewPager2.ORIENTATION_HORIZONTAL;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 viewPager;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private BaseBannerAdapter<T, VH> adapter;
    private OnPageClickListener pageClickListener;
    /**
     * Here canLoop only gates auto-play, and the pages do not wrap on a swipe. In
     * BannerViewPager's loop mode, a user can swipe past the last page onto the first.
     */
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private int interval = 3000;
    private int scrollDuration = 500;
    private int indicatorSlideMode;
    private int indicatorStyle;
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private int indicatorVisibility = VISIBLE;
    private int[] indicatorMargin;
    private int pageMargin;
    private int revealWidth;
    private int pageStyle;
    private float pageScale = 1f;
    private int selected;
    private float selectedOffset;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // setCanLoop(false) stops the loop here; startLoop() starts it again
            if (canLoop && autoPlay && pageCount() > 1) {
                scrollToNext();
                postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of BannerViewPager's own XML attributes from attrs. Every setting keeps
     * its field default until a setter changes it.
     */
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        indicatorMargin = new int[]{0, 0, 0, Math.round(10 * dp)};
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selected = position;
                selectedOffset = positionOffset;
                invalidate();
            }
        });
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    /** 0 moves the checked mark page by page; any other mode slides it with the scroll. */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int mode) {
        indicatorSlideMode = mode;
        return this;
    }

    /** 4 draws rounded bars, with the checked one twice as wide; other styles draw circles. */
    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        indicatorStyle = style;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(@ColorInt int normalColor, @ColorInt int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin = new int[]{left, top, right, bottom};
        invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    /** Any style other than 0 scales the pages beside the current one down to scale. */
    public BannerViewPager<T, VH> setPageStyle(int style, float scale) {
        pageStyle = style;
        pageScale = scale;
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) {
            adapter.pageClickListener = listener;
        }
        return this;
    }

    public BannerViewPager<T, VH> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public void create(List<T> data) {
        if (adapter == null) {
            throw new IllegalStateException("setAdapter must be called before create");
        }
        adapter.pageClickListener = pageClickListener;
        adapter.setData(data);
        setUpPages();
        viewPager.setAdapter(adapter);
        startLoop();
    }

    public void refreshData(List<T> data) {
        if (adapter == null) {
            return;
        }
        adapter.setData(data);
        viewPager.setCurrentItem(0, false);
        invalidate();
        startLoop();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void startLoop() {
        stopLoop();
        if (canLoop && autoPlay && pageCount() > 1) {
            postDelayed(loopTask, interval);
        }
    }

    public void stopLoop() {
        removeCallbacks(loopTask);
    }

    private int pageCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void setUpPages() {
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        if (revealWidth > 0) {
            boolean horizontal = viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;
            int side = revealWidth + pageMargin;
            recyclerView.setPadding(horizontal ? side : 0, horizontal ? 0 : side, horizontal ? side : 0, horizontal ? 0 : side);
            recyclerView.setClipToPadding(false);
            viewPager.setOffscreenPageLimit(1);
        }
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (pageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(pageMargin));
        }
        if (pageStyle != 0) {
            transformer.addTransformer((page, position) -> {
                float scale = pageScale + (1 - pageScale) * (1 - Math.min(1f, Math.abs(position)));
                page.setScaleX(scale);
                page.setScaleY(scale);
            });
        }
        viewPager.setPageTransformer(transformer);
    }

    private void scrollToNext() {
        int next = (viewPager.getCurrentItem() + 1) % pageCount();
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        boolean horizontal = viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;
        final int distance = horizontal
                ? recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()
                : recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
        // the last page goes back to the first without an animation
        if (next == 0 || distance <= 0 || scrollDuration <= 0 || !viewPager.beginFakeDrag()) {
            viewPager.setCurrentItem(next, next != 0);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(scrollDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int dragged;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (viewPager.isFakeDragging()) {
                    viewPager.fakeDragBy(-(value - dragged));
                }
                dragged = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pageCount();
        if (indicatorVisibility != VISIBLE || count < 2) {
            return;
        }
        float size = 6 * dp;
        float checkedWidth = indicatorStyle == 4 ? 2 * size : size;
        float total = (count - 1) * 2 * size + checkedWidth;
        float left = indicatorMargin[0] + (getWidth() - indicatorMargin[0] - indicatorMargin[2] - total) / 2;
        float top = getHeight() - indicatorMargin[3] - size;
        float checkedLeft = left + selected * 2 * size + (indicatorSlideMode != 0 ? selectedOffset * 2 * size : 0);
        indicatorPaint.setColor(normalColor);
        for (int i = 0; i < count; i++) {
            float x = left + i * 2 * size + (i > selected ? checkedWidth - size : 0);
            if (i != selected) {
                canvas.drawRoundRect(x, top, x + size, top + size, size / 2, size / 2, indicatorPaint);
            }
        }
        indicatorPaint.setColor(checkedColor);
        canvas.drawRoundRect(checkedLeft, top, checkedLeft + checkedWidth, top + size, size / 2, size / 2, indicatorPaint);
    }
}
