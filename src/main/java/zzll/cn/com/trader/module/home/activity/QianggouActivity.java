/*
 * Shows a tabbed screen with one tab per hour label built from server data, each tab a
 * PanicBuyingFragment given its label. onCreate starts type 1 of the shared asyncTask, which
 * fetches the server time. operationWin keeps its hour in sysTime and calls GetQg, which posts a
 * separate request for the start, mid and end hours and, on code 1, builds listString and calls
 * init to create the tabs and pager. Type 2 fetches ad position 2, binds it to the banner image
 * and then starts type 1. listString and fragmentList are index-aligned and must be filled before
 * init and the adapter use them.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.Advotherhome;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.module.home.fragment.PanicBuyingFragment;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.ImageLoaderOptions;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class QianggouActivity extends BaseActivity {
    private Advotherhome advotherhome;
    private TabLayout tabLayout;
    private List<PanicBuyingFragment> fragmentList;
    /**
     * Two-character hour text cut from the server time; GetQg parses it as an int.
     */
    String sysTime;
    /**
     * Hour labels such as "14:00 ", trailing space included, shown as tab titles and passed to
     * each fragment; null until GetQg's code 1 branch runs.
     */
    List<String> listString;
    /**
     * Replaced by the server's start, mid and end hours in GetQg, where optInt gives 0 for a
     * missing key.
     */
    int start = 25;
    int mid = 25;
    int end = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qianggou_activity);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.stus), 0);
        ((TextView) findViewById(R.id.search_toorbar)).setText("抢购区");

        findViewById(R.id.back_toobar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        asyncTask.startThread(1, onMutual);
    }

    /**
     * Needs listString set; adds one tab and one fragment per label, then binds the tabs to the
     * pager.
     */
    final void init() {
        tabLayout = findViewById(R.id.tabLayout);
        fragmentList = new ArrayList<>();
        ViewPager viewPager = findViewById(R.id.viewPager);
        for (int i = 0; i < listString.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(listString.get(i)));
            fragmentList.add(new PanicBuyingFragment());
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The first tab is the running or next session: passed sessions are left out of the list.
        viewPager.setCurrentItem(0);
    }

    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            switch (asyncTask.getStartType()) {
                case 1:
                    // Type 1 asks for the server time.
                    return new Client().goodsPromote_time(activity, "goodsPromote/get_time");

                case 2:
                    // Type 2 asks for ad position "2"; onCreate itself starts only type 1.
                    return new Client().get_plat_position(activity, "home/get_plat_position", "2", "");
            }
            return null;
        }

        @Override
        public void operationWin(Message result) {
            switch (asyncTask.getStartType()) {
                case 1:
                    // Rejects null, the text "null" and an empty string before cutting out the
                    // hour.
                    if (result.obj != null && !result.obj.toString().equals("null") && !result.obj.toString().equals("")) {
                        // Takes the characters at indices 11 and 12; for text shaped like
                        // yyyy-MM-dd HH:mm:ss these are the HH digits.
                        sysTime = result.obj.toString().substring(11, 13);
                        GetQg();
                    }
                    break;
                case 2:
                    advotherhome = (Advotherhome) result.obj;
                    ImageView advother_img = findViewById(R.id.advother_img);
                    // An ad_code beginning with http is used as is; otherwise it is appended to
                    // the mall host.
                    if (advotherhome.getAd_code().startsWith("http")) {
                        ImageLoaderOptions.displayImage(advotherhome.getAd_code(), advother_img);
                    } else
                        ImageLoaderOptions.displayImage("https://www.mall.example" + advotherhome.getAd_code(), advother_img);
                    advother_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // media_type 1 opens the goods detail, 2 opens ad_link in a web page,
                            // and 3 opens a category list with cate_id and an empty plat_type. Any
                            // other value falls back to type_id.
                            if (advotherhome.getMedia_type().equals("1")) {
                                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                                intent.putExtra("id", advotherhome.getGoods_id());
                                activity.startActivity(intent);
                            } else if (advotherhome.getMedia_type().equals("2")) {
                                Intent intent = new Intent(activity, WebDeActivity.class);
                                intent.putExtra("url", advotherhome.getAd_link());
                                intent.putExtra("title", advotherhome.getAd_name());
                                activity.startActivity(intent);
                            } else if (advotherhome.getMedia_type().equals("3")) {
                                Intent intent = new Intent(activity, BangshouActivity.class);
                                intent.putExtra("cate_id", advotherhome.getCate_id());
                                intent.putExtra("plat_type", "");
                                intent.putExtra("first_name", advotherhome.getAd_name());
                                activity.startActivity(intent);
                            } else {
                                // type_id 1 to 5 each open another screen and then leave this one
                                // via onBackPressed; other values do nothing. type_id 2 opens a
                                // new instance of this same screen.
                                switch (advotherhome.getType_id()) {
                                    case "1":
                                        Intent intent = new Intent(activity, MiandanActivity.class);
                                        startActivity(intent);
                                        onBackPressed();
                                        break;
                                    case "2":
                                        startActivity(new Intent(activity, QianggouActivity.class));
                                        onBackPressed();
                                        break;
                                    case "3":
                                        startActivity(new Intent(activity, GaoyongActivity.class));
                                        onBackPressed();
                                        break;
                                    case "4":
                                        startActivity(new Intent(activity, DaejuanActivity.class));
                                        onBackPressed();
                                        break;
                                    case "5":
                                        startActivity(new Intent(activity, GaoyongActivity.class));
                                        onBackPressed();
                                        break;
                                }
                            }
                        }
                    });
                    // The hour tabs are loaded only after the ad has been bound.
                    asyncTask.startThread(1, onMutual);
                    break;
            }
        }

        @Override
        public void serviceExceptionError(Message mes) {
            ToastUtil.show(activity, mes.obj.toString());
        }
    };

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return listString.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each fragment receives its label, trailing space included, under "time".
            Fragment fragment = fragmentList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("time", listString.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return listString.size();
        }
    }

    /**
     * Posts with the logged-in user's id and token. Only response code 1 builds the tabs; codes
     * 200, -1, -2 and any other code leave the screen without tabs, and a JSONException is only
     * printed.
     */
    public void GetQg() {
        LoginInfo user = Allocation.getAllocation(QianggouActivity.this).getUser();

        PostRequest request = OkGo.post("https://www.mall.example/index.php/app/index/run")
                .params("api", "goodsPromote/get_qg_time", new boolean[0])
                .params("user_id", user.getUser_id(), new boolean[0])
                .params("token", user.getToken(), new boolean[0]);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // request failures are ignored
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (Integer.parseInt(jsonObject.getString("code")) == 200) {
                    } else if (Integer.parseInt(jsonObject.getString("code")) == 1) {
                        start = jsonObject.optInt("start");
                        mid = jsonObject.optInt("mid");
                        end = jsonObject.optInt("end");
                        // Relies on sysTime having been set by the type 1 handler before GetQg was
                        // called.
                        int hour = Integer.parseInt(sysTime);
                        listString = new ArrayList<>();
                        // Sessions whose hour has passed are dropped. With start 10, mid 14 and
                        // end 20: hour 9 gives "10:00 ", "14:00 ", "20:00 ", and hour 12 gives
                        // "14:00 ", "20:00 ". An hour equal to mid also gives "14:00 ", "20:00 ".
                        if (hour <= start) {
                            listString.add(start + ":00 ");
                            listString.add(mid + ":00 ");
                            listString.add(end + ":00 ");
                        } else if (hour > start && hour <= mid) {
                            listString.add(mid + ":00 ");
                            listString.add(end + ":00 ");
                        } else if (hour > mid && hour <= end) {
                            listString.add(end + ":00 ");
                        }
                        // Covers an end hour earlier than mid + 2. With start 8, mid 12, end 13
                        // and hour 14, the chain above adds nothing, this adds "13:00 " and the
                        // next check adds "14:00 ".
                        if (mid + 2 == hour && hour > end) {
                            listString.add(end + ":00 ");
                        }
                        // Past the end hour, the current hour is added as a label; with start 10,
                        // mid 14, end 20 and hour 22, the list is just "22:00 ".
                        if (end < hour) {
                            listString.add(hour + ":00 ");
                        }
                        // The checks above always add at least one label, since each hour either
                        // falls at or below one of start, mid or end, or lies past end.
                        init();
                    } else if (Integer.parseInt(jsonObject.getString("code")) == -1) {
                    } else if (Integer.parseInt(jsonObject.getString("code")) == -2) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
