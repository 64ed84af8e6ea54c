/*
 * Shows a tabbed list of goods categories fetched from the server, with one SuNingYiGouFragment
 * per category in a ViewPager. onCreate wires the search and back buttons, then init starts the
 * request. The tabs and pager are only built in initView, once the reply has been parsed into
 * goodsCateList. goodsCateList and fragmentList are shared with the adapter, which reads titles,
 * counts and category ids from them by position.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GoodsCate;
import zzll.cn.com.trader.module.home.fragment.SuNingYiGouFragment;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class SuNingYiGouActivity extends BaseActivity {
    private TabLayout tabLayout;
    private List<Fragment> fragmentList;
    List<GoodsCate> goodsCateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinduoduo_activity);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.white), 0);
        findViewById(R.id.search_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity2.class);
                // Tab index 5 is passed through SearchActivity2 to SearchActivity, where it
                // selects the sixth and last tab.
                intent.putExtra("title", 5);
                startActivity(intent);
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

    private void init() {
        // Both lists start empty, so nothing reads null before the reply arrives.
        goodsCateList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        getData();

    }

    /**
     * Must only run after goodsCateList is filled. It appends one fragment per category; for
     * example, 8 categories give fragments 0 to 7, matching tabs 0 to 7.
     */
    final void initView() {
        tabLayout = findViewById(R.id.tablayout);
        for (int i = 0; i < goodsCateList.size(); i++) {
            fragmentList.add(new SuNingYiGouFragment());
        }
        // 获取ViewPager
        ViewPager viewPager = findViewById(R.id.vp);
        //设置适配器

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // Linking before setAdapter still fills the tabs, because TabLayout listens for the
        // pager's adapter being set and builds its tabs then.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // Keeps all other pages alive: 8 categories give a limit of 7. With one category the value
        // 0 is below ViewPager's minimum and is raised to 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return goodsCateList.get(position).getCate_name();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built fragment for that position, carrying its category id as the
            // "id" argument.
            Fragment fragment = fragmentList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", goodsCateList.get(position).getCategory_id());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return goodsCateList.size();
        }

    }

    public void getData() {
        // Posts the api name plus the user's token and id. The reply must be an object whose
        // "data" array holds category_id and cate_name for each item.
        PostRequest postRequest = OkGo.post("https://api.shop.example/index.php/app/index/run");
        postRequest.params("api", "home/getSuNingCate");
        postRequest.params("token", Allocation.getAllocation(getContext()).getUser().getToken());
        postRequest.params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    JSONArray array = object.optJSONArray("data");
                    // Without a data array, the server's msg is shown and no tabs are built.
                    // optString yields empty strings for missing item fields.
                    if (array != null) {
                        List<GoodsCate> cates = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            GoodsCate cate = new GoodsCate();
                            cate.setCategory_id(item.optString("category_id"));
                            cate.setCate_name(item.optString("cate_name"));
                            cates.add(cate);
                        }
                        // The parsed list replaces the field before initView runs, since the
                        // adapter reads that field by position.
                        goodsCateList = cates;
                        initView();
                    } else {
                        ToastUtil.show(activity, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON only prints the stack trace, leaving the page without tabs.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network errors show a toast and also leave the tab area unbuilt.
                Toast.makeText(getContext(), "网络出现错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
