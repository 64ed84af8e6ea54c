/*
 * Base RecyclerView adapter that keeps a mutable list of items. It inflates one layout per view
 * type, chosen by the subclass, and passes each bound position and item to the subclass's
 * bindData. Click, multi-argument click and long-click listeners are attached to each holder's
 * root view when the holder is created, so they must be registered before rows are shown. The
 * position they report is the adapter position minus the header count of any attached
 * HeaderFootAdapter. Add, delete and update change the list and send the matching notify call, so
 * only the affected row is redrawn.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.application.CaApplication;
import zzll.cn.com.trader.ownView.adapter.RecyclerViewHolder;

public abstract class MRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected List<T> mData;
    protected final Context mContext;
    protected LayoutInflater mInflater;
    private HeaderFootAdapter mHeaderFootAdapter;
    private OnItemClickListener mClickListener;
    private OnItemClickListeners mClickListeners;
    private OnItemLongClickListener mLongClickListener;
    /**
     * Last clicked adapter position, or NO_POSITION before any click; the click handlers store the
     * raw adapter position here, without subtracting headers.
     */
    private int selectedPos = RecyclerView.NO_POSITION;
    /**
     * Passed unchanged as the third argument of every OnItemClickListeners callback.
     */
    private int mCurrentPosition;


    public MRecyclerAdapter(Context context, List<T> data) {
        // A null list is replaced by an empty ArrayList so later size and get calls never meet
        // null; a null context falls back to CaApplication.application.
        mData = data == null ? new ArrayList<T>() : data;
        if (context == null) {
            context = CaApplication.application;
        }
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    public int getSelectedPos() {
        return selectedPos;
    }
    public void setSelectedPos(int selectedPos) {
        // Only the previously selected row is redrawn here; the new position is stored after the
        // notify call.
        int oldPos = this.selectedPos;
        if(oldPos != RecyclerView.NO_POSITION){
            this.notifyItemChanged(oldPos);
        }
        this.selectedPos = selectedPos;
    }
    public void setHeaderFootAdapter(HeaderFootAdapter headerFootAdapter) {
        mHeaderFootAdapter = headerFootAdapter;
    }
    public int getHeaderCount() {
        return mHeaderFootAdapter == null ? 0 : mHeaderFootAdapter.getHeadersCount();
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listener fields are read once per holder here, so a listener set after holders exist
        // only reaches holders created later.
        final RecyclerViewHolder holder = new RecyclerViewHolder(mContext,
                mInflater.inflate(getItemLayoutId(viewType), parent, false));
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPos = holder.getAdapterPosition();
                    // With one header, adapter position 3 is reported as data position 2.
                    mClickListener.onItemClick(holder.itemView, holder.getAdapterPosition()- getHeaderCount());
                }
            });
        }
        if (mClickListeners != null) {
            // If both click listener kinds are set, this second setOnClickListener replaces the
            // first, so only OnItemClickListeners receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPos = holder.getAdapterPosition();
                    mClickListeners.onItemClick(holder.itemView, holder.getAdapterPosition()- getHeaderCount(),mCurrentPosition);
                }
            });
        }
        if (mLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mLongClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition()- getHeaderCount());
                    // Returning true consumes the long press so no ordinary click follows it.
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

    public void add(T elem) {
        // Appends at index size(), e.g. with 4 items the new one goes to index 4.
        add(getItemCount(), elem);
    }

    public void add(int position, T item) {
        // An out-of-range position throws from List.add, while delete and update silently ignore
        // bad indexes.
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void delete(int position) {
        if (mData != null && position>=0 && mData.size() > position) {
            mData.remove(position);
            notifyItemRemoved(position);

        }

    }

    public void update(int position, T item) {
        if (mData != null && position>=0 && mData.size() > position) {
            mData.set(position, item);
            notifyItemChanged(position);
        }
    }

    public T getItem(int position) {
        // Returns null for an out-of-range position instead of throwing.
        return position >= 0&&position< mData.size() ? mData.get(position) : null;
    }

    public List<T> getListData(){
        // Returns the live list, so edits made through it send no notify calls.
        return mData;
    }


    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setOnItemClickListener(OnItemClickListeners clickListeners, int position) {
        mClickListeners = clickListeners;
        this.mCurrentPosition = position;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemClickListeners {
        void onItemClick(View view, int position,int currentPosition);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
