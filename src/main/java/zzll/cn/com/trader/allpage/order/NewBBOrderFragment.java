/*
 * Shows one tab of the user's orders, filtered by the "type" argument, as a paged list. It also
 * handles the actions on each order: opening details or return details, copying the order number,
 * tracking shipping, requesting a delivery, confirming receipt and paying a pending order.
 * OrderPresenter loads the list and confirms receipt, and BBOptimizationPresenter places payments.
 * Both report back through requestSuccess or requestError, keyed by an ApiConfig request code. The
 * fields page, user_money, available_integral, payName and wxPayPending are shared between the
 * click handlers and those callbacks. A payment can finish in three places: the payment response
 * itself, an EventBus string message for the WeChat flow, or onActivityResult with request code 3
 * for the web page flow.
 */
package zzll.cn.com.trader.allpage.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.order.adapter.NewBBOrderAdapter;
import zzll.cn.com.trader.allpage.order.presenter.OrderContract;
import zzll.cn.com.trader.allpage.order.presenter.OrderPresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.NewBBOrderBean;
import zzll.cn.com.trader.entitys.WeChatPayInfo;
import zzll.cn.com.trader.module.mine.RoleActivity;
import zzll.cn.com.trader.module.web.WebActivity;
import zzll.cn.com.trader.network.GsonUtils;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.DialogUtils;
import zzll.cn.com.trader.utils.PayUtils;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class NewBBOrderFragment extends BaseFragment implements OrderContract.View, BBOptimizationContract.View {
    /**
     * Inflated root view. initView looks up every list widget through it.
     */
    private View parentView = null;
    private boolean viewCreated = false;
    /**
     * Replaced in initView by the "type" argument, then sent as the filter on every list request.
     */
    private String type = " 1";
    private RecyclerView recyclerView;
    NewBBOrderAdapter adapter;
    OrderPresenter presenter;
    BBOptimizationPresenter bbOptimizationPresenter;
    /**
     * Rows of the most recent list page received, as passed to initAdapter.
     */
    private List<NewBBOrderBean.NewBBOrderList> list;
    private SwipeRefreshLayout optimal_refresh;
    /**
     * Balance string taken from each list response. setPayPop parses it as a float and compares it
     * with the order amount, and it is passed on to the detail screen.
     */
    String user_money = "0.0";
    /**
     * Points balance taken from each list response. The pay branch of the child-click handler
     * compares it with an order's payment_integral.
     */
    private String available_integral = "0";
    /**
     * One-based page number for list requests. It is reset to 1 by refresh, resume, confirmed
     * receipt and a request-code-1 result, and it rises by one on each load-more. initAdapter
     * replaces the rows when it is 1 and appends them otherwise.
     */
    private int page = 1;
    /**
     * Selected pay method: "微信", "支付宝", "余额", or "" when nothing is picked. requestSuccess reads
     * it when the PAYMENT response arrives, so the value at that moment decides the follow-up
     * step.
     */
    String payName="微信";
    /**
     * Set just before the WeChat payment is launched. Only while it is true does a "微信支付成功" event
     * open the success screen, so success events that this fragment did not start are ignored.
     */
    private boolean wxPayPending = false;

    /**
     * Stores the order filter in the arguments bundle, where initView reads it back under the same
     * "type" key.
     */
    public static NewBBOrderFragment newInstance(String type) {
        NewBBOrderFragment fragment = new NewBBOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers with EventBus only if not already registered. The view can be rebuilt while the
     * fragment lives, and unregistering happens only in onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.fragment_neworderall1, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewCreated = true;
        initView();
        return parentView;
    }

    /**
     * Detaches both presenters before the view goes away. The EventBus registration is kept until
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (bbOptimizationPresenter != null) {
            bbOptimizationPresenter.detachView();
        }
        super.onDestroyView();
    }


    /**
     * Builds the presenters before anything can issue a request, then wires refresh, load-more and
     * the click handlers. The first list request is sent by onResume, which runs after
     * onCreateView. The loading dialog opened at the end is closed by requestSuccess or
     * requestError.
     */
    private void initView() {
        presenter = new OrderPresenter(this);
        bbOptimizationPresenter=new BBOptimizationPresenter(this);
        type = getArguments().getString("type");
        recyclerView = parentView.findViewById(R.id.recy);
        optimal_refresh = parentView.findViewById(R.id.optimal_refresh);
        optimal_refresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        optimal_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes initAdapter replace the rows instead of appending
                // them.
                page = 1;
                presenter.new_get_zysc_order_list(usersinfo.getUser_id(), usersinfo.getToken(), type, page + "", "");
            }
        });
        // Starts with no rows. initAdapter fills it through setNewData or addData.
        adapter = new NewBBOrderAdapter(null);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Turning off change animations stops a rebound item from cross-fading when its data is
        // replaced.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request. requestError and the parse-failure branch
                // step it back, so a failed page is asked for again on the next load-more.
                page++;
                presenter.new_get_zysc_order_list(usersinfo.getUser_id(), usersinfo.getToken(), type, page + "", "");
            }
        }, recyclerView);

        // A row with status "1" opens the return detail screen with request code 4. Any other
        // status opens the order detail screen with request code 5, together with the current
        // balance and points. onActivityResult has no branch for codes 4 or 5, but onResume
        // reloads page 1 when the fragment comes back.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //正在退货
                if (NewBBOrderFragment.this.adapter.getData().get(position).getStatusType().equals("1")) {
                    Intent intent = new Intent(getActivity(), BBOrderApplyReturnDetialActivity.class);
                    intent.putExtra("expressName", NewBBOrderFragment.this.adapter.getData().get(position).getExpress());
                    intent.putExtra("phone", NewBBOrderFragment.this.adapter.getData().get(position).getMobile());
                    intent.putExtra("order_id", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                    intent.putExtra("order_sn", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_sn());
                    intent.putExtra("express_bill", NewBBOrderFragment.this.adapter.getData().get(position).getExpress_number());
                    startActivityForResult(intent, 4);
                } else {
                    Intent intent = new Intent(getActivity(), NewBBOrderDetailActivity.class);
                    intent.putExtra("type", NewBBOrderFragment.this.adapter.getData().get(position).getStatusType());
                    intent.putExtra("payId", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                    intent.putExtra("expressName", NewBBOrderFragment.this.adapter.getData().get(position).getExpress());
                    intent.putExtra("phone", NewBBOrderFragment.this.adapter.getData().get(position).getMobile());
                    intent.putExtra("order_id", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                    intent.putExtra("order_sn", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_sn());
                    intent.putExtra("user_money", user_money);
                    intent.putExtra("available_integral", available_integral);
                    intent.putExtra("express_bill", NewBBOrderFragment.this.adapter.getData().get(position).getExpress_number());
                    startActivityForResult(intent, 5);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Status is read once up front. The confirm button's handling depends on it.
                final String status = NewBBOrderFragment.this.adapter.getData().get(position).getStatusType();
                switch (view.getId()) {
                    case R.id.iv_copy:
                        Util.copyPlainText(getActivity(), NewBBOrderFragment.this.adapter.getData().get(position).getOrder_sn());
                        break;
                    //物流
                    case R.id.tv_logistics:
                        Intent in = new Intent(getActivity(), NewBBLogisticsActivity.class);
                        in.putExtra("expressName", NewBBOrderFragment.this.adapter.getData().get(position).getExpress());
                        in.putExtra("phone", NewBBOrderFragment.this.adapter.getData().get(position).getMobile());
                        in.putExtra("order_id", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                        in.putExtra("express_bill", NewBBOrderFragment.this.adapter.getData().get(position).getExpress_number());
                        startActivity(in);
                        break;
                    //申请发货
                    case R.id.order_apply:
                        // Request code 1 is answered in onActivityResult by reloading page 1 when
                        // the result is RESULT_OK.
                        Intent intent = new Intent(new Intent(getActivity(), RoleActivity.class));
                        // Label is the first item's goods name plus the delivery period count. For
                        // example, goods "Tea" with qg_count 3 gives "Tea\n第3期发货任务". Only the
                        // first entry of getGoods() is read.
                        intent.putExtra("text", NewBBOrderFragment.this.adapter.getData().get(position).getGoods().get(0).getGoods_name() + "\n第" + NewBBOrderFragment.this.adapter.getData().get(position).getQg_count() + "期发货任务");
                        intent.putExtra("id", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                        startActivityForResult(intent, 1);
                        break;
                    //确认收货
                    case R.id.tv_confir:
                        // The same button means "confirm receipt" for status "3" and "pay" for
                        // status "6". Any other status does nothing.
                        if (status.equals("3")) {
                            DialogUtils.getInstance().showDialog(getActivity(), "确认收货", "请确认是否完成收货，如有疑问，确认收货后可联系客服进行咨询", new DialogUtils.DialogUtilsListener() {
                                @Override
                                public void onComplete() {
                                    // Sends GET_ZYSC_CONFIRM_ORDER. requestSuccess answers a
                                    // code-200 reply by reloading page 1.
                                    presenter.get_zysc_confirm_order(usersinfo.getUser_id(), usersinfo.getToken(), NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else if (status.equals("6")) {
                            //支付 待付款 类型
                            Log.e("积分", "onItemChildClick: " + NewBBOrderFragment.this.adapter.getData().get(position).getPayment_integral() + "   " + available_integral);
                            // First check is points. An order needing 500 points while
                            // available_integral is "300" offers the points screen instead of
                            // payment. An empty payment_integral skips this check.
                            if (!TextUtils.isEmpty(NewBBOrderFragment.this.adapter.getData().get(position).getPayment_integral())
                                    && Float.valueOf(NewBBOrderFragment.this.adapter.getData().get(position).getPayment_integral()) > Float.valueOf(available_integral)) {
                                DialogUtils.getInstance().showDialog(getActivity(), "获取积分", "您的积分余额不足，请先获取积分。", new DialogUtils.DialogUtilsListener() {
                                    @Override
                                    public void onComplete() {
                                        startActivity(new Intent(getActivity(), GetScoreActivity.class));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                // With enough points, an order carrying a positive cash amount
                                // goes to the pay-method popup.
                                if (!TextUtils.isEmpty(NewBBOrderFragment.this.adapter.getData().get(position).getOrder_amount()) &&
                                        Float.valueOf(NewBBOrderFragment.this.adapter.getData().get(position).getOrder_amount()) > 0) {
                                    setPayPop(NewBBOrderFragment.this.adapter.getData().get(position));
                                } else {
                                    // A zero or empty cash amount leaves a points-only payment.
                                    // With amount "0", integral "200" and available "300", a
                                    // dialog asks to deduct 200 points.
                                    if (!TextUtils.isEmpty(NewBBOrderFragment.this.adapter.getData().get(position).getPayment_integral()) && Float.valueOf(NewBBOrderFragment.this.adapter.getData().get(position).getPayment_integral()) <= Float.valueOf(available_integral)) {
                                        DialogUtils.getInstance().showDialog(getActivity(), "确认付款", "付款将扣除" + NewBBOrderFragment.this.adapter.getData().get(position).getPayment_integral() + "积分", new DialogUtils.DialogUtilsListener() {
                                            @Override
                                            public void onComplete() {
                                                // payName is set before the call so that
                                                // requestSuccess takes the balance branch when the
                                                // PAYMENT reply arrives.
                                                payName="余额";
                                                bbOptimizationPresenter.payment(payName, NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                                            }
                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        break;
                    // Mirrors the row click, choosing a screen and request code by status in the
                    // same way.
                    case R.id.recy:
                        if (NewBBOrderFragment.this.adapter.getData().get(position).getStatusType().equals("1")) {
                            Intent in1 = new Intent(getActivity(), BBOrderApplyReturnDetialActivity.class);
                            in1.putExtra("expressName", NewBBOrderFragment.this.adapter.getData().get(position).getExpress());
                            in1.putExtra("phone", NewBBOrderFragment.this.adapter.getData().get(position).getMobile());
                            in1.putExtra("order_id", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                            in1.putExtra("order_sn", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_sn());
                            in1.putExtra("express_bill", NewBBOrderFragment.this.adapter.getData().get(position).getExpress_number());
                            startActivityForResult(in1, 4);
                        } else {
                            Intent intent1 = new Intent(getActivity(), NewBBOrderDetailActivity.class);
                            intent1.putExtra("type", NewBBOrderFragment.this.adapter.getData().get(position).getStatusType());
                            intent1.putExtra("payId", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                            intent1.putExtra("expressName", NewBBOrderFragment.this.adapter.getData().get(position).getExpress());
                            intent1.putExtra("phone", NewBBOrderFragment.this.adapter.getData().get(position).getMobile());
                            intent1.putExtra("order_id", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_id());
                            intent1.putExtra("order_sn", NewBBOrderFragment.this.adapter.getData().get(position).getOrder_sn());
                            intent1.putExtra("user_money", user_money);
                            intent1.putExtra("available_integral", available_integral);
                            intent1.putExtra("express_bill", NewBBOrderFragment.this.adapter.getData().get(position).getExpress_number());
                            startActivityForResult(intent1, 5);
                        }
                        break;
                }
            }
        });
        showLoadDialog();
    }

    /**
     * presenter is null only before initView has run. Every resume reloads page 1, which refreshes
     * the list after returning from any detail or payment screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            page = 1;
            presenter.new_get_zysc_order_list(usersinfo.getUser_id(), usersinfo.getToken(), type, page + "", "");
        }
    }

    /**
     * Page 1 replaces the rows and later pages append them. A batch of 10 or more leaves load-more
     * open. A shorter batch ends load-more and disables it; for example, 4 rows on page 2 are
     * appended and paging stops. A null or empty batch disables load-more, and only on page 1 does
     * it clear the rows and show the empty-order view.
     */
    private void initAdapter(List<NewBBOrderBean.NewBBOrderList> list) {
        if (null!=list&&list.size() > 0) {
            if (page == 1) {
                adapter.setNewData(list);
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(list);
                adapter.loadMoreEnd(false);
            }
            if (list.size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
                adapter.setEnableLoadMore(false);
            }
        } else {
            adapter.setEnableLoadMore(false);
            if (page == 1) {
                adapter.setNewData(null);
                adapter.setEmptyView(CustomizeView.EmptyView(getActivity(), R.mipmap.ic_empty_order, "您还没有订单记录", "快去添加你需要的物品，不要和我客气～"));
            }
        }
    }

    /**
     * Runs on the main thread. Success is acted on only while wxPayPending is set, and then it
     * opens the pay-success screen and finishes the host activity. Failure just clears the flag.
     * Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if (msg.equals("微信支付成功") && wxPayPending) {
            wxPayPending = false;
            startActivity(new Intent(getActivity(), PaySuccessActivity.class));
            getActivity().finish();
        } else if (msg.equals("微信支付失败")) {
            wxPayPending = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Stops the spinner and the loading dialog. A failed load-more steps the page number back and
     * lets the footer retry. No message is shown.
     */
    @Override
    public void requestError(int requestCode) {
        dismisLoadDialog();
        optimal_refresh.setRefreshing(false);
        // Only list requests past page 1 roll back. For example, a failure while fetching page 3
        // sets page to 2, and the footer's retry asks for page 3 again.
        if (requestCode == ApiConfig.NEW_GET_ZYSC_ORDER_LIST && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void requestSuccess(ResponseBody t, int requestCode) {
        optimal_refresh.setRefreshing(false);
        dismisLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(t.string());
            if(requestCode == ApiConfig.PAYMENT){
                // getString throws JSONException when "status" is absent, which lands in the catch
                // block below.
                if (!TextUtils.isEmpty(jsonObject.getString("status"))&&jsonObject.getInt("status")==1){
                    if(payName.equals("微信"))  {
                        WeChatPayInfo weChatPayInfo = GsonUtils.readJson2Object(jsonObject.getString("result"), WeChatPayInfo.class);
                        // The flag is raised before the pay call, so the success event that
                        // follows is accepted by onMessageEvent.
                        wxPayPending = true;
                        PayUtils.getInstance(getActivity()).payWX(weChatPayInfo);
                    }else if(payName.equals("支付宝")) {
                        // For "支付宝" the "result" string is treated as a page URL and opened by
                        // payZFB.
                        payZFB(jsonObject.getString("result"));
                    }else if(payName.equals("余额")){
                        // A balance or points payment needs no further step. It goes straight to
                        // the success screen and closes the host activity.
                        startActivity(new Intent(getActivity(),PaySuccessActivity.class));
                        getActivity().finish();
                    }
                } else {
                    ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                }
            }else {
                // The text check guards getInt. A reply whose text has no "code" falls through to
                // the "msg" toast.
                if (jsonObject.toString().contains("code") && jsonObject.getInt("code") == 200) {
                    if (requestCode == ApiConfig.NEW_GET_ZYSC_ORDER_LIST) {
                        NewBBOrderBean bean = JSON.parseObject(jsonObject.getString("data"), NewBBOrderBean.class);
                        // Each list reply refreshes the balance and points held here and in the
                        // adapter. Later pay checks and detail screens use these latest values.
                        user_money = bean.getUser_money();
                        available_integral = bean.getAvailable_integral();
                        adapter.setUser_money(user_money);
                        adapter.setAvailable_integral(available_integral);
                        list = bean.getData();
                        initAdapter(list);
                    } else if (requestCode == ApiConfig.GET_ZYSC_CONFIRM_ORDER) {
                        //确认收货
                        page = 1;
                        presenter.new_get_zysc_order_list(usersinfo.getUser_id(), usersinfo.getToken(), type, page + "", "");
                    }
                } else {
                    ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                }
            }
        } catch (JSONException | IOException e) {
            // Parse failures are logged and a failed load-more steps the page number back. The
            // list keeps its previous contents.
            e.printStackTrace();
            dismisLoadDialog();
            if (requestCode == ApiConfig.NEW_GET_ZYSC_ORDER_LIST && page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }

    }

    /**
     * Opens the payment page in WebActivity with request code 3. onActivityResult decides between
     * the success screen and the pending-payment tab.
     */
    private void payZFB(String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("BaseURL", "true");
        startActivityForResult(intent, 3);
    }

    /**
     * 支付方式
     */
    private void setPayPop(NewBBOrderBean.NewBBOrderList orderList) {
        // Reset to match the WeChat box that is checked by default below, so pressing confirm at
        // once pays with "微信".
        payName="微信";
        // The confirm button sends the payment with whatever payName holds at tap time. An empty
        // payName shows a prompt instead.
        QuickPopup popup = QuickPopupBuilder.with(getContext()).contentView(R.layout.paydialog).config(new QuickPopupConfig().gravity(Gravity.BOTTOM).withClick(R.id.tv_queren, view -> {
            if (!TextUtils.isEmpty(payName)) {
                showLoadDialog();
                bbOptimizationPresenter.payment(payName,orderList.getOrder_id());
            } else {
                ToastUtil.show(getActivity(), "请选择支付方式");
            }
        }, true)).show();
        LinearLayout linearLayout = popup.findViewById(R.id.lin_yue);
        linearLayout.setVisibility(View.VISIBLE);
        TextView tv_money = popup.findViewById(R.id.tv_money);
        TextView tv_hint = popup.findViewById(R.id.tv_hint);
        TextView tv_usermoney = popup.findViewById(R.id.tv_usermoney);
        tv_hint.setVisibility(View.GONE);
        float f_money = Float.valueOf(orderList.getOrder_amount());
        // Price text depends on which parts are positive. With points "100" and amount "12.5" it
        // reads "100积分+¥" followed by Util.float2(12.5). With points only it shows just the
        // points, and with cash only it shows just the amount.
        if (!TextUtils.isEmpty(orderList.getPayment_integral())&&Float.valueOf(orderList.getPayment_integral())>0
                &&!TextUtils.isEmpty(orderList.getOrder_amount())&&Float.valueOf(orderList.getOrder_amount())>0){
            tv_money.setText(orderList.getPayment_integral()+"积分+¥"+ Util.float2(f_money));
        }else if (!TextUtils.isEmpty(orderList.getPayment_integral())&&Float.valueOf(orderList.getPayment_integral())>0){
            tv_money.setText(orderList.getPayment_integral()+"积分");
        }else if (!TextUtils.isEmpty(orderList.getOrder_amount())&&Float.valueOf(orderList.getOrder_amount())>0){
            tv_money.setText("¥"+Util.float2(f_money) );
        }

        tv_usermoney.setText("余额支付(当前余额：¥"+user_money+")");
        ImageView iv_noclick = popup.findViewById(R.id.iv_noclick);
        CheckBox popCheckBox1 = popup.findViewById(R.id.checkzfb);
        CheckBox popCheckBox2 = popup.findViewById(R.id.checkwx);
        CheckBox popCheckBox3 = popup.findViewById(R.id.checkyue);
        popCheckBox1.setChecked(false);
        popCheckBox2.setChecked(true);
        popCheckBox3.setChecked(false);
        // If the balance is below the order amount, the balance row is disabled and its checkbox
        // is replaced by the iv_noclick image. For example, a balance of "5.0" against an amount
        // of "12.5" takes this branch.
        if (Float.valueOf(user_money) < Float.valueOf( orderList.getOrder_amount())) {
            linearLayout.setClickable(false);
            popCheckBox3.setClickable(false);
            iv_noclick.setVisibility(View.VISIBLE);
            popCheckBox3.setVisibility(View.GONE);
            linearLayout.setClickable(false);
            linearLayout.setEnabled(false);
        } else {
            iv_noclick.setVisibility(View.GONE);
            popCheckBox3.setVisibility(View.VISIBLE);
        }
        // The checkboxes take no touches themselves. Their state changes only through the row
        // listeners below, which keep at most one of them checked.
        popCheckBox1.setClickable(false);
        popCheckBox2.setClickable(false);
        popCheckBox3.setClickable(false);
        popCheckBox1.setEnabled(false);
        popCheckBox2.setEnabled(false);
        popCheckBox3.setEnabled(false);
        LinearLayout lin_wx = popup.findViewById(R.id.lin_wx);
        LinearLayout lin_zfb = popup.findViewById(R.id.lin_zfb);
        // Tapping a row toggles its box. Checking it sets payName and clears the other two boxes.
        // Unchecking it empties payName, so confirm then shows the "请选择支付方式" prompt.
        lin_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCheckBox2.setChecked(!popCheckBox2.isChecked());
                if (popCheckBox2.isChecked()) {
                    payName = "微信";
                    popCheckBox1.setChecked(false);
                    popCheckBox3.setChecked(false);
                } else {
                    payName = "";
                }
            }
        });
        lin_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCheckBox1.setChecked(!popCheckBox1.isChecked());
                if (popCheckBox1.isChecked()) {
                    payName = "支付宝";
                    popCheckBox2.setChecked(false);
                    popCheckBox3.setChecked(false);
                } else {
                    payName = "";
                }
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCheckBox3.setChecked(!popCheckBox3.isChecked());
                if (popCheckBox3.isChecked()) {
                    payName = "余额";
                    popCheckBox1.setChecked(false);
                    popCheckBox2.setChecked(false);
                } else {
                    payName = "";
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult订单列表", "onActivityResult: ");
        // Only RESULT_OK results are handled. Any other result code leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            // Web payment came back. With no "msg" extra it is treated as paid. With a "msg" it
            // reopens the order screen on the "待付款" tab at position 1 and closes this one.
            if (requestCode == 3) {
                String  msg = "";
                if (data != null) {
                    msg = data.getStringExtra("msg");
                }
                if (TextUtils.isEmpty(msg)) {
                    startActivity(new Intent(getActivity(), PaySuccessActivity.class));
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), NewBBOrderActivity.class);
                    intent.putExtra("title", "待付款");
                    intent.putExtra("position", 1);
                    startActivity(intent);
                    getActivity().finish();
                }
            } else if (requestCode == 1) {
                page = 1;
                presenter.new_get_zysc_order_list(usersinfo.getUser_id(), usersinfo.getToken(), type, page + "", "");
            }
        }
    }
}
