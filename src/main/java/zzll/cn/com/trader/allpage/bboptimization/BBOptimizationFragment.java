/*
 * Builds a shop page: two banner carousels, up to three image tiles, a category icon grid with a
 * sliding scroll indicator, and a paged two-column goods list. initView wires the views and calls
 * initData, which sends four presenter requests (banners, hot categories, recommendations, cart
 * count). Results come back through requestSuccess or requestError, tagged with an ApiConfig id,
 * and go to initBanner, the icon adapter, initAdapter or the cart icon. The fields page and isLoad
 * are shared by pull-to-refresh, onResume, the load-more listener and the result handlers. Most
 * taps check the login state first and open LoginChooseActivity when no user is logged in.
 */
package zzll.cn.com.trader.allpage.bboptimization;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBGoodsAdapter;
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBIconAdapter;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.membercenter.MemberCenterActivity;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.BBCateBean;
import zzll.cn.com.trader.entitys.BBOptimization;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.NewAdvHome;
import zzll.cn.com.trader.module.adapter.BannerAdapter;
import zzll.cn.com.trader.module.home.activity.MessageActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.NoFastClickUtils;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * Acts as the presenter's view, which receives request results, and as the click handler for the
 * cart icon, the three tiles and the guest and message buttons.
 */
public class BBOptimizationFragment extends BaseFragment implements BBOptimizationContract.View, View.OnClickListener {

    RecyclerView recyclerView1;
    private View parentView = null;
    private boolean viewCreated = false;
    BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager;
    BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager1;
    /**
     * Category list as parsed from the last hot-category response; the icon adapter indexes into
     * this same list.
     */
    private List<BBCateBean> cateList;
    private ImageView ivGwc;
    private TextView tv_sheng_01;
    /**
     * Image lists from the banner response: advList1 feeds the top carousel, advList2 the second
     * carousel, and advList3 the three tiles. They start empty so initBanner works before any
     * response.
     */
    private List<NewAdvHome.NewAdvHomeList> advList1 = new ArrayList<>();
    private List<NewAdvHome.NewAdvHomeList> advList2 = new ArrayList<>();
    private List<NewAdvHome.NewAdvHomeList> advList3 = new ArrayList<>();
    private ImageView ivReturn;
    private NestedScrollView scrollView;
    /**
     * One-based page of the recommendation list. Refresh and onResume set it to 1, load-more
     * raises it before sending the request, and loadMoreFailed lowers it again when that request
     * fails.
     */
    private int page = 1;
    private SwipeRefreshLayout optimal_refresh;
    BBIconAdapter iconAdapter;
    BBGoodsAdapter adapter;
    RecyclerView recyclerView;
    private List<BBOptimization.BBOptimizationList> list;
    private Typeface typeface;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;

    RelativeLayout relativeLayout;
    private View optimal_line;


    private ImageView home_guest;
    private RelativeLayout home_point;
    /**
     * True only after the last recommendation page had more than 6 items; load-more requests are
     * sent only while it is true.
     */
    private boolean isLoad = false;
    /**
     * Largest horizontal scroll range seen so far for the icon grid. It only grows, so the
     * indicator's divisor does not shrink between scroll events.
     */
    private int range;
    /**
     * Created in initView with this fragment as its view and detached in onDestroyView.
     */
    BBOptimizationPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // parentView must be set before initView, because every findViewById there goes through
        // it.
        parentView = inflater.inflate(R.layout.bboptimization_fragment, container, false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // The presenter is created only in initView, so the null check covers a view that was
        // destroyed before initView ran.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    private void initView() {
        presenter = new BBOptimizationPresenter(this);
        tv_sheng_01 = parentView.findViewById(R.id.tv_sheng_01);
        bannerViewPager = parentView.findViewById(R.id.newoptimal_banner);
        bannerViewPager1 = parentView.findViewById(R.id.newoptimal_banner1);
        recyclerView = parentView.findViewById(R.id.recy1);
        recyclerView1 = parentView.findViewById(R.id.recy2);
        optimal_refresh = parentView.findViewById(R.id.optimal_refresh);
        scrollView = parentView.findViewById(R.id.scrollview);
        relativeLayout = parentView.findViewById(R.id.new_optimal_layout);
        optimal_line = parentView.findViewById(R.id.new_optimal_line);
        ivGwc = parentView.findViewById(R.id.iv_gwc);
        iv1 = parentView.findViewById(R.id.iv1);
        iv2 = parentView.findViewById(R.id.iv2);
        iv3 = parentView.findViewById(R.id.iv3);
        ivReturn = parentView.findViewById(R.id.iv_return);

        // Starts with no data; the list is filled by setNewData or addData in initAdapter.
        adapter = new BBGoodsAdapter(null);

        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        ivGwc.setOnClickListener(this);
        iv3.setOnClickListener(this);
        // Resources.getFont exists only from API 26, so older devices keep the default typeface on
        // this label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            typeface = getResources().getFont(R.font.din_alternate_bold);
            typeface = getResources().getFont(R.font.youshebiaotihei);

            tv_sheng_01.setTypeface(typeface);

        }

