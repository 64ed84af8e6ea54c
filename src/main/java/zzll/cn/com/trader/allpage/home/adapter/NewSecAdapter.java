/*
 * Binds WPHTopBean entries into new_sec_top_item cells, each showing an icon and a name, and sets
 * each cell's width so five fit across the screen.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.WPHTopBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

public class NewSecAdapter extends BaseQuickAdapter<WPHTopBean, BaseViewHolder> {
    public NewSecAdapter(List<WPHTopBean> data) {
        super(R.layout.new_sec_top_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WPHTopBean item) {
        ImageView iv=helper.getView(R.id.iv_optimalrv1);
        ImageLoadUtils.loadImg(mContext, iv, item.getIcon());
        helper.setText(R.id.tv_optimalrv1, item.getName());
        LinearLayout rl1 = helper.getView(R.id.rl_main_content);
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) rl1.getLayoutParams();
        // Width is (screen width minus 20dp via Util.dp2px) / 5 with integer division; if 20dp
        // yields 60px on a 1080px screen, the width is 204px. The cast needs rl_main_content to
        // sit inside a LinearLayout.
        llParams.width=(Util.getScreenWidth(mContext)-Util.dp2px(mContext,20))/5;
        rl1.setLayoutParams(llParams);
    }
}
