/*
 * Row holder for RecyclerAdapter that looks up child views by id inside the item view and caches
 * each result in a SparseArray, so repeated binds of the same row skip the view tree search. Typed
 * getters cast the cached view to a widget class, and the setters apply a text, background or
 * click listener to a child and return the holder so calls can be chained.
 */
package zzll.cn.com.trader.ownView.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import zzll.cn.com.trader.ownView.recyclerview.MRecyclerView;
import zzll.cn.com.trader.ownView.recyclerview.MyRecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;
    private Context mContext;

    public RecyclerViewHolder(Context context, View convertView) {
        super(convertView);
        this.mContext = context;
        mViews = new SparseArray<>();
    }

    private <T extends View> T findViewById(int viewId) {
        // A cached null counts as a miss, so an id absent from the layout is searched again on
        // every call.
        View view = mViews.get(viewId);//判断map中是否有相应的view
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: a view of the wrong type fails with ClassCastException where the
        // caller assigns the result, as in setText.
        return (T) view;
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }

    public TextView getTextView(int viewId) {
        // Each typed getter casts at once, so passing the id of a different widget type throws
        // ClassCastException here.
        return (TextView) getView(viewId);
    }

    /**
     * Returns a plain View; callers cast to their own layout type.
     */
    public View getFlowLayout(int viewId) {
        return findViewById(viewId);
    }

    public Button getButton(int viewId) {
        return (Button) getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public ProgressBar getProgressBar(int viewId) {
        return (ProgressBar) getView(viewId);
    }

    public ImageButton getImageButton(int viewId) {
        return (ImageButton) getView(viewId);
    }

    public EditText getEditText(int viewId) {
        return (EditText) getView(viewId);
    }

    public FrameLayout getFrameLayout(int viewId) {
        return (FrameLayout) getView(viewId);
    }

    public LinearLayout getLinearLayout(int viewId) {
        return (LinearLayout) getView(viewId);
    }

    public MyRecyclerView getMyRecyclerView(int viewId) {
        return (MyRecyclerView) getView(viewId);
    }

    public MRecyclerView getMRecyclerView(int viewId) {
        return (MRecyclerView) getView(viewId);
    }

    public CheckBox getCheckBox(int viewId) {
        return (CheckBox) getView(viewId);
    }

    public CardView getCardView(int viewId) {
        return (CardView) getView(viewId);
    }

    public RecyclerViewHolder setText(int viewId, String text) {
        // The id must belong to a TextView, or this assignment throws ClassCastException.
        TextView view = findViewById(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setBackground(int viewId, int backgroundId) {
        findViewById(viewId).setBackgroundResource(backgroundId);
        return this;
    }

    public RecyclerViewHolder setClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public RadioButton getRadioButton(int viewId) {
        return (RadioButton) getView(viewId);
    }

}
