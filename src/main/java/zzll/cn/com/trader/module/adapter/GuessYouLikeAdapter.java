/*
 * Shows dated groups. Each row sets its date text and fills its inner RecyclerView with a
 * three-column grid of ItemMyfoot02Adapter product cells. A tap on a cell is only logged, together
 * with the outer row's layout position and the cell's position.
 */
package zzll.cn.com.trader.module.adapter;

import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.Myfoot01Info;
import zzll.cn.com.trader.ownView.GridItemDecoration;

public class GuessYouLikeAdapter extends BaseQuickAdapter<Myfoot01Info, BaseViewHolder> {
    public GuessYouLikeAdapter(int layoutResId, List<Myfoot01Info> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Myfoot01Info item) {
        TextView textView = helper.getView(R.id.foot01_date);
        textView.setText(item.getTime());
        //得到RecycleView
        RecyclerView recyclerView = helper.getView(R.id.foot02_recyclerview);

        GridItemDecoration decoration = new GridItemDecoration.Builder(mContext)
        .setVerticalSpan(R.dimen.dp_10)
        .setColorResource(R.color.transparent)
                .build();

        int itemDecorationCount = recyclerView.getItemDecorationCount();


        //设置recycleView的布局 为网格布局，3列
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        //完成数据填充（采用item二层布局）
        //得到List<foot02Info中的一组数据>
        ItemMyfoot02Adapter adapter = new ItemMyfoot02Adapter(R.layout.item_myfoot02, item.getList());
        recyclerView.setAdapter(adapter);

        //设置点击。
        adapter.setOnItemClickListener((adapter1, view, position) ->
                Log.d(TAG, "在info： " + helper.getLayoutPosition() +
                        " 点击了info 的 position: " + position));
    }
}
