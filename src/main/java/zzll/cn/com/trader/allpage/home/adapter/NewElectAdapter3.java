/*
 * Fills one grid cell per subcategory with its picture and name. NewElectAdapter2 creates one of
 * these for each category row.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewBrandCate;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class NewElectAdapter3 extends BaseQuickAdapter<NewBrandCate.Subcategories, BaseViewHolder> {

    public NewElectAdapter3(List<NewBrandCate.Subcategories> data) {
        super(R.layout.new_elect3_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBrandCate.Subcategories item) {
        ImageView imageView = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv);
        // scpic is handed to ImageLoadUtils.loadImg without any change.
        ImageLoadUtils.loadImg(mContext, imageView, item.getScpic());

        tv.setText(item.getSubcname());
    }
}
