/*
 * Shows the products of one top-level category, passed in through newInstance, with a horizontal
 * strip of its subcategories above a two-column paged product grid. initView wires the views and
 * listeners, then initData requests the subcategories and the first page of products. Replies come
 * back through requestSuccess, which routes by request type: product pages go to setData, and
 * category data rebuilds the subcategory strip. The sort and page fields are shared by the four
 * sort tabs, the load-more listener and the failure path, which steps page back when a later page
 * fails. Scrolling the strip moves a small indicator line across its track in proportion to the
 * scroll.
 */
package zzll.cn.com.trader.allpage.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.NewElectDetailActivity;
import zzll.cn.com.trader.allpage.home.adapter.HomeOtherAdapter1;
import zzll.cn.com.trader.allpage.home.adapter.HomeOtherAdapter2;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.NewBrandCate;
import zzll.cn.com.trader.entitys.TaobGoodsList;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewHomeOtherFragment extends BaseFragment implements HomeContract.View, View.OnClickListener {
    private TextView other_zonghe_text;
    private TextView other_xiaoliang_text;
    private TextView other_jiage_text;
    private TextView other_fanyong_text;
    private ImageView other_jiage_img1;//升序降序
    private ImageView other_jiage_img2;//升序降序

    private LinearLayout linZh;
    private LinearLayout linXl;
    private LinearLayout linJg;
    private LinearLayout linFy;

    private RelativeLayout relativeLayout;
    private View optimal_line;
    /**
     * Largest horizontal scroll range seen for the subcategory strip; it only grows, so the
     * indicator keeps a stable denominator.
     */
    private int range;

    private List<TaobGoodsList> listtaobao;

    private List<NewBrandCate> listBrand;
    List<NewBrandCate.Subcategories>  goodsCateList;
    List<NewBrandCate.Subcategories> goodsCateList3;

    private RecyclerView recyclerView1;

    private RecyclerView recyclerView2;
    HomePresenter homePresenter;
HomeOtherAdapter1 adapter1;
    HomeOtherAdapter2 adapter2;
    private View parentView=null;
    private boolean viewCreated=false;
    private String cate_id="";
    /**
     * Sort code sent with every product request (0, 2, 4, or 5 and 6 for the price tab), plus the
     * 1-based page number; both tabs and paging read and change them.
     */
    private int sort=0;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.new_homeother, container, false);
            viewCreated=true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroyView();
    }
    @Override
    protected void lazyLoad() {
    }

    public static NewHomeOtherFragment newInstance(String id) {
        NewHomeOtherFragment fragment = new NewHomeOtherFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    private void initView() {
        // Depends on creation through newInstance, which stores the category id under "id";
        // otherwise there are no arguments to read.
        cate_id=getArguments().getString("id");
        homePresenter=new HomePresenter(this);
        other_jiage_img1=parentView.findViewById(R.id.other_jiage_img1);
        other_jiage_img2=parentView.findViewById(R.id.other_jiage_img2);
        relativeLayout = parentView.findViewById(R.id.new_optimal_layout);
        optimal_line = parentView.findViewById(R.id.new_optimal_line);
        other_zonghe_text=parentView.findViewById(R.id.other_zonghe_text);
        other_xiaoliang_text=parentView.findViewById(R.id.other_xiaoliang_text);
        other_jiage_text=parentView.findViewById(R.id.other_jiage_text);
        other_fanyong_text=parentView.findViewById(R.id.other_fanyong_text);

        recyclerView1= parentView.findViewById(R.id.recy);
        recyclerView2= parentView.findViewById(R.id.recy1);

        linZh=parentView.findViewById(R.id.other_zonghe);
        linXl=parentView.findViewById(R.id.other_xiaoliang);
        linJg=parentView.findViewById(R.id.other_jiage);
        linFy=parentView.findViewById(R.id.other_fanyong);

        linZh.setOnClickListener(this);
        linXl.setOnClickListener(this);
        linJg.setOnClickListener(this);
        linFy.setOnClickListener(this);

        // listtaobao is still unset at this point, so the grid starts empty until the first page
        // arrives.
        adapter2 = new HomeOtherAdapter2(listtaobao);
        //setLayoutManager 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView2.setLayoutManager(gridLayoutManager);
        recyclerView2.setAdapter(adapter2);

        recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //范围（可滑动总宽度）
                int currentRange = recyclerView.computeHorizontalScrollRange();
                if (currentRange > range) {
                    range = currentRange;
                }
                //item已滑动的距离
                int offset = recyclerView.computeHorizontalScrollOffset();
                //RecyclerView的总宽度
                int extent = recyclerView.computeHorizontalScrollExtent();
                //滑动的比例
                float percent = (float) (1.0 * offset / (range - extent));
                //在RelativeLayout里面位移
                float trans = (relativeLayout.getWidth() - optimal_line.getWidth()) * percent;

                // When the content fits without scrolling, range - extent and offset are both 0,
                // so 0.0 / 0 gives NaN and the indicator track is hidden instead of moved.
                if (Double.isNaN(percent)){
                    relativeLayout.setVisibility(View.GONE);

                }else {
                    relativeLayout.setVisibility(View.VISIBLE);
                optimal_line.setTranslationX(trans);
                }

            }
        });


        // Advances the page and requests it with the current sort and category; if the request
        // fails, loadGoodsFailed steps page back so a retry asks for the same page.
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(), page + "", "", sort + "", cate_id, "");
            }
        }, recyclerView2);
        // Opens the product detail for the tapped grid item, passing its goods id and platform
        // type.
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent=new Intent(getActivity(), NewCommdityDetialActivity.class);
                        intent.putExtra("id",adapter2.getData().get(position).getGoodsId());
                intent.putExtra("type",adapter2.getData().get(position).getPlat_type());
            getActivity().startActivity(intent);

            }

        });



        initData();
    }

    private void initData() {

        Log.e("goodsCateListinitData", "initData: "+cate_id+"  "+getArguments().getString("id") );
            // Both requests go out together and may return in any order; requestSuccess tells them
            // apart by type. Only this first product request passes "10" in the fourth argument.
            homePresenter.get_goods_cate(cate_id, "", "");
        homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),  page + "", "10", sort + "", cate_id, "");

    }

    @Override
    public void onClick(View v) {
        // Each sort tab resets the tab styling, highlights itself, sets its sort code, goes back
        // to page 1 and reloads; setData then replaces the grid rather than appending.
        switch (v.getId()){
            case R.id.other_zonghe:
                clearView();

                other_zonghe_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                sort=0;
                page = 1;


                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),  page + "", "", sort + "", cate_id, "");
                break;
            case R.id.other_xiaoliang:
                clearView();

                other_xiaoliang_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                page = 1;
                sort=2;

                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(), page + "", "", sort + "", cate_id, "");
                break;
            case R.id.other_jiage:
                clearView();

                other_jiage_text.setTextColor(getResources().getColor(R.color.pink_c3d));

                // Repeated taps on the price tab switch sort between 5 and 6 and swap the two
                // arrow icons to match; coming from any other sort it starts at 5.
                if (sort==5){
                    sort=6;
                    other_jiage_img1.setImageResource(R.mipmap.icon_sore3);

                    other_jiage_img2.setImageResource(R.mipmap.icon_sore2);
                }else if (sort==6){
                    sort=5;

                    other_jiage_img1.setImageResource(R.mipmap.icon_sore1);

                    other_jiage_img2.setImageResource(R.mipmap.icon_sore4);
                }else {
                    sort=5;

                    other_jiage_img1.setImageResource(R.mipmap.icon_sore1);

                    other_jiage_img2.setImageResource(R.mipmap.icon_sore4);
                }

                page = 1;

                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),  page + "", "", sort + "", cate_id, "");
                break;
            case R.id.other_fanyong:
                clearView();


                other_fanyong_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                page = 1;
                sort=4;

                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),  page + "", "", sort + "", cate_id, "");
                break;
        }
    }

    /**
     * Puts all four tab labels back to the default colour and both price arrows back to their
     * neutral icons, before the tapped tab applies its own style.
     */
    private void clearView() {
        other_zonghe_text.setTextColor(getResources().getColor(R.color.black_333));
        other_xiaoliang_text.setTextColor(getResources().getColor(R.color.black_333));
        other_jiage_text.setTextColor(getResources().getColor(R.color.black_333));
        other_fanyong_text.setTextColor(getResources().getColor(R.color.black_333));
        other_jiage_img2.setImageResource(R.mipmap.icon_sore4);
        other_jiage_img1.setImageResource(R.mipmap.icon_sore3);
    }

    /**
     * Applies one page of products to the grid; a page with fewer than 10 items, or none, ends
     * load-more, and a full page of 10 keeps it enabled.
     */
    private void setData(List<TaobGoodsList> data) {
        if (data != null && data.size() > 0) {
            if (page == 1) {
                // listtaobao is the same list requestSuccess just passed in as data, so page 1
                // replaces the grid contents and scrolls back to the top.
                adapter2.setNewData(listtaobao);
                recyclerView2.smoothScrollToPosition(0);
                if (data.size() < 10) {
                    adapter2.loadMoreEnd(true);
                } else {
                    adapter2.loadMoreComplete();
                    adapter2.setEnableLoadMore(true);
                }
            } else {

                // Later pages are appended to the items already shown.
                adapter2.addData(data);
                if (data.size() < 10) {
                    adapter2.loadMoreEnd(true);
                } else {
                    adapter2.loadMoreComplete();
                    adapter2.setEnableLoadMore(true);
                }
            }
        } else {
            // An empty or missing page ends load-more without changing the items already shown.
            adapter2.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int type) {
        loadGoodsFailed(type);
    }

    /**
     * Only a failed later page is rolled back: page goes down by one and the adapter shows its
     * load-more failure state. Failures of the first page or of the category request leave page
     * unchanged.
     */
    private void loadGoodsFailed(int type) {
        if (type == ApiConfig.TAOBAOGOODSLIST && page > 1) {
            page--;
            adapter2.loadMoreFail();
        }
    }

    @Override
    public void requestSuccess(ResponseBody result, int type) {
        try {
            JSONObject jsonObject = new JSONObject(result.string());

            // A code other than 200 shows the server message and goes through the same rollback as
            // a network error.
            if (jsonObject.getInt("code")==200){
                if (type== ApiConfig.TAOBAOGOODSLIST){
                    listtaobao = JSON.parseArray(jsonObject.getString("data"), TaobGoodsList.class);
                    setData(listtaobao);
                }else if (type== ApiConfig.GET_GOODS_CATE){
                    listBrand = JSON.parseArray(jsonObject.getString("data"), NewBrandCate.class);
                    goodsCateList = new ArrayList<>();
                    goodsCateList3 = new ArrayList<>();
                            // Picks the subcategories of the entry whose cid equals cate_id; if
                            // none matches, the list stays empty and the strip shows no rows, and
                            // if several match, the last one wins.
                            for (int i=0;i<listBrand.size();i++){
                                if (listBrand.get(i).getCid().equals(cate_id)){
                                    goodsCateList=listBrand.get(i).getSubcategories();
                                }
                            }

                            goodsCateList3.clear();
                            // Keeps the even-indexed subcategories (0, 2, 4, ...); each strip
                            // column shows goodsCateList3[p] on top and goodsCateList[2p + 1]
                            // below it.
                            for (int i=0;i<goodsCateList.size();i++){
                                if (i%2==0){
                                    goodsCateList3.add(goodsCateList.get(i));
                                }

                            }

                        // A new adapter and click listener are created on every category reply,
                        // replacing any earlier strip.
                        adapter1 = new HomeOtherAdapter1(goodsCateList3,goodsCateList);

                        recyclerView1.setAdapter(adapter1);


                    adapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            //获取二级分类名称
                            Intent intent =new  Intent(getActivity(),NewElectDetailActivity.class);

                            Log.e("onItemChildClick", "onItemChildClick:   "+view.getId() );

                            switch (view.getId()){

                                case R.id.advother_cate_lin1:
                                    Log.e("onItemChildClick", "onItemChildClick:111   "+view.getId() );
                                    intent.putExtra("cids",cate_id);
                                    // The upper cell maps straight to goodsCateList3[position],
                                    // the even-indexed subcategory of that column.
                                    intent.putExtra("subcid",goodsCateList3.get(position).getSubcid());
                                    intent.putExtra("title",goodsCateList3.get(position).getSubcname());
                                    startActivity(intent);
                                    break;

                                case R.id.advother_cate_lin2:
                                    Log.e("onItemChildClick", "onItemChildClick:222   "+view.getId() );
                                    intent.putExtra("cids",cate_id);

                                    // The lower cell uses index 2p + 1 in the full list; with 5
                                    // subcategories, column 2 gives index 5, which is out of
                                    // range, so no subcid or title is added but the detail screen
                                    // still opens with cids alone.
                                    if (((position*2)+1<goodsCateList.size())){
                                        intent.putExtra("subcid",goodsCateList.get((position*2)+1).getSubcid());
                                        intent.putExtra("title",goodsCateList.get((position*2)+1).getSubcname());
                                    }
                                    startActivity(intent);
                                    break;
                                default:
                            }

                        }
                    });

                }

            }else {
                // The toast uses getActivity(), so it relies on the fragment still being attached
                // when the reply arrives.
                ToastUtil.show(getActivity(),  jsonObject.getString("msg"));
                loadGoodsFailed(type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadGoodsFailed(type);
        } catch (IOException e) {
            // A failure to read the body only logs the error; unlike the JSON failure above, it
            // does not step page back.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the existing product rows when returning to the screen, without making a new
        // request.
        if (adapter2!=null&&adapter2.getData().size()>0){
            adapter2.notifyDataSetChanged();
        }
    }
}
