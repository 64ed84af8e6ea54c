/*
 * Renders each order card in a list: order number, a status label, action buttons chosen by status
 * type, a nested list of the order's goods and an installment area. A fresh NewBBOrderAdapter1 is
 * built on each bind. Tapping one of its goods opens either the return detail screen (status type
 * "1") or the order detail screen, passing the order's fields. The balance and points fields are
 * set by the caller through their setters, and they are only forwarded to the detail screen. Taps
 * on the confirm, logistics, copy and apply views are reported as child clicks for the host to
 * handle.
 */
package zzll.cn.com.trader.allpage.order.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.order.BBOrderApplyReturnDetialActivity;
import zzll.cn.com.trader.allpage.order.NewBBOrderDetailActivity;
import zzll.cn.com.trader.entitys.NewBBOrderBean;

public class NewBBOrderAdapter extends BaseQuickAdapter<NewBBOrderBean.NewBBOrderList, BaseViewHolder> {
    /**
     * Account points passed unchanged to the detail screen. The field is null until
     * setAvailable_integral is called.
     */
    private String available_integral;
    /**
     * Account balance passed unchanged to the detail screen. The field is null until setUser_money
     * is called.
     */
    private String user_money;

    public NewBBOrderAdapter(List<NewBBOrderBean.NewBBOrderList> data) {
        super(R.layout.item_newbborder, data);
    }

    public String getAvailable_integral() {
        return available_integral;
    }

