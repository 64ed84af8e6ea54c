/*
 * Each date-group row builds a new inner ItemMyfoot02Adapter for its product list, and this
 * adapter's isShowCheck flag is copied into that inner adapter on every bind. To toggle checkbox
 * visibility, a caller calls setShowCheck and then refreshes this adapter; that rebinds every
 * group and pushes the flag down.
 */
package zzll.cn.com.trader.module.adapter;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.entitys.Myfoot01Info;
import zzll.cn.com.trader.ownView.GridItemDecoration;

/**
 * Browsing history grouped by date. Each group fills a three-column product grid, and tapping a
 * product opens its detail page by goods id and platform.
 */
public class ItemMyfoot01Adapter extends BaseQuickAdapter<Myfoot01Info, BaseViewHolder> {


    /**
     * False by default and read only in convert, so changing it has no visible effect until the
     * rows are bound again.
     */
    boolean isShowCheck;

    public ItemMyfoot01Adapter(int layoutResId, List<Myfoot01Info> data) {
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
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Log.d(TAG, "在info： " + helper.getLayoutPosition() +
                    " 点击了info 的 position: " + position);
            Intent intent = new Intent(mContext, NewCommdityDetialActivity.class);
            // The product is looked up in the inner adapter's data by the clicked position, so the
            // "id" and "type" extras describe the cell tapped in this group.
            intent.putExtra("id", adapter.getData().get(position).getGoods_id());
            intent.putExtra("type", adapter.getData().get(position).getPlat_type());
            mContext.startActivity(intent);
        });


        // The flag is set after setAdapter, so notifyDataSetChanged makes the attached inner grid
        // rebind its cells with the new checkbox visibility.
        adapter.setShowCheck(isShowCheck);
        adapter.notifyDataSetChanged();
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }
}
