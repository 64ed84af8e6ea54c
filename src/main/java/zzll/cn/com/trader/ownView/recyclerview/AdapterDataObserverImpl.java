package zzll.cn.com.trader.ownView.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Registered on the data adapter; forwards its changes to the HeaderFootAdapter wrapping it,
 * with positions moved past the refresh header and the header views.
 */
public class AdapterDataObserverImpl extends RecyclerView.AdapterDataObserver {
    private final HeaderFootAdapter wrapAdapter;

    public AdapterDataObserverImpl(HeaderFootAdapter wrapAdapter) {
        this.wrapAdapter = wrapAdapter;
    }

    @Override
    public void onChanged() {
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeadersCount(), itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeadersCount(), itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.getHeadersCount(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.getHeadersCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // RecyclerView reports moves one item at a time.
        int headers = wrapAdapter.getHeadersCount();
        wrapAdapter.notifyItemMoved(fromPosition + headers, toPosition + headers);
    }
}
