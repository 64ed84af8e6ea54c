/*
 * Binds one friend row. The name, leader label, phone, registration date, income figures and fan
 * count come from MyFriendListInfo. The avatar is loaded from head_pic, a medal icon is chosen by
 * the label text, and a marker shows for friends whose order count is "0".
 */
package zzll.cn.com.trader.module.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.MyFriendListInfo;
import zzll.cn.com.trader.ownView.CircleImageView;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.Util;

public class FriendNextAdapter extends BaseQuickAdapter<MyFriendListInfo, BaseViewHolder> {
    public FriendNextAdapter(int layoutResId, List<MyFriendListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendListInfo item) {
        String time = "";
        // reg_time is read as seconds and multiplied by 1000L to get the milliseconds Date
        // expects; for example, "1600000000" becomes 1600000000000 ms. An empty value leaves the
        // date blank, and a non-numeric one makes Long.valueOf throw NumberFormatException.
        if (!StringUtils.isEmpty(item.getReg_time())) {
            Date date = new Date((Long.valueOf(item.getReg_time()))*1000L);
            time = MyUtil.getTime(date,"yyyy-MM-dd");
        }

        helper.setText(R.id.tv_friend_username, item.getNickname())
                .setText(R.id.tv_tuan_medal, item.is_leader())
                .setText(R.id.tv_friendnext_phone, "手机号：" + item.getMobile())
                .setText(R.id.tv_friendnext_time, time)
                .setText(R.id.mine_today, item.getTodayIncome())
                .setText(R.id.tv_friendnext_yes, item.getMonthIncome())
                .setText(R.id.tv_friendnext_fans, item.getFirstCount());

        String head_pic = item.getHead_pic();
        // An avatar path that is not a full http URL but contains "public" is joined to a fixed
        // host prefix. Any other value, full URLs included, is loaded as it is.
        if (!Util.isHttpUrl(head_pic)&&head_pic.contains("public")) {
            head_pic = "https://www.shop.example" + item.getHead_pic();
        }

        CircleImageView imageView = helper.getView(R.id.mine_friend_avatar);
        /*将图片加载到控件中*/
        Glide.with(mContext).load(head_pic)
                .centerCrop()
                .placeholder(R.mipmap.ic_mine_avatar)
                .error(R.mipmap.ic_mine_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        TextView textView = helper.getView(R.id.tv_tuan_medal);


        Drawable tuan = mContext.getResources().getDrawable(R.mipmap.ic_tuan_medal);
        Drawable fen = mContext.getResources().getDrawable(R.mipmap.ic_fen_medal);
        tuan.setBounds(0, 0, tuan.getMinimumWidth(), tuan.getMinimumHeight());//必须设置图片大小，否则不显示
        fen.setBounds(0, 0, fen.getMinimumWidth(), fen.getMinimumHeight());//必须设置图片大小，否则不显示
        Drawable medal;
        // Only a label exactly equal to this string gets the fen medal; every other label, null
        // included, gets the tuan medal.
        if ("彼彼粉".equals(item.is_leader())) {
            medal = fen;
        }else {
            medal = tuan;
        }
        textView.setCompoundDrawables(medal, null, null, null);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(5));

        // INVISIBLE rather than GONE keeps the marker's space in the row either way. Only an order
        // count of exactly "0" shows it.
        if ("0".equals(item.getOrder_count())) {
            helper.getView(R.id.tv_friend_potentail).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_friend_potentail).setVisibility(View.INVISIBLE);
        }
    }
}
