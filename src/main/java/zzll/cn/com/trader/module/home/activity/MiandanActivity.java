/*
 * Shows the free-order zone: a banner of ads above two swipeable tabs, star-activity and
 * share-activity free orders, each listing goods fetched page by page. init builds the pager and
 * starts the banner request through asyncTask, whose reply reaches onMutual's operationWin, which
 * fills advList and builds the banner via getHeaderView. Selecting a tab, the first pager scroll
 * or a pull-to-refresh calls initView. initView binds a fresh MiandanAdapter to that tab's
 * RecyclerView and requests page one through toGoodsPromote, and later pages come from the
 * adapter's load-more callback. setData applies each reply and advances the shared page counter,
 * while goodInfos mirrors the rows so item clicks can find the tapped goods id.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.Advotherhome;
import zzll.cn.com.trader.entitys.BaseModel;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.module.adapter.BannerAdapter;
import zzll.cn.com.trader.module.free.MineActivity;
import zzll.cn.com.trader.module.web.WebActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.ownView.MiandanGuiCeDialog;
import zzll.cn.com.trader.ownView.ProgressView;
import zzll.cn.com.trader.utils.ImageLoaderOptions;

/**
 * The intent extra "type" with the value "1" opens the share-activity tab; any other value, or
 * none, opens the star-activity tab.
 */
public class MiandanActivity extends BaseActivity {

    private RecyclerView recyclerView;
    MiandanAdapter miandanAdapter;

    /**
     * Next page number to request; initView resets it to 1 and each setData call adds one, so once
     * the first page arrives the next load-more asks for page 2.
     */
    private int page=1;
    /**
     * Pager position of the visible tab: 0 for star-activity (md_status 1), 1 for share-activity
     * (md_status 2). It stays 1 until the first pager callback sets it, and pull-to-refresh
     * reloads the page at this position.
     */
    private int type=1;

    private ViewPagerItemAdapter adapter ;

    /**
     * Stays 1 until the first onPageScrolled call has loaded the opening tab, then becomes 2 so
     * later scrolls load nothing.
     */
    private int first=1;

    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager;

    /**
     * This field and the filters below are sent unchanged with every goods request, and plat_type
     * also goes out as type_id; nothing in this class assigns them after construction.
     */
    private String sort="";

    private String plat_type="1";
    private String price_sort="";
    private String start_time="";
    private String end_time="";
    /**
     * Ads from the platform-position request; getHeaderView reads it both to build image URLs and,
     * by position, to route banner clicks.
     */
    private List<Advotherhome> advList=new ArrayList<>();

