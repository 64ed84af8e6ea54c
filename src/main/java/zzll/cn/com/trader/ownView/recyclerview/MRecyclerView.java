/*
 * Combines pull-to-refresh, load-more paging and full-screen tip states (loading, error, no
 * network, empty) in one RecyclerView. Any caller adapter that is an MRecyclerAdapter is wrapped
 * in a HeaderFootAdapter, which adds stored header and footer views, the arrow refresh header and
 * the load-more footer around the data items. Touch moves at the top drive the refresh header, and
 * scroll-idle events near the end call OnMRecyclerViewListener.onLoadMore. The caller reports
 * results back through refreshComplete, stopLoadMore and setHasMore. Tips are shown by swapping in
 * a one-item tips adapter with its own linear layout manager, and construction starts in the
 * loading tip.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 上拉下拉recycleView
 */
public class MRecyclerView extends RecyclerView implements LoadingMoreFooter.LoadingMoreFooterClickCallback {
    /**
     * The caller's inner adapter; only MRecyclerAdapter instances replace it in setAdapter.
     */
    private RecyclerView.Adapter mAdapter;
    private ArrowRefreshHeader mRefreshHeader;
    private LoadingMoreFooter mMoreFooter;
    private Context mContext;
    /**
     * Gates automatic load-more; cleared by a completed pull refresh and by noMoreLoading, and set
     * again only through setHasMore.
     */
    private boolean hasMore = true;
    private boolean showNoMore = true;
    private MRecyclerTipsAdapter tipsAdapter;
    private boolean isShowLoading = true;
    private boolean isShowEmpty = true;
    private boolean isShowError = true;
    private MRecyclerTipsItem tipsEmptyItem;
    private MRecyclerTipsItem tipsLoadingItem;
    private MRecyclerTipsItem tipsNetworkItem;
    private MRecyclerTipsItem tipsErrorItem;
    /**
     * Default tip texts, read only when the matching tip item is first built by its getter, so
     * setting them later has no effect on a tip item that is already built.
     */
    private String tipsEmpty = "暂无数据";
    private String tipsLoading = "拼命加载中...";
    private String tipsNetwork = "网络异常，点击重试";
    private String tipsError = "加载失败，点击重试";

    public boolean isShowNoMore() {
        return showNoMore;
    }

    public void setShowNoMore(boolean showNoMore) {
        this.showNoMore = showNoMore;
    }

    public void setTipsEmpty(String tipsEmpty) {
        this.tipsEmpty = tipsEmpty;
    }

    public void setTipsLoading(String tipsLoading) {
        this.tipsLoading = tipsLoading;
    }

    public void setTipsNetwork(String tipsNetwork) {
        this.tipsNetwork = tipsNetwork;
    }

    public void setTipsError(String tipsError) {
        this.tipsError = tipsError;
    }

    public void setTipsEmptyItem(MRecyclerTipsItem tipsEmptyItem) {
        this.tipsEmptyItem = tipsEmptyItem;
    }

    public void setTipsLoadingItem(MRecyclerTipsItem tipsLoadingItem) {
        this.tipsLoadingItem = tipsLoadingItem;
    }

    public void setTipsNetworkItem(MRecyclerTipsItem tipsNetworkItem) {
        this.tipsNetworkItem = tipsNetworkItem;
    }

    public void setTipsErrorItem(MRecyclerTipsItem tipsErrorItem) {
        this.tipsErrorItem = tipsErrorItem;
    }

    private boolean pullRefreshEnabled = false;
    private boolean loadingMoreEnabled = false;
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<View> mFootViews = new ArrayList<>();
    /**
     * -1 marks "no previous touch Y"; onTouchEvent re-seeds from the current event whenever it
     * sees this value.
     */
    private float mLastY = -1;
    private OnMRecyclerViewListener mListener;
    /**
     * How close to the end of the wrapped list the last visible position must be before load-more
     * fires.
     */
    private int visibleThreshold = 1; //上拉加载阀值
    private HeaderFootAdapter wrapAdapter = null;
    private AdapterDataObserverImpl mDataObserver = null;

