/*
 * Shows GwBean items as named images whose checkbox mirrors the item's flag. Tapping the image
 * flips the flag and reports the row's adapter position to the Onclick callback given at
 * construction. The checkbox itself is made unclickable, so the image is the only toggle.
 */
package zzll.cn.com.trader.allpage.mineincome.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.GwBean;

public class GWAdapter extends BaseQuickAdapter<GwBean, BaseViewHolder> {
    Onclick onclick;

    public interface Onclick {
        void onClick(int position);
    }

    public GWAdapter(int layoutResId, List<GwBean> data, Onclick onclick) {
        super(layoutResId, data);
        this.onclick = onclick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GwBean item) {
        CheckBox checkBox = baseViewHolder.getView(R.id.check);
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        ImageView iv_bg = baseViewHolder.getView(R.id.iv_bg);
        tv_name.setText(item.getName());
        Glide.with(this.mContext).load("https://www.mall.example" + item.getPicture()).into(iv_bg);
        checkBox.setChecked(item.isFlag());
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is set from the old flag negated before the flag is flipped, so both end
                // with the same value.
                checkBox.setChecked(!item.isFlag());
                item.setFlag(!item.isFlag());
                // During a layout change getAdapterPosition can return -1, and the callback then
                // receives that value.
                GWAdapter.this.onclick.onClick(baseViewHolder.getAdapterPosition());
            }
        });
        checkBox.setClickable(false);
    }
}