    public void setAvailable_integral(String available_integral) {
        this.available_integral = available_integral;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBBOrderBean.NewBBOrderList item) {
        helper.setText(R.id.tv_ordersn, item.getOrder_sn());
        TextView next = helper.getView(R.id.tv_confir);
        TextView tv_logistics = helper.getView(R.id.tv_logistics);
        TextView order_apply = helper.getView(R.id.order_apply);
        TextView order_installment = helper.getView(R.id.order_installment);
        String desc = "";

        // For status type "1" the label comes from desc. When desc holds an ASCII comma, the
        // second segment is used, so "a,b,c" shows "b". Failing that, a full-width comma is tried
        // the same way, and otherwise the whole desc is shown. Every other type shows the status
        // field instead.
        if (item.getStatusType().equals("1")) {
            if (item.getDesc().contains(",")) {
                desc = item.getDesc().split(",")[1];
                helper.setText(R.id.tv_state, desc);
            } else if (item.getDesc().contains("，")) {
                desc = item.getDesc().split("，")[1];
                helper.setText(R.id.tv_state, desc);
            } else {
                helper.setText(R.id.tv_state, item.getDesc());
            }
        } else {
            helper.setText(R.id.tv_state, item.getStatus());
        }
        // Only "3" (confirm receipt and view logistics) and "6" (pay now) show action buttons; the
        // other listed types hide both. An empty or unlisted type also hides both buttons.
        next.setVisibility(View.GONE);
        tv_logistics.setVisibility(View.GONE);
        // The reset above matters because cards are recycled. Without it, a card bound earlier as
        // type "3" would keep its buttons when rebound with an unlisted type.
        if (!TextUtils.isEmpty(item.getStatusType())) {
            if (item.getStatusType().equals("1")) {
                next.setVisibility(View.GONE);
                tv_logistics.setVisibility(View.GONE);
            } else if (item.getStatusType().equals("2")) {
                next.setVisibility(View.GONE);
                tv_logistics.setVisibility(View.GONE);
            } else if (item.getStatusType().equals("3")) {//待收货--确认收到
                next.setVisibility(View.VISIBLE);
                tv_logistics.setVisibility(View.VISIBLE);
                // tv_confir carries this label here and the pay label for type "6", so one
                // child-click id serves both actions.
                next.setText("确认收货");
                tv_logistics.setText("查看物流");
            } else if (item.getStatusType().equals("4")) {
                next.setVisibility(View.GONE);
                tv_logistics.setVisibility(View.GONE);
            } else if (item.getStatusType().equals("5")) {
                next.setVisibility(View.GONE);
                tv_logistics.setVisibility(View.GONE);
            } else if (item.getStatusType().equals("6")) {
                next.setVisibility(View.VISIBLE);
                tv_logistics.setVisibility(View.GONE);
                next.setText("立即付款");
            } else if (item.getStatusType().equals("7")) {
                next.setVisibility(View.GONE);
                tv_logistics.setVisibility(View.GONE);
            }
        }

        // Registers the four views as child-click targets. BaseQuickAdapter reports them, with
        // this card's position, to the host's child-click listener.
        helper.addOnClickListener(R.id.tv_confir).addOnClickListener(R.id.tv_logistics).addOnClickListener(R.id.iv_copy).addOnClickListener(R.id.order_apply);

        RecyclerView recyclerView = helper.getView(R.id.recy);
        // A new layout manager and adapter are attached on every bind. This way a nested list
        // recycled from another card shows only this card's goods.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        NewBBOrderAdapter1 adapter = new NewBBOrderAdapter1(item.getGoods());
        recyclerView.setAdapter(adapter);

        // Whichever goods row is tapped, the same order-level extras are sent.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status type "1" goes to the return detail screen with express, phone, order id,
                // order number and bill. All others go to the detail screen, which also receives
                // the status type, the order id a second time as payId, and the caller-set balance
                // and points.
                if (item.getStatusType().equals("1")) {
                    Intent intent = new Intent(mContext, BBOrderApplyReturnDetialActivity.class);
                    intent.putExtra("expressName", item.getExpress());
                    intent.putExtra("phone", item.getMobile());
                    intent.putExtra("order_id", item.getOrder_id());
                    intent.putExtra("order_sn", item.getOrder_sn());
                    intent.putExtra("express_bill", item.getExpress_number());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, NewBBOrderDetailActivity.class);
                    intent.putExtra("type", item.getStatusType());
                    intent.putExtra("payId", item.getOrder_id());
                    intent.putExtra("expressName", item.getExpress());
                    intent.putExtra("phone", item.getMobile());
                    intent.putExtra("order_sn", item.getOrder_sn());
                    intent.putExtra("order_id", item.getOrder_id());
                    intent.putExtra("user_money", getUser_money());
                    intent.putExtra("available_integral", getAvailable_integral());
                    intent.putExtra("express_bill", item.getExpress_number());
                    mContext.startActivity(intent);
                }

            }
        });

        //鸡蛋/////////////////////////////////////////////////////////////////////////////////////////////////////////
        if (!TextUtils.isEmpty(item.getIs_qg()) && item.getIs_qg().equals("1")) {
            Log.e("鸡蛋====", "convert: " + item.getIs_shipping());
            // When is_shipping is "1", the label and the apply button both show. A top-level order
            // (empty parent_sn) shows the remaining count, so qg_num "3" gives "剩余3期", and the
            // label is hidden for "0". A child order shows shipping_num as is.
            if (!TextUtils.isEmpty(item.getIs_shipping()) && item.getIs_shipping().equals("1")) {
                order_installment.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getParent_sn())) {
                    if (item.getQg_num().equals("0")) {
                        order_installment.setVisibility(View.GONE);
                    }
                    Log.e("鸡蛋订单==111", "convert: " + item.getQg_num());
                    helper.setText(R.id.order_installment, "剩余" + item.getQg_num() + "期");
                } else {
                    helper.setText(R.id.order_installment, item.getShipping_num());
                }
                order_apply.setVisibility(View.VISIBLE);
            } else {
                // Without shipping, the label needs a non-empty qg_num other than "0", and its
                // text follows the same parent_sn rule. The apply button stays hidden.
                if (!TextUtils.isEmpty(item.getQg_num()) && !item.getQg_num().equals("0")) {
                    order_installment.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getParent_sn())) {
                        if (item.getQg_num().equals("0")) {
                            order_installment.setVisibility(View.GONE);
                        }
                        String s = "剩余" + item.getQg_num() + "期";
                        Log.e("鸡蛋订单==222", "convert: " + s);
                        helper.setText(R.id.order_installment, s);
                    } else {
                        Log.e("鸡蛋订单==444", "convert: " + item.getShipping_num());
                        helper.setText(R.id.order_installment, item.getShipping_num());
                    }
                } else {
                    order_installment.setVisibility(View.GONE);
                }
                order_apply.setVisibility(View.GONE);
            }
            Log.e("鸡蛋订单==333", "convert: " + order_installment.getText().toString());

        } else {
            order_installment.setVisibility(View.GONE);
            order_apply.setVisibility(View.GONE);
        }
    }
}