    public MRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public MRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Footer clicks come back through onClick, and showLoading makes the loading tip the first
     * adapter shown.
     */
    private void init(Context context) {
        mContext = context;
        mRefreshHeader = new ArrowRefreshHeader(context);
        mMoreFooter = new LoadingMoreFooter(context);
        mMoreFooter.setLoadingMoreFooterClickCallback(this);
        addOnScrollListener(scrollListener);
        showLoading();
    }

    /**
     * Replaces an empty data adapter with the empty tip and drops the load-more footer. showEmpty
     * calls setAdapter again, but the tips adapter holds one item, so this check does not repeat.
     */
    private void checkIfEmpty() {
        if (isShowEmpty && mAdapter != null) {
            boolean emptyViewVisible = mAdapter.getItemCount() == 0;
            if (emptyViewVisible) {
                showEmpty();
                setLoadingMoreEnabled(false);
            }
        }
    }

    /**
     * Detaches the observer from the previous inner adapter before rebuilding, so the old adapter
     * no longer notifies the new wrapper.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null && mDataObserver != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
            mDataObserver = null;
        }
        if (adapter instanceof MRecyclerAdapter) {
            mAdapter = adapter;
        }
        // Headers and footers are replayed from the stored lists, so views added before any
        // adapter, or under an earlier one, survive the swap.
        wrapAdapter = new HeaderFootAdapter(getContext(), mAdapter);
        for (int i = 0; i < mHeaderViews.size(); i++) {
            wrapAdapter.addHeaderView(mHeaderViews.get(i));
        }
        for (int i = 0; i < mFootViews.size(); i++) {
            wrapAdapter.addFootView(mFootViews.get(i));
        }
        // The refresh header is attached only if pull refresh is already enabled now; enabling it
        // afterwards has no effect until the next setAdapter.
        if (pullRefreshEnabled) wrapAdapter.setRefreshView(mRefreshHeader);
        setLoadingMoreEnabled(loadingMoreEnabled);
        mDataObserver = new AdapterDataObserverImpl(wrapAdapter);
        mAdapter.registerAdapterDataObserver(mDataObserver);
        super.setAdapter(wrapAdapter);
        checkIfEmpty();
    }

    /**
     * With pull refresh on, finger movement while the refresh header is attached is fed to the
     * header, and release may start a refresh.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullRefreshEnabled) {
            if (mLastY == -1) mLastY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE://手指移动
                    final float deltaY = event.getRawY() - mLastY;
                    mLastY = event.getRawY();
                    if (isOnTop() && pullRefreshEnabled) {//手指移动并且显示刷新箭头
                        mRefreshHeader.onMove(deltaY);
                        if (mRefreshHeader.getVisibleHeight() > 0) {
                            // Returning false here keeps RecyclerView from also scrolling the list
                            // while the header is being pulled open.
                            return false;
                        }
                    }
                    break;
                // ACTION_UP and every other non-down, non-move action such as cancel end the
                // gesture and let the header decide whether it was pulled far enough.
                case MotionEvent.ACTION_UP:
                default:
                    mLastY = -1;
                    if (isOnTop()) {
                        if (mRefreshHeader.releaseAction()) {
                            if (mListener != null) {
                                mListener.onRefresh();
                                // After a refresh starts, automatic load-more stays off until the
                                // caller calls setHasMore(true).
                                hasMore = false;
                            }
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Starts a load when scrolling changes state with the last visible position inside the
     * threshold, there is more data, no refresh is running, and the footer is neither loading nor
     * waiting for a click. Example: 20 wrapped items and threshold 1 give 19 >= 20 - 1, which
     * loads.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (loadingMoreEnabled && mMoreFooter != null && mListener != null) {
            if (mMoreFooter.isLoading()) {
                return;
            }
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            lastVisibleItemPosition = getLastVisibleItemPosition(layoutManager);
            if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - visibleThreshold && hasMore && !isRefreshing() && !mMoreFooter.isClickLoadMore()) {
                mMoreFooter.loading();
                mListener.onLoadMore();
            }
        }
    }

    /**
     * Staggered grids report one last position per span and the largest is used; any manager that
     * is neither grid nor staggered is cast to LinearLayoutManager.
     */
    public int getLastVisibleItemPosition(LayoutManager layoutManager) {
        int lastVisibleItemPosition;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            lastVisibleItemPosition = findMax(lastPositions);
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return lastVisibleItemPosition;
    }

