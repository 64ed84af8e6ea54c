/*
 * Presents one list made of the refresh header, the header views, the wrapped adapter's items, the
 * footer views and the load-more footer. getItemViewType sorts each position with a fixed order of
 * checks, and the is* methods derive their ranges from getHeadersCount and the wrapped adapter's
 * count. Header and footer rows are ready-made views that onCreateViewHolder puts into a plain
 * holder. onBindViewHolder forwards only data positions, after subtracting the header offset.
 * Every add, remove or set call triggers a full notifyDataSetChanged.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a data adapter. Positions run: refresh header (if set), header views, data items,
 * footer views, load-more footer (if set). Header and footer rows take the full width.
 */
public class HeaderFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapper's own view types sit at the bottom of the int range. Any type from the wrapped
     * adapter that falls between MIN_VALUE and TYPE_VIEW plus the typed view count would be taken
     * for one of them in onCreateViewHolder.
     */
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_MORE = Integer.MIN_VALUE + 1;
    private static final int TYPE_VIEW = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();
    // Each header or footer view gets a view type of its own, so a recycled holder never shows
    // another view after a removal shifts the indexes.
    private final List<View> mTypedViews = new ArrayList<>();
    private View mRefreshView;
    private View mMoreView;

    public HeaderFootAdapter(Context context, RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Gives that adapter a reference back to this wrapper.
        if (adapter instanceof MRecyclerAdapter) {
            ((MRecyclerAdapter) adapter).setHeaderFootAdapter(this);
        }
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * Removes the view from the list only. Its entry in mTypedViews stays, so the view keeps its
     * view type.
     */
    public void removeHeaderView(int index) {
        mHeaderViews.remove(index);
        notifyDataSetChanged();
    }

    public void removeFootView(int index) {
        mFootViews.remove(index);
        notifyDataSetChanged();
    }

    public void setRefreshView(View view) {
        mRefreshView = view;
        notifyDataSetChanged();
    }

    /**
     * null removes the load-more footer.
     */
    public void setMoreView(View view) {
        mMoreView = view;
        notifyDataSetChanged();
    }

    /**
     * Rows before the first data item: the refresh header and the header views.
     */
    public int getHeadersCount() {
        // With a refresh view and two header views this is 3, so data item 0 sits at position 3.
        return (mRefreshView == null ? 0 : 1) + mHeaderViews.size();
    }

    private int getDataCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    public boolean isRefreshHeader(int position) {
        // The refresh header, when set, always sits at position 0.
        return mRefreshView != null && position == 0;
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < getHeadersCount() && !isRefreshHeader(position);
    }

    public boolean isDataItem(int position) {
        int data = position - getHeadersCount();
        return data >= 0 && data < getDataCount();
    }

    public boolean isFooter(int position) {
        int foot = position - getHeadersCount() - getDataCount();
        return foot >= 0 && foot < mFootViews.size();
    }

    public boolean isMoreFooter(int position) {
        // The load-more footer, when set, is always the last position.
        return mMoreView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getDataCount() + mFootViews.size() + (mMoreView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order, and any position none of them matches falls through to
        // TYPE_MORE.
        if (isRefreshHeader(position)) return TYPE_REFRESH;
        if (isDataItem(position)) return mAdapter.getItemViewType(position - getHeadersCount());
        // Skips the refresh slot: with a refresh view set, position 1 maps to mHeaderViews[0].
        if (isHeader(position)) return typeOf(mHeaderViews.get(position - (mRefreshView == null ? 0 : 1)));
        // With 3 header rows and 10 data items, position 13 maps to mFootViews[0].
        if (isFooter(position)) return typeOf(mFootViews.get(position - getHeadersCount() - getDataCount()));
        return TYPE_MORE;
    }

    private int typeOf(View view) {
        // Entries are added but never removed, so a view keeps the same type for the life of the
        // adapter, and the list grows with every distinct view used.
        if (!mTypedViews.contains(view)) {
            mTypedViews.add(view);
        }
        // The type is TYPE_VIEW plus the view's index here, so the second distinct view gets
        // TYPE_VIEW + 1.
        return TYPE_VIEW + mTypedViews.indexOf(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH) {
            view = mRefreshView;
        } else if (viewType == TYPE_MORE) {
            view = mMoreView;
        } else if (viewType >= TYPE_VIEW && viewType < TYPE_VIEW + mTypedViews.size()) {
            view = mTypedViews.get(viewType - TYPE_VIEW);
        } else {
            // Any type outside the wrapper's own ranges belongs to the wrapped adapter.
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
        // A view kept across adapter swaps may still sit in the previous holder's parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows are the supplied views themselves, so there is nothing to bind
        // for them.
        if (isDataItem(position)) {
            mAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid every non-data row spans all columns. For other layout managers the
        // params are not of this type and nothing changes.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && !isDataItem(holder.getLayoutPosition())) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
