/*
 * Generic RecyclerView adapter that keeps a list of items, inflates the layout a subclass names
 * for each view type, and hands each row to the subclass's bindData for binding. Click and
 * long-click listeners are wired onto each new holder's item view, and a click also records the
 * clicked row as the selected position. The add, delete and update helpers edit the list and send
 * the matching item notification.
 */
package zzll.cn.com.trader.ownView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected final Context mContext;
    protected LayoutInflater mInflater;
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;

    protected final List<T> mData;

    /**
     * Starts as NO_POSITION, meaning no row is selected.
     */
    private int selectedPos = RecyclerView.NO_POSITION;

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        int lastPos = this.selectedPos;
        // Only the previously selected row is refreshed; the caller has to notify the new row
        // itself if it should redraw as selected.
        if (lastPos != RecyclerView.NO_POSITION) {
            notifyItemChanged(lastPos);
        }
        this.selectedPos = selectedPos;
    }

    public RecyclerAdapter(Context context, List<T> data) {
        // A null list becomes an empty one, so getItemCount never sees null; a non-null list is
        // kept and shared with the caller.
        mData = data == null ? new ArrayList<T>() : data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = new RecyclerViewHolder(mContext, mInflater.inflate(getItemLayoutId(viewType), parent, false));

        // Listeners are attached only when a holder is created, so set them before the list first
        // lays out; holders made earlier keep no listener.
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at creation, since
                    // one holder is reused for different rows.
                    selectedPos = holder.getLayoutPosition();
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        if (mLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mLongClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public abstract void bindData(RecyclerViewHolder viewHolder, int position, T item);

    public abstract int getItemLayoutId(int viewType);

    public void add(T item) {
        add(getItemCount(), item);
    }

    public void add(int insertPosition, T item) {
        // insertPosition may equal the size to append; beyond that List.add throws
        // IndexOutOfBoundsException.
        mData.add(insertPosition, item);
        notifyItemInserted(insertPosition);
    }

    public void delete(int deletePosition) {
        mData.remove(deletePosition);
        notifyItemRemoved(deletePosition);
    }

    public void update(int updatePosition, T item) {
        mData.set(updatePosition, item);
        notifyItemChanged(updatePosition);
    }

    public T getItem(int position) {
        // NO_POSITION and indexes past the end return null; other negative indexes still throw.
        if (position == RecyclerView.NO_POSITION || position >= mData.size()) return null;
        return mData.get(position);
    }

    public List<T> getListData() {
        return mData;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }
}
