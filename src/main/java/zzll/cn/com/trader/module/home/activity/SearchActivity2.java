/*
 * Presents a search entry page with two tag clouds: saved search history from Allocation, and hot
 * terms fetched from the server. Three paths start a search: the keyboard search action, the
 * search icon and a tag tap. Each opens SearchActivity with the text as "string_clip" and the
 * stored tab index as "title", then backs out of this page. HotSearch builds the tag adapter for
 * either cloud. toHotSearch fills the second cloud asynchronously, after the history cloud is
 * already shown.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class SearchActivity2 extends BaseActivity {
    private FlowLayoutAdapter<String> flowLayoutAdapter;
    /**
     * Tab index received as "title" (0 when absent) and forwarded unchanged, so the results page
     * opens on the same tab; for example 5 opens its sixth tab.
     */
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.gray_f5f), 0);
        findViewById(R.id.search_back).setOnClickListener(view -> onBackPressed());
        initView();
    }

    private void initView() {
        tabIndex = getIntent().getIntExtra("title", 0);
        EditText search = findViewById(R.id.search_edit);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
             // Only the keyboard's search action starts a search, and empty text gets a toast
             // instead of a launch. Returning false leaves the action unconsumed.
             if(actionId== EditorInfo.IME_ACTION_SEARCH){
                 if(!search.getText().toString().equals("")){
                     Intent intent=new Intent(activity,SearchActivity.class)
                             .putExtra("string_clip",search.getText().toString())
                             .putExtra("title",tabIndex);
                     startActivity(intent);
                     // Leaves this page right after launching the results, so with default back
                     // handling it is not left underneath them.
                     onBackPressed();
                 }else {
                     ToastUtil.show(activity,"请输入要搜索的内容");
                 }
             }
                return false;
            }
        });
        findViewById(R.id.search_img).setOnClickListener(view -> {
            if(!search.getText().toString().equals("")){
                Intent intent=new Intent(activity,SearchActivity.class)
                        .putExtra("string_clip",search.getText().toString())
                        .putExtra("title",tabIndex);
                startActivity(intent);
                onBackPressed();
            }else {
                ToastUtil.show(activity,"请输入要搜索的内容");
            }
        });
        findViewById(R.id.search_clear).setOnClickListener(view -> {
            // Clears the stored history, then re-reads whatever Allocation now returns and rebinds
            // the history cloud with that list.
            Allocation.getAllocation(activity).clearSrach();
            List<String> list = new ArrayList<>();
            list.addAll(Allocation.getAllocation(activity).getSearchList());
            HotSearch(list,1);
        });
        // The history cloud gets its own list, filled synchronously before the network request for
        // hot terms is started.
        List<String> list = new ArrayList<>();
        list.addAll(Allocation.getAllocation(activity).getSearchList());
        HotSearch(list,1);
        toHotSearch();
    }

    private void toHotSearch() {
        // Posts the api name and the user's token. The reply is expected to be a bare JSON array
        // whose objects each hold a hot_name string.
        PostRequest postRequest = OkGo.post("https://api.shop.example/index.php/app/index/run");
        postRequest.params("api", "home/get_hot_search");
        postRequest.params("token", Allocation.getAllocation(activity).getUser().getToken());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONArray array = new JSONArray(response.body());
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getJSONObject(i).getString("hot_name"));
                    }
                    HotSearch(list,2);
                } catch (JSONException e) {
                    // A reply that is not such an array leaves the hot cloud empty; only the stack
                    // trace is printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures get nothing beyond the base callback handling, and the hot
                // cloud simply stays empty.
                super.onError(response);
            }
        });
    }

    /**
     * Builds a fresh adapter for the given list on every call. It installs the adapter on
     * search_f1 when type is 1 and on search_f2 for any other value. Each tag is inflated from
     * item_search, with its text in search_tab.
     */
    final void HotSearch(List<String> list,int type) {
        // 标签列表：type为1时显示搜索记录，否则显示热门搜索
        FlowLayoutAdapter adapter = new FlowLayoutAdapter<String>(list) {
            @Override
            public void bindDataToView(ViewHolder holder, int position, String data) {
                holder.setText(R.id.search_tab, data);
            }

            @Override
            public void onItemClick(int position, String data) {
                Intent intent=new Intent(activity,SearchActivity.class);
                // Reads the tapped term from the captured list by position, then launches results
                // exactly as the search box does.
                intent.putExtra("string_clip",list.get(position));
                intent.putExtra("title",tabIndex);
                startActivity(intent);
                onBackPressed();
            }

            @Override
            public int getItemLayoutID(int position, String data) {
                return R.layout.item_search;
            }
        };
        if(type==1){
            FlowLayout flowLayout= findViewById(R.id.search_f1);
            flowLayout.setAdapter(adapter);
        }else {
            FlowLayout flowLayout= findViewById(R.id.search_f2);
            flowLayout.setAdapter(adapter);
        }

    }
}
