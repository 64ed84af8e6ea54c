/*
 * Binds each top-level category to a titled block holding a three-column grid of its
 * subcategories. Tapping a cell opens NewElectDetailActivity for that subcategory.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.NewElectDetailActivity;
import zzll.cn.com.trader.entitys.NewBrandCate;

public class NewElectAdapter2 extends BaseQuickAdapter<NewBrandCate, BaseViewHolder> {

    public NewElectAdapter2(List<NewBrandCate> data) {
        super(R.layout.new_elect2_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBrandCate item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getCname());

        RecyclerView recyclerView = helper.getView(R.id.recy);
        // A new NewElectAdapter3 and GridLayoutManager are built on every bind, so a recycled row
        // never shows the previous category's grid.
        NewElectAdapter3 newElectAdapter3 = new NewElectAdapter3(item.getSubcategories());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(newElectAdapter3);
        newElectAdapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, NewElectDetailActivity.class);
                intent.putExtra("cids", item.getCid());
                intent.putExtra("subcid",item.getSubcategories().get(position).getSubcid());
                intent.putExtra("title",item.getSubcategories().get(position).getSubcname());
                mContext.startActivity(intent);
            }
        });

    }
}
