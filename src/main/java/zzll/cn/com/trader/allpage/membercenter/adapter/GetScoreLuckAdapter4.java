/*
 * Feeds a RecyclerView that appears to scroll without end through a list of ScoreData.GameLuck
 * entries. The item count is reported as Integer.MAX_VALUE, and each bound position is wrapped
 * back into the real list by remainder before the image and name are set on the cached holder
 * views.
 */
package zzll.cn.com.trader.allpage.membercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.ScoreData;
import zzll.cn.com.trader.ownView.BaseRvAdapter;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class GetScoreLuckAdapter4 extends BaseRvAdapter {
    /**
     * The context inflates rows and loads images; the list is read on every bind, so later changes
     * to it show on the next bind.
     */
    private final Context mContext;
    private final List<ScoreData.GameLuck> mData;

    public GetScoreLuckAdapter4(Context context, List<ScoreData.GameLuck> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_getscore, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // 无限循环列表，按数据长度取余
        position %= mData.size();
        // The parent adapter receives the wrapped index, not the raw adapter position.
        super.onBindViewHolder(holder, position);
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        ImageLoadUtils.loadImg(mContext, viewHolder.iv, mData.get(position).getImg());
        viewHolder.tv.setText(mData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // An empty list reports 0 rows, so onBindViewHolder is never reached and the remainder
        // never divides by zero.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Looks up the image and text views once per inflated row so each bind only sets them.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv;


        public BaseViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv_image);
            tv = view.findViewById(R.id.tv);

        }
    }
}
