/*
 * Shows a paged goods list fetched from "home/get_vip_goods" and lets the user re-sort it or
 * switch between a one-column list and a two-column grid. The outer RecyclerView holds two rows
 * built by GaoyongAdapter: a sort bar, and a nested RecyclerView that renders goodInfos through
 * one of two OptimalItemAdapter instances sharing that list. A second copy of the sort bar in the
 * activity layout appears once the first row scrolls away, so every sort click repaints both
 * copies. Requests run through asyncTask by start type: onMutual.inPut builds them from the shared
 * sort fields and page, and operationWin replaces (type 1) or appends (type 3) the results.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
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

public class WeiPinghuiActivity  extends BaseActivity {

    /**
     * Pull-to-refresh container; its spinner is stopped by the type 1 branch of operationWin and
     * by serviceExceptionError.
     */
    private SwipeRefreshLayout srl;
    /**
     * Ad record assigned only by the type 2 branch of operationWin and read by getHeaderView,
     * which dereferences it, so that result must arrive first.
     */
    private Advotherhome advotherhome;
    /**
     * Sort-bar views found in the activity layout, the copy inside rl_main_content; the "_1"
     * fields on the next line hold the same views from the header row.
     */
    private ImageView other_zonghe_img,other_xiaoliang_img1,other_xiaoliang_img2,other_jiage_img1,other_jiage_img2;
    /**
     * Header-row copies, assigned in GaoyongAdapter.convert when row type 1 binds and null until
     * then; the sort handlers write to them, so they assume the header has been bound. img_qiehuan
     * is the header's layout switch button.
     */
    private ImageView other_zonghe_img_1,other_xiaoliang_img1_1,other_xiaoliang_img2_1,other_jiage_img1_1,other_jiage_img2_1,img_qiehuan;
    private TextView other_zonghe_text,other_xiaoliang_text,other_jiage_text;
    private TextView other_zonghe_text1,other_xiaoliang_text1,other_jiage_text1;
    /**
     * Layout manager of the outer list; the scroll listener reads its first visible position to
     * decide whether the floating sort bar shows.
     */
    private LinearLayoutManager layoutManager;
    private RecyclerView rexiao_recycler,parent_recycler;
    /**
     * Floating sort bar, hidden at start and toggled by the scroll listener.
     */
    private LinearLayout rl_main_content;
    /**
     * plat_type is sent unchanged with every request. sort picks the ordering, "0" for the zonghe
     * tab, "1" for xiaoliang and "2" for jiage, and decides which direction field inPut sends.
     */
    private String plat_type ="4", sort="0";
    /**
     * Each direction flag alternates between "1" and "2" on each click of its tab, so the first
     * click sends "2" because both start at "1". start_time and end_time are sent as empty
     * strings.
     */
    private String  price_sort="1", xiaoliang_sort="1",start_time="",end_time="";
    /**
     * page is the next page to request: reset to 1 before a reload and increased after each
     * successful response, so once page 1 arrives a load-more asks for page 2. size is the page
     * length sent to the server.
     */
    private int page = 1,size=10;
    /**
     * Single backing list shared by both item adapters: cleared on reload, appended on load-more,
     * and both adapters are notified after each change.
     */
    private List<GoodInfo> goodInfos = new ArrayList<>();
    private OptimalItemAdapter gyItemAdapter,gyItemAdapter2;
    /**
     * isTwo is true while the nested list shows the two-column grid. ismoredata is true only after
     * a full page of 10 arrived; it is false while a load-more is pending or after a short page.
     */
    private boolean isTwo=false,ismoredata;
    /**
     * Row descriptors for the outer list; item types 1 and 2 map to the sort bar and the nested
     * goods list in GaoyongAdapter.
     */
    private List<MultipleItem> mRecordList = new ArrayList<>();
    private GaoyongAdapter gaoyongAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weipinghui_daejuan_activity);
        init();
        setTitle(findViewById(com.luck.picture.lib.R.id.toolbar_title),"唯品会",findViewById(R.id.share_goods));
    }

    /**
     * Wires pull-to-refresh, finds the floating sort bar views, builds the outer list and fires
     * the first page request with start type 1.
     */
    private void init() {
        srl = findViewById(R.id.srl);
        srl.setColorSchemeColors(Color.BLUE);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the type 1 response replace goodInfos starting from the
                // first page instead of appending.
                page = 1;
                asyncTask.startThread(1, onMutual);
            }
        });
        rl_main_content = findViewById(R.id.rl_main_content);
        // Starts hidden because the header row's own sort bar is visible at scroll position 0.
        rl_main_content.setVisibility(View.GONE);


        other_zonghe_img = findViewById(R.id.other_zonghe_img);
        other_xiaoliang_img1 = findViewById(R.id.other_xiaoliang_img1);
        other_xiaoliang_img2 = findViewById(R.id.other_xiaoliang_img2);
        other_jiage_img1 = findViewById(R.id.other_jiage_img1);
        other_jiage_img2 = findViewById(R.id.other_jiage_img2);
        other_zonghe_text = findViewById(R.id.other_zonghe_text);
        other_xiaoliang_text = findViewById(R.id.other_xiaoliang_text);
        other_jiage_text = findViewById(R.id.other_jiage_text);
        // The outer list is set up before the first request; operationWin still null-checks the
        // item adapters because they are only created when row type 2 binds.
        initView();
        asyncTask.startThread(1, onMutual);
    }

    /**
     * Attaches a vertical layout manager to the outer list, then its adapter and listeners; it
     * also runs again from the type 2 branch of operationWin.
     */
    private void initView() {
        rexiao_recycler =  findViewById(R.id.rexiao_recycler);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rexiao_recycler.setLayoutManager(layoutManager);
        initAdapter();
        initListener();
    }

    /**
     * Appends one sort-bar row (type 1) and one goods-list row (type 2) to mRecordList and binds a
     * new GaoyongAdapter to it; each call appends to the same list rather than replacing it.
     */
    private void initAdapter() {
        mRecordList.add(new MultipleItem(1));
        mRecordList.add(new MultipleItem(2));
        gaoyongAdapter = new GaoyongAdapter(mRecordList);
        gaoyongAdapter.openLoadAnimation();
        rexiao_recycler.setAdapter(gaoyongAdapter);
    }

    /**
     * Registers scroll, back-to-top, three sort-tab and layout-switch handlers on the
     * activity-level views; GaoyongAdapter registers matching handlers on the header row's copies.
     */
    private void initListener() {
        rexiao_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header sort bar; once it has scrolled fully off, the first
                // visible index is 1 and the floating copy takes its place. Scrolling back to the
                // top hides it again.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    rl_main_content.setVisibility(View.VISIBLE);
                } else {
                    rl_main_content.setVisibility(View.GONE);
                }
                // Load-more only runs while the last page came back full and none is loading; see
                // ismoredata.
                if (ismoredata) {
                    if (isSlideToBottom(recyclerView)) {//滑到底部时加载更多
                        // Cleared before starting so repeated scroll callbacks at the bottom
                        // cannot queue a second request; operationWin or serviceExceptionError set
                        // it again.
                        ismoredata = false;
                        asyncTask.startThread(3, onMutual);
                    }
                }
            }
        });

        findViewById(R.id.return_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the outer list back to its first row, the header sort bar.
                rexiao_recycler.scrollToPosition(0);
            }
        });
        findViewById(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the zonghe tab while it is already active does nothing; otherwise it
                // highlights this tab in both sort-bar copies, resets page and reloads.
                if (!sort.equals("0")){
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
                    // sort and page change before startThread because inPut reads them when it
                    // builds the request.
                    sort="0";
                    page=1;
                    asyncTask.startThread(1,onMutual);
                }
            }
        });
        findViewById(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the zonghe tab, this tab always reloads. Repeated clicks flip
                // xiaoliang_sort: from "1" the first click sends "2" and shows hongseshang, the
                // next sends "1" with hongsexia.
                sort="1";
                page=1;
                other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                if (xiaoliang_sort.equals("1")){
                    xiaoliang_sort="2";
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
                }else{
                    xiaoliang_sort="1";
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
                asyncTask.startThread(1,onMutual);
            }
        });
        findViewById(R.id.other_jiage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the xiaoliang tab but flips price_sort; xiaoliang_sort keeps its
                // last value for when that tab is chosen again.
                sort="2";
                page=1;
                other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                if (price_sort.equals("1")){
                    price_sort="2";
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
                }else{
                    price_sort="1";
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
                asyncTask.startThread(1,onMutual);
            }
        });

        // Acts only once row type 2 has bound parent_recycler. It toggles isTwo and swaps both the
        // layout manager and the adapter, because the grid and the list use different item layouts
        // over the same goodInfos.
        findViewById(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parent_recycler != null) {
                    isTwo = !isTwo;
                    if (isTwo) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                        parent_recycler.setLayoutManager(gridLayoutManager);
                        parent_recycler.setAdapter(gyItemAdapter2);
                        ((ImageView) findViewById(R.id.qiehuan)).setImageDrawable(activity.getDrawable(R.mipmap.qiehuan));

                        // img_qiehuan is the header row's copy of the switch button, so both
                        // copies end up showing the same icon.
                        if (img_qiehuan!=null){
                            img_qiehuan.setImageDrawable(activity.getDrawable(R.mipmap.qiehuan));
                        }
                    } else {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        parent_recycler.setLayoutManager(linearLayoutManager);
                        parent_recycler.setAdapter(gyItemAdapter);
                        ((ImageView) findViewById(R.id.qiehuan)).setImageDrawable(activity.getDrawable(R.mipmap.qiehuan2));

                        if (img_qiehuan!=null){
                            img_qiehuan.setImageDrawable(activity.getDrawable(R.mipmap.qiehuan2));
                        }
                    }
                }
            }
        });
    }

    /**
     *  是否滑动到了底部
     * @param recyclerView
     * @return true 滑动到了底部，false 没有滑动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // At the bottom when visible height plus scroll offset reaches the total content height;
        // for example extent 800 plus offset 1200 against range 2000 returns true. A null view
        // counts as not at the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Inflates the ad header without attaching it, passing the parent only for layout params, and
     * loads advotherhome's image into it; it needs the type 2 result first.
     */
    private View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.tianmaofragment_head_layout, (ViewGroup) rexiao_recycler.getParent(), false);
        ImageView imageView = headerView.findViewById(R.id.advother_img);
        // Values starting with "http" load as-is; any other ad_code is treated as a path and
        // prefixed with a fixed base address.
        if (advotherhome.getAd_code().startsWith("http")) {
            ImageLoaderOptions.displayImage(advotherhome.getAd_code(), imageView);
        }else{
            ImageLoaderOptions.displayImage("https://www.shop.example"+advotherhome.getAd_code(), imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target "0" opens the goods detail screen by goods id; any other target opens
                // ad_link in the web screen with ad_name as its title.
                if (advotherhome.getTarget().equals("0")){
                    Intent intent = new Intent(activity,NewCommdityDetialActivity.class);
                    intent.putExtra("id",advotherhome.getGoods_id());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(activity,WebDeActivity.class);
                    intent.putExtra("url",advotherhome.getAd_link());
                    intent.putExtra("title",advotherhome.getAd_name());
                    startActivity(intent);
                }
            }
        });
        return headerView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so these listeners are set again each time the activity returns to the
        // foreground, each replacing the previous one.
        findViewById(R.id.search_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity2.class);
                intent.putExtra("title", 4);
                startActivity(intent);
            }
        });
        findViewById(R.id.back_toobar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Callback object for asyncTask: inPut builds the request, operationWin handles a successful
     * result and serviceExceptionError a failure. Each branches on the start type that was passed
     * to startThread.
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            // Types 1 and 3 build identical requests; page already carries the offset, and the
            // only difference is how operationWin merges the result.
            int startType = asyncTask.getStartType();
            switch (startType) {
                case 1://首次请求
                    // With sort "1" the direction sent is xiaoliang_sort; with "0" or "2" it is
                    // price_sort, so the zonghe ordering also carries the current price direction.
                    if (sort.equals("1")){
                        return   new Client().goodsPromote(activity, "home/get_vip_goods", plat_type, sort, xiaoliang_sort, start_time, end_time, size, page,0);
                    }else{
                        return   new Client().goodsPromote(activity, "home/get_vip_goods", plat_type, sort, price_sort, start_time, end_time, size, page,0);
                    }

                case 3://加载更多
                    if (sort.equals("1")){
                        return   new Client().goodsPromote(activity, "home/get_vip_goods", plat_type, sort, xiaoliang_sort, start_time, end_time, size, page,0);
                    }else{
                        return   new Client().goodsPromote(activity, "home/get_vip_goods", plat_type, sort, price_sort, start_time, end_time, size, page,0);
                    }
            }

            // Any other start type yields a null message.
            return null;
        }

        @Override
        public void operationWin(Message message) {
            int startType = asyncTask.getStartType();
            switch (startType) {
                case 1://首次记载

                    // The spinner stops whether or not the result is a list.
                    srl.setRefreshing(false);
                    // A non-list result leaves goodInfos, page and ismoredata unchanged.
                    if (message.obj instanceof List) {
                        // Example: a reload at page 1 returns 10 goods, so page becomes 2 and
                        // ismoredata true; a reply of 7 sets ismoredata false, and scrolling to
                        // the bottom requests nothing more until the next reload.
                        page++;
                        goodInfos.clear();
                        goodInfos.addAll((List) message.obj);
                        // goodInfos was just cleared, so its size here equals the size of the new
                        // page.
                        if (goodInfos.size() < 10) {
                            ismoredata = false;
                        } else {
                            ismoredata = true;
                        }
                        if (gyItemAdapter != null) {
                            gyItemAdapter.notifyDataSetChanged();
                        }
                        if (gyItemAdapter2 != null) {
                            gyItemAdapter2.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2:
                    // Stores the ad record, reruns initView, which attaches a new outer adapter
                    // over mRecordList, and then requests the first page.
                    advotherhome = (Advotherhome) message.obj;
                    initView();
                    asyncTask.startThread(1, onMutual);

                    break;
                case 3: //加载更多
                    if (message.obj instanceof List) {
                        page++;
                        goodInfos.addAll((List) message.obj);
                        // Tests the new page alone, not the grown list: with 20 goods shown, a
                        // reply of 4 leaves 24 in the list and ends loading.
                        if (((List) message.obj).size() < 10) {
                            ismoredata = false;
                        } else {
                            ismoredata = true;
                        }
                         if (gyItemAdapter != null) {
                            gyItemAdapter.notifyDataSetChanged();
                        }

                        if (gyItemAdapter2 != null) {
                            gyItemAdapter2.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            // Any failure stops the spinner. A failed load-more sets ismoredata true again, so the
            // next scroll to the bottom retries the same page, since page only advances on
            // success. A failed reload leaves ismoredata as it was.
            srl.setRefreshing(false);
            if (asyncTask.getStartType() == 3) {
                ismoredata = true;
            }
        }
    };

    /**
     * Outer list adapter with two row types: type 1 inflates the sort bar layout, type 2 a layout
     * holding the nested parent_recycler.
     */
    private class GaoyongAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
        public GaoyongAdapter(List<MultipleItem> data) {
            super(data);
            addItemType(1, R.layout.layout_sticky_header_view);
            addItemType(2, R.layout.parent_recyclerview);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultipleItem item) {
            // Binding row type 1 captures the header's sort views into the activity's "_1" fields.
            // It then registers handlers that mirror the activity-level ones and change the same
            // shared sort state.
            switch (helper.getItemViewType()) {
                case 1:
                    other_zonghe_img_1 = helper.getView(R.id.other_zonghe_img);
                    other_xiaoliang_img1_1 = helper.getView(R.id.other_xiaoliang_img1);
                    other_xiaoliang_img2_1 = helper.getView(R.id.other_xiaoliang_img2);
                    other_jiage_img1_1 = helper.getView(R.id.other_jiage_img1);
                    other_jiage_img2_1 = helper.getView(R.id.other_jiage_img2);
                    other_zonghe_text1 = helper.getView(R.id.other_zonghe_text);
                    other_xiaoliang_text1 = helper.getView(R.id.other_xiaoliang_text);
                    other_jiage_text1 = helper.getView(R.id.other_jiage_text);

                    helper.getView(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same as the activity-level zonghe handler and writes the same
                            // fields, so choosing a tab in either copy keeps the other in step.
                            if (!sort.equals("0")){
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
                                sort="0";
                                page=1;
                                asyncTask.startThread(1,onMutual);
                            }
                        }
                    });
                    helper.getView(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares xiaoliang_sort with the activity-level handler, so the
                            // "1"/"2" flip continues across both sort-bar copies.
                            sort="1";
                            page=1;
                            other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            if (xiaoliang_sort.equals("1")){
                                xiaoliang_sort="2";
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
                            }else{
                                xiaoliang_sort="1";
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
                            asyncTask.startThread(1,onMutual);
                        }
                    });
                    helper.getView(R.id.other_jiage).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Mirrors the activity-level jiage handler and flips the same
                            // price_sort.
                            sort="2";
                            page=1;
                            other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_jiage_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            if (price_sort.equals("1")){
                                price_sort="2";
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
                            }else{
                                price_sort="1";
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
                            asyncTask.startThread(1,onMutual);
                        }
                    });

                    // Kept so the activity-level switch handler can update this button's icon too.
                    img_qiehuan = helper.getView(R.id.qiehuan);
                    helper.getView(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares isTwo with the activity-level switch, so alternating between
                            // the two buttons stays in one consistent mode; both icons are updated
                            // here as well.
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
                    // Binding row type 2 creates both item adapters and starts in the one-column
                    // list with the layout1 adapter; the layout2 adapter is attached only when the
                    // grid is chosen.
                    parent_recycler = helper.getView(R.id.parent_recycler);
                     LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    parent_recycler.setLayoutManager(linearLayoutManager);

                    // Both adapters wrap the same goodInfos, so the clear and add in operationWin
                    // change what both show and they only need notifying.
                    gyItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout1, goodInfos);
                    gyItemAdapter.openLoadAnimation();

                    gyItemAdapter2 = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, goodInfos);
                    gyItemAdapter2.openLoadAnimation();

                    parent_recycler.setAdapter(gyItemAdapter);

                    // position indexes goodInfos directly because the adapter's data is that same
                    // list; the detail screen receives the goods id and the platform label as
                    // "type".
                    gyItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                            intent.putExtra("id", goodInfos.get(position).getGoods_id());
                            intent.putExtra("type","唯品会");
                            startActivity(intent);
                        }
                    });
                    gyItemAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                            intent.putExtra("id", goodInfos.get(position).getGoods_id());
                            intent.putExtra("type","唯品会");
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    }
}
