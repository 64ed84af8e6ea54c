/*
 * Shows brand categories as swipeable tabs under the title "品牌精选". When the view is created,
 * lazyLoad calls init, which resets the category list, sets the title and posts a request for the
 * category list. The callback parses the returned "data" array into BrandCate objects and calls
 * initView. initView builds one BrandFragment02 page per category and binds the pager to the tab
 * strip, so tabs appear only after a successful response.
 */
package zzll.cn.com.trader.allpage.brandmodel;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.BrandCate;

/**
 * 品牌页面
 */
public class BrandFragment01 extends BaseFragment {
    private View parentView = null; //当前view

    private TextView toolbar_title_test;//头部文字
    List<BrandCate> brandCates;//品牌分类

    /**
     * Lets lazyLoad log whether it was triggered by onCreateView.
     */
    private boolean loadPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.e("BrandFragment01", "onCreateView: " + "======BrandFragment01");
        parentView = inflater.inflate(R.layout.fragment_brands, container, false);
        loadPending = true;
        // loadPending is set and then cleared again at once by lazyLoad, so it is false again by the time
        // this method returns.
        lazyLoad();
        return parentView;
    }

    @Override
    protected void lazyLoad() {
        Log.e("BrandFragment01", "onCreateView: " + "======BrandFragment01" + isVisible + "  " + loadPending);
        loadPending = false;
        init();
    }

    /**
     * Each call makes a new empty category list and sends a new request, so running init again
     * rebuilds the tabs from fresh server data.
     */
    private void init() {
        brandCates = new ArrayList<>();
        toolbar_title_test = parentView.findViewById(R.id.toolbar_title_test);
        toolbar_title_test.setText("品牌精选");
        getCate();

    }

    /**
     * Builds one page per category, with the category name as the tab title and its category id
     * passed to BrandFragment02 under "id". For example, three categories give three tabs in
     * server order, and an empty list gives a pager with no pages.
     */
    final void initView() {
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (int i = 0; i < brandCates.size(); i++) {
            pages.add(FragmentPagerItem.of(brandCates.get(i).getName(), BrandFragment02.class, new Bundler().putString("id", brandCates.get(i).getCategory_id()).get()));
        }
        FragmentPagerItemAdapter smartAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        ViewPager viewPager = parentView.findViewById(R.id.brand_viewpager);
        viewPager.setAdapter(smartAdapter);

        SmartTabLayout viewPagerTab = parentView.findViewById(R.id.brand_smarttab);
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * Posts to the shared endpoint, with the "api" parameter choosing the brand category call.
     */
    public void getCate() {
        OkGo.<String>post("https://api.shop.example/index.php/app/index/run")
                .params("api", "brand/newGetGoodsCate")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response can arrive after the view is destroyed; without this check
                        // initView would call findViewById on a view that is no longer shown.
                        if (getView() == null) return;
                        if (response.code() == 200) {
                            try {
                                // A body without a "data" array throws JSONException, which is
                                // only logged, so no tabs are built.
                                JSONObject object = new JSONObject(response.body());
                                JSONArray jsonArray = object.getJSONArray("data");
                                List<BrandCate> list = JSON.parseArray(jsonArray.toString(), BrandCate.class);
                                // Clearing before adding keeps a repeated response from producing
                                // duplicate tabs.
                                brandCates.clear();
                                brandCates.addAll(list);
                                initView();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets the title again whenever the fragment comes back to the foreground; the null check
        // covers the time before init has found the view.
        if (toolbar_title_test != null) {
            toolbar_title_test.setText("品牌精选");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolbar_title_test != null) {
            toolbar_title_test.setText("品牌精选");
        }
    }

    /**
     * Takes a colour int, not a resource id. It must be called only after onCreateView has set
     * parentView, or findViewById throws on null.
     */
    public void setTvTitleBackgroundColor(int i) {
        View view = parentView.findViewById(R.id.fake_status_bar);
        view.setBackgroundColor(i);
    }

}
