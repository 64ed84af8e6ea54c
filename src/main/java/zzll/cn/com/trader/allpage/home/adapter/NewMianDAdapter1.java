/*
 * Draws a fixed four-step guide. Positions 0 to 3 each get a step number, a caption and an icon.
 * The string items are never read, so the list only sets how many rows appear.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;

public class NewMianDAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {

    public NewMianDAdapter1(List<String> data) {
        super(R.layout.item_newmiandan1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv);
        TextView tv1 = helper.getView(R.id.tv1);
        // Positions 4 and above match no branch and bind nothing, so such a row would keep
        // whatever its recycled views held.
        if (helper.getAdapterPosition() == 0) {
            tv1.setText("选择商品");
            tv.setText("1");
            imageView.setImageResource(R.mipmap.icon_md1);
        } else if (helper.getAdapterPosition() == 1) {
            tv1.setText("领券下单");
            tv.setText("2");
            imageView.setImageResource(R.mipmap.icon_md2);
        } else if (helper.getAdapterPosition() == 2) {
            tv1.setText("确认收货");
            tv.setText("3");
            imageView.setImageResource(R.mipmap.icon_md3);
        } else if (helper.getAdapterPosition() == 3) {
            tv1.setText("返佣提现");
            tv.setText("4");
            imageView.setImageResource(R.mipmap.icon_md4);
        }
    }
}