    /**
     * Expects at least one element, which a staggered span count provides; for spans ending at 4,
     * 7 and 5 it returns 7.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public void setRecyclerViewListener(OnMRecyclerViewListener listener) {
        mListener = listener;
    }

    /**
     * For grids, the existing span lookup is wrapped so every header, footer, refresh header and
     * load-more footer spans the full row. Data positions have the header count subtracted before
     * the original lookup is asked: with 2 headers, position 5 is asked as 3.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layout);
            final GridLayoutManager.SpanSizeLookup proxySpanSizeLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter.isHeader(position) || wrapAdapter.isFooter(position) ||
                            wrapAdapter.isRefreshHeader(position) || wrapAdapter.isMoreFooter(position)) {
                        return ((GridLayoutManager) getLayoutManager()).getSpanCount();
                    }
                    if (proxySpanSizeLookup != null) {
                        return proxySpanSizeLookup.getSpanSize(position - wrapAdapter.getHeadersCount());
                    }
                    return 1;
                }
            });
        }

    }

    //添加头布局
    public void addHeaderView(View view) {
        // The list copy lets a later setAdapter re-add the view to a new wrapper.
        mHeaderViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.addHeaderView(view);
        }
    }

    //添加底部布局
    public void addFootView(View view) {
        mFootViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.addFootView(view);
        }
    }

    //删除头部布局
    public void removeHeaderView(int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || mHeaderViews.size() <= position) return;
        mHeaderViews.remove(position);
        if (wrapAdapter != null) {
            wrapAdapter.removeHeaderView(position);
        }
    }

    //删除底部布局
    public void removeFootView(int position) {
        if (position < 0 || mFootViews.size() <= position) return;
        mFootViews.remove(position);
        if (wrapAdapter != null) {
            wrapAdapter.removeFootView(position);
        }
    }


    /**
     * Footer click callback; unlike automatic load-more it does not check hasMore or whether the
     * footer is already loading.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null && loadingMoreEnabled && !isRefreshing()) {
            mMoreFooter.loading();
            mListener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        if (loadingMoreEnabled) {
            mMoreFooter.complete();
        }
    }

    public void clickLoadMore() {
        if (loadingMoreEnabled) {
            mMoreFooter.clickLoadMore();
        }
    }

    /**
     * The no-more footer is hidden when showNoMore is off, or when the inner adapter holds fewer
     * than 20 items.
     */
    public void noMoreLoading() {
        if (loadingMoreEnabled) {
            hasMore = false;
            mMoreFooter.noMore();
            if (!isShowNoMore()) {
                mMoreFooter.hide();
            } else {
                if (mAdapter != null && mAdapter.getItemCount() < 20) {
                    mMoreFooter.hide();
                }
            }
        }
    }

    public void refreshComplete() {
        if (pullRefreshEnabled) {
            mRefreshHeader.refreshComplete();
        }
    }

    public boolean isRefreshing() {
        return mRefreshHeader.isRefreshing();
    }

    //是否开启下拉刷新功能
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    //是否开启上拉刷新功能
    public void setLoadingMoreEnabled(boolean loadingMoreEnabled) {
        this.loadingMoreEnabled = loadingMoreEnabled;
        if (wrapAdapter != null) {
            if (loadingMoreEnabled) {
                wrapAdapter.setMoreView(mMoreFooter);
            } else {
                wrapAdapter.setMoreView(null);
            }
        }
    }

    public void setArrowImageView(int resid) {
        if (mRefreshHeader != null) {
            mRefreshHeader.setArrowImageView(resid);
        }
    }