        home_guest = parentView.findViewById(R.id.home_guest);
        home_point = parentView.findViewById(R.id.home_point);

        home_guest.setOnClickListener(this);


        home_point.setOnClickListener(this);


        // The icon grid uses 4 spans and the goods list uses 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager1.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView1.setHasFixedSize(true);
        // Turning off nested scrolling lets the outer NestedScrollView drive scrolling, so both
        // lists scroll with the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView1.setLayoutManager(gridLayoutManager1);
        recyclerView1.setAdapter(adapter);

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, 0);
            }
        });
        // A pull restarts paging at 1, reloads all four sections and posts the string
        // "HomeFragment" to EventBus subscribers.
        optimal_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
                EventBus.getDefault().post("HomeFragment");
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }

        });
        // Moves optimal_line across relativeLayout so its position matches how far the icon grid
        // has scrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The range is cached as a maximum because a later, smaller range would push the
                // ratio above 1.
                int totalWidth = recyclerView.computeHorizontalScrollRange();
                if (totalWidth > range) {
                    range = totalWidth;
                }
                int offset = recyclerView.computeHorizontalScrollOffset();
                int extent = recyclerView.computeHorizontalScrollExtent();
                //x轴的移动比例
                float scrollRatio = (float) (offset * 1.0 / (range - extent));
                //x最大能移动的最大值
                float maxTranslation = relativeLayout.getWidth() - optimal_line.getWidth();
                // When the content fits exactly (range equals extent and offset is 0), the
                // division is 0.0/0 and gives NaN. The indicator track is then hidden.
                if (Double.isNaN(scrollRatio)) {

                    relativeLayout.setVisibility(View.GONE);
                } else {
                    relativeLayout.setVisibility(View.VISIBLE);
                    optimal_line.setTranslationX(maxTranslation * scrollRatio);

                }

            }
        });
        // Bound to recyclerView1. The page number is raised before the request, and a failed
        // request is rolled back through loadMoreFailed.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("onLoadMoreRequested", "onLoadMoreRequested: 222 ");
                if (isLoad) {
                    page++;
                    presenter.getIndexRecommend("", "", page + "");
                }

            }
        }, recyclerView1);
        // Without a login, the tap opens the login chooser. Otherwise the goods id is read from
        // the adapter's current data at the tapped position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                if (!MyUtil.isLogin(getContext(), Allocation.getAllocation(getActivity()).getUser())) {
                    intent = new Intent(getActivity(), LoginChooseActivity.class);
                    intent.putExtra("type", "mainactivity");
                    intent.putExtra("id", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), BBCommDetailActivity.class);
                    intent.putExtra("goods_id", BBOptimizationFragment.this.adapter.getData().get(position).getId());
                    startActivity(intent);
                }
            }
        });
        initData();
    }


    /**
     * Sends four separate requests whose replies can arrive in any order. The recommendation
     * request uses the value page has at call time, and the cart request uses the inherited
     * usersinfo.
     */
    private void initData() {
        presenter.getIndexBanner("", "");
        presenter.getHotCate("", "");
        presenter.getIndexRecommend("", "", page + "");
        presenter.cartNum(usersinfo.getUser_id());


    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads banners, categories, the cart badge and recommendations, starting
        // again from page 1.
        page = 1;
        initData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Any failure stops the refresh spinner. A failed cart request shows the empty-cart icon, and
     * a failed load-more request is rolled back.
     */
    @Override
    public void requestError(int id) {
        optimal_refresh.setRefreshing(false);
        if (id == ApiConfig.CARTNUM) {
            ivGwc.setImageResource(R.mipmap.first_no_gwc);
        }
        loadMoreFailed(id);

    }

    /**
     * Only load-more pages are rolled back. For example, if page 3 fails, page goes back to 2, so
     * the next load-more asks for page 3 again. A failure on page 1 changes nothing.
     */
    private void loadMoreFailed(int id) {
        if (id == ApiConfig.GETINDEXRECOMMEND && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }


    @Override
    public void requestSuccess(ResponseBody response, int id) {
        optimal_refresh.setRefreshing(false);
        try {
            // The body is read once as a string. Each branch below then parses from this single
            // JSONObject.
            JSONObject jsonObject = new JSONObject(response.string());
            // The cart reply uses "status" == 1 and "cart_num", while every other reply uses
            // "code" == 200 and a "data" field. That is why the cart reply is checked first.
            if (id == ApiConfig.CARTNUM) {
                if (jsonObject.getInt("status") == 1) {
                    int cart_num = jsonObject.getInt("cart_num");
                    // Only a positive count shows the filled cart icon; zero, a negative count or
                    // a non-1 status show the empty one.
                    if (cart_num > 0) {
                        ivGwc.setImageResource(R.mipmap.first_gwc);
                    } else {
                        ivGwc.setImageResource(R.mipmap.first_no_gwc);
                    }
                } else {
                    ivGwc.setImageResource(R.mipmap.first_no_gwc);
                }
            } else {
                if (jsonObject.getInt("code") == 200) {
                    if (id == ApiConfig.GETINDEXBANNER) {
                        // One reply fills all three image lists, and initBanner then rebuilds both
                        // carousels and the tiles.
                        NewAdvHome advBean = JSON.parseObject(jsonObject.getString("data"), NewAdvHome.class);
                        advList1 = advBean.getTopBanner();
                        advList2 = advBean.getActivityBanner();
                        advList3 = advBean.getIntegralImg();
                        initBanner();
                    } else if (id == ApiConfig.GETHOTCATE) {
                        cateList = JSON.parseArray(jsonObject.getString("data"), BBCateBean.class);

                        // With a null or empty category list, the previous icon adapter stays in
                        // place.
                        if (cateList != null && cateList.size() > 0) {
                            List<BBCateBean> goodsCateList = cateList;
                            List<BBCateBean> goodsCateList3 = new ArrayList<>();
                            // every even-indexed category goes to the first row
                            for (int i = 0; i < goodsCateList.size(); i++) {
                                if (i % 2 == 0) {
                                    goodsCateList3.add(goodsCateList.get(i));
                                }
                            }
                            // The adapter gets both the even-indexed first-row list and the full
                            // list. Each cell's second slot is then looked up in the full list by
                            // position.
                            iconAdapter = new BBIconAdapter(goodsCateList3, goodsCateList);
                            recyclerView.setAdapter(iconAdapter);
                            iconAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(getActivity(), BBOptimizationListActivity.class);
                                    switch (view.getId()) {
                                        case R.id.advother_cate_lin1:
                                            String id = goodsCateList3.get(position).getId();
                                            String name = goodsCateList3.get(position).getName();
                                            intent.putExtra("cate_id", id);
                                            intent.putExtra("title", name);

                                            startActivity(intent);
                                            break;
                                        case R.id.advother_cate_lin2:
                                            // The second category of cell n sits at full-list
                                            // index 2n+1. For example, with 5 categories A–E, cell
                                            // 1 opens D (index 3). Cell 2 would need index 5,
                                            // which is out of range, so the tap is ignored.
                                            int secondPosition = position * 2 + 1;
                                            if (secondPosition < goodsCateList.size()) {
                                                String id1 = goodsCateList.get(secondPosition).getId();
                                                String name1 = goodsCateList.get(secondPosition).getName();
                                                intent.putExtra("cate_id", id1);
                                                intent.putExtra("title", name1);

                                                startActivity(intent);
                                            }
                                            break;


                                    }

                                }
                            });

                        }
                    } else if (id == ApiConfig.GETINDEXRECOMMEND) {
                        // A missing data object becomes a null list, and initAdapter treats that
                        // as the end of the data.
                        BBOptimization bbOptimization = JSON.parseObject(jsonObject.getString("data"), BBOptimization.class);
                        list = bbOptimization != null ? bbOptimization.getHot_goods() : null;
                        initAdapter(list);
                    }


                } else {
                    // Any id with a non-200 code goes through loadMoreFailed, but only a failed
                    // recommendation page past 1 is rolled back.
                    loadMoreFailed(id);
                }
            }
        } catch (JSONException | IOException e) {
            optimal_refresh.setRefreshing(false);
            e.printStackTrace();
            loadMoreFailed(id);
        }
    }

    /**
     * Page 1 replaces the list and later pages are appended. A page of 6 or fewer items counts as
     * the last page. For example, 10 items on page 1 leaves load-more on, and 4 items on page 2
     * are appended and end paging.
     */
    private void initAdapter(List<BBOptimization.BBOptimizationList> data) {
        if (data != null && data.size() > 0) {
            if (page == 1) {
                adapter.setNewData(data);
                if (data.size() <= 6) {
                    isLoad = false;
                    adapter.loadMoreEnd(false);

                } else {
                    isLoad = true;
                    adapter.loadMoreComplete();
                }
            } else {
                if (data.size() <= 6) {
                    isLoad = false;
                    adapter.loadMoreEnd(false);

                } else {
                    isLoad = true;
                    adapter.loadMoreComplete();

                }
                adapter.addData(data);
            }
        } else {
            // With null or empty data, paging ends and the shown list stays as it was, even on
            // page 1.
            adapter.loadMoreEnd(false);
        }


    }


    private void initBanner() {
        List<String> tempList = new ArrayList<>();
        // Each image address is a fixed host plus the entry's ad_code. The order matches advList1,
        // so a page click at position i maps back to advList1.get(i).
        for (int i = 0; i < advList1.size(); i++) {
            String imgUrl = "https://mall.example" + advList1.get(i).getAd_code();
            tempList.add(imgUrl);
        }
        bannerViewPager.setIndicatorSlideMode(0).setIndicatorStyle(4).setScrollDuration(600)
                .setIndicatorSliderColor(ContextCompat.getColor(getActivity(), R.color.white_60), ContextCompat.getColor(getActivity(), R.color.white))
                .setAdapter(new BannerAdapter()).setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // The click is handled only when isFastClick() returns true.
                if (NoFastClickUtils.isFastClick()) {
                    setBanner(advList1.get(position));
                }
            }
        }).create(tempList);

        List<String> tempList1 = new ArrayList<>();
        for (int i = 0; i < advList2.size(); i++) {
            String imgUrl = "https://mall.example" + advList2.get(i).getAd_code();
            tempList1.add(imgUrl);
        }
        bannerViewPager1.setIndicatorSlideMode(0).setIndicatorStyle(4).setScrollDuration(600)
                .setIndicatorSliderColor(ContextCompat.getColor(getActivity(), R.color.white_60), ContextCompat.getColor(getActivity(), R.color.white))
                .setAdapter(new BannerAdapter()).setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int i) {
                if (NoFastClickUtils.isFastClick()) {
                    setBanner(advList2.get(i));
                }
            }
        }).create(tempList1);
        // Up to three tiles are filled in order. Extra entries are ignored, and tiles without an
        // entry keep their previous image.
        if (advList3 != null && advList3.size() >= 3) {
            ImageLoadUtils.loadImg1(getActivity(), iv1, advList3.get(0).getAd_code());
            ImageLoadUtils.loadImg1(getActivity(), iv2, advList3.get(1).getAd_code());
            ImageLoadUtils.loadImg1(getActivity(), iv3, advList3.get(2).getAd_code());
        } else if (advList3 != null && advList3.size() >= 2) {
            ImageLoadUtils.loadImg1(getActivity(), iv1, advList3.get(0).getAd_code());
            ImageLoadUtils.loadImg1(getActivity(), iv2, advList3.get(1).getAd_code());
        } else if (advList3 != null && advList3.size() >= 1) {
            ImageLoadUtils.loadImg1(getActivity(), iv1, advList3.get(0).getAd_code());
        }


    }


    /**
     * Opens the target of a banner entry. The web address is built from the entry's ad_link plus
     * the current user's id and token as query parameters. Media type "7" opens
     * MemberCenterActivity after a second login check on usersinfo. Type "8" opens that address in
     * WebDeActivity. Any other value does nothing.
     */
    public void setBanner(NewAdvHome.NewAdvHomeList list) {
        Intent intent;
        if (!MyUtil.isLogin(getContext(), Allocation.getAllocation(getActivity()).getUser())) {
            intent = new Intent(getActivity(), LoginChooseActivity.class);
            intent.putExtra("type", "mainactivity");
            startActivity(intent);
        } else {
            LoginInfo user = Allocation.getAllocation(getActivity()).getUser();
            String url = "https://mall.example" + list.getAd_link() + "?user_id=" + user.getUser_id() + "&token=" + user.getToken();
            Log.e("urlurl", "setBanner:  " + list.getAd_link());
            switch (list.getMedia_type()) {
                case "7":
                    if (MyUtil.isLogin(getContext(), usersinfo)) {
                        getActivity().startActivity(new Intent(getActivity(), MemberCenterActivity.class));
                    }
                    break;

                case "8":
                    intent = new Intent(getActivity(), WebDeActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("tilte", "");
                    startActivity(intent);
                    break;

            }
        }
    }


    /**
     * Every tap handled here, including the guest and message buttons, first needs a login. The
     * WebDeActivity intent is built in advance but used only by the three tiles, each of which
     * loads a different web route with the user's id and token.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        if (!MyUtil.isLogin(getContext(), Allocation.getAllocation(getActivity()).getUser())) {
            intent = new Intent(getActivity(), LoginChooseActivity.class);
            intent.putExtra("id", 1);
            startActivity(intent);
        } else {
            LoginInfo user = Allocation.getAllocation(getActivity()).getUser();


            intent = new Intent(getActivity(), WebDeActivity.class);
            switch (v.getId()) {
                case R.id.iv_gwc:
                    startActivity(new Intent(getActivity(), BBCardListActivity.class));

                    break;
                case R.id.iv1:
                    String url = "https://mall.example/#/exchange_new?user_id=" + user.getUser_id() + "&token=" + user.getToken();
                    Log.e("商城h5页面", "onClick: /#/exchange_new");
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
                case R.id.iv2:
                    String url2 = "https://mall.example/#/exchange?user_id=" + user.getUser_id() + "&token=" + user.getToken();
                    Log.e("商城h5页面", "onClick: /#/exchange");

                    intent.putExtra("url", url2);
                    startActivity(intent);
                    break;
                case R.id.iv3:
                    String url3 = "https://mall.example/#/exchange_deduction?user_id=" + user.getUser_id() + "&token=" + user.getToken();
                    Log.e("商城h5页面", "onClick: /#/exchange_deduction");
                    intent.putExtra("url", url3);
                    startActivity(intent);
                    break;


                case R.id.home_guest:
                    setGuest();
                    break;
                case R.id.home_point:
                    // Checks the stored user's id once more; if it is empty, the login chooser
                    // opens instead of MessageActivity.
                    if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                        getActivity().startActivity(new Intent(getActivity(), LoginChooseActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), MessageActivity.class));
                    }
                    break;
            }
        }
    }

    /**
     * Shows only a toast message; no screen is opened.
     */
    private void setGuest() {
        ToastUtil.show(getActivity(), "正在准备，敬请期待");
    }

    /**
     * Kept empty because loading already happens in initView and in onResume.
     */
    @Override
    protected void lazyLoad() {

    }
}
