/*
 * Shows one category's goods in an outer list that holds up to two rows: an optional sort header
 * and a row containing a nested goods list, whose pages are fetched from the server. The category,
 * platform, title and endpoint choice come from the launching intent. Every request goes through
 * asyncTask with onMutual: start type 1 reloads the first page and type 3 appends the next one. A
 * sort bar pinned outside the list and its copy inside the list share the same sort fields and are
 * recolored together. goodInfos is a single list shared by a vertical adapter and a two-column
 * grid adapter, so the switch button only swaps which adapter the nested list shows.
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
import zzll.cn.com.trader.utils.MyUtil;

/**
 * Fields ending in _1 or text1 point at the copy of the sort bar inside the outer list and are
 * filled when GaoyongAdapter binds the header row. The fields without that suffix point at the
 * pinned bar and are found in init, so each sort handler updates both sets to keep the two bars
 * matching.
 */
public class BangshouActivity extends BaseActivity {

    /**
     * gaoyong_recycler is the outer list of row descriptors. parent_recycler is the nested goods
     * list inside row type 2 and stays null until that row is bound.
     */
    private RecyclerView gaoyong_recycler;
    private RecyclerView parent_recycler;
    /**
     * Pull-to-refresh container whose spinner is stopped by operationWin on a List result and by
     * serviceExceptionError.
     */
    private SwipeRefreshLayout srl;
    private ImageView other_zonghe_img;
    private TextView other_zonghe_text;
    private TextView other_zonghe_text1;
    private ImageView other_zonghe_img_1;

    private ImageView other_xiaoliang_img1;
    private ImageView other_xiaoliang_img2;
    private TextView other_xiaoliang_text;
    private TextView other_xiaoliang_text1;
    private ImageView other_xiaoliang_img1_1;
    private ImageView other_xiaoliang_img2_1;

