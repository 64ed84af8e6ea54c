/*
 * Binds each ScoreData.GameLuck entry to an item_game row: its image is loaded from a fixed base
 * address joined with the item's image path, and name, description and points are filled in. The
 * points button then shows either "+points" on a gradient or a claimed label on gray, chosen by
 * the item's state.
 */
package zzll.cn.com.trader.allpage.membercenter.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.ScoreData;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class GameAdapter extends BaseQuickAdapter<ScoreData.GameLuck, BaseViewHolder> {

    public GameAdapter( List<ScoreData.GameLuck> data) {
        super(R.layout.item_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreData.GameLuck item) {
        ImageView iv = helper.getView(R.id.iv_image);
        // The item's image path is appended directly to the base address, so it must begin with
        // the separator the address expects.
        ImageLoadUtils.loadImg(mContext, iv, "https://www.shop.example"+item.getImg(), 8);
        Log.e("游戏图片地址", "convert: "+"https://www.shop.example"+item.getImg());
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_hint,item.getDesc())
                .setText(R.id.tv_score,"+"+item.getIntegral());

        //获取tv_score，如果状态是0的话就显示积分，并且背景色为渐变色
        // 否则为已领取，设置背景为灰色
        TextView tv_score = helper.getView(R.id.tv_score);
        // State is a string here and must not be null; only "0" counts as unclaimed, and any other
        // value, such as "1", shows the gray claimed label.
        if (item.getState().equals("0")) {
            tv_score.setText("+" + item.getIntegral());
            tv_score.setBackground(mContext.getResources().getDrawable(R.drawable.shape_linear_ff3229));
        } else {
            tv_score.setText("已领取");
            tv_score.setBackground(mContext.getResources().getDrawable(R.drawable.shape_grayddd_r15));
        }
    }
}
