/*
 * Shows a paged goods list whose data follows one path. Each trigger (creation, a pull, a sort tap
 * or reaching the bottom) calls load, which resets page for a fresh load and starts asyncTask with
 * onMutual. inPut builds the request from the sort fields, size and page, and operationWin
 * replaces or extends goodInfos. Two adapters share goodInfos and are both notified, so the
 * list/grid switch only swaps adapter and layout manager. page grows only on a successful result,
 * and ismoredata is cleared when a load-more starts and set again only by a result.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * 热销专区: the promoted goods of type 3, 10 a page, with a sort bar (综合, 销量, 价格; the last two
 * flip direction on each tap), a list/grid switch and pull-to-refresh.
 */
public class RexiaoActivity extends BaseActivity {
    private SwipeRefreshLayout srl;
    private RecyclerView rexiao_recycler;
    /** Single column and two-column grid, both over goodInfos. */
    private OptimalItemAdapter gyItemAdapter, gyItemAdapter2;
    /**
     * The one list both adapters read, so clear or addAll here updates either layout, and a click
     * position indexes it directly.
     */
    private List<GoodInfo> goodInfos = new ArrayList<>();
    /**
     * sort is the active key, while xiaoliang_sort and price_sort each keep their own direction,
     * "1" at the start.
     */
    private String plat_type = "3", sort = "0", price_sort = "1", xiaoliang_sort = "1";
    /** The next page to request. */
    private int page = 1, size = 10;
    /**
     * isTwo picks the grid layout. ismoredata stays false until a full page arrives, so no
     * load-more fires before the first result.
     */
    private boolean isTwo = false, ismoredata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daejuan_activity);
        setTitle(findViewById(R.id.toolbar_title), "热销", findViewById(R.id.left));
        // init must run before load, since the result handler uses srl.
        init();
        load(1);
    }

    private void init() {
        srl = findViewById(R.id.srl);
        srl.setColorSchemeColors(Color.BLUE);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from page 1 with the current sort.
                load(1);
            }
        });
        rexiao_recycler = findViewById(R.id.rexiao_recycler);
        rexiao_recycler.setLayoutManager(new LinearLayoutManager(activity));
        // Both adapters wrap the same goodInfos and differ only in row layout.
        gyItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout1, goodInfos);
        gyItemAdapter2 = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, goodInfos);
        BaseQuickAdapter.OnItemClickListener itemClick = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                intent.putExtra("id", goodInfos.get(position).getGoods_id());
                startActivity(intent);
            }
        };
        gyItemAdapter.setOnItemClickListener(itemClick);
        gyItemAdapter2.setOnItemClickListener(itemClick);
        rexiao_recycler.setAdapter(gyItemAdapter);
        rexiao_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the bottom after a full page: ask for the next one, once.
                if (ismoredata && !recyclerView.canScrollVertically(1)) {
                    // Cleared before the request, so further scroll events cannot start a second
                    // load-more while this one is pending.
                    ismoredata = false;
                    load(3);
                }
            }
        });
        findViewById(R.id.return_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rexiao_recycler.scrollToPosition(0);
            }
        });
        View.OnClickListener sortClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 综合 button, or any other id, maps to "0".
                setSort(v.getId() == R.id.other_xiaoliang ? "1" : v.getId() == R.id.other_jiage ? "2" : "0");
            }
        };
        findViewById(R.id.other_zonghe).setOnClickListener(sortClick);
        findViewById(R.id.other_xiaoliang).setOnClickListener(sortClick);
        findViewById(R.id.other_jiage).setOnClickListener(sortClick);
        findViewById(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTwo = !isTwo;
                // A fresh layout manager on each switch: two columns for the grid, one for the
                // list.
                rexiao_recycler.setLayoutManager(isTwo ? new GridLayoutManager(activity, 2) : new LinearLayoutManager(activity));
                rexiao_recycler.setAdapter(isTwo ? gyItemAdapter2 : gyItemAdapter);
                ((ImageView) v).setImageResource(isTwo ? R.mipmap.qiehuan : R.mipmap.qiehuan2);
            }
        });
    }

    /** "0" 综合 (a repeat tap does nothing), "1" 销量 and "2" 价格, whose direction flips on every tap. */
    private void setSort(String newSort) {
        // The direction flips even when this key was not active. From the start, the first 销量 tap
        // turns xiaoliang_sort "1" into "2" and sends "2".
        if (newSort.equals("1")) {
            xiaoliang_sort = xiaoliang_sort.equals("1") ? "2" : "1";
        } else if (newSort.equals("2")) {
            price_sort = price_sort.equals("1") ? "2" : "1";
        } else if (sort.equals("0")) {
            return;
        }
        sort = newSort;
        int red = getResources().getColor(R.color.fd4633), grey = getResources().getColor(R.color.black_333);
        ((TextView) findViewById(R.id.other_zonghe_text)).setTextColor(newSort.equals("0") ? red : grey);
        ((TextView) findViewById(R.id.other_xiaoliang_text)).setTextColor(newSort.equals("1") ? red : grey);
        ((TextView) findViewById(R.id.other_jiage_text)).setTextColor(newSort.equals("2") ? red : grey);
        ((ImageView) findViewById(R.id.other_zonghe_img)).setImageResource(newSort.equals("0") ? R.mipmap.hongsexia : R.mipmap.huisexia);
        // The inactive key gets "", which turns both of its arrows grey.
        setArrows(R.id.other_xiaoliang_img1, R.id.other_xiaoliang_img2, newSort.equals("1") ? xiaoliang_sort : "");
        setArrows(R.id.other_jiage_img1, R.id.other_jiage_img2, newSort.equals("2") ? price_sort : "");
        // Any sort change reloads from page 1 and replaces the list.
        load(1);
    }

    /** direction "1" lights the down arrow, "2" the up arrow, anything else neither. */
    private void setArrows(int down, int up, String direction) {
        ((ImageView) findViewById(down)).setImageResource(direction.equals("1") ? R.mipmap.hongsexia : R.mipmap.huisexia);
        ((ImageView) findViewById(up)).setImageResource(direction.equals("2") ? R.mipmap.hongseshang : R.mipmap.huiseshang);
    }

    /** Type 1 loads the first page and replaces the list, type 3 appends the next page. */
    private void load(int type) {
        if (type == 1) {
            // Only a fresh load resets page; type 3 uses the page left by the last success.
            page = 1;
        }
        asyncTask.startThread(type, onMutual);
    }

    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            // The direction sent is xiaoliang_sort for sort "1" and price_sort otherwise, so 综合
            // also sends price_sort.
            return new Client().goodsPromote(activity, "goodsPromote/get_goods_list", plat_type, sort,
                    sort.equals("1") ? xiaoliang_sort : price_sort, "", "", size, page, 0);
        }

        @Override
        public void operationWin(Message message) {
            srl.setRefreshing(false);
            // A result that is not a list changes nothing: page stays, and ismoredata keeps its
            // value, which is false after a load-more.
            if (!(message.obj instanceof List)) {
                return;
            }
            List<GoodInfo> list = (List<GoodInfo>) message.obj;
            // When getStartType() returns 1, the old rows are dropped; otherwise the new page is
            // appended.
            if (asyncTask.getStartType() == 1) {
                goodInfos.clear();
            }
            goodInfos.addAll(list);
            // Advances only on success: after page 1 arrives, page is 2, the page the next load(3)
            // requests. With size 10, a 10-item page leaves ismoredata true and a 7-item page sets
            // it false.
            page++;
            // A short page is the last one.
            ismoredata = list.size() >= size;
            // Both adapters are notified, so the hidden one is current when the layout is
            // switched.
            gyItemAdapter.notifyDataSetChanged();
            gyItemAdapter2.notifyDataSetChanged();
        }

        @Override
        public void serviceExceptionError(Message message) {
            // page and ismoredata are left as they were, so scrolling does not retry a failed
            // load-more; a pull or a sort tap reloads.
            srl.setRefreshing(false);
            if (message.obj != null) {
                ToastUtil.show(activity, message.obj.toString());
            }
        }
    };
}
