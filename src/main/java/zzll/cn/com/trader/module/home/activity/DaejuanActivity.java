/*
 * Shows a sortable, paged list of promoted goods for one platform type. It supports
 * pull-to-refresh, loads more when the list reaches the bottom, and switches between one and two
 * columns. The outer RecyclerView holds two fixed rows from GaoyongAdapter: a row of sort
 * controls, and a row hosting a nested RecyclerView whose two OptimalItemAdapter instances are
 * built on the goodInfos list. Every load goes through asyncTask.startThread with onMutual; inPut
 * builds a goodsPromote request from the sort, direction and page fields, and operationWin
 * switches on the same start type to replace (type 1) or append (type 3) goodInfos and notify the
 * adapters. The sort controls exist twice, in a bar outside the list and inside the list's first
 * row, so each click handler restyles both copies and both share sort, xiaoliang_sort, price_sort,
 * page and isTwo.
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

public class DaejuanActivity extends BaseActivity {

    private SwipeRefreshLayout srl;
    private RecyclerView rexiao_recycler;
    private GaoyongAdapter gaoyongAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Bar outside the list holding the first copy of the sort controls; it starts hidden and the
     * scroll listener shows or hides it.
     */
    private LinearLayout rl_main_content;
    /**
     * Outer-bar copy of the sort arrows, bound in init.
     */
    private ImageView other_zonghe_img, other_xiaoliang_img1, other_xiaoliang_img2, other_jiage_img1, other_jiage_img2;
    /**
     * Copies of the same arrows inside list row 0, bound in GaoyongAdapter.convert; they stay null
     * until that row has been bound, and every sort handler restyles them alongside the outer
     * ones.
     */
    private ImageView other_zonghe_img_1, other_xiaoliang_img1_1, other_xiaoliang_img2_1, other_jiage_img1_1, other_jiage_img2_1;
    private TextView other_zonghe_text, other_xiaoliang_text, other_jiage_text;
    private TextView other_zonghe_text1, other_xiaoliang_text1, other_jiage_text1;

    /**
     * Platform type sent with every request built in inPut.
     */
    private String plat_type = "4";
    private String sort = "0";//0综合1销量2价格
    /**
     * Direction sent whenever sort is not "1", so the composite sort "0" sends it too; each price
     * click flips it between "1" and "2".
     */
    private String price_sort = "1";
    /**
     * Direction sent only while sort is "1"; each sales click flips it between "1" and "2".
     */
    private String xiaoliang_sort = "1";
    /**
     * Both time bounds go out empty on every request; nothing in this class changes them.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * Page number used by load-more requests. Type-1 loads always ask for page 1 and then
     * increment this, so after a reset to 1 a successful first load leaves it at 2, the next page
     * to fetch.
     */
    private int page = 1;
    /**
     * Page size sent with each request. operationWin tests result sizes against the literal 10,
     * not this field, so changing one means changing the other.
     */
    private int size = 10;
    /**
     * The one list instance handed to both item adapters; loads clear or append to it in place and
     * then notify those adapters.
     */
    private List<GoodInfo> goodInfos = new ArrayList<>();
    /**
     * Nested list inside row 1 of the outer list; null until that row is bound, which the outer
     * switch button checks.
     */
    private RecyclerView parent_recycler;
    private OptimalItemAdapter gyItemAdapter;
    private OptimalItemAdapter gyItemAdapter2;
    /**
     * True when the last page came back full and no load-more is running; the scroll listener only
     * starts a type-3 load while it is true.
     */
    private boolean ismoredata;
    /**
     * Ad data taken from a type-2 result and read by getHeaderView.
     */
    private Advotherhome advotherhome;
    /**
     * Column mode shared by both switch buttons: false is one column with gyItemAdapter, true is
     * two columns with gyItemAdapter2.
     */
    private boolean isTwo = false;
    /**
     * Switch button inside row 0, kept so the outer switch button can update its icon too.
     */
    private ImageView img_qiehuan;


    /**
     * Two fixed entries for the outer adapter, one per view type.
     */
    private List<MultipleItem> mRecordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daejuan_activity);
        init();
    }

    /**
     * Binds the pull-to-refresh view and the outer sort bar, builds the outer list, starts the
     * first type-1 load and then sets the toolbar title through the base class helper.
     */
    private void init() {
        srl = findViewById(R.id.srl);
        srl.setColorSchemeColors(Color.BLUE);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before the type-1 load lets the success path bring it back to 2;
                // the spinner is stopped by a List result in operationWin or by
                // serviceExceptionError.
                page = 1;
                asyncTask.startThread(1, onMutual);
            }
        });
        rl_main_content = findViewById(R.id.rl_main_content);
        // Hidden at start because row 0, with its own copy of the sort controls, is on screen.
        rl_main_content.setVisibility(View.GONE);
        other_zonghe_img = findViewById(R.id.other_zonghe_img);
        other_xiaoliang_img1 = findViewById(R.id.other_xiaoliang_img1);
        other_xiaoliang_img2 = findViewById(R.id.other_xiaoliang_img2);
        other_jiage_img1 = findViewById(R.id.other_jiage_img1);
        other_jiage_img2 = findViewById(R.id.other_jiage_img2);
        other_zonghe_text = findViewById(R.id.other_zonghe_text);
        other_xiaoliang_text = findViewById(R.id.other_xiaoliang_text);
        other_jiage_text = findViewById(R.id.other_jiage_text);
        initView();
        // The first load starts before the toolbar title is set. Its result only touches the
        // adapters, which are skipped while null until the goods row is bound.
        asyncTask.startThread(1, onMutual);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView left = findViewById(R.id.left);
        setTitle(toolbar_title, "大额券", left);
    }

    /**
     * Sets up the outer list with a vertical linear layout, then attaches its two-row adapter and
     * the listeners. A type-2 result runs it again, repeating all three steps.
     */
    private void initView() {
        rexiao_recycler = findViewById(R.id.rexiao_recycler);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rexiao_recycler.setLayoutManager(layoutManager);
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        // These type numbers match addItemType in GaoyongAdapter: 1 is the sort row at position 0,
        // 2 is the goods row at position 1.
        mRecordList.add(new MultipleItem(1));
        mRecordList.add(new MultipleItem(2));
        gaoyongAdapter = new GaoyongAdapter(mRecordList);
        gaoyongAdapter.openLoadAnimation();
        rexiao_recycler.setAdapter(gaoyongAdapter);
    }

    private void initListener() {
        rexiao_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int vpos = layoutManager.findFirstVisibleItemPosition();//第一个可见的
                // Position 0 is the in-list sort row. While any part of it shows, the first
                // visible position is 0 and the outer bar stays hidden; once it has fully scrolled
                // off the value becomes 1 and the outer bar takes its place, so the sort controls
                // stay on screen.
                if (vpos > 0) {
                    rl_main_content.setVisibility(View.VISIBLE);
                } else {
                    rl_main_content.setVisibility(View.GONE);
                }
                // onScrolled fires on every scroll step, so a start-type-3 request can start each
                // time the list is at the bottom. The only guard is ismoredata, which is cleared
                // while a load-more is in flight and stays false once a short page comes back.
                if (ismoredata) {
                    // ismoredata is cleared before the request so later scroll events cannot start
                    // a second one. operationWin sets it again from the result size, and
                    // serviceExceptionError restores it for type 3, so a later scroll to the
                    // bottom retries.
                    if (isSlideToBottom(recyclerView)) {
                        ismoredata = false;
                        asyncTask.startThread(3, onMutual);
                    }
                }
            }
        });

        findViewById(R.id.return_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rexiao_recycler.scrollToPosition(0);
            }
        });

        // Composite sort does nothing when it is already active. Otherwise it marks itself in both
        // copies, greys the sales and price arrows and reloads page 1. It leaves xiaoliang_sort
        // and price_sort as they are, and the composite request sends price_sort.
        findViewById(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sort.equals("0")) {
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
                    // sort must be set before startThread, because inPut reads it to pick the
                    // direction field.
                    sort = "0";
                    page = 1;
                    asyncTask.startThread(1, onMutual);
                }
            }
        });

        findViewById(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sales sort flips xiaoliang_sort on every click, including the first click after
                // another sort. Example: with xiaoliang_sort "1", a click sets it to "2", paints
                // both sales img2 arrows hongseshang and requests sort "1" with direction "2"; the
                // next click sets "1" and paints both sales img1 arrows hongsexia.
                sort = "1";
                page = 1;
                other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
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
                // The request starts after the flip, so it carries the new direction.
                asyncTask.startThread(1, onMutual);
            }
        });

        findViewById(R.id.other_jiage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the sales sort but flips price_sort. Because the composite sort also
                // sends price_sort, a direction picked here carries over to a later composite
                // load.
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

        findViewById(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until row 1 has been bound and parent_recycler exists. It swaps
                // both the layout manager and the adapter, since the two adapters use different
                // item layouts over goodInfos, and it updates the icon on both switch buttons.
                if (parent_recycler != null) {
                    isTwo = !isTwo;
                    if (isTwo == true) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                        parent_recycler.setLayoutManager(gridLayoutManager);
                        parent_recycler.setAdapter(gyItemAdapter2);
                        ((ImageView) findViewById(R.id.qiehuan)).setImageDrawable(activity.getDrawable(R.mipmap.qiehuan));
                        // img_qiehuan is only set once row 0 has been bound.
                        if (img_qiehuan != null) {
                            img_qiehuan.setImageDrawable(activity.getDrawable(R.mipmap.qiehuan));
                        }
                    } else {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        parent_recycler.setLayoutManager(linearLayoutManager);
                        parent_recycler.setAdapter(gyItemAdapter);
                        ((ImageView) findViewById(R.id.qiehuan)).setImageDrawable(activity.getDrawable(R.mipmap.qiehuan2));
                        if (img_qiehuan != null) {
                            img_qiehuan.setImageDrawable(activity.getDrawable(R.mipmap.qiehuan2));
                        }
                    }
                }
            }
        });

    }

    /**
     * True when the visible extent plus the scrolled offset reaches the total range. Example:
     * range 2400, extent 800 and offset 1600 give 2400 >= 2400, so the list is at the bottom. A
     * null view counts as not at the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        return (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange());
    }

    /**
     * Inflates the ad header against the outer list's parent for layout params without attaching
     * it, then loads the ad image and sets its click action. It reads advotherhome, so it needs a
     * type-2 result first.
     */
    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.tianmaofragment_head_layout, (ViewGroup) rexiao_recycler.getParent(), false);
        ImageView advother_img = view.findViewById(R.id.advother_img);
        // An ad_code starting with http is used as the full image address; any other value is
        // treated as a path and appended to a fixed host, so "/ad/1.png" becomes that host
        // followed by "/ad/1.png".
        if (advotherhome.getAd_code().startsWith("http")) {
            ImageLoaderOptions.displayImage(advotherhome.getAd_code(), advother_img);
        } else {
            ImageLoaderOptions.displayImage("https://www.mall.example" + advotherhome.getAd_code(), advother_img);
        }
        advother_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target "0" opens the goods detail screen for goods_id; any other target opens
                // the web screen with the ad link, using the ad name as the title.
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


    /**
     * Request and result handling for every load. inPut and operationWin both switch on
     * asyncTask.getStartType(): 1 reloads the first page, 2 fetches the ad, 3 fetches the next
     * page. The type passed to startThread therefore decides both which request is built and how
     * its result is applied.
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            switch (asyncTask.getStartType()) {
                case 1:
                    // The sales sort sends xiaoliang_sort, and the composite and price sorts send
                    // price_sort. Type 1 always asks for page 1, whatever value page holds.
                    if (sort.equals("1")) {
                        return new Client().goodsPromote(activity, "goodsPromote/get_goods_list", plat_type, sort, xiaoliang_sort, start_time, end_time, size, 1, 0);
                    } else {
                        return new Client().goodsPromote(activity, "goodsPromote/get_goods_list", plat_type, sort, price_sort, start_time, end_time, size, 1, 0);
                    }
                case 2:
                    return new Client().get_plat_position(activity, "home/get_plat_position", plat_type, "");//获取广告
                case 3:
                    if (sort.equals("1")) {
                        return new Client().goodsPromote(activity, "goodsPromote/get_goods_list", plat_type, sort, xiaoliang_sort, start_time, end_time, size, page, 0);
                    } else {
                        return new Client().goodsPromote(activity, "goodsPromote/get_goods_list", plat_type, sort, price_sort, start_time, end_time, size, page, 0);
                    }
            }
            // Unknown start types build no request.
            return null;
        }

        @Override
        public void operationWin(Message message) {
            switch (asyncTask.getStartType()) {
                case 1:
                    // Only a List result is applied. Anything else leaves the list, page and
                    // ismoredata unchanged, and the refresh spinner keeps running.
                    if (message.obj instanceof List) {
                        srl.setRefreshing(false);
                        page++;
                        goodInfos.clear();
                        goodInfos.addAll((List) message.obj);
                        // A full page means more may follow. Example: 10 items give ismoredata
                        // true and page 2; 7 items give false, so scrolling to the bottom loads
                        // nothing more.
                        if (goodInfos.size() < 10) {
                            ismoredata = false;
                        } else {
                            ismoredata = true;
                        }
                        if (gyItemAdapter != null)
                            gyItemAdapter.notifyDataSetChanged();
                        // Both adapters can be null if the goods row has not been bound yet.
                        if (gyItemAdapter2 != null)
                            gyItemAdapter2.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // Stores the ad, rebuilds the outer list through initView and starts another
                    // type-1 load.
                    advotherhome = (Advotherhome) message.obj;
                    initView();
                    asyncTask.startThread(1, onMutual);
                    break;
                case 3:
                    // Appends the next page. The stop test uses this result's size, not the list
                    // total. Example: goodInfos holds 20 and page is 3; a 4-item result makes the
                    // list 24, page 4 and ismoredata false.
                    if (message.obj instanceof List) {
                        page++;
                        goodInfos.addAll((List) message.obj);
                        if (((List) message.obj).size() < 10) {
                            ismoredata = false;
                        } else {
                            ismoredata = true;
                        }
                        if (gyItemAdapter != null) {
                            gyItemAdapter.notifyDataSetChanged();
                        }
                        if (gyItemAdapter2 != null)
                            gyItemAdapter2.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            // Every failure stops the spinner. Only a load-more failure sets ismoredata back to
            // true, so a later scroll to the bottom asks for the same page again, since page was
            // not incremented.
            srl.setRefreshing(false);
            if (asyncTask.getStartType() == 3) {
                ismoredata = true;
            }
        }
    };

    /**
     * Outer-list adapter with two fixed view types: 1 inflates the in-list sort row and 2 the row
     * hosting the nested goods list. convert stores views from these rows in activity fields, so
     * the outer-bar handlers and onMutual depend on these rows having been bound.
     */
    private class GaoyongAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
        public GaoyongAdapter(List<MultipleItem> data) {
            super(data);
            addItemType(1, R.layout.layout_sticky_header_view);
            addItemType(2, R.layout.parent_recyclerview);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultipleItem item) {
            switch (helper.getItemViewType()) {
                case 1:
                    // Stores this row's arrows and labels in the _1 and text1 fields so every sort
                    // handler can style both copies at once.
                    other_zonghe_img_1 = helper.getView(R.id.other_zonghe_img);
                    other_xiaoliang_img1_1 = helper.getView(R.id.other_xiaoliang_img1);
                    other_xiaoliang_img2_1 = helper.getView(R.id.other_xiaoliang_img2);
                    other_jiage_img1_1 = helper.getView(R.id.other_jiage_img1);
                    other_jiage_img2_1 = helper.getView(R.id.other_jiage_img2);
                    other_zonghe_text1 = helper.getView(R.id.other_zonghe_text);
                    other_xiaoliang_text1 = helper.getView(R.id.other_xiaoliang_text);
                    other_jiage_text1 = helper.getView(R.id.other_jiage_text);
                    // These three handlers repeat the outer-bar ones, so a click on either copy
                    // leaves the same shared sort state and the same styling.
                    helper.getView(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!sort.equals("0")) {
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
                        }
                    });
                    helper.getView(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sort = "1";
                            page = 1;
                            other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                            other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                            other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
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
                        public void onClick(View v) {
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
                    // Kept so the outer switch button can also update this icon.
                    img_qiehuan = helper.getView(R.id.qiehuan);

                    helper.getView(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the same isTwo as the outer button, so a switch made on either
                            // copy is seen by the other, and updates both icons.
                            isTwo = !isTwo;
                            if (isTwo == true) {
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
                    // Each bind replaces parent_recycler and creates both item adapters anew over
                    // goodInfos, starting in the one-column layout with gyItemAdapter. Until this
                    // runs, parent_recycler and both adapters are null, which the outer switch
                    // button and operationWin check.
                    parent_recycler = helper.getView(R.id.parent_recycler);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    parent_recycler.setLayoutManager(linearLayoutManager);
                    gyItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout1, goodInfos);
                    gyItemAdapter.openLoadAnimation();
                    gyItemAdapter2 = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, goodInfos);
                    gyItemAdapter2.openLoadAnimation();
                    parent_recycler.setAdapter(gyItemAdapter);
                    gyItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                            // Both adapters get the same click action. The clicked position is
                            // used as an index into goodInfos, the list both adapters were built
                            // on.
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

    /**
     * Runs on every start, including a return from the detail or web screen, and reapplies the
     * light toolbar: white background, black back icon and dark title.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView left = findViewById(R.id.left);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        left.setImageResource(R.mipmap.ic_left_black);
        toolbar_title.setTextColor(ContextCompat.getColor(activity, R.color.black_333));
    }

}