    /**
     * Treats the refresh header being attached to a parent as the list being at its top.
     */
    public boolean isOnTop() {
        if (mRefreshHeader == null) return false;
        return mRefreshHeader.getParent() != null;
    }

    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    //是否还有更新
    public void setHasMore(boolean has) {
        stopLoadMore();
        hasMore = has;
        if (!has) {
            noMoreLoading();
        }
    }

    public boolean isHeader(int position) {
        if (wrapAdapter != null) {
            return wrapAdapter.isHeader(position);
        } else {
            return false;
        }
    }

    public boolean isFooter(int position) {
        if (wrapAdapter != null) {
            return wrapAdapter.isFooter(position);
        } else {
            return false;
        }
    }

    public boolean isDataItem(int position) {
        if (wrapAdapter != null) {
            return wrapAdapter.isDataItem(position);
        } else {
            return false;
        }
    }

    public ArrayList<View> getHeaderViews() {
        return mHeaderViews;
    }

    public ArrayList<View> getFootViews() {
        return mFootViews;
    }

    /**
     * One tips adapter is created on first use and afterwards only has item 0 replaced. Each call
     * also installs a new linear layout manager and sets the tips adapter through setAdapter,
     * which rebuilds the wrapper. Both the item click and the child click report the shown tip
     * through tipsClick.
     */
    public void showTips(MRecyclerTipsItem item) {
        if (tipsAdapter != null) {
            tipsAdapter.update(0, item);
        } else {
            List<MRecyclerTipsItem> data = new ArrayList<>();
            data.add(item);
            tipsAdapter = new MRecyclerTipsAdapter(getContext(), data, new OnBaseRecyclerViewChildClick() {
                @Override
                public void childClick(int position, int viewId) {
                    if (tipsAdapter.getItem(position) == null) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.tipsClick(tipsAdapter.getItem(position));
                    }
                }
            });
        }
        setLayoutManager(new MyLinearLayoutManager(getContext()));
        tipsAdapter.setOnItemClickListener(new MRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mListener != null) {
                    mListener.tipsClick(tipsAdapter.getItem(position));
                }
            }
        });
        setAdapter(tipsAdapter);
    }

    public void showLoading() {
        showTips(getLoadingTip());
    }

    public void showError() {
        showTips(getErrorTip());
    }

    public void showNoNetwork() {
        showTips(getNoNetworkTip());
    }

    public void showEmpty() {
        showTips(getEmptyTip());
    }

    /**
     * Each tip item is built once and cached with a distinct id, 0 to 3, so tipsClick receivers
     * can tell tips apart.
     */
    public MRecyclerTipsItem getLoadingTip() {
        if (tipsLoadingItem == null)
            tipsLoadingItem = new MRecyclerTipsItem().setId(0).setItemViewType(MRecyclerTipsItemType.DEFAULT).setGif(true).setTipsText(tipsLoading);
        return tipsLoadingItem;
    }

    public MRecyclerTipsItem getErrorTip() {
        if (tipsErrorItem == null)
            tipsErrorItem = new MRecyclerTipsItem().setId(1).setImageWidth(230).setImageHeight(155).setItemViewType(MRecyclerTipsItemType.DEFAULT).setTipsText(tipsError);
        return tipsErrorItem;
    }

    public MRecyclerTipsItem getNoNetworkTip() {
        if (tipsNetworkItem == null)
            tipsNetworkItem = new MRecyclerTipsItem().setId(2).setItemViewType(MRecyclerTipsItemType.DEFAULT).setImageWidth(230).setImageHeight(155).setTipsText(tipsNetwork);
        return tipsNetworkItem;
    }

    public MRecyclerTipsItem getEmptyTip() {
        if (tipsEmptyItem == null)
            tipsEmptyItem = new MRecyclerTipsItem().setId(3).setItemViewType(MRecyclerTipsItemType.DEFAULT).setImageWidth(89).setImageHeight(110).setTipsText(tipsEmpty);
        return tipsEmptyItem;
    }

    /**
     * Re-enables both features and puts the footer into its loading state; the refresh header
     * appears only after the next setAdapter.
     */
    public void reset() {
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(true);
        if (mMoreFooter != null) {
            mMoreFooter.loading();
        }
    }
}
