/*
 * Binds WPHTopBean entries into newhome_item_1 cells with an icon and a name, logs each icon
 * address at error level on every bind, and sets each cell to a fifth of the screen width after
 * subtracting 20dp.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.WPHTopBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

public class WPHTopAdapter extends BaseQuickAdapter<WPHTopBean, BaseViewHolder> {
    public WPHTopAdapter(List<WPHTopBean> data) {
        super(R.layout.newhome_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WPHTopBean item) {
        ImageView iv=helper.getView(R.id.iv_optimalrv1);
        Log.e("convertconvert", "convert: "+item.getIcon() );
        ImageLoadUtils.loadImg(mContext, iv, item.getIcon());
        helper.setText(R.id.tv_optimalrv1, item.getName());
        LinearLayout rl1 = helper.getView(R.id.rl_main_content);
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) rl1.getLayoutParams();
        // Integer division drops any remainder, and the cast needs rl_main_content to be laid out
        // in a LinearLayout, else it throws ClassCastException.
        llParams.width=(Util.getScreenWidth(mContext)-Util.dp2px(mContext,20))/5;
        rl1.setLayoutParams(llParams);
    }
}
