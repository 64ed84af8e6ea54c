/*
 * Binds one goods line inside a shop's order-confirmation card and lets the user step its quantity
 * with minus and plus buttons. The quantity is kept as the string goods_num on the BBcardBeanList
 * item itself, so changes land in the list the parent row sums. After each change the string
 * "confirList" is posted on the default EventBus.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBCardBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class BBConfirListOrderAdapter1 extends BaseQuickAdapter<BBCardBean.BBcardBeanList, BaseViewHolder> {
    public BBConfirListOrderAdapter1( List<BBCardBean.BBcardBeanList> data) {
        super(R.layout.item_bbconfirlistorder1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCardBean.BBcardBeanList item) {
        ImageView iv_shop=helper.getView(R.id.iv_shop);
        ImageLoadUtils.loadImg1(mContext,iv_shop,item.getMain_img());
        TextView tv_price= helper.getView(R.id.tv_price);
        helper.setText(R.id.tv_shopname,item.getGoods_name())
                .setText(R.id.tv_model,item.getSpec_key_name())
        ;
        // An integral of "0" counts as none. For example, integral "0" with goods_price "9.9"
        // shows "¥9.9". The price must also parse as a float above zero to appear, and it is shown
        // as given, without formatting.
        if(!TextUtils.isEmpty(item.getIntegral())&&!item.getIntegral().equals("0")
                &&!TextUtils.isEmpty(item.getGoods_price()) && Float.valueOf(item.getGoods_price())>0)
        {
            tv_price.setText(item.getIntegral()+"积分 + ¥"+item.getGoods_price());
        }else if(!TextUtils.isEmpty(item.getIntegral())&&!item.getIntegral().equals("0"))
        {
            tv_price.setText(item.getIntegral()+"积分");
        }else if(!TextUtils.isEmpty(item.getGoods_price()) && Float.valueOf(item.getGoods_price())>0)
        {
            tv_price.setText("¥"+item.getGoods_price());
        }else {
            tv_price.setText("");
        }

        EditText et= helper.getView(R.id.et_num);
        // The quantity field only displays the count. It changes through the minus and plus
        // buttons below.
        et.setClickable(false);
        et.setEnabled(false);
        et.setText("x "+item.getGoods_num());
        TextView tv_min= helper.getView(R.id.tv_min);
        TextView tv_add= helper.getView(R.id.tv_add);
        tv_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the field shows "x N", so the count is taken from the item itself
                int num = Integer.valueOf(item.getGoods_num());
                // The quantity never drops below 1: a count of 1 or lower is reset to "1", and the
                // event is still posted.
                if(num>1)
                {
                    et.setText("x "+(num-1));
                    item.setGoods_num(String.valueOf(num-1));
                }else {
                    et.setText("x 1");
                    item.setGoods_num("1");
                }
                EventBus.getDefault().post("confirList");
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, goods_num "3" becomes "4" and the field shows "x 4". A non-numeric
                // goods_num makes Integer.valueOf throw NumberFormatException.
                int num = Integer.valueOf(item.getGoods_num());
                et.setText("x "+(num+1));
                item.setGoods_num(String.valueOf(num+1));
                EventBus.getDefault().post("confirList");
            }
        });
    }
}
