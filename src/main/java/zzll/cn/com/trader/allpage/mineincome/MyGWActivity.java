/*
 * Shows interest categories in a three-column grid and returns the chosen ones to the caller.
 * initView reads any earlier selection from the "chooseList" extra, sets the OK button state and
 * asks MinePresenter for the category list. requestSuccess parses the response, flags entries
 * whose ids match the earlier selection and installs the adapter. Each item click rebuilds
 * chooseList from the flagged entries and refreshes the button, which finishes with RESULT_OK only
 * once four or more are chosen.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.mineincome.adapter.GWAdapter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GwBean;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.utils.ToastUtil;

// Lets the user pick at least four interest categories and returns them as "result"
public class MyGWActivity extends BaseActivity implements MineContract.View {
    private RecyclerView recyclerView;
    GWAdapter adapter;
    List<GwBean> list;
    /**
     * Holds the incoming extra at first, then a fresh ArrayList built on every item click; both
     * are ArrayLists, which is why the cast when returning "result" holds.
     */
    List<GwBean> chooseList;
    LoginInfo userInfo;
    private TextView tvOk;
    MinePresenter minePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gw);
        setTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initView assigned the presenter.
        if (minePresenter != null) {
            minePresenter.detachView();
        }
        super.onDestroy();
    }
    private void setTitleBar(){
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView iv = findViewById(R.id.iv_back);
        tv.setTextColor(getContext().getResources().getColor(R.color.black_333));
        iv.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
    }
    private void initView(){
        // Null when the caller passed no extra; every later use checks for null first.
        chooseList = getIntent().getParcelableArrayListExtra("chooseList");
        userInfo = Allocation.getAllocation(this).getUser();
        minePresenter = new MinePresenter(this);
        minePresenter.userInterest(userInfo.getUser_id(),userInfo.getToken());
        recyclerView = findViewById(R.id.recy);
        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        tvOk = findViewById(R.id.tv_ok);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The label shows the count against the minimum, so 2 earlier picks read "(2/4)" on the
        // gray background, and 5 read "(5/4)" on the highlighted one.
        if (chooseList != null && chooseList.size() > 0){
            tvOk.setText("至少选择4种 (" + chooseList.size() +"/4)");
            tvOk.setBackgroundResource(chooseList.size() >= 4 ? R.drawable.shape_share_poster : R.drawable.shape_grayddd_r20);
        }else{
            tvOk.setText("至少选择4种 (0/4)");
            tvOk.setBackgroundResource(R.drawable.shape_grayddd_r20);
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (chooseList != null && chooseList.size() >= 4){
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("result", (ArrayList<GwBean> )chooseList);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtil.show(MyGWActivity.this,"最少选择4种");
                }

            }
        });

    }

    @Override
    public void requestSuccess(ResponseBody responseBody, int reCode) {
        try {
            // The "data" field is read as a string and parsed by fastjson into the bean list; a
            // JSON or read failure is only printed, so the grid gets no adapter.
            JSONObject jsonObject = new JSONObject(responseBody.string());
            String data = jsonObject.getString("data");
            list = JSON.parseArray(data,GwBean.class);

            // Mark the entries that were already chosen before opening this page
            if (chooseList != null && chooseList.size() > 0){
                Log.e(TAG, "requestSuccess: "+chooseList.size());
                // Compares every fetched id with every earlier pick; a match sets the flag, and
                // unmatched entries keep the flag they were parsed with.
                for (int i=0; i<list.size(); i++){
                    for (int j = 0; j < chooseList.size(); j++){

                        if (list.get(i).getId().equals(chooseList.get(j).getId())){
                            Log.e(TAG, "chek=====: 1111 " + list.get(i).getId() + "   " + chooseList.get(j).getId());
                            list.get(i).setFlag(true);
                        }
                    }
                }

            }else{
                // With no earlier selection, all flags are cleared explicitly so nothing starts
                // selected.
                for (int i=0; i<list.size(); i++) {
                    list.get(i).setFlag(false);
                }

            }

            for (int i=0; i<list.size(); i++){
                Log.e(TAG, "chek=====: " + list.get(i).isFlag() + "  " +list.get(i).getId());
            }

            initAdapter(list);

            recyclerView.setAdapter(adapter);

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request changes nothing, leaving the grid empty and the button as set in initView.
     */
    @Override
    public void requestError(int reCode) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void initAdapter(List<GwBean> list){

        // This callback changes no flag itself; it reads the flags already on the adapter's data,
        // so chooseList follows grid order, not click order.
        adapter = new GWAdapter(R.layout.item_gw, list, new GWAdapter.Onclick() {
            @Override
            public void onClick(int position) {

                Log.e(TAG + "111", "onItemChildClick: " );
                chooseList = new ArrayList<>();

                int count = 0;
                for (int i =0 ; i < adapter.getData().size(); i++){
                    Log.e(TAG + "111", "onItemChildClick: " + adapter.getData().get(i).isFlag() );

                    if (adapter.getData().get(i).isFlag()){
                        Log.e(TAG + "111", "onClick:1111 " );
                        count++;
                        chooseList.add(adapter.getData().get(i));
                    }

                }

                // For example, a fourth flagged item gives count 4, switching the button to the
                // highlighted background that signals OK will now accept.
                if (count >= 4){
                    tvOk.setBackgroundResource(R.drawable.shape_share_poster);
                    tvOk.setText("至少选择4种 (" + count +"/4)");
                }else{
                    tvOk.setText("至少选择4种 (" + count +"/4)");
                    tvOk.setBackgroundResource(R.drawable.shape_grayddd_r20);
                }

                // Posting the refresh delays it until the current click callback has returned,
                // instead of notifying the adapter from inside its own click handling.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        });
    }

}