    private TextView right_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miandan_activity);
        TextView title=findViewById(R.id.search_toorbar);
        title.setText("免单区");

        right_title=findViewById(R.id.right_title);
        right_title.setVisibility(View.VISIBLE);
        right_title.setText("规则");
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiandanGuiCeDialog.MiandanGuiCeDialog(activity,true);
            }
        });
        findViewById(R.id.miandan_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MineActivity.class));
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
     * Rows of the current tab in display order; item clicks index into it. It is cleared whenever
     * initView rebuilds the list and gets each page in the same order the adapter does.
     */
    List<GoodInfo> goodInfos;

    SwipeRefreshLayout srl;
    private void init() {
        goodInfos=new ArrayList<>();
        srl=findViewById(R.id.srl);
        ViewPager viewPager = findViewById(R.id.miandan_viewpage);
        SmartTabLayout viewPagerTab = findViewById(R.id.advother_smarttab);
        srl.setColorSchemeColors(Color.BLUE);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initView resets page as well, so the reload always starts from page one.
                page = 1;
                // type equals the pager position of the visible tab, so this fetches that tab's
                // page view and reloads it with its md_status.
                View  view=adapter.getPage(type);
                if(type==0){
                    initView(view, 1);
                }else{
                    initView(view, 2);
                }
            }
        });
        // Start type 2 loads the banner ads; onMutual's inPut and operationWin both branch on
        // asyncTask.getStartType().
        asyncTask.startThread(2, onMutual);
        adapter=new ViewPagerItemAdapter(ViewPagerItems.with(this)
                .add("星级活动免单", R.layout.fragment_team)
                .add("分享活动免单", R.layout.fragment_team)
                .create());
        viewPager.setAdapter(adapter);
        // This jump happens before the page-change listener is attached, so it fires no
        // onPageSelected; the opening tab is loaded by the first onPageScrolled call instead.
        if(getIntent().getStringExtra("type")!=null&&getIntent().getStringExtra("type").equals("1")){
            viewPager.setCurrentItem(1);
        }
        viewPagerTab.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The first scroll report is the one place that loads the opening tab, using the
                // same intent check as above to pick which tab and md_status that is.
                if(first==1){
                    View view=adapter.getPage(i);
                    if(getIntent().getStringExtra("type")!=null&&getIntent().getStringExtra("type").equals("1")){
                        initView(view, 2);
                        type=1;
                    }else{
                        initView(view, 1);
                        type=0;
                    }
                    first++;
                }
            }

            @Override
            public void onPageSelected(int i) {
                View view=adapter.getPage(i);
                // Only two positions exist; each rebuilds the tab's list from page one, so
                // returning to a tab refetches it instead of keeping its earlier rows.
                switch (i){
                    case 0:
                        initView(view, 1);
                        type=0;
                        break;
                    case 1:
                        initView(view, 2);
                        type=1;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private AsyncTask.OnMutual onMutual=new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            Client client = null;
            // Returns the Message whose obj operationWin later casts. Start types 1 and 3 fetch a
            // goods page with the current filters and page, type 2 fetches the banner ads, and any
            // other type returns null.
            switch (asyncTask.getStartType()){
                case 1:
                    client=new Client();
                    return client.goodsPromote(activity,"goodsPromote/get_goods_list",plat_type, sort,price_sort,start_time, end_time,10, page, 0);
                case 2:
                    client=new Client();
                    return client .get_plat_position(activity,  "home/get_plat_position", plat_type,"");
                case 3:
                    client=new Client();
                    return client.goodsPromote(activity,"goodsPromote/get_goods_list",plat_type, sort,price_sort,start_time, end_time,10, page, 0);
                default:
                    break;
            }
            return null;
        }

        @Override
        public void operationWin(Message msg) {
            // Type 1 treats the result as a fresh first page and type 3 as an appended page; both
            // add to goodInfos so row positions stay aligned with clicks. Setting page to 1 before
            // setData leaves it at 2 afterwards.
            switch (asyncTask.getStartType()) {
                case 1:
                    srl.setRefreshing(false);
                    goodInfos.addAll((List<GoodInfo>) msg.obj);
                    page=1;
                    setData(true,(List<GoodInfo>) msg.obj);
                    miandanAdapter.setEnableLoadMore(true);
                    break;
                case 2:
                    // The banner is built only once the ads are here, since getHeaderView reads
                    // advList for both image URLs and click routing.
                    advList=(List<Advotherhome>) msg.obj;
                    getHeaderView();
                    break;
                case 3:
                    goodInfos.addAll((List<GoodInfo>) msg.obj);
                    setData(false,(List<GoodInfo>) msg.obj);
                    break;
            }
        }
        @Override
        public void serviceExceptionError(Message msg) {
            // Stops the refresh spinner on a failed request so a pull-to-refresh does not keep
            // spinning.
            srl.setRefreshing(false);
        }

    };

    /**
     * Each call makes a new MiandanAdapter over a cleared goodInfos, so replies still in flight
     * for an older adapter are dropped in toGoodsPromote's onSuccess. mdStatus is 1 for the star
     * tab and 2 for the share tab and is captured by the load-more listener.
     */
    private void initView(View view, int mdStatus){
        page=1;
        recyclerView=view.findViewById(R.id.team_recycler);
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.miandan_bg));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodInfos.clear();
        miandanAdapter=new MiandanAdapter(goodInfos);
        miandanAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                toGoodsPromote(1, mdStatus);
            }
        }, recyclerView);
        recyclerView.setAdapter(miandanAdapter);
        // net_work_type 0 marks a first page, which setData applies with setNewData instead of
        // addData.
        toGoodsPromote(0,mdStatus);
        miandanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes goodInfos, which holds the same pages in the same order as the
                // adapter rows.
                Intent intent=new Intent(activity, WebActivity.class);
                intent.putExtra("id",goodInfos.get(position).getGoods_id());
                intent.putExtra("url","https://www.mall.example/index.php/mobile/goods/md_goods_detail?id="+goodInfos.get(position).getGoods_id());
                intent.putExtra("title","商品详情");
                startActivity(intent);
            }
        });

    }

    /**
     * True when visible extent plus scroll offset reaches the total range: extent 800, offset 1200
     * and range 2000 give 2000 >= 2000, so true; a null view gives false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void getHeaderView() {
        // Each ad_code is prefixed with the site host, giving one image per ad in advList order,
        // so a banner position equals its list index.
        List<String> imgList=new ArrayList<>();
        for(int i=0;i<advList.size();i++){
            imgList.add("https://www.mall.example"+advList.get(i).getAd_code());
        }
        bannerViewPager = findViewById(R.id.miandan_banner);
        bannerViewPager.setAdapter(new BannerAdapter())
                .setOnPageClickListener(position -> {
                    // media_type "1" does nothing. "2" opens ad_link with the user id added to the
                    // query string. "3" opens BangshouActivity with cate_id. Any other value is
                    // routed by type_id, and type_ids other than 2 to 5 do nothing.
                    if(advList.get(position).getMedia_type().equals("1")){
                    }else if(advList.get(position).getMedia_type().equals("2")){//外部链接
                        Intent intent=new Intent(activity, WebDeActivity.class);
                        String adLink=String.valueOf(advList.get(position).getAd_link());
                        // The separator depends on whether the link already has a query: item?a=1
                        // becomes item?a=1&user_id=7, while item becomes item?user_id=7.
                        intent.putExtra("url",adLink+(adLink.contains("?")?"&":"?")+"user_id="+ Allocation.getAllocation(activity).getUser().getUser_id());
                        intent.putExtra("title",advList.get(position).getAd_name());
                        activity.startActivity(intent);
                    }else if(advList.get(position).getMedia_type().equals("3")){//跳转至邦手
                        Intent intent=new Intent(activity, BangshouActivity.class);
                        // plat_type is passed empty, and the ad name becomes the first_name extra
                        // for the opened screen.
                        intent.putExtra("cate_id",advList.get(position).getCate_id());
                        intent.putExtra("plat_type","");
                        intent.putExtra("first_name",advList.get(position).getAd_name());
                        activity.startActivity(intent);
                    }else{//跳转到页面
                        switch (advList.get(position).getType_id()){
                            case "2":
                                startActivity(new Intent(activity,QianggouActivity.class));
                                break;
                            case "3":
                                startActivity(new Intent(activity,RexiaoActivity.class));
                                break;
                            case "4":
                                startActivity(new Intent(activity,DaejuanActivity.class));
                                break;
                            case "5":
                                startActivity(new Intent(activity,GaoyongActivity.class));
                                break;
                        }
                    }
                })
                .create(imgList);
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private View getEmptyView(RecyclerView recyclerView) {
        // The parent is passed only so the inflated view gets layout parameters; attachToRoot
        // false leaves attaching it to the adapter's setEmptyView.
        return getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * Binds one goods row: platform badge, name, image, prices, activity dates, order counts and a
     * progress bar of claimed orders.
     */
    class MiandanAdapter extends BaseQuickAdapter<GoodInfo,BaseViewHolder>{

        public MiandanAdapter(List<GoodInfo> data) {
            super(R.layout.miandan_recycler_item_layout, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GoodInfo item) {
            // Only 淘宝 gets the orange badge; 天猫 and any other platform value are both shown as 天猫
            // with the same background.
            if(item.getPlat_type().equals("淘宝")){
                helper.setText(R.id.plat_type,"淘宝");
                helper.setBackgroundRes(R.id.plat_type,R.drawable.radio_f5761e_f5761e_7px);
            }else if(item.getPlat_type().equals("天猫")){
                helper.setText(R.id.plat_type,"天猫");
                helper.setBackgroundRes(R.id.plat_type,R.drawable.shape_commodity_head);
            }else{
                helper.setText(R.id.plat_type,"天猫");
                helper.setBackgroundRes(R.id.plat_type,R.drawable.shape_commodity_head);
            }
            helper.setText(R.id.optimitem_text,item.getGoods_name());
            ImageLoaderOptions.displayImage("https://www.mall.example"+item.getMain_img(), helper.getView(R.id.optimitem_img));
            TextView cost=helper.getView(R.id.optimitem_youhui);
            // The flags are replaced as a whole, so anti-aliasing is set again alongside the
            // strike-through that marks the original price.
            cost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            SpannableString spanString = new SpannableString("¥ "+item.getCoupon_price());
            RelativeSizeSpan span = new RelativeSizeSpan(1.34f);
            // The span starts at index 1, after the ¥ sign, so for "¥ 9.9" the space and 9.9 are
            // drawn 1.34 times larger while ¥ keeps the base size.
            spanString.setSpan(span, 1, spanString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.optimitem_price,spanString);
            helper.setText(R.id.optimitem_youhui,"¥"+item.getPrice());
            // Both times need at least 10 characters, and each is cut to its first 10; if either
            // is shorter the view's text is left as it was.
            if(item.getQg_start_time().length()>9&&item.getQg_end_time().length()>9){
                helper.setText(R.id.activit_time,"活动时间:"+item.getQg_start_time().substring(0,10)+"-"+item.getQg_end_time().substring(0,10));
            }
            helper.setText(R.id.pro_total,"共"+item.getVolume()+"单");
            helper.setText(R.id.pro_pus,"剩余"+item.getMd_surplus_count()+"单");
            helper.setText(R.id.user_dj,item.getMd_detail());
            ProgressView progressView=helper.getConvertView().findViewById(R.id.progressview);
            progressView.setColor(getResources().getColor(R.color.colorAccent));
            progressView.setRadius(14);
            // getVolume is a string parsed as int, so a non-numeric value throws
            // NumberFormatException, and a zero total skips setProgress to avoid dividing by zero.
            // Claimed orders are scaled to 216 with integer division: volume 50 with 20 left gives
            // (50-20)*216/50 = 129.
            if(Integer.parseInt(item.getVolume())!=0){
                progressView.setProgress((Integer.parseInt(item.getVolume())-item.getMd_surplus_count())*216/Integer.parseInt(item.getVolume()));
            }
            progressView.startAnim();
        }
    }

    /**
     * @param md_status 免单区分，1星级活动免单，2分享活动免单
     */
    private void toGoodsPromote(int net_work_type, int md_status) {
        // Posts the goods-list request for one page of the given md_status with the shared filters
        // and page, plus the stored user's token and user_id. initView sends net_work_type 0 for
        // page one and load-more sends 1; JsonCallback also receives it.
        LoginInfo loginInfo = Allocation.getAllocation(activity).getUser();
        // The adapter live when the request is sent; if initView has since replaced it by a tab
        // switch or refresh, the reply belongs to an old list and onSuccess ignores it.
        final MiandanAdapter requestAdapter = miandanAdapter;
        OkGo.<BaseModel<List<GoodInfo>>>post("https://www.mall.example/index.php/app/index/run")
                .tag(this)
                .params("api", "goodsPromote/get_goods_list")
                .params("type_id", plat_type)
                .params("sort", sort)
                .params("price_sort", price_sort)
                .params("start_time", start_time)
                .params("end_time", end_time)
                .params("size", 10)
                .params("page", page)
                .params("md_status", md_status)
                .params("token", loginInfo.getToken())
                .params("user_id", loginInfo.getUser_id())
                .execute(new JsonCallback<BaseModel<List<GoodInfo>>>(this, net_work_type) {
                    @Override
                    public void onSuccess(BaseModel<List<GoodInfo>> listBaseModel) {
                        if (requestAdapter != miandanAdapter) {
                            return;
                        }
                        // A null list is not added to goodInfos. A first page (net_work_type 0)
                        // replaces the adapter's rows; a load-more page is added to them.
                        List<GoodInfo> pageItems = listBaseModel.getData();
                        if (pageItems != null) {
                            goodInfos.addAll(pageItems);
                        } else {
                            pageItems = new ArrayList<>();
                        }
                        setData(net_work_type == 0, pageItems);
                        srl.setRefreshing(false);
                        // Load-more is re-enabled only when the page held rows, so an empty page
                        // keeps the ended state that setData set through loadMoreEnd.
                        if (pageItems.size() > 0) {
                            miandanAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * Applies one page and advances page by one whatever the page holds. A refresh replaces the
     * rows; an appended page adds them, and an empty appended page shows the empty layout. An
     * empty page then ends load-more, hiding its footer when it was a refresh, while a non-empty
     * page lets the next load-more fire.
     */
    final void setData(boolean isRefresh, List<GoodInfo> data) {
        page = page + 1;
        if (isRefresh) {
            miandanAdapter.setNewData(data);
        } else {
            if (data.size() > 0) {
                miandanAdapter.addData(data);
            } else {
                miandanAdapter.setEmptyView(getEmptyView(recyclerView));
            }
        }

        if (data.size() == 0) {
            miandanAdapter.loadMoreEnd(isRefresh);
        } else {
            miandanAdapter.loadMoreComplete();
        }

    }

}