    private ImageView other_jiage_img1;
    private ImageView other_jiage_img2;
    private TextView other_jiage_text;
    private TextView other_jiage_text1;
    private ImageView other_jiage_img1_1;
    private ImageView other_jiage_img2_1;
    private LinearLayoutManager layoutManager;
    private LinearLayout rl_main_content;
    /**
     * cate_two_id keeps its empty default unless the intent carries a value, so a non-null string
     * is always passed to get_home_list.
     */
    private String cate_id = "", cate_two_id = "";
    /**
     * Selected tab: "0" is set by the other_zonghe tab, "1" by other_xiaoliang and "2" by
     * other_jiage. inPut sends xiaoliang_sort as the direction only when sort is "1" and sends
     * price_sort for both "0" and "2".
     */
    private String sort = "0";
    /**
     * Flips between "1" and "2" on each click of the other_jiage tab. Because sort "0" requests
     * also send it, a flip made there carries over when the other_zonghe tab is chosen later.
     */
    private String price_sort = "1";
    /**
     * Flips between "1" and "2" on each click of the other_xiaoliang tab and is only sent while
     * sort is "1".
     */
    private String xiaoliang_sort = "1";
    /**
     * Page number the next type-3 request asks for. A successful type-1 load leaves it at 2, and
     * each successful append raises it by one.
     */
    private int page = 1;
    /**
     * Page size sent with every request. operationWin compares batch lengths against the literal
     * 10, which matches this value.
     */
    private int size = 10;
    /**
     * The one goods list both item adapters are built on. It is cleared and refilled in place
     * rather than replaced, so the adapters keep seeing it.
     */
    private List<GoodInfo> goodInfos = new ArrayList<>();
    private GaoyongAdapter gaoyongAdapter;
    private OptimalItemAdapter gyItemAdapter;
    private OptimalItemAdapter gyItemAdapter2;
    /**
     * Switch icon inside the list header. It stays null when that row is never bound, for example
     * when tag01 is 1.
     */
    private ImageView img_qiehuan;
    /**
     * True while the nested list shows the two-column grid with gyItemAdapter2, and false while it
     * shows the vertical list with gyItemAdapter.
     */
    private boolean isTwo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gaoyong_activity);
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle; plat_type and cate_id are taken as given, even if absent.
        plat_type = getIntent().getExtras().getString("plat_type");
        cate_id = getIntent().getExtras().getString("cate_id");
        // cate_two_id is only overwritten when the extra exists, so the empty-string default
        // survives otherwise.
        if (getIntent().getExtras().getString("cate_two_id") != null) {
            cate_two_id = getIntent().getExtras().getString("cate_two_id");
        }

        // tag01 defaults to 0. A value of 1 switches the endpoint, drops the header row in
        // initAdapter, keeps the pinned bar hidden and starts the goods row as a grid.
        tag01 = getIntent().getIntExtra("tag01", 0);
        if (1 == tag01)
            mApi = "home/get_uatm_goods";
        // init runs after tag01 and mApi are set, because initAdapter reads tag01 and the first
        // request reads mApi.
        init();
    }

    private void init() {
        srl = findViewById(R.id.srl);
        srl.setColorSchemeColors(Color.BLUE);
        // page is reset to 1 before the reload, so the page++ on success leaves it at 2 rather
        // than one past an old value.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                asyncTask.startThread(1, onMutual);
            }
        });
        rl_main_content = findViewById(R.id.rl_main_content);
        // The pinned bar starts hidden. The scroll listener shows it only once the in-list header
        // row has scrolled away.
        rl_main_content.setVisibility(View.GONE);
        other_zonghe_img = findViewById(R.id.other_zonghe_img);
        other_xiaoliang_img1 = findViewById(R.id.other_xiaoliang_img1);
        other_xiaoliang_img2 = findViewById(R.id.other_xiaoliang_img2);
        other_jiage_img1 = findViewById(R.id.other_jiage_img1);
        other_jiage_img2 = findViewById(R.id.other_jiage_img2);
        other_zonghe_text = findViewById(R.id.other_zonghe_text);
        other_xiaoliang_text = findViewById(R.id.other_xiaoliang_text);
        other_jiage_text = findViewById(R.id.other_jiage_text);
        // initView attaches the outer adapter and the listeners before the first request, so the
        // click handlers and the scroll listener exist by the time data arrives.
        initView();
        // The first load is type 1 with sort "0", so inPut asks for page 1 and sends price_sort
        // "1". The dialog shown next is closed in operationWin or serviceExceptionError.
        asyncTask.startThread(1, onMutual);
        showLoadDialog();
    }

    private void initView() {

        gaoyong_recycler = findViewById(R.id.gaoyong_recycler);

        // Kept as a field because the scroll listener asks it for the first visible position on
        // every scroll.
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gaoyong_recycler.setLayoutManager(layoutManager);
        // initAdapter sets the adapter on gaoyong_recycler, so the recycler and its layout manager
        // must be assigned before it runs.
        initAdapter();
        initListener();


    }

    /**
     * Gate for load-more. It stays false until a type-1 load returns at least 10 items and is set
     * back to false by the scroll listener while a type-3 request is in flight.
     */
    private boolean ismoredata = false;

    private void initListener() {
        gaoyong_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the in-list sort header when tag01 is not 1. A first visible
                // position above 0 means that header is off screen, so the pinned copy takes its
                // place.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    rl_main_content.setVisibility(View.VISIBLE);
                } else {
                    rl_main_content.setVisibility(View.GONE);
                }
                // With tag01 equal to 1 the list has no header row, and the pinned bar is forced
                // hidden after the check above.
                if (1 == tag01)
                    rl_main_content.setVisibility(View.GONE);

                // More data is requested only if the last page was full and the list has reached
                // its bottom; ismoredata is cleared while a page is loading.
                if (ismoredata && isSlideToBottom(recyclerView)) {
                    //加载更多数据
                    ismoredata = false;
                    asyncTask.startThread(3, onMutual);
                }
            }
        });


        // Jumps the outer list back to its first row. This also brings the in-list header back, so
        // the pinned bar hides on the next scroll event.
        findViewById(R.id.return_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gaoyong_recycler.scrollToPosition(0);
            }
        });


        // Pinned handler for the other_zonghe tab. It scrolls to the top first, so even a click on
        // the already selected tab moves the list.
        findViewById(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gaoyong_recycler.scrollToPosition(0);
                // When sort is already "0" no request is sent and nothing is recolored; only the
                // scroll above takes effect.
                if (sort.equals("0"))
                    return;
                // Both the pinned text and its in-list copy (text1) are recolored, and the other
                // two tabs in both bars are reset to the black_333 color.
                other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));

                // Only other_zonghe gets the hongsexia icon; every other arrow in both bars is
                // reset to its huisexia or huiseshang icon.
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
                // sort, page and the request follow the recoloring. The reload then sends
                // price_sort as the direction, because the other_xiaoliang branch in inPut only
                // applies to sort "1".
                sort = "0";
                page = 1;
                asyncTask.startThread(1, onMutual);
            }
        });


        // Pinned handler for the other_xiaoliang tab. Unlike other_zonghe it always reloads, even
        // when already selected, because each click flips xiaoliang_sort.
        findViewById(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gaoyong_recycler.scrollToPosition(0);
                sort = "1";
                page = 1;
                other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_jiage_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.black_333));

                // Example: xiaoliang_sort starts at "1", so the first click sets "2" and gives the
                // img2 pair the hongseshang icon. A second click sets "1" and gives the img1 pair
                // hongsexia, while every other arrow is reset to its huisexia or huiseshang icon.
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
                // The reload asks for page 1 with sort "1" and the xiaoliang_sort value just
                // chosen.
                asyncTask.startThread(1, onMutual);
            }
        });

        // Pinned handler for the other_jiage tab. It mirrors the other_xiaoliang handler but flips
        // price_sort and lights up the jiage arrows.
        findViewById(R.id.other_jiage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gaoyong_recycler.scrollToPosition(0);
                sort = "2";
                page = 1;
                other_zonghe_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_zonghe_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_xiaoliang_text1.setTextColor(activity.getResources().getColor(R.color.black_333));
                other_jiage_text.setTextColor(activity.getResources().getColor(R.color.fd4633));
                other_jiage_text1.setTextColor(activity.getResources().getColor(R.color.fd4633));
                // Example: price_sort starts at "1", so the first click sets "2" and gives the
                // jiage img2 pair the hongseshang icon. The next click sets "1" and gives the img1
                // pair hongsexia.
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

        // Pinned switch button. The null check skips the click until the goods row has been bound
        // and parent_recycler exists.
        findViewById(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parent_recycler != null) {
                    isTwo = !isTwo;
                    if (isTwo) {
                        // Swaps both the layout manager and the adapter. Both adapters read the
                        // same goodInfos, so the goods stay without a new request.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                        parent_recycler.setLayoutManager(gridLayoutManager);
                        parent_recycler.setAdapter(gyItemAdapter2);
                        ((ImageView) findViewById(R.id.qiehuan)).setImageDrawable(activity.getDrawable(R.mipmap.qiehuan));
                        // img_qiehuan is null when the header row was never bound, so the in-list
                        // icon is updated only when it exists.
                        if (img_qiehuan != null) {
                            img_qiehuan.setImageDrawable(activity.getDrawable(R.mipmap.qiehuan));
                        }
                    } else {

                        // Back to the single-column list with gyItemAdapter, using a new vertical
                        // layout manager each time.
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
     * Reports whether the visible window reaches the end of the scrollable content: extent plus
     * offset is compared to range. Example: range 2000, extent 800 and offset 1200 give 2000 >=
     * 2000, which is true, while an offset of 1100 gives 1900 and returns false.
     */
    protected boolean isSlideToBottom(RecyclerView recycler_view) {
        if (recycler_view == null) {
            return false;
        }
        if (recycler_view.computeVerticalScrollExtent() + recycler_view.computeVerticalScrollOffset() >= recycler_view.computeVerticalScrollRange()) {
            return true;
        }
        return false;

    }

    /**
     * Platform value from the intent, passed unchanged to every get_home_list call.
     */
    private String plat_type = "";
    /**
     * Read from the intent in onCreate; 1 selects the get_uatm_goods endpoint and a headerless,
     * grid-first layout.
     */
    private int tag01;

    /**
     * Builds the outer row list: [header type 1, goods type 2] normally, or just [type 2] when
     * tag01 is 1, so the goods row sits at position 1 or 0.
     */
    private void initAdapter() {
        if (1 != tag01)
            mRecordList.add(new MultipleItem(1));
        mRecordList.add(new MultipleItem(2));

        // GaoyongAdapter maps each MultipleItem type to a layout and wires that row in convert.
        gaoyongAdapter = new GaoyongAdapter(mRecordList);
        gaoyongAdapter.openLoadAnimation();
        gaoyong_recycler.setAdapter(gaoyongAdapter);

    }

    private View getHeaderView() {

        View headerView = getLayoutInflater().inflate(R.layout.tianmaofragment_head_layout, (ViewGroup) gaoyong_recycler.getParent(), false);

        ImageView imageView = headerView.findViewById(R.id.advother_img);
        if (advotherhome.getAd_code().startsWith("http")) {
            ImageLoaderOptions.displayImage(advotherhome.getAd_code(), imageView);
        } else {
            ImageLoaderOptions.displayImage("https://www.mall.example" + advotherhome.getAd_code(), imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        return headerView;
    }


    /**
     * Restyles the toolbar on every resume: white background, black back icon and a title read
     * from the "first_name" extra. The title and toolbar ids come from the com.luck.picture.lib R
     * class, so the layout must contain views with those ids.
     */
    @Override
    public void onResume() {
        super.onResume();
        TextView tv_title = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView back_img = findViewById(R.id.img_left);
        Toolbar f_toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        f_toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        back_img.setImageResource(R.mipmap.ic_left_black);
        String first_name = getIntent().getExtras().getString("first_name");
        tv_title.setText(first_name);
        tv_title.setTextColor(ContextCompat.getColor(activity, R.color.black_333));
    }

    /**
     * Holds only the outer row descriptors; the goods themselves live in goodInfos.
     */
    private List<MultipleItem> mRecordList = new ArrayList<>();
    private Advotherhome advotherhome;
    /**
     * Endpoint for get_home_list. onCreate swaps it to home/get_uatm_goods when tag01 is 1.
     */
    private String mApi = "home/get_home_list";

    /**
     * Request callbacks for asyncTask. getStartType() gives the type passed to startThread, so
     * inPut builds the matching request and operationWin or serviceExceptionError handle its
     * result.
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            // Type 1 always asks for page 1, whatever page holds, while type 3 asks for the
            // current page.
            switch (asyncTask.getStartType()) {
                case 1:
                    // The direction argument is xiaoliang_sort for sort "1" and price_sort for
                    // anything else.
                    if (sort.equals("1")) {
                        return new Client().get_home_list(activity, mApi, cate_id, cate_two_id, plat_type, sort, xiaoliang_sort, size, 1);
                    } else {
                        return new Client().get_home_list(activity, mApi, cate_id, cate_two_id, plat_type, sort, price_sort, size, 1);
                    }
                case 3:
                    if (sort.equals("1")) {
                        return new Client().get_home_list(activity, mApi, cate_id, cate_two_id, plat_type, sort, xiaoliang_sort, size, page);
                    } else {
                        return new Client().get_home_list(activity, mApi, cate_id, cate_two_id, plat_type, sort, price_sort, size, page);
                    }
            }
            // Start types other than 1 and 3 produce no request message.
            return null;
        }

        @Override
        public void operationWin(Message msg) {
            // Handles a result according to which request produced it.
            switch (asyncTask.getStartType()) {
                case 1:
                    dismisLoadDialog();
                    // A result that is not a List ends the handling after the dialog closes,
                    // leaving page, goodInfos and ismoredata unchanged.
                    if (!(msg.obj instanceof List)) {
                        return;
                    }
                    srl.setRefreshing(false);
                    // Example: a refresh resets page to 1, so after this success page is 2 and the
                    // next load-more asks for page 2.
                    page++;


                    // Clearing and refilling keeps the same list object the adapters were built
                    // on; assigning a new list to goodInfos would leave them showing the old one.
                    goodInfos.clear();
                    goodInfos.addAll((List) msg.obj);

                    // A first page of 10 or more items enables load-more, and fewer means there is
                    // nothing after it.
                    if (goodInfos.size() < 10)
                        ismoredata = false;
                    else
                        ismoredata = true;

                    // Both adapters are notified because either one may be the one currently
                    // attached to parent_recycler.
                    gyItemAdapter.notifyDataSetChanged();
                    if (gyItemAdapter2 != null) {
                        gyItemAdapter2.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    // A failed append re-enables load-more without advancing page, so the next
                    // scroll to the bottom asks for the same page again.
                    if (!(msg.obj instanceof List)) {
                        ismoredata = true;
                        return;
                    }

                    // Example: page 2 returns 10 items, so page becomes 3 and load-more stays on.
                    // If page 3 then returns 4 items, page becomes 4 and load-more stops until a
                    // type-1 reload.
                    page++;
                    goodInfos.addAll((List) msg.obj);
                    // The check uses this batch's length, not the total in goodInfos.
                    if (((List) msg.obj).size() < 10) {
                        ismoredata = false;
                    } else
                        ismoredata = true;


                    if (gyItemAdapter != null) {
                        gyItemAdapter.notifyDataSetChanged();
                    }
                    if (gyItemAdapter2 != null) {
                        gyItemAdapter2.notifyDataSetChanged();
                    }

                    break;

            }
        }

        @Override
        public void serviceExceptionError(Message msg) {
            dismisLoadDialog();
            // On error the spinner and dialog are closed; page keeps its value, and a failed
            // load-more can be asked for again.
            srl.setRefreshing(false);
            if (asyncTask.getStartType() == 3) {
                ismoredata = true;
            }
        }
    };

    /**
     * Outer adapter with two row types. Type 1 is the in-list sort bar, and type 2 is the
     * container that holds the nested goods list and creates its adapters.
     */
    private class GaoyongAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

        public GaoyongAdapter(List<MultipleItem> data) {
            super(data);
            // These type ids must match the values given to MultipleItem in initAdapter.
            addItemType(1, R.layout.layout_sticky_header_view);
            addItemType(2, R.layout.parent_recyclerview);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultipleItem item) {

            // Dispatches on the row type so each row wires its own views and handlers.
            switch (helper.getItemViewType()) {
                case 1:
                    // Stores the in-list copies of the sort-bar views so the pinned handlers can
                    // recolor both bars.
                    other_zonghe_img_1 = helper.getView(R.id.other_zonghe_img);
                    other_xiaoliang_img1_1 = helper.getView(R.id.other_xiaoliang_img1);
                    other_xiaoliang_img2_1 = helper.getView(R.id.other_xiaoliang_img2);
                    other_jiage_img1_1 = helper.getView(R.id.other_jiage_img1);
                    other_jiage_img2_1 = helper.getView(R.id.other_jiage_img2);

                    other_zonghe_text1 = helper.getView(R.id.other_zonghe_text);
                    other_xiaoliang_text1 = helper.getView(R.id.other_xiaoliang_text);
                    other_jiage_text1 = helper.getView(R.id.other_jiage_text);
                    // These in-list handlers change the same fields as the pinned ones but do not
                    // call scrollToPosition(0).
                    helper.getView(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sort.equals("0"))
                                return;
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


                    // Same flip as the pinned other_xiaoliang handler, followed by a page-1
                    // reload.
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

                    // Same flip as the pinned other_jiage handler on price_sort, followed by a
                    // page-1 reload.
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


                    // Stores the in-list switch icon so the pinned switch handler can update it.
                    img_qiehuan = helper.getView(R.id.qiehuan);
                    helper.getView(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares isTwo with the pinned switch, so either button continues from
                            // the state the other left.
                            isTwo = !isTwo;
                            if (isTwo) {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                                parent_recycler.setLayoutManager(gridLayoutManager);
                                parent_recycler.setAdapter(gyItemAdapter2);
                                // The icon in this row is set through helper, and the one found
                                // from the activity's views is set too.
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


                    // Every bind of this row creates new gyItemAdapter and gyItemAdapter2
                    // instances over goodInfos, replacing the ones operationWin notifies.
                    parent_recycler = helper.getView(R.id.parent_recycler);
                    gyItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout1, goodInfos);
                    gyItemAdapter.openLoadAnimation();
                    gyItemAdapter2 = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, goodInfos);
                    gyItemAdapter2.openLoadAnimation();
                    LinearLayoutManager linearLayoutManager = null;
                    // With tag01 equal to 1 the goods start in the two-column grid with the
                    // layout2 item and a top margin of 10 set by MyUtil.setMargins02; otherwise
                    // they start in the vertical list.
                    if (1 == tag01) {
                        parent_recycler.setLayoutManager(new GridLayoutManager(BangshouActivity.this.getContext(), 2));
                        parent_recycler.setAdapter(gyItemAdapter2);
                        MyUtil.setMargins02(parent_recycler, 0, 10, 0, 0);
                    } else {
                        linearLayoutManager = new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        parent_recycler.setLayoutManager(linearLayoutManager);
                        parent_recycler.setAdapter(gyItemAdapter);
                    }


                    // No header view is added to these adapters, so position indexes goodInfos
                    // directly and the item's goods_id is passed as "id".
                    gyItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                            intent.putExtra("id", goodInfos.get(position).getGoods_id());
                            startActivity(intent);
                        }
                    });


                    // Same click handling as the vertical adapter, since both read the same
                    // goodInfos.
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
