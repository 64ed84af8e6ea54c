/*
 * Binds one goods line inside a shop group: image, name, model, price, quantity and a selection
 * checkbox. The minus and plus buttons keep the quantity within stock, save it into the item, send
 * it through presenter.edit_shopping_cart and, when the line is selected, post "checkSele" on
 * EventBus. Tapping the row toggles the selection, stored as userSeleID "1" or "0", and posts
 * events that other subscribers can react to.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.BBCardBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;

public class BBCardAdapter1 extends BaseQuickAdapter<BBCardBean.BBcardBeanList, BaseViewHolder> {
    BBOptimizationPresenter presenter;

    public BBCardAdapter1(List<BBCardBean.BBcardBeanList> data, BBOptimizationPresenter presenter) {
        super(R.layout.item_bboptimization_card1, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCardBean.BBcardBeanList item) {
        ImageView img = helper.getView(R.id.iv_shop);
        ImageLoadUtils.loadImg1(mContext,img,item.getImg());
        CheckBox checkBox = helper.getView(R.id.check);
        checkBox.setClickable(false);
        // The checkbox cannot be tapped directly; only the lin_check row toggles it.
        checkBox.setEnabled(false);

        helper.setText(R.id.tv_name,item.getGoods_name())
                .setText(R.id.tv_model,"选择："+item.getName().replace(",","/"));
        TextView tvPrice = helper.getView(R.id.tv_price);
        //价格
        int store_count = 0;
        // With points and a price, e.g. "10积分 + ¥5". With only one of them, "10积分" or "¥5". With
        // neither, tvPrice is cleared.
        if(!TextUtils.isEmpty(item.getIntegral())&& !item.getIntegral().equals("0")
                &&  !TextUtils.isEmpty(item.getGoods_price())&& Float.valueOf(item.getGoods_price())>0){
            tvPrice.setText(item.getIntegral()+"积分 + ¥"+item.getGoods_price());
        }else{
            if(!TextUtils.isEmpty(item.getIntegral())&& !item.getIntegral().equals("0")){
                tvPrice.setText(item.getIntegral()+"积分");
            }else if(!TextUtils.isEmpty(item.getGoods_price())&& Float.valueOf(item.getGoods_price())>0){
                tvPrice.setText("¥"+item.getGoods_price());
            }else{
                tvPrice.setText("");
            }
        }
        EditText et = helper.getView(R.id.et_num);
        et.setClickable(false);
        // The quantity field cannot be edited directly; only the buttons change it, and both read
        // their starting value from its text.
        et.setEnabled(false);
        et.setText(item.getGoods_num()+"");
        // An empty or null userSeleID counts as not selected.
        if(!TextUtils.isEmpty(item.getUserSeleID()) && item.getUserSeleID().equals("1")){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        if(!TextUtils.isEmpty(item.getStore_count())){
            store_count = Integer.valueOf(item.getStore_count());
        }
        TextView tvmin = helper.getView(R.id.tv_min);
        TextView tvadd = helper.getView(R.id.tv_add);
        // Effectively final copy of the stock, captured when the row is bound, so the listeners
        // below see stock only as of the last bind.
        int finalStore_count = store_count;
        tvmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the quantity only when stock and the current quantity are both above 1;
                // otherwise it becomes 1. With stock 10, 3 becomes 2 and 1 stays 1. With stock 1,
                // 3 becomes 1.
                if(finalStore_count >1 && Integer.valueOf(et.getText().toString())>1){
                    et.setText(""+(Integer.valueOf(et.getText().toString())-1) );
                    item.setGoods_num(et.getText().toString());
                }else{
                    et.setText("1"  );
                    item.setGoods_num(et.getText().toString());
                }
                if(presenter!=null){
                    // Sends the user id, the new quantity string and the cart line id. When
                    // presenter is null, the server is not told.
                    presenter.edit_shopping_cart(Allocation.getAllocation(mContext).getUser().getUser_id(),et.getText().toString(),item.getId());
                }
                if(item.getUserSeleID().equals("1")){
                    EventBus.getDefault().post("checkSele");
                }
            }
        });

        tvadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the quantity up to stock. With stock 5, 5 stays 5. With stock 0, it
                // becomes 1.
                if(Integer.valueOf(et.getText().toString())<finalStore_count){
                    et.setText(""+ (Integer.valueOf(et.getText().toString())+1) );
                }else{
                    et.setText(""+ Math.max(finalStore_count, 1) );
                }
                if(presenter!=null){
                    presenter.edit_shopping_cart(Allocation.getAllocation(mContext).getUser().getUser_id(),et.getText().toString(),item.getId());
                }
                // Stores the new count in the item so later binds show it.
                item.setGoods_num(et.getText().toString());
                if(item.getUserSeleID().equals("1")){
                    EventBus.getDefault().post("checkSele");
                }

            }
        });
        //选择商品
        LinearLayout linearLayout = helper.getView(R.id.lin_check);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check state is flipped first and then read back, so the branch below sees
                // the new state.
                checkBox.setChecked(!checkBox.isChecked());
                if(checkBox.isChecked()){
                    item.setUserSeleID("1");
                }else{//点击反选，取消全选
                    item.setUserSeleID("0");
                    // Deselecting posts "checkBoxAll" before "checkSele". Selecting posts only
                    // "checkSele".
                    EventBus.getDefault().post("checkBoxAll");
                }
                EventBus.getDefault().post("checkSele");

            }
        });
    }
}
