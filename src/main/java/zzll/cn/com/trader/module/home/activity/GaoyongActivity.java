/*
 * Shows a paged, sortable list of goods inside an outer RecyclerView whose two rows are a sort bar
 * and an inner RecyclerView of goods. Requests go through asyncTask with the shared onMutual
 * callback, and the start type picks both the request in inPut and the branch in operationWin: 1
 * reloads the first page, 3 appends the next page, and 2 fetches an Advotherhome record. The sort
 * bar exists twice: one copy sits in the activity layout and is shown only after the first row
 * scrolls away, the other is the adapter's type-1 row, and each click repaints both copies. The
 * handlers share their state in fields: sort, price_sort, xiaoliang_sort, page, ismoredata and
 * goodInfos.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.entitys.Advotherhome;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.MultipleItem;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.ImageLoaderOptions;

public class GaoyongActivity extends BaseActivity {
    /**
     * Outer adapter over the two MultipleItem rows in mRecordList; its convert binds the header
     * copy of the sort bar and builds the inner goods list.
     */
    private GaoyongAdapter gaoyongAdapter;

    /**
     * Vertical manager of the outer list; the scroll listener reads its first visible position to
     * decide whether the activity's own sort bar is shown.
     */
    private LinearLayoutManager layoutManager;
    private RecyclerView gaoyong_recycler;
    /**
     * Container of the activity-level sort bar; init hides it and the scroll listener toggles it.
     */
    private LinearLayout rl_main_content;
    /**
     * Fields without a suffix come from the activity layout; those ending in _1 are assigned in
     * GaoyongAdapter.convert from the header row, so they stay null until that row is bound.
     */
    private ImageView    other_zonghe_img, other_zonghe_img_1;
    private ImageView other_xiaoliang_img1, other_xiaoliang_img2, other_xiaoliang_img1_1, other_xiaoliang_img2_1;
    private ImageView other_jiage_img1, other_jiage_img2, other_jiage_img1_1, other_jiage_img2_1;
    /**
     * The text1 fields follow the same split: they are the header-row copies, set in convert.
     */
    private TextView other_zonghe_text, other_zonghe_text1;
    private TextView other_xiaoliang_text, other_xiaoliang_text1;
    private TextView other_jiage_text, other_jiage_text1;
    /**
     * Platform code passed unchanged to both Client requests.
     */
    private String plat_type = "5";
    /**
     * sort selects the active tab: "0" for other_zonghe, "1" for other_xiaoliang, "2" for
     * other_jiage. price_sort and xiaoliang_sort flip between "1" and "2" on every click of their
     * tab and keep their value while another tab is active.
     */
    private String sort = "0", price_sort = "1", xiaoliang_sort = "1";
    private String start_time = "", end_time = "";
    /**
     * Next page number for load-more; each successful type 1 or type 3 result increments it, and
     * every reset sets it back to 1 before reloading.
     */
    private int page = 1;
    /**
     * Page size sent to the endpoint; operationWin treats fewer than 10 returned items as the last
     * page.
     */
    private int size = 10;
    /**
     * One list instance is handed to both OptimalItemAdapters, so results are written into it in
     * place with clear and addAll and it is never replaced.
     */
    private List<GoodInfo>

            goodInfos = new ArrayList<>();
    /**
     * Callback shared by every asyncTask.startThread call here. inPut and operationWin both switch
     * on asyncTask.getStartType(), so a start type needs a case in both; for an unknown type inPut
     * returns null.
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            // For sort "1" the direction argument is xiaoliang_sort; for any other sort, including
            // "0", price_sort is sent. Example: sort "2" with price_sort "2" sends ("2", "2") and
            // page 1.
            switch (asyncTask.getStartType()) {
                case 1:
                    // Start type 1 asks for page 1 in both branches, whatever the page field
                    // holds; the field is used only by start type 3.
                    return sort.equals("1") ? new Client().goodsPromote(activity, "goodsPromote/get_goods_list", plat_type, sort, xiaoliang_sort, start_time, end_time, size, 1, 0) :
                            new Client().goodsPromote(activity, "goodsPromote/get_goods_list", plat_type, sort, price_sort, start_time, end_time, size, 1, 0);
                case 2:
                    // Fetches the Advotherhome record for plat_type; its success branch rebuilds
                    // the view and then starts type 1.
                    return new Client().get_plat_position(activity, "home/get_plat_position", plat_type, "");
                case 3://加载更多
                    // Same request as type 1 but with the current page field. After the first load
                    // page is 2, so the first load-more asks for page 2, the next one for page 3,
                    // and so on.
                    return sort.equals("1") ? new Client().goodsPromote(activity, "goodsPromote/get_goods_list", plat_type, sort, xiaoliang_sort, start_time, end_time, size, page, 0) :
                            new Client().goodsPromote(activity, "goodsPromote/get_goods_list", plat_type, sort, price_sort, start_time, end_time, size, page, 0);


            }
            return null;
        }

        @Override
        public void operationWin(Message message) {
            switch (asyncTask.getStartType()) {
                case 1://默认加载和下拉刷新
                    // Results that are not a List are ignored by this branch.
                    if (message.obj instanceof List) {
                        srl.setRefreshing(false);
                        // The reload fetched page 1, so page moves to 2, ready for the first
                        // load-more.
                        page++;
                        // The contents are replaced rather than the list itself, which keeps both
                        // adapters pointed at the same data.
                        goodInfos.clear();
                        goodInfos.addAll((Collection<? extends GoodInfo>) message.obj);
                        // A full page of 10 may have more behind it, while a shorter page ends
                        // paging until the next reload. Example: 10 items sets ismoredata true, 6
                        // items set it false.
                        if (goodInfos.size() < 10) {
                            ismoredata = false;
                        } else {
                            ismoredata = true;
                        }
                        // Both adapters share goodInfos, so both are notified; the one attached to
                        // parent_recycler redraws, and the other is current when the layout switch
                        // swaps it in.
                        gyItemAdapter.notifyDataSetChanged();
                        if (gyItemAdapter2 != null)
                            gyItemAdapter2.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // Stored for getHeaderView, which reads its ad code, target, goods id, link
                    // and name.
                    advotherhome = (Advotherhome) message.obj;
                    initView();
                    // The goods list is loaded only after initView has set up the views.
                    asyncTask.startThread(1, onMutual);
                    break;
                case 3://加载更多
                    if (message.obj instanceof List) {
                        page++;
                        // Appends the new page after those already loaded.
                        goodInfos.addAll((Collection<? extends GoodInfo>) message.obj);
                        // Tests the size of this page, not of goodInfos, which holds every page so
                        // far. Example: 20 loaded plus 7 new gives 27 items, and 7 < 10 stops
                        // further load-more.
                        if (((List) message.obj).size() < 10) {
                            ismoredata = false;
                        } else {
                            ismoredata = true;
                        }
                        // The inner adapters are created in convert when the type-2 row binds, so
                        // they can still be null here.
                        if (gyItemAdapter != null)
                            gyItemAdapter.notifyDataSetChanged();
                        if (gyItemAdapter2 != null)
                            gyItemAdapter2.notifyDataSetChanged();
                    }
                    break;

            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            // Stops the pull-to-refresh spinner when any request fails.
            srl.setRefreshing(false);
            // The scroll listener cleared ismoredata before starting type 3; setting it back lets
            // the next scroll to the bottom retry the same page, since page is incremented only on
            // success.
            if (asyncTask.getStartType() == 3) {
                ismoredata = true;
            }
        }
    };
    /**
     * Pull-to-refresh wrapper; its refresh resets page and reloads with type 1, and operationWin
     * and serviceExceptionError stop its spinner.
     */
    private SwipeRefreshLayout srl;
    private Advotherhome       advotherhome;
    private OptimalItemAdapter gyItemAdapter;
    private OptimalItemAdapter gyItemAdapter2;
    private ImageView          img_qiehuan;

    /**
     * The layout must be set before init, which finds every view by id; setTitle from BaseActivity
     * then labels the toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gaoyong_activity);
        init();
        setTitle(findViewById(com.luck.picture.lib.R.id.toolbar_title), "高佣区", findViewById(R.id.toolbar_back));
    }

    /**
     * Binds pull-to-refresh and the activity-level sort bar, builds the outer list, then starts
     * the first load with type 1.
     */
    private void init() {
        srl = findViewById(R.id.srl);
        srl.setColorSchemeColors(Color.BLUE);//设置进度条的颜色
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset before type 1 starts; type 1 requests page 1 itself and its
                // success branch moves page to 2.
                page = 1;
                asyncTask.startThread(1, onMutual);
            }
        });
        rl_main_content = findViewById(R.id.rl_main_content);
        // Stays hidden until the outer list scrolls past its first row.
        rl_main_content.setVisibility(View.GONE);
        other_zonghe_img = findViewById(R.id.other_zonghe_img);
        other_xiaoliang_img1 = findViewById(R.id.other_xiaoliang_img1);
        other_xiaoliang_img2 = findViewById(R.id.other_xiaoliang_img2);
        other_jiage_img1 = findViewById(R.id.other_jiage_img1);
        other_jiage_img2 = findViewById(R.id.other_jiage_img2);


        other_zonghe_text = findViewById(R.id.other_zonghe_text);
        other_xiaoliang_text = findViewById(R.id.other_xiaoliang_text);
        other_jiage_text = findViewById(R.id.other_jiage_text);
        // Attaches the outer adapter and all listeners before the first request is started.
        initView();
        asyncTask.startThread(1, onMutual);

    }

    /**
     * Rows of the outer list, filled by initAdapter with one item of type 1 and one of type 2.
     */
    private List<MultipleItem> mRecordList = new ArrayList<>();

    /**
     * Gives the outer RecyclerView a vertical LinearLayoutManager, then its adapter and listeners;
     * the inner goods list is built later, when the adapter binds its type-2 row.
     */
    private void initView() {
        gaoyong_recycler = findViewById(R.id.gaoyong_recycler);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gaoyong_recycler.setLayoutManager(layoutManager);
        initAdapter();
        initListener();
    }

    /**
     * The order of the rows fixes their positions: type 1 at position 0 and type 2 at position 1,
     * which the scroll listener's mPosition > 0 test relies on.
     */
    private void initAdapter() {
        //设置悬浮置顶
        mRecordList.add(new MultipleItem(1));
        mRecordList.add(new MultipleItem(2));
        gaoyongAdapter = new GaoyongAdapter(mRecordList);
        gaoyongAdapter.openLoadAnimation();
        gaoyong_recycler.setAdapter(gaoyongAdapter);
    }

    /**
     * false shows the inner list as one column with gyItemAdapter, true as a two-column grid with
     * gyItemAdapter2; both switch buttons flip this same field.
     */
    private boolean isTwo    = false;
    /**
     * Gate for load-more: false at start, set from each page's size in operationWin, cleared while
     * a type-3 request runs and restored if it fails.
     */
    private boolean ismoredata;

    /**
     * True once the visible extent plus the scroll offset reaches the total scroll range, meaning
     * the view cannot scroll further down. Example: range 3000, extent 1200, offset 1800 gives
     * 3000 >= 3000, so true; offset 1700 gives false. A null view returns false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Registers the outer list's scroll listener and the activity-level buttons: back to top, the
     * three sort tabs and the layout switch. Each sort tab repaints both bar copies, resets page
     * to 1 and starts type 1.
     */
    private void initListener() {
        gaoyong_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header row that holds the in-list sort bar; once it is no
                // longer the first visible row, the activity's copy is shown in its place.
                int mPosition = layoutManager.findFirstVisibleItemPosition();
                if (mPosition > 0) {
                    rl_main_content.setVisibility(View.VISIBLE);
                } else {
                    rl_main_content.setVisibility(View.GONE);
                }
                // onScrolled fires on every scroll step. Load-more depends only on ismoredata and
                // the bottom test; ismoredata is cleared while a page is loading.
                if (ismoredata && isSlideToBottom(recyclerView)) {
                    ismoredata = false;
                    asyncTask.startThread(3, onMutual);
                }
            }
        });
        findViewById(R.id.return_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gaoyong_recycler.scrollToPosition(0);
            }
        });

        findViewById(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scroll happens before the early return, so a click on the tab that is
                // already active still jumps back to the header.
                gaoyong_recycler.scrollToPosition(0);
                // A second click on this tab does nothing more, since unlike the other two tabs it
                // has no direction to toggle.
                if (sort.equals("0")) {
                    return;
                }
                // Each tab click repaints the text colours and arrow icons of both bar copies. The
                // text1 and _1 fields come from the header row, so convert must have bound that
                // row before this runs.
                other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_zonghe_img.setImageDrawable(activity.getResources().getDrawable(R.mipmap.hongsexia));
                other_zonghe_img_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.hongsexia));
                other_xiaoliang_img1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huisexia));
                other_xiaoliang_img1_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huisexia));
                other_xiaoliang_img2.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huiseshang));
                other_xiaoliang_img2_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huiseshang));
                other_jiage_img1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huisexia));
                other_jiage_img1_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huisexia));
                other_jiage_img2.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huiseshang));
                other_jiage_img2_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huiseshang));
                // After the repaint, switch to sort "0" and reload page 1.
                sort = "0";
                page = 1;
                asyncTask.startThread(1, onMutual);
            }
        });

        findViewById(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gaoyong_recycler.scrollToPosition(0);
                // inPut reads sort and the direction fields when type 1 runs, so they are set
                // before the request starts.
                sort = "1";
                page = 1;
                other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                // Each click flips xiaoliang_sort. From the default "1" the first click sends "2"
                // and gives the img2 arrows the hongseshang drawable; the next click sends "1" and
                // gives the img1 arrows hongsexia.
                if (xiaoliang_sort.equals("1")) {
                    xiaoliang_sort = "2";
                    other_zonghe_img.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_zonghe_img_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getResources().getDrawable(R.mipmap.hongseshang));
                    other_xiaoliang_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.hongseshang));
                    other_jiage_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                } else {
                    xiaoliang_sort = "1";

                    other_zonghe_img.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_zonghe_img_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getResources().getDrawable(R.mipmap.hongsexia));
                    other_xiaoliang_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.hongsexia));
                    other_xiaoliang_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                    other_xiaoliang_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                }
                // Reloads page 1 with the new sort and direction.
                asyncTask.startThread(1, onMutual);
            }
        });
        findViewById(R.id.other_jiage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gaoyong_recycler.scrollToPosition(0);
                sort = "2";
                page = 1;
                other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                // Same toggle for price_sort: "1" becomes "2" with the jiage img2 arrows set to
                // hongseshang, and "2" becomes "1" with the img1 arrows set to hongsexia.
                if (price_sort.equals("1")) {
                    price_sort = "2";
                    other_zonghe_img.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_zonghe_img_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                    other_xiaoliang_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getResources().getDrawable(R.mipmap.hongseshang));
                    other_jiage_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.hongseshang));
                } else {
                    price_sort = "1";
                    other_zonghe_img.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_zonghe_img_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                    other_xiaoliang_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getResources().getDrawable(R.mipmap.hongsexia));
                    other_jiage_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.hongsexia));
                    other_jiage_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                }
                // Reloads page 1 sorted by this tab.
                asyncTask.startThread(1, onMutual);
            }
        });

        findViewById(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // parent_recycler exists only after the type-2 row has been bound; until then this
                // click does nothing and isTwo is left unchanged.
                if (parent_recycler != null) {
                    isTwo = !isTwo;
                    if (isTwo) {
                        // The layout manager and the item layout change together: two columns use
                        // gyItemAdapter2 with item_optimal_goodtj_layout2. The new adapter draws
                        // from the shared goodInfos, so no reload is needed.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                        parent_recycler.setLayoutManager(gridLayoutManager);
                        parent_recycler.setAdapter(gyItemAdapter2);
                        ((ImageView) findViewById(R.id.qiehuan)).setImageDrawable(activity.getDrawable(R.mipmap.qiehuan));
                        // Updates the header copy of the switch icon too, once that copy has been
                        // bound.
                        if (img_qiehuan != null)
                            img_qiehuan.setImageDrawable(activity.getDrawable(R.mipmap.qiehuan));
                    } else {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        parent_recycler.setLayoutManager(linearLayoutManager);
                        parent_recycler.setAdapter(gyItemAdapter);
                        ((ImageView) findViewById(R.id.qiehuan)).setImageDrawable(activity.getDrawable(R.mipmap.qiehuan2));
                        if (img_qiehuan != null)
                            img_qiehuan.setImageDrawable(activity.getDrawable(R.mipmap.qiehuan2));
                    }
                }
            }
        });
    }

    /**
     * Builds a banner view from advotherhome, which must already be set because both the image URL
     * and the click read it. Inflating against the outer list's parent with attachToRoot false
     * gives correct layout params without adding the view.
     */
    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.tianmaofragment_head_layout, (ViewGroup) gaoyong_recycler.getParent(), false);
        ImageView baseImg = view.findViewById(R.id.advother_img);
        // Ad codes starting with "http" are used as full URLs; any other code is appended to a
        // fixed host prefix.
        if (advotherhome.getAd_code().startsWith("http")) {
            ImageLoaderOptions.displayImage(advotherhome.getAd_code(), baseImg);
        } else {
            ImageLoaderOptions.displayImage("https://www.shop.example" + advotherhome.getAd_code(), baseImg);
        }
        baseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Target "0" opens the goods detail screen with goods_id; any other target opens
                // WebDeActivity with the ad link and name.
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
        return view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView toolbarTitle = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView backIcon = findViewById(R.id.toolbar_back);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        backIcon.setImageResource(R.mipmap.ic_left_black);
        toolbarTitle.setTextColor(ContextCompat.getColor(activity, R.color.black_333));
    }

    /**
     * Inner goods list inside the type-2 row; convert assigns it and both layout switch buttons
     * read it.
     */
    private RecyclerView parent_recycler;

    /**
     * Multi-type adapter for the outer list: type 1 inflates the sort bar header and type 2 the
     * container that holds parent_recycler. These types must match the MultipleItem values added
     * in initAdapter.
     */
    private class GaoyongAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
        public GaoyongAdapter(List<MultipleItem> data) {
            super(data);
            addItemType(1, R.layout.layout_sticky_header_view);
            addItemType(2, R.layout.parent_recyclerview);


        }

        @Override
        protected void convert(BaseViewHolder helper, MultipleItem item) {
            // Binding a row also copies its views into activity fields, so the activity keeps
            // references to the views bound last.
            switch (helper.getItemViewType()) {
                case 1:
                    //物品分类
                    other_zonghe_img_1 = helper.getView(R.id.other_zonghe_img);
                    other_xiaoliang_img1_1 = helper.getView(R.id.other_xiaoliang_img1);
                    other_xiaoliang_img2_1 = helper.getView(R.id.other_xiaoliang_img2);
                    other_jiage_img1_1 = helper.getView(R.id.other_jiage_img1);
                    other_jiage_img2_1 = helper.getView(R.id.other_jiage_img2);
                    other_zonghe_text1 = helper.getView(R.id.other_zonghe_text);
                    other_xiaoliang_text1 = helper.getView(R.id.other_xiaoliang_text);
                    other_jiage_text1 = helper.getView(R.id.other_jiage_text);

                    // The header tab handlers mirror the activity-level ones, except that they do
                    // not scroll to the top.
                    helper.getView(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (sort.equals("0")) {
                                return;
                            }
                            other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_zonghe_img.setImageDrawable(activity.getResources().getDrawable(R.mipmap.hongsexia));
                            other_zonghe_img_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.hongsexia));
                            other_xiaoliang_img1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huisexia));
                            other_xiaoliang_img1_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huisexia));
                            other_xiaoliang_img2.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huiseshang));
                            other_xiaoliang_img2_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huiseshang));
                            other_jiage_img1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huisexia));
                            other_jiage_img1_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huisexia));
                            other_jiage_img2.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huiseshang));
                            other_jiage_img2_1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.huiseshang));
                            sort = "0";
                            page = 1;
                            asyncTask.startThread(1, onMutual);
                        }
                    });
                    helper.getView(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sort = "1";
                            page = 1;
                            other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            // Both copies of the tab read and write the same xiaoliang_sort, so
                            // clicks on either copy keep alternating one direction.
                            if (xiaoliang_sort.equals("1")) {
                                xiaoliang_sort = "2";

                                other_zonghe_img.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_zonghe_img_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img2.setImageDrawable(getResources().getDrawable(R.mipmap.hongseshang));
                                other_xiaoliang_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.hongseshang));
                                other_jiage_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));

                            } else {
                                xiaoliang_sort = "1";

                                other_zonghe_img.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_zonghe_img_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1.setImageDrawable(getResources().getDrawable(R.mipmap.hongsexia));
                                other_xiaoliang_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.hongsexia));
                                other_xiaoliang_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                                other_xiaoliang_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                            }
                            asyncTask.startThread(1, onMutual);
                        }
                    });
                    helper.getView(R.id.other_jiage).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sort = "2";
                            page = 1;
                            other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_jiage_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            if (price_sort.equals("1")) {
                                price_sort = "2";
                                other_zonghe_img.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_zonghe_img_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                                other_xiaoliang_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img2.setImageDrawable(getResources().getDrawable(R.mipmap.hongseshang));
                                other_jiage_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.hongseshang));
                            } else {
                                price_sort = "1";
                                other_zonghe_img.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_zonghe_img_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                                other_xiaoliang_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img1.setImageDrawable(getResources().getDrawable(R.mipmap.hongsexia));
                                other_jiage_img1_1.setImageDrawable(getResources().getDrawable(R.mipmap.hongsexia));
                                other_jiage_img2.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img2_1.setImageDrawable(getResources().getDrawable(R.mipmap.huiseshang));
                            }
                            asyncTask.startThread(1, onMutual);
                        }
                    });

                    // Kept in a field so the activity-level switch can update this icon as well.
                    img_qiehuan = helper.getView(R.id.qiehuan);
                    helper.getView(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shares isTwo with the activity-level switch, so clicking either copy
                            // flips the same state, and both icons are updated each time.
                            isTwo = !isTwo;
                            if (isTwo) {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                                parent_recycler.setLayoutManager(gridLayoutManager);
                                parent_recycler.setAdapter(gyItemAdapter2);
                                helper.setImageDrawable(R.id.qiehuan, activity.getDrawable(R.mipmap.qiehuan));
                                ((ImageView) findViewById(R.id.qiehuan)).setImageDrawable(activity.getDrawable(R.mipmap.qiehuan));
                            } else {
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                parent_recycler.setLayoutManager(linearLayoutManager);
                                parent_recycler.setAdapter(gyItemAdapter);
                                helper.setImageDrawable(R.id.qiehuan, activity.getDrawable(R.mipmap.qiehuan2));
                                ((ImageView) findViewById(R.id.qiehuan)).setImageDrawable(activity.getDrawable(R.mipmap.qiehuan2));
                            }
                        }
                    });
                    break;
                case 2:
                    // Each bind of this row creates two new OptimalItemAdapters over the same
                    // goodInfos and sets the inner list back to one column with gyItemAdapter.
                    parent_recycler = helper.getView(R.id.parent_recycler);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    parent_recycler.setLayoutManager(linearLayoutManager);
                    // layout1 is used for the single-column list, layout2 for the two-column grid.
                    gyItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout1, goodInfos);
                    gyItemAdapter.openLoadAnimation();
                    gyItemAdapter2 = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, goodInfos);
                    gyItemAdapter2.openLoadAnimation();
                    parent_recycler.setAdapter(gyItemAdapter);
                    // Both adapters show goodInfos, so a click position indexes that list
                    // directly; its goods_id is sent to the detail screen as "id".
                    gyItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                            intent.putExtra("id", goodInfos.get(position).getGoods_id());
                            startActivity(intent);
                        }
                    });
                    gyItemAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                            intent.putExtra("id", goodInfos.get(position).getGoods_id());
                            startActivity(intent);
                        }
                    });

                    break;
            }
        }
    }
}
