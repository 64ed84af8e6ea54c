/*
 * Shows one category tab of a shopping home screen as a paged goods list that can be sorted by
 * three criteria and switched between a two-column grid and a single-column list. The fragment
 * reads its parent category id from the "id" argument and first requests that category's
 * subcategories (type 2). When they arrive, initView builds the outer list: an optional horizontal
 * subcategory header, a sort bar row, and a row holding a nested goods recycler. It then loads
 * page 1 of the goods (type 3) and appends later pages (type 5) when the user scrolls to the
 * bottom. Every request runs through asyncTask with the single onMutual callback, and the sort
 * state, page counter and goodInfos list are shared by the click handlers and that callback. Two
 * copies of the sort bar exist, a floating one in the fragment layout and one bound inside the
 * list, and each handler updates both.
 */
package zzll.cn.com.trader.module.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import zzll.cn.com.trader.activity.fragment.HomeFragment;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.entitys.Advotherhome;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.GoodsCate;
import zzll.cn.com.trader.entitys.MultipleItem;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.module.adapter.OtherAdvAdapter;
import zzll.cn.com.trader.module.home.activity.BangshouActivity;
import zzll.cn.com.trader.module.home.activity.CommodityDetailsActivity;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.ImageLoaderOptions;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * Uses isVisible and asyncTask inherited from BaseFragment. Both halves of onMutual pick their
 * branch from asyncTask.getStartType(), and the numbers passed to startThread in this class (2, 3
 * and 5) select the matching cases there.
 */
