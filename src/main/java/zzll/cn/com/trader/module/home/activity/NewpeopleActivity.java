/*
 * Shows a vertical list of goods under an optional advertisement header, loaded in pages through
 * the shared asyncTask. Start-up first requests ad position 7 (start type 2). When that succeeds,
 * or fails before any adapter exists, initView builds the list and start type 1 loads page 1.
 * Pull-to-refresh repeats type 1 and scrolling to the bottom runs type 3 for the next page;
 * onMutual's inPut and operationWin both branch on asyncTask.getStartType(). goodInfos is the list
 * the adapter shows, so each load changes it in place and then notifies the adapter.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import zzll.cn.com.trader.entitys.Advotherhome;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.ImageLoaderOptions;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class NewpeopleActivity extends BaseActivity {
    private SwipeRefreshLayout srl;
    private RecyclerView newpeople_recycler;
    private Advotherhome advotherhome;
    private LinearLayoutManager layoutManager;
    private OptimalItemAdapter newpeopleAdapter;
    /**
     * Fixed filter values sent with every list request; nothing in this class changes them.
     */
    private String cate_id = "";
    private String cate_two_id = "0";
    private String plat_type = "天猫超市";
    private String sort = "0";
    private String price_sort = "1";

    /**
     * Page size sent with each list request.
     */
    private int size = 10;
    /**
     * Number of the last page loaded; a type 3 request asks for page + 1, and this field only
     * advances when that page arrives.
     */
    private int page = 1;
    /**
     * Backing list given to the adapter; loads clear or extend it in place and then call
     * notifyDataSetChanged.
     */
    private List<GoodInfo> goodInfos = new ArrayList<>();
    /**
     * True when the last list response held at least 10 items; it gates scroll loading and is
     * cleared while a next-page request is in flight.
     */
    private boolean ismoredata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpeople_activity);

        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.white), 0);
        findViewById(R.id.search_toorbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SearchActivity2.class));
            }
        });
        findViewById(R.id.back_toobar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
    }

    /**
     * Sets up pull-to-refresh and starts the ad request; the list views are built later in
     * operationWin or serviceExceptionError, so no adapter exists yet here.
     */
    private void init() {
        srl = findViewById(R.id.srl);
        srl.setColorSchemeColors(Color.BLUE);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page here, and again in inPut, makes a refresh reload from the first
                // page.
                page = 1;
                asyncTask.startThread(1, onMutual);
            }
        });
        // Type 2 loads the header ad first, and its outcome triggers the first list load.
        asyncTask.startThread(2, onMutual);
    }

    /**
     * Called from the type 2 success or failure handler; advotherhome must already hold its final
     * value because initAdapter reads it to decide on the header.
     */
    private void initView() {
        newpeople_recycler = findViewById(R.id.newpeople_recycler);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newpeople_recycler.setLayoutManager(layoutManager);
        initAdapter();
        setTitle(findViewById(R.id.toolbar_title), "新人免单", findViewById(R.id.iv_title_cart));
    }

    private void initAdapter() {
        // The adapter shares goodInfos, which may still be empty here; the type 1 load that
        // follows fills it.
        newpeopleAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout1, goodInfos);
        newpeopleAdapter.openLoadAnimation();
        newpeople_recycler.setAdapter(newpeopleAdapter);
        if (advotherhome != null)
            newpeopleAdapter.addHeaderView(getHeaderView());
        newpeople_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll loading runs only while the last response held a full page and no page is
                // loading.
                if (ismoredata)
                    if (isSlideToBottom(recyclerView)) {
                        // Cleared before starting so further scroll events cannot start a second
                        // request for the same page; the result or error handler sets it again.
                        ismoredata = false;
                        asyncTask.startThread(3, onMutual);
                    }
            }
        });

        newpeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                intent.putExtra("id", goodInfos.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * True when the visible extent plus the scroll offset reaches the full content range, e.g.
     * extent 800, offset 1200 and range 2000 give 2000 >= 2000. A null view counts as not at the
     * bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private View getHeaderView() {
        // Inflated with the recycler's parent for layout params but not attached, since the
        // adapter adds it as a header view.
        View header = getLayoutInflater().inflate(R.layout.newpeoplefragment_head_layout, (ViewGroup) newpeople_recycler.getParent(), false);
        ImageView newpeople_img = header.findViewById(R.id.newpeople_img);

        // An ad_code starting with http is used as the image URL as is; any other value is treated
        // as a path on the mall host.
        if (advotherhome.getAd_code().startsWith("http")) {
            ImageLoaderOptions.displayImage(advotherhome.getAd_code(), newpeople_img);
        } else
            ImageLoaderOptions.displayImage("https://www.mall.example" + advotherhome.getAd_code(), newpeople_img);
        newpeople_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target "0" opens the goods detail for goods_id; any other target opens ad_link
                // in the web page with ad_name as its title.
                if (advotherhome.getTarget().equals("0")) {
                    Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                    intent.putExtra("id", advotherhome.getGoods_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, WebDeActivity.class);
                    intent.putExtra("url", advotherhome.getAd_link());
                    intent.putExtra("title", advotherhome.getAd_name());
                    startActivity(intent);
                }
            }
        });
        return header;
    }

    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            switch (asyncTask.getStartType()) {
                // Type 1 sets page to 1 and falls through into type 3, so both share one list
                // request; the ternary asks for page + 1 only for type 3. With page 2, a type 3
                // call requests page 3 and a type 1 call requests page 1.
                case 1:
                    page = 1;
                case 3:
                    return new Client().get_home_list(activity, "home/get_home_list", cate_id, cate_two_id, plat_type, sort, price_sort, size, asyncTask.getStartType() == 3 ? page + 1 : page);

                case 2:
                    return new Client().get_plat_position(activity, "home/get_plat_position", "7", "");
            }
            return null;
        }

        @Override
        public void operationWin(Message result) {
            switch (asyncTask.getStartType()) {
                case 1:
                    if (result.obj instanceof List) {
                        // The spinner is stopped here only when the response is a list.
                        srl.setRefreshing(false);
                        goodInfos.clear();
                        goodInfos.addAll((List<GoodInfo>) result.obj);
                        // Fewer than 10 items means the last page was reached; 10 or more turns
                        // scroll loading on.
                        if (goodInfos.size()< 10) {
                            ismoredata = false;
                        }else
                            ismoredata = true;
                        if (newpeopleAdapter != null)
                            newpeopleAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // A null result is stored as is, which initAdapter treats as no header.
                    advotherhome = (Advotherhome) result.obj;
                    initView();
                    asyncTask.startThread(1, onMutual);
                    break;
                case 3:
                    if (result.obj instanceof List) {
                        // page advances only once the next page has arrived, so a failed request
                        // leaves the same page to be asked for again.
                        page++;
                        goodInfos.addAll((List<GoodInfo>) result.obj);
                        // Here the check uses the size of this response, not of the whole list.
                        if (((List<GoodInfo>) result.obj).size() < 10) {
                            ismoredata = false;
                        }else
                            ismoredata = true;
                        if (newpeopleAdapter != null)
                            newpeopleAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void serviceExceptionError(Message mes) {
            // Any failure stops the refresh spinner.
            srl.setRefreshing(false);
            if (asyncTask.getStartType() == 3) {
                // Restores scroll loading after a failed next-page request, so the next scroll to
                // the bottom retries the same page.
                ismoredata = true;
            }
            // If the ad request fails before the list was built, the page is still set up without
            // a header and the first list page is requested.
            if (asyncTask.getStartType() == 2 && newpeopleAdapter == null) {
                initView();
                asyncTask.startThread(1, onMutual);
            }
        }
    };
}
