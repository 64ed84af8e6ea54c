/*
 * Lists the goods of one flash-sale hour in a vertical list, one page at a time. The "time"
 * argument starts with the hour; init turns it into a start and end time one hour apart and
 * requests page 1 as type 1. Reaching the end of the list starts type 2 with the current page, and
 * setData advances page and sets the adapter's load-more state. Tapping an item opens its detail
 * only once the current hour has reached the slot hour. init runs from lazyLoad, only when
 * isVisible and loadPending are both true.
 */
package zzll.cn.com.trader.module.home.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Time;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.ownView.ProgressView;
import zzll.cn.com.trader.utils.ImageLoaderOptions;
import zzll.cn.com.trader.utils.ToastUtil;

public class PanicBuyingFragment extends BaseFragment {
    private View parentView = null;
    /**
     * Set true by each onCreateView and cleared before init, so init runs at most once for each
     * created view.
     */
    private boolean loadPending = false;
    /**
     * Passed unchanged as the platform filter in every request.
     */
    private String plat_type = "2";
    private RecyclerView recyclerview;
    private String price_sort = "", sort = "", start_time = "", end_time = "", time;
    /**
     * page is the next page requested by type 2; slotHour is the hour read from the "time"
     * argument.
     */
    private int page = 1, slotHour;
    private List<GoodInfo> goodInfos;
    private PanicBuyingAdapter panicBuyingAdapter;
    private boolean ismoredata;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.panicbuying_fragment, container, false);
        loadPending = true;
        lazyLoad();
        return parentView;
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && loadPending) {
            loadPending = false;
            init();
        }
    }

    private void init() {

        // The "time" argument must begin with two digits; for example "09:00" gives slotHour 9,
        // while a shorter or non-numeric start throws.
        time = getArguments().getString("time");

        slotHour = Integer.parseInt(time.substring(0, 2));

        goodInfos = new ArrayList<>();

        // Pads hours below 10 with a zero; 9 gives "09:00:00".
        if (slotHour < 10) {
            start_time = "0" + slotHour + ":00:00";
        } else
            start_time = slotHour + ":00:00";

        // The end is one hour later, so only hours below 9 need padding; 8 gives "09:00:00" and 9
        // gives "10:00:00".
        if (slotHour < 9) {
            end_time = "0" + (slotHour + 1) + ":00:00";
        } else
            end_time = (slotHour + 1) + ":00:00";

        recyclerview = parentView.findViewById(R.id.recyclerview);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // The adapter is built after recyclerview is found, because its load-more listener is
        // attached to that view.
        initAdapter();

        asyncTask.startThread(1, onMutual);
    }

    private void initAdapter() {

        panicBuyingAdapter = new PanicBuyingAdapter(goodInfos);
        panicBuyingAdapter.openLoadAnimation();
        // Each load-more request runs as type 2, which asks for the current value of page.
        panicBuyingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                asyncTask.startThread(2, onMutual);
            }
        }, recyclerview);
        recyclerview.setAdapter(panicBuyingAdapter);
        panicBuyingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Time now = new Time();
                now.setToNow(); // 取得系统时间。
                int hour = now.hour; // 0-23

                // Compares whole hours only; for a slot of 14, a tap at 13:59 shows the
                // not-started toast, while a tap at 14:00 or any later hour opens the detail.
                if (hour >= slotHour) {
                    Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                    intent.putExtra("id", goodInfos.get(position).getGoods_id());
                    getActivity().startActivity(intent);
                } else
                    ToastUtil.show(getActivity(), "此商品未开抢");
            }
        });
    }

    /**
     * 判断是否到底
     *
     * @param recyclerView
     * @return 是否到底
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Extent plus offset reaching the range means the viewport's bottom edge is at the content
        // end; for example, 800 + 1200 >= 2000 returns true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    private void setData(boolean isRefresh, List<GoodInfo> list) {
        // Increments on every result, including the refresh; type 1 sets page to 1, so the first
        // load-more asks for page 2.
        page++;
        if (isRefresh) {
            if (list.size() > 0) {
                panicBuyingAdapter.setNewData(list);
            } else {
                // An empty first page shows empty_layout and keeps the adapter's current data.
                panicBuyingAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) recyclerview.getParent(), false));
            }
        } else {
            if (list.size() > 0) {
                panicBuyingAdapter.addData(list);
            }
        }
        // An empty page ends loading more; when the first page itself is empty, passing true hides
        // the end footer.
        if (list.size() == 0) {
            //数据全部加载完毕
            panicBuyingAdapter.loadMoreEnd(isRefresh);
        } else {
            //成功获取更多数据
            panicBuyingAdapter.loadMoreComplete();
        }
    }

    private class PanicBuyingAdapter extends BaseQuickAdapter<GoodInfo, BaseViewHolder> {
        public PanicBuyingAdapter(@Nullable List<GoodInfo> data) {
            super(R.layout.panicbuying_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodInfo item) {

            // Only the two platform names set the label and its background.
            if (item.getPlat_type().equals("淘宝")) {
                helper.setText(R.id.store, "淘宝");
                helper.setBackgroundRes(R.id.store, R.drawable.radio_f5761e_f5761e_7px);
            } else if (item.getPlat_type().equals("天猫")) {
                helper.setText(R.id.store, "天猫");
                helper.setBackgroundRes(R.id.store, R.drawable.shape_commodity_head);
            }

            // A category name of "0" means the goods name is shown instead.
            if (item.getCate_name().equals("0"))
                helper.setText(R.id.optimitem_name, item.getGoods_name());
            else
                helper.setText(R.id.optimitem_name, item.getCate_name());

            ImageLoaderOptions.displayImage(item.getMain_img(), helper.getView(R.id.optimitem_img));
            ((TextView) helper.getView(R.id.optimitem_prices)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            SpannableString spannableString = new SpannableString("¥ " + item.getCoupon_price());
            // The span starts at index 1, so the text after the currency sign is drawn 1.34 times
            // larger and the sign keeps its normal size.
            spannableString.setSpan(new RelativeSizeSpan(1.34f), 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.optimitem_discount, spannableString);
            helper.setText(R.id.optimitem_prices, "¥" + item.getPrice());
            helper.setText(R.id.pro_total, "共" + item.getCoupon_total() + "单");
            helper.setText(R.id.pro_pus, "剩余" + item.getCoupon_surplus() + "单");
            helper.setText(R.id.optimitem_commission, "广告收益¥" + item.getCommission());
            helper.setText(R.id.coupon_money, item.getCoupon_amount() + "元券");
            ProgressView progressView = helper.getConvertView().findViewById(R.id.progressview);
            progressView.setColor(getResources().getColor(R.color.colorAccent));
            progressView.setRadius(14);
            // Progress is the sold share scaled to 216 with integer division; a total of 100 with
            // 25 left gives 75 * 216 / 100 = 162. A total of 0 skips the division.
            if (item.getCoupon_total() != 0)
                progressView.setProgress((item.getCoupon_total() - item.getCoupon_surplus()) * 216 / item.getCoupon_total());
            progressView.startAnim();
        }
    }

    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {

        @Override
        public Message inPut() {
            // Type 1 always asks for page 1 and type 2 asks for the current page, both with a page
            // size of 10; any other type returns null.
            switch (asyncTask.getStartType()) {
                case 1:
                    return new Client().goodsPromote(getActivity(), "goodsPromote/get_goods_list", plat_type, sort, price_sort, start_time, end_time, 10, 1, 0);
                case 2:
                    return new Client().goodsPromote(getActivity(), "goodsPromote/get_goods_list", plat_type, sort, price_sort, start_time, end_time, 10, page, 0);
            }
            return null;
        }

        @Override
        public void operationWin(Message message) {
            switch (asyncTask.getStartType()) {
                case 1:
                    // goodInfos keeps every loaded item in display order, because the click
                    // handler looks items up in it by adapter position.
                    goodInfos.clear();
                    goodInfos.addAll((Collection<? extends GoodInfo>) message.obj);
                    // Reset to 1 here; setData then raises it to 2, ready for the first load-more.
                    page = 1;
                    setData(true, (List<GoodInfo>) message.obj);
                    // Turns load-more back on after each refresh.
                    panicBuyingAdapter.setEnableLoadMore(true);
                    break;
                case 2:
                    // Appends the new page to goodInfos so it stays aligned with the items the
                    // adapter adds.
                    goodInfos.addAll((Collection<? extends GoodInfo>) message.obj);
                    setData(false, (List<GoodInfo>) message.obj);
                    break;
            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            // A failure in either request type marks load-more as failed and shows the load-failed
            // toast.
            panicBuyingAdapter.loadMoreFail();
            ToastUtil.show(getActivity(), "加载失败");
        }
    };
}
