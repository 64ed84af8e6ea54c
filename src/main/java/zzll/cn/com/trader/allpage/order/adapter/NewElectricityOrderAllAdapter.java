/*
 * Renders a list of platform orders: platform name, product image and title, paid amount, order
 * id, dates, a settlement status and an earnings or upgrade prompt. The title goes through
 * createIndentedText, which indents its first line by a width that grows with the platform name's
 * length. Copy taps, and the upgrade prompt for level "0", are reported as child clicks.
 */
package zzll.cn.com.trader.allpage.order.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewElectrOrderBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

public class NewElectricityOrderAllAdapter extends BaseQuickAdapter<NewElectrOrderBean, BaseViewHolder> {
    public NewElectricityOrderAllAdapter(List<NewElectrOrderBean> data) {
        super(R.layout.item_newelectrcityorderall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewElectrOrderBean item) {

        TextView tv_plat = helper.getView(R.id.comm_head_palt1);
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView iv_shop = helper.getView(R.id.iv_shop);
        ImageLoadUtils.loadImg1(mContext, iv_shop, item.getItem_img());
        tv_plat.setText(item.getOrder_type());
        helper.addOnClickListener(R.id.iv_copy);

        // The paid total is parsed as a float and formatted by Util.float2. An empty or
        // non-numeric value makes Float.valueOf throw NumberFormatException.
        helper.setText(R.id.tv_goodprice, "付款" + " ¥ " + Util.float2(Float.valueOf(item.getAlipay_total_price())));

        TextView time1 = helper.getView(R.id.tv_time1);
        // The first-line margin is 30 per character of the platform name plus 60 pixels. A
        // four-character name gives 4*30+60 = 180, and later lines get 0.
        tv_name.setText(createIndentedText(item.getItem_title(), item.getOrder_type().length() * 30 + 60, 0));
        helper.setText(R.id.tv_ordersn, item.getTrade_id()).setText(R.id.tv_time, "下单日期: " + item.getOrder_create_time());
        // tv_time1 is hidden before the status check so a recycled row does not keep another
        // order's settlement date. Only the settled branch can show it again.
        time1.setVisibility(View.GONE);
        // Status "3" is settled, "12" pending and "13" invalid; other values leave tv_state
        // empty. The settlement date shows only for order types other than the two excluded by
        // name, and only when the time is set and does not contain "1970".
        helper.setText(R.id.tv_state, "");
        if (item.getTk_status().equals("3")) {
            helper.setText(R.id.tv_state, "已结算");
            helper.setText(R.id.tv_time1, "结算日期: " + item.getEarning_time());
            if (!item.getOrder_type().equals("饿了么") && !item.getOrder_type().equals("美团")) {
                if (!TextUtils.isEmpty(item.getEarning_time()) && !item.getEarning_time().contains("1970")) {
                    time1.setVisibility(View.VISIBLE);
                } else {
                    time1.setVisibility(View.GONE);
                }
            } else {
                time1.setVisibility(View.GONE);
            }

        } else if (item.getTk_status().equals("12")) {
            helper.setText(R.id.tv_state, "待结算");
            time1.setVisibility(View.GONE);
        } else if (item.getTk_status().equals("13")) {
            helper.setText(R.id.tv_state, "已失效");
            time1.setVisibility(View.GONE);
        }


        // Level "0" shows the upgrade prompt and registers it for child clicks. Any other level
        // shows the ad earnings value instead.
        if (item.getLevel_id().equals("0")) {
            helper.setText(R.id.tv_zhuan, "升级赚更多").addOnClickListener(R.id.tv_zhuan);
        } else {
            helper.setText(R.id.tv_zhuan, "广告收益：" + item.getPub_share_pre_fee());
        }


    }

    /**
     * Wraps the whole text in one LeadingMarginSpan. The first line is indented by marginFirstLine
     * pixels and every later line by marginNextLine.
     */
    public static SpannableString createIndentedText(String text, int marginFirstLine, int marginNextLine) {
        SpannableString result = new SpannableString(text);
        LeadingMarginSpan span = new LeadingMarginSpan.Standard(marginFirstLine, marginNextLine);
        result.setSpan(span, 0, text.length(), 0);
        return result;
    }
}
