/*
 * Shows a two-column grid of goods for the sub-category passed in the launching intent, with four
 * sort tabs and paged loading. Every request goes through HomePresenter with the current page and
 * sort code, and the reply comes back to requestSuccess or requestError. Those feed setData or
 * roll the page back. The fields page and sort are shared by the tab handler, the load-more
 * listener and the reply handlers. A tab tap resets page to 1, load-more raises it before asking,
 * and a failed later page lowers it again; a page of fewer than 10 items ends load-more.
 */
package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.adapter.HomeOtherAdapter2;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.TaobGoodsList;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewElectDetailActivity extends BaseActivity implements View.OnClickListener, HomeContract.View{
    TextView tvTitle;
    private ImageView other_jiage_img1,other_jiage_img2;

    /**
     * sort is the code sent to the server for the active tab (0, 2, 4, or 5 and 6 for the two
     * price orders); page is the 1-based page last requested.
     */
    private int sort = 0,page = 1;
    private LinearLayout linZh,linXl,linJg,linFy;
    private TextView other_zonghe_text,other_xiaoliang_text,other_jiage_text,other_fanyong_text;
    private RecyclerView recyclerView2;
    HomeOtherAdapter2  adapter2;
    /**
     * subcid is sent with every goods-list request; both values come from the launching intent and
     * are null if those extras are absent.
     */
    private String cids,subcid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_electdetail);
        initView();
    }
    private void initView() {
        homePresenter = new HomePresenter(this);
        cids = getIntent().getStringExtra("cids");
        subcid = getIntent().getStringExtra("subcid");
        other_jiage_img1 = findViewById(R.id.other_jiage_img1);
         other_jiage_img2 = findViewById(R.id.other_jiage_img2);
        tvTitle = findViewById(R.id.toolbar_title111);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        other_zonghe_text =  findViewById(R.id.other_zonghe_text);
        other_xiaoliang_text = findViewById(R.id.other_xiaoliang_text);
        other_jiage_text =  findViewById(R.id.other_jiage_text);
        other_fanyong_text= findViewById(R.id.other_fanyong_text);

        linZh= findViewById(R.id.other_zonghe);
        linXl = findViewById(R.id.other_xiaoliang);
        linJg = findViewById(R.id.other_jiage);
        linFy =findViewById(R.id.other_fanyong);
        linZh.setOnClickListener(this);
        linXl.setOnClickListener(this);
        linJg.setOnClickListener(this);
        linFy.setOnClickListener(this);
        recyclerView2 = findViewById(R.id.recy);
        GridLayoutManager manager2 = new GridLayoutManager(getContext(),2);
        recyclerView2.setLayoutManager(manager2);
        adapter2 = new HomeOtherAdapter2(null);
        recyclerView2.setAdapter(adapter2);
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so the reply handlers see the page being
                // loaded; resetLoadMore lowers it again if that request fails.
                page++;
                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),page+"","",sort+"","",subcid);

            }
        },recyclerView2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent= new Intent(activity,NewCommdityDetialActivity.class);
                // Reads the tapped row's goods id and platform type from the adapter's current
                // data and passes them to the detail screen.
                intent.putExtra("id",adapter2.getData().get(position).getGoodsId());
                intent.putExtra("type",adapter2.getData().get(position).getPlat_type());
                startActivity(intent);
            }
        });
        // First load uses page 1 and sort 0, matching the field defaults.
        homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),page+"","",sort+"","",subcid);
    }
    /**
     * Holds the last parsed page; requestSuccess sets it just before calling setData, so on page 1
     * it is the same list as listData.
     */
    private List<TaobGoodsList> listtaobao;
    private void setData(List<TaobGoodsList> listData) {
        // An empty or null page leaves the shown items as they were; after the first page it
        // ends load-more.
        if (listData == null || listData.size() <= 0) {
            if (page > 1) {
                adapter2.loadMoreEnd(true);
            }
            return;
        }
        if (page == 1) {
            // A first page replaces all rows, which is how a tab change discards the previous
            // sort's results, then scrolls back to the top.
            adapter2.setNewData(listtaobao);
            recyclerView2.smoothScrollToPosition(0);
            // A page shorter than 10 items is taken as the last one: with 7 items load-more ends,
            // with 10 it stays enabled and another page may be requested.
            if (listData.size() < 10) {
                adapter2.loadMoreEnd(true);
            } else {
                adapter2.loadMoreComplete();
                adapter2.setEnableLoadMore(true);
            }

        } else {

            // Later pages append to the rows already shown.
            adapter2.addData(listData);
            if (listData.size() < 10) {
                adapter2.loadMoreEnd(true);
            } else {
                adapter2.loadMoreComplete();
                adapter2.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On returning to this screen, rebinds the existing rows; skipped while the adapter is
        // empty or not yet created.
        if (adapter2 != null && adapter2.getData().size()>0){
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab resets the label colours, highlights itself, sets its sort code, resets page to
        // 1 and requests the first page again.
        switch (v.getId()) {
            case R.id.other_zonghe:

                clearView();
                other_zonghe_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                sort = 0;
                page = 1;
                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),page+"","",sort+"","",subcid);
                break;
            case R.id.other_xiaoliang:
                clearView();
                other_xiaoliang_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                page = 1;
                sort = 2;
                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),page+"","",sort+"","",subcid);
                break;
            case R.id.other_jiage:
                // clearView does not change sort, so the check below still sees the previous
                // order: repeated price taps after another tab give 5, then 6, then 5 again.
                clearView();
                other_jiage_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                // toggles between the two price orders (5 and 6)
                if (sort == 5) {
                    sort = 6;
                    other_jiage_img1.setImageResource(R.mipmap.icon_sore3);
                    other_jiage_img2.setImageResource(R.mipmap.icon_sore2);
                } else if (sort == 6) {
                    sort = 5;
                    other_jiage_img1.setImageResource(R.mipmap.icon_sore1);
                    other_jiage_img2.setImageResource(R.mipmap.icon_sore4);
                } else {
                    sort = 5;
                    other_jiage_img1.setImageResource(R.mipmap.icon_sore1);
                    other_jiage_img2.setImageResource(R.mipmap.icon_sore4);
                }
                // Any price tap restarts at page 1, even when only the direction changes.
                page = 1;
                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),page+"","",sort+"","",subcid);
                break;
            case R.id.other_fanyong:
                clearView();
                other_fanyong_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                page = 1;
                sort = 4;
                homePresenter.TaobGoodsList(usersinfo.getUser_id(),usersinfo.getToken(),page+"","",sort+"","",subcid);
                break;
                default:
                    break;
        }
    }
    /**
     * Puts all four tab labels back to the default colour and the price arrows to the pair shown
     * when no price order is active; the tapped tab then re-highlights itself.
     */
    private void clearView() {
        other_zonghe_text.setTextColor(getResources().getColor(R.color.black_333));
        other_xiaoliang_text.setTextColor(getResources().getColor(R.color.black_333));
        other_jiage_text.setTextColor(getResources().getColor(R.color.black_333));
        other_fanyong_text.setTextColor(getResources().getColor(R.color.black_333));
        other_jiage_img2.setImageResource(R.mipmap.icon_sore4);
        other_jiage_img1.setImageResource(R.mipmap.icon_sore3);

    }
    HomePresenter homePresenter;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestSuccess(ResponseBody responseBody, int requestCode) {
        try {
            // The body is read as a string once; a failure while reading lands in the IOException
            // branch.
            JSONObject jsonObject = new JSONObject(responseBody.string());
            // Only a code of 200 with the goods-list request code reaches setData. Any other code
            // shows the server's msg, and a parse error rolls back a later page like a failed
            // request.
            if (jsonObject.getInt("code")==200){
                if (requestCode==ApiConfig.TAOBAOGOODSLIST){
                    // The data field is parsed as an array of TaobGoodsList; a missing data key
                    // throws JSONException and goes to the rollback below.
                    listtaobao = JSON.parseArray(jsonObject.getString("data"),TaobGoodsList.class);
                    setData(listtaobao);
                }
            }else{
                ToastUtil.show(activity,jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resetLoadMore(requestCode);
        } catch (IOException e) {
            e.printStackTrace();
            resetLoadMore(requestCode);
        }
    }

    @Override
    public void requestError(int requestCode) {
        resetLoadMore(requestCode);
    }

    private void resetLoadMore(int requestCode) {
        // Only goods-list requests for a page after the first are undone: page goes back so the
        // next load-more asks for the same page again, and the adapter shows its load-more failure
        // state. A failed first page changes nothing and leaves earlier rows in place.
        if (requestCode == ApiConfig.TAOBAOGOODSLIST && page > 1) {
            page--;
            adapter2.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        if (homePresenter != null) {
            // Detaches this activity from the presenter before the superclass teardown runs;
            // homePresenter is null only if initView never ran.
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