public class OtherFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView. The floating sort bar, the refresh layout and the
     * back-to-top button are looked up through it, whereas the in-list sort bar views are captured
     * in OtherAdapter.convert.
     */
    private View parentView = null;
    /**
     * Outer vertical list. When subcategories exist it holds the subcategory header at adapter
     * position 0. The sort bar row and the nested goods recycler row follow from mRecordList.
     */
    private RecyclerView rvStickyExample;
    private OtherAdapter otherAdapter;
    /**
     * Guards init so that it runs once per created view, even though lazyLoad can be called many
     * times.
     */
    private boolean loadPending = false;
    private SwipeRefreshLayout srl;
    /**
     * The default is overwritten in init by the "id" argument before any request is sent. Every
     * request made here passes it.
     */
    private String cate_id = "1";//父分类id
    /**
     * Sent with every goods request. A tap in the subcategory header overwrites it, and it stays
     * overwritten for later sort or paging requests until a pull-to-refresh sets it back to "0".
     */
    private String cate_two_id = "0";//二级分类id
    /**
     * Passed through unchanged to every goods request. Nothing in this class assigns it after
     * initialisation.
     */
    private String plat_type = "";
    /**
     * The click handlers set "0" on other_zonghe or other_latest, "1" on other_xiaoliang and "2"
     * on other_jiage. inPut sends xiaoliang_sort as the direction only when this is "1" and sends
     * price_sort in every other case, including "0".
     */
    private String sort = "0";//排序方式
    /**
     * Starts at "1" and flips between "1" and "2" on each tap of the price control. The first tap
     * therefore requests "2" and lights the upper arrow. The sales direction field below follows
     * the same rule for its own control.
     */
    private String price_sort = "1";//价格排序
    private String xiaoliang_sort = "1";//销量排序
    /**
     * Page size sent with each goods request. The more-data checks compare against a literal 10,
     * not against this field.
     */
    private int size = 10;//分页数量
    /**
     * Always holds the next page to request. It is reset to 1 before a fresh load and incremented
     * after each successful type 3 or type 5 result. Example: page 1 loads and page becomes 2,
     * then a bottom scroll fetches page 2 and page becomes 3.
     */
    private int page = 1;//第几页
    /**
     * Only read in the type 4 result branch, which loads the ad image into it when it is non-null.
     */
    private ImageView advother_img;
    private Advotherhome advotherhome;
    /**
     * Subcategories for cate_id, refilled by the type 2 result. Its size decides whether the
     * header is added in initAdapter.
     */
    private List<GoodsCate> goodsCateList;
    /**
     * Holds every even-indexed entry of goodsCateList, one per header column, since each column
     * shows two categories.
     */
    private List<GoodsCate> goodsCateList3;
    /**
     * Counts lazyLoad calls so that the first one skips the parent color change. It goes from 0 to
     * 1 once and then stays at 1.
     */
    private int category = 0;
    /**
     * True only while the last goods page held at least 10 items. The scroll listener requests
     * another page only while this is true and clears it before doing so, which stops duplicate
     * requests during one load.
     */
    private boolean ismoredata;
    private LinearLayoutManager layoutManager;
    /**
     * The one goods list backing both item adapters. Switching between grid and list needs no
     * reload because both adapters show the same data.
     */
    private List<GoodInfo> goodInfos = new ArrayList<>();
    /**
     * The five arrows and three labels declared here belong to the floating sort bar in
     * parentView. The fields ending in _1, and the text fields ending in 1, are their counterparts
     * in the in-list sort bar.
     */
    private ImageView other_zonghe_img;//综合箭头
    private ImageView other_xiaoliang_img1;//销量箭头1
    private ImageView other_xiaoliang_img2;//销量箭头2
    private ImageView other_jiage_img1;//价格箭头1
    private ImageView other_jiage_img2;//价格箭头2

    private TextView other_zonghe_text;//综合文字
    private TextView other_xiaoliang_text;//销量文字
    private TextView other_jiage_text;//价格文字
    /**
     * Floating sort bar container. It starts hidden and is shown by the outer scroll listener
     * while the first adapter row is off screen.
     */
    private LinearLayout rl_main_content;
    /**
     * Largest horizontal scroll range seen so far in the header list. Keeping the maximum stops
     * the indicator's scale from shrinking while items are laid out.
     */
    private int range;
    /**
     * True means a two-column grid backed by otherItemAdapter2. False means a vertical list backed
     * by otherItemAdapter.
     */
    private boolean isTwo = true;
    /**
     * Both item adapters are created lazily the first time the goods row is bound, then reused on
     * later binds.
     */
    private OptimalItemAdapter otherItemAdapter2;//商品布局
    private OptimalItemAdapter otherItemAdapter;//商品布局
    /**
     * Nested goods recycler from the type-2 row. It stays null until that row is bound, which is
     * why the floating toggle checks it.
     */
    private RecyclerView parent_recycler;
    /**
     * Fixed two rows: type 1 is the in-list sort bar and type 2 is the goods recycler. Their
     * positions shift by one when a header is added.
     */
    private List<MultipleItem> mRecordList = new ArrayList<>();
    /**
     * Toggle icon inside the in-list sort bar. The R.id.qiehuan view found through parentView is
     * the floating bar's copy.
     */
    private ImageView img_qiehuan;
    private ImageView other_zonghe_img_1;//综合箭头
    private ImageView other_xiaoliang_img1_1;//销量箭头1
    private ImageView other_xiaoliang_img2_1;//销量箭头2
    private ImageView other_jiage_img1_1;//价格箭头1
    private ImageView other_jiage_img2_1;//价格箭头2
    private TextView other_zonghe_text1;//综合文字
    private TextView other_xiaoliang_text1;//销量文字
    private TextView other_jiage_text1;//价格文字


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // loadPending is raised after inflation so that lazyLoad can run init now if the fragment
        // is already visible, or on a later visibility call otherwise.
        parentView = inflater.inflate(R.layout.other_fragment, container, false);
        loadPending = true;
        lazyLoad();
        return parentView;
    }

    @Override
    protected void lazyLoad() {
        // loadPending is set only in onCreateView and cleared here, so init runs once per created
        // view and only while the fragment is visible.
        if (isVisible && loadPending) {
            loadPending = false;
            init();
        }
        // The first lazyLoad call only bumps category and returns. Every later call recolors the
        // parent, after init has already had its chance to run above.
        if (category == 0) {
            category++;
            return;
        }
        // Assumes the parent fragment is a HomeFragment. The cast fails if this fragment is hosted
        // anywhere else.
        HomeFragment homeFragment = (HomeFragment) getParentFragment();
        homeFragment.changeLayout(Color.parseColor("#FF3C70"));
    }

    private void init() {
        // The refresh listener registered below is the only place pull-to-refresh is handled. Its
        // spinner is stopped in the type 3 and type 4 result branches and in
        // serviceExceptionError.
        srl=parentView.findViewById(R.id.srl);
//为刷新指定一个颜色值
        srl.setColorSchemeColors(Color.BLUE);
//设置刷新监听事件，此事件在这里只能监听到下拉刷新的监听
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1 with the current sort settings. It also drops any
                // subcategory chosen from the header by restoring cate_two_id to "0".
                page =1;
                cate_two_id="0";

                asyncTask.startThread(3, onMutual);
            }
        });

        goodsCateList = new ArrayList<>();
        // Requires an "id" string in the arguments. Every request reads cate_id, so it must be set
        // before the type 2 request below.
        cate_id = getArguments().getString("id");
        parentView.findViewById(R.id.other_return_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvStickyExample.scrollToPosition(0);
            }
        });
        // Only the subcategory request starts here. initView, and with it the goods list, runs
        // from the type 2 result branch once the server returns a list.
        asyncTask.startThread(2, onMutual);
    }

    /**
     * Called from the type 2 result, after goodsCateList is filled. initAdapter reads that list to
     * decide on the header, so the order matters.
     */
    private void initView() {
        other_zonghe_img = parentView.findViewById(R.id.other_zonghe_img);
        other_xiaoliang_img1 = parentView.findViewById(R.id.other_xiaoliang_img1);
        other_xiaoliang_img2 = parentView.findViewById(R.id.other_xiaoliang_img2);
        other_jiage_img1 = parentView.findViewById(R.id.other_jiage_img1);
        other_jiage_img2 = parentView.findViewById(R.id.other_jiage_img2);

        other_zonghe_text = parentView.findViewById(R.id.other_zonghe_text);
        other_xiaoliang_text = parentView.findViewById(R.id.other_xiaoliang_text);
        other_jiage_text = parentView.findViewById(R.id.other_jiage_text);

        rvStickyExample = parentView.findViewById(R.id.rv_sticky_example);
        rl_main_content = parentView.findViewById(R.id.rl_main_content);
        // Hidden until the user scrolls. The onScrolled listener in initListener toggles it from
        // then on.
        rl_main_content.setVisibility(View.GONE);
        //获取RecyclerView的LinearLayoutManager布局管理器
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStickyExample.setLayoutManager(layoutManager);
//初始化adapter
        initAdapter();
//初始化点击事件
        initListener();
        // Loads page 1 of the goods. page is still 1 at this point, and the type 3 result replaces
        // goodInfos.
        asyncTask.startThread(3, onMutual);
    }

    private void initAdapter() {
        // Row types 1 and 2 map to the sort bar layout and the nested recycler layout registered
        // in OtherAdapter's constructor.
        mRecordList.add(new MultipleItem(1));
        mRecordList.add(new MultipleItem(2));

        otherAdapter = new OtherAdapter(mRecordList);
        rvStickyExample.setAdapter(otherAdapter);
        // The header is added only when the category has subcategories. It then becomes adapter
        // position 0 and pushes the sort bar to position 1.
        if (goodsCateList.size() != 0) {
            //有子分类时添加头部
            View headerView = getHeaderView();
            otherAdapter.addHeaderView(headerView);
            MyUtil.setMargins02(headerView, 8, 0, 8, 0);
        }
    }

    //判断列表是否滑动到底部
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // The list counts as at the bottom once the visible extent plus the scrolled offset
        // reaches the total range. Example: a range of 2000, an extent of 800 and an offset of
        // 1200 gives 2000 ≥ 2000, so it returns true.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    //添加点击事件
    private void initListener() {
        rvStickyExample.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The floating bar shows whenever adapter row 0 has scrolled out of view, whether
                // that row is the header or the in-list sort bar.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    rl_main_content.setVisibility(View.VISIBLE);
                } else {
                    rl_main_content.setVisibility(View.GONE);
                }
                // Stops paging after a short page and while a page request is still running.
                if (!ismoredata) {
                    return;
                }
                if (isSlideToBottom(recyclerView)) {
                    // Type 5 appends the next page; page was already advanced past the last loaded
                    // one. ismoredata is cleared while it loads.
                    ismoredata = false;
                    asyncTask.startThread(5, onMutual);
                }
            }
        });
        parentView.findViewById(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both calls bring adapter position 1 to the top edge. With a header, that is the
                // in-list sort bar.
                rvStickyExample.scrollToPosition(1);
                ((LinearLayoutManager) rvStickyExample.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                // Tapping the already active default sort only scrolls; no reload is made. This
                // handler writes the _1 views too, so the in-list sort bar must already have been
                // bound.
                if(sort.equals("0")){
                    return;
                }
                other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                other_zonghe_text1.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_xiaoliang_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_jiage_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));

                other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                // page is reset after the UI update, and the following type 3 request replaces the
                // list.
                page = 1;
                sort = "0";
                asyncTask.startThread(3, onMutual);
            }
        });
        parentView.findViewById(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvStickyExample.scrollToPosition(1);
                ((LinearLayoutManager) rvStickyExample.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                // Every tap selects sales sort and flips its direction, even when another sort was
                // active. Example: with xiaoliang_sort "1", one tap sends "2", a price tap leaves
                // it at "2", and the next sales tap sends "1".
                page = 1;
                sort = "1";
                other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_zonghe_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                other_xiaoliang_text1.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_jiage_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                // The direction just chosen is shown by lighting exactly one sales arrow in both
                // bars, with all other arrows set to their grey drawables.
                if (xiaoliang_sort.equals("1")) {
                    xiaoliang_sort = "2";
                    other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                    other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                    other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                } else {
                    xiaoliang_sort = "1";
                    other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                    other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                    other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                }
                asyncTask.startThread(3, onMutual);
            }
        });
        parentView.findViewById(R.id.other_jiage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvStickyExample.scrollToPosition(1);
                ((LinearLayoutManager) rvStickyExample.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                // Mirrors the sales handler: selects price sort, resets paging and flips
                // price_sort before reloading.
                sort = "2";
                page = 1;
                other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_zonghe_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_xiaoliang_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                other_jiage_text1.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                // A price_sort of "1" becomes "2" and lights the img2 arrow. Otherwise it becomes
                // "1" and lights the img1 arrow, in both bars.
                if (price_sort.equals("1")) {
                    price_sort = "2";
                    other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                    other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                } else {
                    price_sort = "1";
                    other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                    other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                    other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                }
                asyncTask.startThread(3, onMutual);
            }
        });
        parentView.findViewById(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the goods row has been bound, because parent_recycler is only
                // assigned in OtherAdapter.convert.
                if (parent_recycler != null) {
                    // Swapping the layout manager and adapter together keeps the grid paired with
                    // otherItemAdapter2 and the list paired with otherItemAdapter. Both show
                    // goodInfos, so no data is reloaded.
                    isTwo = !isTwo;
                    if (isTwo) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        parent_recycler.setLayoutManager(gridLayoutManager);
                        parent_recycler.setAdapter(otherItemAdapter2);
                        ImageView img_qiehuan = parentView.findViewById(R.id.qiehuan);
                        img_qiehuan.setImageDrawable(getActivity().getDrawable(R.mipmap.qiehuan));
                        // The in-list toggle icon is updated only once that row has been bound, so
                        // both copies show the same mode.
                        if(OtherFragment.this.img_qiehuan!=null){
                            OtherFragment.this.img_qiehuan.setImageDrawable(getActivity().getDrawable(R.mipmap.qiehuan));
                        }

                    } else {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        parent_recycler.setLayoutManager(linearLayoutManager);
                        parent_recycler.setAdapter(otherItemAdapter);
                        ImageView img_qiehuan = parentView.findViewById(R.id.qiehuan);
                        img_qiehuan.setImageDrawable(getActivity().getDrawable(R.mipmap.qiehuan2));
                        if(OtherFragment.this.img_qiehuan!=null){
                            OtherFragment.this.img_qiehuan.setImageDrawable(getActivity().getDrawable(R.mipmap.qiehuan2));
                        }
                    }
                }
            }
        });
    }

    //初始化headerview
    private View getHeaderView() {
        // Inflated against the outer list's parent without attaching, so that the header can be
        // added through addHeaderView.
        View view = getLayoutInflater().inflate(R.layout.otherfragment_head_layout, (ViewGroup) rvStickyExample.getParent(), false);
        RecyclerView rv_sticky_example1 = view.findViewById(R.id.rv_sticky_example1);
        View mLineView = view.findViewById(R.id.main_line);
        RelativeLayout mLayout = view.findViewById(R.id.parent_layout);
        rv_sticky_example1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Offsets are normalised against the widest range seen. range - extent is how far
                // the content can scroll. Example: range 1000, extent 400, offset 300 gives
                // progress 0.5.
                int scrollRange = rv_sticky_example1.computeHorizontalScrollRange();
                if (scrollRange > range) {
                    range = scrollRange;
                }
                int scrollOffset = rv_sticky_example1.computeHorizontalScrollOffset();
                int scrollExtent = rv_sticky_example1.computeHorizontalScrollExtent();
                float progress = (float) (scrollOffset * 1.0 / (range - scrollExtent));
                // The indicator can travel the container width less its own width. With a 100 px
                // container and a 40 px line, progress 0.5 moves it 30 px.
                float travel = mLayout.getWidth() - mLineView.getWidth();
                // progress is NaN when the offset and range - extent are both zero, as with
                // content that does not scroll. The indicator track is then hidden instead of
                // being translated.
                if (Double.isNaN(progress)) {
                    mLayout.setVisibility(View.GONE);
                } else {
                    mLayout.setVisibility(View.VISIBLE);
                    mLineView.setTranslationX(travel * progress);
                }
            }
        });

        // Picks indices 0, 2, 4 and so on. Example: five categories give three columns, holding
        // indices 0 and 1, 2 and 3, and 4 alone.
        goodsCateList3 = new ArrayList<>();
        goodsCateList3.clear();
        for (int i = 0; i < goodsCateList.size(); i++) {
            if (i % 2 == 0) {
                goodsCateList3.add(goodsCateList.get(i));
            }
        }
        rv_sticky_example1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives both the column list and the full list, and the click handler below
        // maps a column back to the full list.
        OtherAdvAdapter cateAdapter = new OtherAdvAdapter(goodsCateList3, goodsCateList);
        rv_sticky_example1.setAdapter(cateAdapter);
        cateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), BangshouActivity.class);
                switch (view.getId()) {
                    case R.id.advother_cate_lin1:
                        // The first cell of column p is goodsCateList[2p] and the second is
                        // [2p+1]. Example: column 1 opens indices 2 and 3.
                        GoodsCate goodsCate1 = goodsCateList.get(position * 2);
                        // Besides feeding the intent, this overwrites the fragment's cate_two_id,
                        // so later sort and paging requests here use it until a refresh.
                        cate_two_id = goodsCate1.getCategory_id();
                        // BangshouActivity gets the chosen subcategory with empty cate_id and
                        // plat_type, plus its name as first_name.
                        intent.putExtra("cate_id", "");
                        intent.putExtra("cate_two_id", cate_two_id);
                        intent.putExtra("plat_type", "");
                        intent.putExtra("first_name", goodsCate1.getCate_name());
                        startActivity(intent);
                        break;
                    case R.id.advother_cate_lin2:
                        GoodsCate goodsCate2 = goodsCateList.get(position * 2 + 1);
                        cate_two_id = goodsCate2.getCategory_id();
                        intent.putExtra("cate_id", "");
                        intent.putExtra("cate_two_id", cate_two_id);
                        intent.putExtra("plat_type", "");
                        intent.putExtra("first_name", goodsCate2.getCate_name());
                        startActivity(intent);
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Binds the two fixed rows of the outer list. Binding also publishes row views and adapters
     * into the fragment's fields, which the floating bar handlers and the result callback depend
     * on.
     */
    private class OtherAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

        public OtherAdapter(List<MultipleItem> data) {
            super(data);
            // The numbers here are the same item types used to build mRecordList in initAdapter.
            addItemType(1, R.layout.layout_sticky_header_view02);
            addItemType(2, R.layout.parent_recyclerview);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultipleItem item) {
            switch (helper.getItemViewType()) {
                case 1: {
                    // Capturing the row's views into the _1 fields lets every sort handler,
                    // floating or in-list, update both bars. If the row is rebound, the fields
                    // move to the new views.
                    other_zonghe_img_1 = helper.getView(R.id.other_zonghe_img);
                    other_xiaoliang_img1_1 = helper.getView(R.id.other_xiaoliang_img1);
                    other_xiaoliang_img2_1 = helper.getView(R.id.other_xiaoliang_img2);
                    other_jiage_img1_1 = helper.getView(R.id.other_jiage_img1);
                    other_jiage_img2_1 = helper.getView(R.id.other_jiage_img2);

                    other_zonghe_text1 = helper.getView(R.id.other_zonghe_text);
                    other_xiaoliang_text1 = helper.getView(R.id.other_xiaoliang_text);
                    other_jiage_text1 = helper.getView(R.id.other_jiage_text);
                    // Shows a toast saying there is no newest data, then acts like the
                    // default-sort control. Unlike the floating handlers, it does not scroll.
                    helper.getView(R.id.other_latest).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.show(getContext(), "最新：没有最新数据");
                            if(sort.equals("0")){
                                return;
                            }
                            other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                            other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                            other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                            other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                            other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                            other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                            other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            sort="0";
                            page=1;
                            other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                            other_zonghe_text1.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                            other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_xiaoliang_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_jiage_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            asyncTask.startThread(3, onMutual);
                        }
                    });
                    helper.getView(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same rule as the floating default-sort tap: no reload when the
                            // default sort is already active.
                            if(sort.equals("0")){
                                return;
                            }
                            other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                            other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                            other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                            other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                            other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                            other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                            other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            sort="0";
                            page=1;
                            other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                            other_zonghe_text1.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                            other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_xiaoliang_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_jiage_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            asyncTask.startThread(3, onMutual);
                        }
                    });
                    helper.getView(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // sort and page are set before the direction flip, then a type 3
                            // request reloads page 1 sorted by sales.
                            sort="1";
                            page=1;
                            if (xiaoliang_sort.equals("1")) {
                                xiaoliang_sort = "2";
                                other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                                other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                                other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            } else {
                                xiaoliang_sort = "1";
                                other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                                other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                                other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                                other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            }
                            other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_zonghe_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                            other_xiaoliang_text1.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                            other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_jiage_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            asyncTask.startThread(3, onMutual);
                        }
                    });
                    helper.getView(R.id.other_jiage).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selects price sort and flips price_sort using the same rule as the
                            // floating price handler, then reloads page 1.
                            sort="2";
                            page=1;
                            if (price_sort.equals("1")) {
                                price_sort = "2";
                                other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                                other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                                other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                            } else {
                                price_sort = "1";
                                other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_zonghe_img_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                                other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                                other_xiaoliang_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                                other_jiage_img1_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                                other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                                other_jiage_img2_1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                            }
                            other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_zonghe_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_xiaoliang_text1.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                            other_jiage_text1.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                            asyncTask.startThread(3, onMutual);
                        }
                    });
                    // Stored so that the floating toggle can update this icon.
                    img_qiehuan = helper.getView(R.id.qiehuan);
                    helper.getView(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Mirrors the floating toggle, but updates this row's icon through the
                            // holder and the floating icon through parentView.
                            isTwo = !isTwo;
                            if (isTwo) {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                parent_recycler.setLayoutManager(gridLayoutManager);
                                parent_recycler.setAdapter(otherItemAdapter2);
                                helper.setImageDrawable(R.id.qiehuan, getActivity().getDrawable(R.mipmap.qiehuan));
                                ((ImageView) parentView.findViewById(R.id.qiehuan)).setImageDrawable(getActivity().getDrawable(R.mipmap.qiehuan));
                            } else {
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                parent_recycler.setLayoutManager(linearLayoutManager);
                                parent_recycler.setAdapter(otherItemAdapter);
                                helper.setImageDrawable(R.id.qiehuan, getActivity().getDrawable(R.mipmap.qiehuan2));
                                ((ImageView) parentView.findViewById(R.id.qiehuan)).setImageDrawable(getActivity().getDrawable(R.mipmap.qiehuan2));
                            }
                        }
                    });
                }
                break;
                case 2: {
                    // Re-read on every bind so that the toggles and result updates act on the
                    // recycler currently on screen.
                    parent_recycler = helper.getView(R.id.parent_recycler);

                    // The null checks create each adapter once. Because both share goodInfos,
                    // later results only need notifyDataSetChanged.
                    if (otherItemAdapter == null) {
                        otherItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout1, goodInfos);
                        otherItemAdapter.openLoadAnimation();
                    }
                    if (otherItemAdapter2 == null) {
                        otherItemAdapter2 = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, goodInfos);
                        otherItemAdapter2.openLoadAnimation();
                    }
                    // A rebind restores whichever layout the toggles last selected.
                    if (isTwo) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        parent_recycler.setLayoutManager(gridLayoutManager);
                        parent_recycler.setAdapter(otherItemAdapter2);
                    } else {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        parent_recycler.setLayoutManager(linearLayoutManager);
                        parent_recycler.setAdapter(otherItemAdapter);
                    }
                    otherItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                            // Positions index goodInfos directly because each item adapter shows
                            // that same list. The goods id travels as the "id" extra.
                            intent.putExtra("id", goodInfos.get(position).getGoods_id());
                            getActivity().startActivity(intent);
                        }
                    });
                    otherItemAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                            intent.putExtra("id", goodInfos.get(position).getGoods_id());
                            getActivity().startActivity(intent);
                        }
                    });
                    //设置商品列表外边距
                    MyUtil.setMargins02(parent_recycler, 0, 10, 0, 0);
                }
                break;
                default:
                    break;
            }
        }

    }

    /**
     * Runs network requests for the start types used above. inPut builds the request for the
     * current type, and operationWin or serviceExceptionError consumes its result.
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            // Types 1 and 4 ask for the ad position, type 2 for subcategories, and types 3 and 5
            // for a goods page. An unknown type yields null.
            switch (asyncTask.getStartType()) {
                case 1://广告图片
                    return new Client().get_ad_position(getActivity(), "home/get_ad_position", cate_id);
                case 2://导航
                    return new Client().get_goods_cate(getActivity(), "home/get_goods_cate", cate_id, "");
                case 3://更新数据
                    // Sales sort sends xiaoliang_sort as its direction. Price sort and the default
                    // sort both send price_sort.
                    if (sort.equals("1")) {
                        return new Client().get_home_list(getActivity(), "home/get_home_list", cate_id, cate_two_id,
                                plat_type, sort, xiaoliang_sort, size, page);
                    }
                    return new Client().get_home_list(getActivity(), "home/get_home_list", cate_id, cate_two_id,
                            plat_type, sort, price_sort, size, page);
                case 4://广告

                    return new Client().get_ad_position(getActivity(), "home/get_ad_position", cate_id);
                // Builds the same request as type 3. The difference lies only in the result
                // branch, which appends instead of replacing.
                case 5://更多
                    if (sort.equals("1")) {
                        return new Client().get_home_list(getActivity(), "home/get_home_list", cate_id, cate_two_id,
                                plat_type, sort, xiaoliang_sort, size, page);
                    }
                    return new Client().get_home_list(getActivity(), "home/get_home_list", cate_id, cate_two_id,
                            plat_type, sort, price_sort, size, page);
            }
            return null;
        }

        @Override
        public void operationWin(Message msg) {
            switch (asyncTask.getStartType()) {
                case 1:
                    // An ad result is stored and the subcategory request is chained after it.
                    if (msg.obj instanceof Advotherhome) {
                        advotherhome = (Advotherhome) msg.obj;
                        asyncTask.startThread(2, onMutual);
                    }
                    break;
                case 2:
                    // Refills the subcategories and builds the whole list UI. Each such result
                    // calls initView again.
                    if (msg.obj != null && msg.obj instanceof List) {
                        goodsCateList.clear();
                        goodsCateList.addAll(((List<GoodsCate>) msg.obj));
                        initView();
                    }


                    break;
                case 3:
                    if (msg.obj instanceof List) {
                        srl.setRefreshing(false);
                        // The page advances only after a successful result, so a failed load does
                        // not skip a page.
                        page = page + 1;
                        goodInfos.clear();
                        goodInfos.addAll((List) msg.obj);
                        // For a replaced list, a full page of 10 or more items means more may
                        // follow. Example: 7 items disable bottom paging until the next refresh or
                        // sort change.
                        if (goodInfos.size() < 10) {
                            ismoredata = false;
                        } else {
                            ismoredata = true;
                        }
                        // Either adapter may still be null if the goods row has not been bound.
                        // Its creation later picks up goodInfos as filled here.
                        if (otherItemAdapter != null) {
                            otherItemAdapter.notifyDataSetChanged();
                        }
                        if (otherItemAdapter2 != null) {
                            otherItemAdapter2.notifyDataSetChanged();
                        }
                    }
                    break;
                case 4:
                    if (msg.obj instanceof Advotherhome) {
                        srl.setRefreshing(false);
                        advotherhome = (Advotherhome) msg.obj;
                        // The ad image is shown only if advother_img has been assigned. Either
                        // way, the goods reload follows.
                        if (advother_img != null) {
                            if (advotherhome.getAd_code().startsWith("http")) {
                                ImageLoaderOptions.displayImage(advotherhome.getAd_code(), advother_img);
                            } else {
                                ImageLoaderOptions.displayImage(advotherhome.getAd_code(), advother_img);
                            }
                        }
                        asyncTask.startThread(3, onMutual);
                    }
                    break;
                case 5:
                    if (msg.obj instanceof List) {
                        page = page + 1;
                        // Appends the new page to the shared list. The more-data check looks only
                        // at this page's size, so a page of 10 keeps paging on and a page of 4
                        // stops it.
                        goodInfos.addAll((List) msg.obj);
                        if (((List) msg.obj).size() < 10) {
                            ismoredata = false;
                        } else {
                            ismoredata = true;
                        }
                        if (otherItemAdapter != null) {
                            otherItemAdapter.notifyDataSetChanged();
                        }
                        if (otherItemAdapter2 != null) {
                            otherItemAdapter2.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }

        @Override
        public void serviceExceptionError(Message msg) {
            // Stops the refresh spinner for any failed request and shows the message carried in
            // msg.obj.
            srl.setRefreshing(false);
            ToastUtil.show(getActivity(), msg.obj.toString());
            // A failed append re-enables paging without advancing page, so the next bottom scroll
            // asks for the same page again.
            if (asyncTask.getStartType() == 5) {
                ismoredata = true;
            }
        }


    };


}
