/*
 * Runs the team screen from two requests to one endpoint, told apart by api. getFriendHome fills
 * the inviter card and count tiles once. getFriendList fetches a page of friends for the current
 * timeType, roleType and page. The filter popup resets page to 1 before refetching, load-more
 * raises it first, and both requests are tagged with the activity.
 */
package zzll.cn.com.trader.module.mine.myfriend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.MyFriendHomeInfo;
import zzll.cn.com.trader.entitys.MyFriendHomeUserInfo;
import zzll.cn.com.trader.entitys.MyFriendListInfo;
import zzll.cn.com.trader.module.adapter.FriendNextAdapter;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.ownView.PopupFriendNext;
import zzll.cn.com.trader.ownView.PopupFriendnextDobt;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * 我的团队: my inviter, the counts of my first friends and of my whole community, and the list of
 * my friends, filtered by join time and role through PopupFriendNext and paged by 10.
 */
public class MyFriendActivity extends BaseActivity {
    /**
     * One endpoint serves both requests; the api parameter picks the operation.
     */
    private static final String URL = "https://www.shop.example/index.php/app/index/run";
    /**
     * Both the page length sent to the server and the short-page test that ends load-more.
     */
    private static final int PAGE_SIZE = 10;

    private FriendNextAdapter adapter;
    /**
     * The list callback reads page when the answer arrives, not when the request was sent, and
     * chooses replace or append from that value.
     */
    private int page = 1;
    /** PopupFriendNext's answers: time 0 all … 5 thirty days; role 0 any, 1 彼彼粉, 2 团长. */
    private int timeType, roleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myfriend);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的团队");
        ImageView back = findViewById(R.id.iv_back);
        back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        back.setOnClickListener(v -> finish());
        findViewById(R.id.tv_friend_screen).setOnClickListener(v -> {
            PopupFriendNext popup = new PopupFriendNext(activity);
            // A filter change restarts at page 1, so the answer replaces the rows instead of
            // appending filtered rows to old ones.
            popup.setOnCommentPopupClickListener((time, role) -> {
                timeType = time;
                roleType = role;
                page = 1;
                getFriendList();
            });
            popup.showPopupWindow();
        });
        findViewById(R.id.tv_friend_doubt).setOnClickListener(v -> new PopupFriendnextDobt(activity)
                .setText("温馨提示", "潜在粉丝：已注册但还没有下过单的好友。", "我知道了")
                .showPopupWindow());

        RecyclerView rvFriend = findViewById(R.id.rv_friend);
        rvFriend.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FriendNextAdapter(R.layout.item_friendnext, new ArrayList<>());
        // page is raised before the request is built, so getFriendList sends the new value.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            getFriendList();
        }, rvFriend);
        // Shown while the adapter holds no rows, including after an empty first page.
        adapter.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_order, "", ""));
        rvFriend.setAdapter(adapter);

        // Both requests start together, but only getFriendHome dismisses the dialog, so it closes
        // when the header data arrives regardless of whether the list has arrived.
        showLoadDialog();
        getFriendHome();
        getFriendList();
    }

    private void getFriendHome() {
        OkGo.<HttpResult<MyFriendHomeInfo>>post(URL).tag(this)
                .params("api", "user/my_friend")
                .params("user_id", usersinfo.getUser_id())
                .params("token", usersinfo.getToken())
                .execute(new JsonCallback<HttpResult<MyFriendHomeInfo>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<MyFriendHomeInfo>> response) {
                        dismisLoadDialog();
                        // Any other code shows msg and leaves the header untouched.
                        if (response.body().code == 200) {
                            showHome(response.body().data);
                        } else {
                            ToastUtil.show(activity, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<HttpResult<MyFriendHomeInfo>> response) {
                        super.onError(response);
                        dismisLoadDialog();
                        ToastUtil.show(activity, response.getException().getMessage());
                    }
                });
    }

    private void showHome(MyFriendHomeInfo info) {
        MyFriendHomeUserInfo leader = info.getFirst_leader();
        // The inviter block is made visible only when first_leader is present.
        if (leader != null) {
            findViewById(R.id.ll_friend_leader).setVisibility(View.VISIBLE);
            String headPic = leader.getHead_pic();
            // 相对路径需加上服务器域名
            if (!Util.isHttpUrl(headPic) && headPic.contains("public")) {
                headPic = "https://www.shop.example" + headPic;
            }
            // The default avatar serves as both placeholder and error image, so a failed load
            // looks like no picture.
            Glide.with(this).load(headPic).placeholder(R.mipmap.ic_mine_avatar).error(R.mipmap.ic_mine_avatar)
                    .into((ImageView) findViewById(R.id.iv_friend_leader));
            ((TextView) findViewById(R.id.tv_friend_leader_name)).setText(leader.getNickname());
            ((TextView) findViewById(R.id.tv_friend_leader_code)).setText("邀请码：" + leader.getUser_code());
        }
        // getFristFriends and getMyCommunity are dereferenced without checks, so the answer must
        // contain both groups.
        setCount(R.id.tv_friend_count, "直属好友", info.getFristFriends().getFristCount());
        setCount(R.id.tv_friend_today, "今日新增", info.getFristFriends().getFristTodayCount());
        setCount(R.id.tv_friend_month, "本月新增", info.getFristFriends().getFristThisMonthCount());
        setCount(R.id.tv_friend_live, "活跃粉丝", info.getFristFriends().getFristLiveFans());
        setCount(R.id.tv_friend_die, "沉睡粉丝", info.getFristFriends().getFristDieFans());
        setCount(R.id.tv_community_count, "社区人数", info.getMyCommunity().getCommunityCount());
        setCount(R.id.tv_community_today, "社区今日", info.getMyCommunity().getCommunityTodayCount());
        setCount(R.id.tv_community_month, "社区本月", info.getMyCommunity().getCommunityThisMonthCount());
    }

    private void setCount(int id, String label, String count) {
        ((TextView) findViewById(id)).setText(count + "\n" + label);
    }

    private void getFriendList() {
        OkGo.<HttpResult<List<MyFriendListInfo>>>post(URL).tag(this)
                .params("api", "user/my_friend_list")
                .params("user_id", usersinfo.getUser_id())
                .params("token", usersinfo.getToken())
                .params("time_type", timeType)
                .params("role_type", roleType)
                .params("page", page)
                .params("size", PAGE_SIZE)
                .execute(new JsonCallback<HttpResult<List<MyFriendListInfo>>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<List<MyFriendListInfo>>> response) {
                        List<MyFriendListInfo> data = response.body().data;
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        if (page == 1) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                        }
                        // A page shorter than PAGE_SIZE ends paging, and on page 1
                        // loadMoreEnd(true) hides the end footer. Example: 25 friends give pages
                        // of 10, 10 and 5, and the third ends loading; exactly 20 needs a third,
                        // empty, request.
                        if (data.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd(page == 1);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<HttpResult<List<MyFriendListInfo>>> response) {
                        super.onError(response);
                        // Steps back the load-more's increment so the next attempt asks for the
                        // same page. If page 3 fails, page returns to 2 and the next load-more
                        // asks for 3 again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // The footer goes back to its normal state rather than a failed one, so a
                        // later load-more request retries the page.
                        adapter.loadMoreComplete();
                        ToastUtil.show(activity, response.getException().getMessage());
                    }
                });
    }
}
