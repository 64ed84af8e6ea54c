/*
 * Builds the user's "mine" page: a two-column grid of recommended goods whose header holds the
 * profile, balance, banner, member statistics and shortcut buttons. onCreateView registers with
 * EventBus and calls lazyLoad, which runs init to look up the header views and then initView to
 * fill them from the stored user. initView also starts the income, banner and member-statistics
 * requests and asks the presenter for the red-envelope state, which comes back through
 * requestSuccess. The isToResumeRefresh flag is set by the settings button and by login events,
 * and onResume reads it to run initView again.
 */
package zzll.cn.com.trader.activity.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhpan.bannerview.BannerViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.membercenter.MemberCenterActivity;
import zzll.cn.com.trader.allpage.mineincome.MineContract;
import zzll.cn.com.trader.allpage.mineincome.MinePresenter;
import zzll.cn.com.trader.allpage.mineincome.NewCollectActivity;
import zzll.cn.com.trader.allpage.mineincome.NewRedCouponActivity;
import zzll.cn.com.trader.allpage.mineincome.ProfitActivity;
import zzll.cn.com.trader.allpage.order.NewOrderCenterActivity;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.NewState;
import zzll.cn.com.trader.module.adapter.BannerAdapter;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.module.mine.BalanceActivity;
import zzll.cn.com.trader.module.mine.BindActivity;
import zzll.cn.com.trader.module.mine.InviteFriendActivity;
import zzll.cn.com.trader.module.mine.MyFootActivity;
import zzll.cn.com.trader.module.mine.SettingActivity;
import zzll.cn.com.trader.module.mine.myfriend.MyFriendActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.PopupBinding;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements MineContract.View {
    /**
     * Root layout inflated in onCreateView; init looks up the list, the swipe layout and the title
     * in it. The remaining views are looked up in headView.
     */
    private View parentView = null;

    /**
     * Header layout, inflated only on the first init call and kept afterwards. Later calls to init
     * look up the same views again, and the adapter attaches it as its header only once.
     */
    private View headView = null;

    private TextView mine_update;

    private TextView mine_friend, mine_name, mine_invite, mine_foot;
    private ImageView mine_set;
    private TextView mine_team, mine_collect, mine_income, mine_wddd, mine_withdraw;

    private TextView mine_coupon, mine_invite_code, mine_service, mine_copy, mine_problem, mine_daili;

    private TextView mine_hb;

    private TextView mine_member;

    private LinearLayout linHb;

    private LinearLayout ll_mine_head_justlike;

    private LinearLayout ll_mine_head02_copy;

    private ImageView mine_avatar;
    private ImageView mine_vip_tag;
    private ImageView mine_vip_tag2;

    private  ImageView mine_svip;

    TextView mine_rank;

    /**
     * Set to true in onCreateView and cleared at the start of lazyLoad, which is called right
     * after.
     */
    private boolean loadPending = false;
    boolean isInitCache = false;
    private MinePresenter minePresenter;

    /**
     * Reset to 1 by refresh, resume, visibility and a banner reload with isClean true; the
     * load-more listener increments it.
     */
    int pageNum = 1;

    private OptimalItemAdapter optimalItemAdapter;

    private RecyclerView mine_justlike_rv;
    private List<GoodInfo> data = new ArrayList<>();

    private SwipeRefreshLayout mine_swipe;


    TextView mine_today;
    TextView mine_ye;
    TextView mine_month;
    TextView mine_lastmonth;
    TextView mine_has;
    TextView mine_not;

    private ImageView ivGif;
    private LinearLayout ll_balance;
    private ImageView ic_wenhao_2;
    private TextView tv_mine_see_income;
    /**
     * The stored user, read again in initView and onResume. The click listeners read it when they
     * are clicked, so they see the most recent reload.
     */
    private LoginInfo userInfo;
    private TextView tv_banlance02;
    private TextView tv_mine_title;
    BannerViewPager<String, BannerAdapter.BannerViewHolder> mine_banner;
    /**
     * Set from the Alibc login session just before background task 5 starts; onMutual.inPut reads
     * its userid, nick and topAccessToken.
     */
    private Session session;

    private View mine_banlance02;

    /**
     * Title passed to WebDeActivity by onMutual.operationWin when the binding reply's arg2 is not
     * 1001.
     */
    String Authorize_title;

    /**
     * URL passed to WebDeActivity together with Authorize_title in the same case.
     */
    String Authorize_url;

    /**
     * Holds the agent dialog so its own click handlers can dismiss it. The field is assigned when
     * show returns, and the handlers run only on later clicks, so by then it is set.
     */
    QuickPopup quickPopupHb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration here is matched by the unregister call in onDestroyView, so each
        // created view registers once.
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.mine_fragment02, container, false);
        EventBus.getDefault().register(this);
        loadPending = true;
        lazyLoad();
        return parentView;
    }

    @Override
    protected void lazyLoad() {
        // Clears the pending flag, then runs init before initView, because initView writes to the
        // header fields that init looks up. Passing false means a banner reply will not reset
        // pageNum.
        loadPending = false;
        init();
        initView(false);
    }

    /**
     * 初始化View控件
     */
    private void init() {
        //初始化控件
        mine_justlike_rv = parentView.findViewById(R.id.mine_justlike_rv);
        mine_swipe = parentView.findViewById(R.id.mine_swipe);
        tv_mine_title = parentView.findViewById(R.id.tv_mine_title);

        // The parent is passed only to supply layout parameters; with attach set to false, the
        // header is not added to that parent here.
        if (headView == null) {
            headView = getLayoutInflater().inflate(R.layout.mine_fragment02_head, (ViewGroup) mine_justlike_rv.getParent(), false);

        }
        // Each lookup below runs again every time init runs. Because headView is reused, the
        // fields point back to the same views.
        ll_balance = headView.findViewById(R.id.ll_balance);
        mine_banlance02 = headView.findViewById(R.id.mine_banlance02);

        tv_banlance02 = headView.findViewById(R.id.tv_banlance02);
        ll_mine_head_justlike = headView.findViewById(R.id.ll_mine_head_justlike); //判断显示隐藏的
        mine_set = headView.findViewById(R.id.mine_set);
        mine_withdraw = headView.findViewById(R.id.mine_withdraw);
        mine_team = headView.findViewById(R.id.mine_team);
        mine_collect = headView.findViewById(R.id.mine_collect);
        mine_foot = headView.findViewById(R.id.mine_foot);
        mine_income = headView.findViewById(R.id.mine_income);
        mine_wddd = headView.findViewById(R.id.mine_wddd);
        mine_name = headView.findViewById(R.id.mine_name);
        mine_rank = headView.findViewById(R.id.mine_rank);
        mine_invite = headView.findViewById(R.id.mine_invite);
        mine_invite_code = headView.findViewById(R.id.mine_invite_code);
        ll_mine_head02_copy = headView.findViewById(R.id.ll_mine_head02_copy);  //显示隐藏的
        mine_avatar = headView.findViewById(R.id.mine_avatar);
        mine_copy = headView.findViewById(R.id.mine_copy);
        mine_money = headView.findViewById(R.id.mine_money); //这个是余额

        mine_friend = headView.findViewById(R.id.mine_friend);
        mine_problem = headView.findViewById(R.id.mine_problem);
        mine_member = headView.findViewById(R.id.mine_member);
        mine_novice = headView.findViewById(R.id.mine_novice);
        mine_coupon = headView.findViewById(R.id.mine_coupon);
        mine_service = headView.findViewById(R.id.mine_service);
        mine_update = headView.findViewById(R.id.mine_update);
        mine_hb = headView.findViewById(R.id.mine_hb);
        ivGif = headView.findViewById(R.id.iv_gif);
        linHb = headView.findViewById(R.id.lin_hb);
        mine_daili = headView.findViewById(R.id.mine_daili);

        mine_today = headView.findViewById(R.id.mine_today);
        mine_ye = headView.findViewById(R.id.tv_friendnext_yes);
        mine_month = headView.findViewById(R.id.tv_friendnext_fans);
        mine_lastmonth = headView.findViewById(R.id.mine_lastmonth);
        mine_has = headView.findViewById(R.id.mine_has);
        mine_not = headView.findViewById(R.id.mine_not);
        mine_banner = headView.findViewById(R.id.mine_banner);

        mine_vip_tag = headView.findViewById(R.id.mine_vip_tag);
        mine_vip_tag2 = headView.findViewById(R.id.mine_vip_tag2);
        mine_vip_tag3 = headView.findViewById(R.id.mine_vip_tag3);
        ic_wenhao_2 = headView.findViewById(R.id.ic_wenhao_2);
        tv_mine_see_income = headView.findViewById(R.id.tv_mine_see_income);
        mine_svip = headView.findViewById(R.id.mine_svip);
        mine_svip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Shows the explanation dialog in the centre of the screen. The true flag on the bt_01
        // click closes the popup after the empty handler runs.
        ic_wenhao_2.setOnClickListener((View v) -> {
            QuickPopupBuilder.with(getContext()).contentView(R.layout.dialog_explain1)
                    .config(new QuickPopupConfig().gravity(Gravity.CENTER).withClick(R.id.bt_01, v1 -> {

                    }, true)).show();
        });
        tv_mine_see_income.setOnClickListener((View v) ->
        {
            startActivity(new Intent(getActivity(), ProfitActivity.class));

        });


        // Both the balance row and the "see income" text open ProfitActivity.
        ll_balance.setOnClickListener((View v) ->
        {
            startActivity(new Intent(getActivity(), ProfitActivity.class));

        });


    }

    /**
     * 猜你喜欢
     *
     * @param isRefresh
     * @param list
     */
    private void setJustYouLikeInfo(boolean isRefresh, List<GoodInfo> list) {
        if (optimalItemAdapter == null) return;
        if (isRefresh) {
            optimalItemAdapter.setNewData(list);
        } else {
            optimalItemAdapter.addData(list);
        }
        // An empty page ends load-more. On a refresh it also hides the "guess you like" header
        // section, since there are no goods to show. For example, an empty third page calls
        // loadMoreEnd(false) and keeps the goods already shown.
        if (list.size() == 0) {
            optimalItemAdapter.loadMoreEnd(isRefresh);
            if (isRefresh) {
                ll_mine_head_justlike.setVisibility(View.GONE);
            }
        } else {
            optimalItemAdapter.loadMoreComplete();
        }
    }


    /**
     * 初始数据
     */

    private TextView mine_novice;
    private ImageView mine_vip_tag3;

    /**
     * Runs on first load, on each onVisible, after resume when the flag is set, and so on. The
     * profile block and its three requests run only when the stored user id is not empty, but the
     * listeners, adapter and presenter request are set up in every case. isClean is forwarded to
     * the banner request.
     */
    private void initView(boolean isClean) {

        LoginInfo user = Allocation.getAllocation(getActivity()).getUser();
        // Hides the title fully; this matches the scrollY reset to 0 further down, so the title
        // starts hidden at the top of the list.
        tv_mine_title.setAlpha(0);

        if (!user.getUser_id().equals("")) {
            tv_banlance02.setText("立即查看");
            // An is_svip value of 0 hides the SVIP tag; any other value shows it with the SVIP
            // icon.
            if (user.is_svip()==0)
            {
                mine_vip_tag3.setVisibility(View.GONE);

            }
            else
            {
                mine_vip_tag3.setVisibility(View.VISIBLE);
                mine_vip_tag3.setImageResource(R.mipmap.ic_svip);
                Log.e("SVIPSVIP111", "initView: "+user.is_svip());
            }
            // An empty nickname falls back to the mobile number. A nickname longer than six
            // characters is cut to six plus "...", so "abcdefgh" shows as "abcdef...".
            if (user.getNickname().equals("")) {
                mine_name.setText(user.getMobile());
            } else {
                if (user.getNickname().length() <= 6) {
                    mine_name.setText(user.getNickname());
                } else {
                    mine_name.setText(user.getNickname().substring(0, 6) + "...");
                }
            }
            mine_rank.setText("");


            mine_invite_code.setText(user.getUser_code());
            String avatarUrl = "";
            // A head_pic that is not an http URL but contains "public" is treated as a path on the
            // site and prefixed with the site's base address. Anything else, including a full URL,
            // is used as it stands.
            if (!Util.isHttpUrl(user.getHead_pic()) && user.getHead_pic().contains("public")){
                avatarUrl = "https://www.mall.example" + user.getHead_pic();
            }else {
                avatarUrl = user.getHead_pic();
            }

            Log.e(TAG, "initView:getHead_pic min1111 "+user.getHead_pic());
            // Shows the default avatar while loading and if loading fails. The image is kept in
            // Glide's disk cache in every form.
            Glide.with(this).load(avatarUrl).centerCrop()
                    .placeholder(R.mipmap.ic_mine_avatar)
                    .error(R.mipmap.ic_mine_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(mine_avatar);

            //请求网络
            pageNum = 1;
            // The three requests run independently and each one updates only its own views in its
            // callback, so their order of completion does not matter.
            dataIncome(user.getUser_id(), user.getToken());
             dataMine_banner(user.getUser_id(),user.getToken(),isClean);
             dataMemberCenter();

        }

        userInfo = Allocation.getAllocation(getContext()).getUser();
        //点击事件
        mine_banlance02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),MemberCenterActivity.class));
            }
        });
        // Opens settings for a result, with request 33. Setting the flag makes the next onResume
        // rebuild the page with whatever the settings screen changed.
        mine_set.setOnClickListener(v -> {
            startActivityForResult(new Intent(getActivity(), SettingActivity.class), 33);
            isToResumeRefresh = true;
        });
        mine_withdraw.setOnClickListener(v -> startActivity(new Intent(getActivity(), BalanceActivity.class)));
        mine_team.setOnClickListener(v -> startActivity(new Intent(getActivity(), MyFriendActivity.class)));
        mine_collect.setOnClickListener(v -> startActivity(new Intent(getActivity(), NewCollectActivity.class)));
        mine_income.setOnClickListener(v -> startActivity(new Intent(getActivity(), ProfitActivity.class)));
        mine_foot.setOnClickListener(v -> startActivity(new Intent(getActivity(), MyFootActivity.class)));
        mine_wddd.setOnClickListener(v -> startActivity(new Intent(getActivity(), NewOrderCenterActivity.class)));

        // Opens the privilege page in WebDeActivity with the current user id as a query parameter.
        mine_rank.setOnClickListener(v -> startActivity(new Intent(getActivity(), WebDeActivity.class)
                .putExtra("url", "https://www.mall.example/#/privilege?user_id=" + userInfo.getUser_id())
                .putExtra("title","特权介绍")));

        // Tapping the code or the copy row copies the whole displayed text, including any prefix
        // in front of the code.
        mine_invite_code.setOnClickListener(v -> {
            copyCliboard(mine_invite_code.getText().toString());
        });

        ll_mine_head02_copy.setOnClickListener(v -> {
            copyCliboard(mine_invite_code.getText().toString());
        });


        mine_copy.setOnClickListener(v -> {
            String text = mine_invite_code.getText().toString();
            // Keeps only the text after the first full-width colon. If there is no colon, indexOf
            // returns -1, so substring(0) keeps the whole text. For example, "code：AB12" becomes
            // "AB12".
            text = text.substring(text.indexOf("：")+1);
            copyCliboard(text );
        });

        //会员中心
        mine_member.setOnClickListener((View v) ->
        {
            // Opens the score page only when MyUtil.isLogin accepts usersinfo.
            if (MyUtil.isLogin(getContext(), usersinfo))
            startActivity(new Intent(getActivity(), GetScoreActivity.class));

        });

        mine_friend.setOnClickListener((View v) ->
        {
            startActivity(new Intent(getActivity(), InviteFriendActivity.class));
        });

        mine_problem.setOnClickListener((View v) ->
        {
            // The FAQ page gets both the user id and the token in its query string.
            startActivity(new Intent(getActivity(), WebDeActivity.class)
                    .putExtra("url", "https://www.mall.example/#/memberQuestion?user_id=" + userInfo.getUser_id() + "&token=" + userInfo.getToken())
                    .putExtra("title","常见问题"));
        });

        mine_novice.setOnClickListener((View v) ->
        {
            ToastUtil.show(getContext(),"功能正在升级");
        });

        mine_coupon.setOnClickListener((View v) ->
        {
            startActivity(new Intent(getActivity(), NewRedCouponActivity.class));
        });

        linHb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // substring(7,11) takes characters 7 to 10 of the mobile number, the last four
                // digits of an 11-digit number. A shorter number gives only the characters it has
                // in that range, which may be none.
                String mobile = userInfo.getMobile();
                String mobileTail = mobile.substring(Math.min(7, mobile.length()), Math.min(11, mobile.length()));
                // The logged URL leaves out the token, while the URL actually launched below
                // includes it.
                Log.e("UrlConstant", "https://www.mall.example/#/invite?user_id=" + userInfo.getUser_id() +
                        "&mobile=" + mobileTail + "&user_code=" + userInfo.getUser_code());

                startActivity(new Intent(getActivity(), WebDeActivity.class)
                        .putExtra("url", "https://www.mall.example/#/invite?user_id=" + userInfo.getUser_id() + "&token=" +
                                userInfo.getToken() + "&mobile=" + mobileTail + "&user_code=" + userInfo.getUser_code())
                        .putExtra("tilte",""));
            }
        });

        mine_service.setOnClickListener((View v) ->
        {
            ToastUtil.show(getActivity(),"正在准备，敬请期待");
        });

        mine_daili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickPopupBuilder builder = QuickPopupBuilder.with(getActivity());
                QuickPopupConfig config = new QuickPopupConfig();
                // Three targets close the dialog: the close icon, the outer layout and a tap
                // outside. Only tv_ok also calls setGuest, after dismissing.
                builder.contentView(R.layout.dialog_daili)
                        .config(config.gravity(Gravity.CENTER)
                                .withClick(R.id.iv_close, v1 -> quickPopupHb.dismiss())
                                .withClick(R.id.tv_ok, v1 -> {
                                    quickPopupHb.dismiss();
                                    setGuest();
                                })
                                .withClick(R.id.lin, v1 -> quickPopupHb.dismiss())
                                .outSideDismiss(true));
                quickPopupHb = builder.show();
            }
        });

        mine_update.setOnClickListener((View v) ->
        {
            // Request code 5 tells onActivityResult to hide this button when the bind screen
            // returns RESULT_OK.
            startActivityForResult(new Intent(getActivity(), BindActivity.class).putExtra("category", "invite"),
                    5);
        });




        // Hidden on every initView call, so the listener above is reached only if something else
        // makes the button visible.
        mine_update.setVisibility(View.GONE);

        //下拉刷新
        mine_swipe.setColorSchemeColors(Color.BLUE);
        // Stops the spinner at once and resets pageNum; this handler does not start a request
        // itself.
        mine_swipe.setOnRefreshListener(() -> {
            mine_swipe.setRefreshing(false);
            pageNum = 1;
        });


        // Created once, with the header attached. Later initView calls reuse it, so the header is
        // never added twice.
        if (optimalItemAdapter==null)
        {
            optimalItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, new ArrayList<>());
            optimalItemAdapter.addHeaderView(headView);

        }


        //   设置Recyclerview的布局管理器为两列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        mine_justlike_rv.setLayoutManager(gridLayoutManager);
        mine_justlike_rv.setAdapter(optimalItemAdapter);
        // Resets the scroll offset and the running total together, so the title's alpha is
        // computed from the top again.
        mine_justlike_rv.setScrollY(0);
        scrollY=0;
        // The old listener is removed before the new one is added. initView runs many times, and
        // stacked listeners would each add dy, making the title fade faster on every rebuild.
        mine_justlike_rv.removeOnScrollListener(titleScrollListener);
        titleScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY +=dy;

                // scrollY is a float, so dividing by 200 gives a fraction: after 100 px of
                // downward scroll the alpha is 0.5, after 200 px it is 1. Scrolling back up
                // subtracts dy again.
                float alpha=scrollY/200;
                tv_mine_title.setAlpha(alpha);
            }
        };
        mine_justlike_rv.addOnScrollListener(titleScrollListener);

        //加载更多
        optimalItemAdapter.setOnLoadMoreListener(() -> pageNum++, mine_justlike_rv);

        // The position indexes the adapter's data list, and the goods id and platform type are
        // read from it. The result goes to the hosting activity because the activity's
        // startActivityForResult is used, with code 12.
        optimalItemAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            final Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
            List<GoodInfo> goods = optimalItemAdapter.getData();
            intent.putExtra("id", goods.get(position).getGoods_id());
            intent.putExtra("type", goods.get(position).getPlat_type());
            getActivity().startActivityForResult(intent, 12);

            Log.d(TAG, "optimalItemAdapter点击条目: " + position);
        });

        // A new presenter is made on each initView. The reply to getRandomMessage arrives in
        // requestSuccess under the NEWRED_ENVELOPES condition.
        minePresenter = new MinePresenter(this);
        minePresenter.getRandomMessage(userInfo.getUser_id(), userInfo.getToken());

    }

    private void copyCliboard(String text) {
        // Puts the text on the system clipboard as a plain-text clip labelled "Label", then
        // confirms with a toast.
        ClipboardManager  cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
        ToastUtil.show(getActivity(), "复制成功~");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is re-read first, so the rebuild below uses any login or profile change made
        // elsewhere.
        userInfo = Allocation.getAllocation(getContext()).getUser();
        // A null balance view means init has not run yet, so there is no header to refresh.
        if (tv_banlance02==null)
        {
            Log.e(TAG+"minefragment111", "onResume: " );
            return;
        }
        // Rebuilds only when a user is logged in and a trigger set the flag. The flag is cleared
        // afterwards, so each trigger causes one rebuild.
        if (!userInfo.getUser_id().equals(""))
            if (isToResumeRefresh) {
                Log.e(TAG+"minefragment", "onResume: " );
                pageNum = 1;
                initView(false);
                isToResumeRefresh = false;
            }
        Log.e(TAG+"minefragment222", "onResume: " );
    }

    /**
     * Set by the settings button and by the two login events; read and cleared in onResume.
     */
    private boolean isToResumeRefresh = false;

    /**
     * Delivered on the main thread. The first event string rebinds the header views and flags a
     * refresh; the second only flags a refresh. Matching is on the exact string, and any other
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals("微信登录")) {
            init();
            Log.d(TAG, "onMessageEvent:  微信登录");
            isToResumeRefresh = true;
        }
        if (event.equals("登陆成功")) {
            isToResumeRefresh = true;
            Log.d(TAG, "onMessageEvent:  登陆成功");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so events stop reaching a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        if (minePresenter != null) {
            minePresenter.detachView();
        }
    }

    /**
     * Running sum of the list's vertical scroll deltas. It is kept as a float so the alpha
     * division keeps its fraction.
     */
    float scrollY=0;

    private RecyclerView.OnScrollListener titleScrollListener;

    /**
     * 请求banner
     *
     */
    public void dataMine_banner(String user_id,String token,Boolean isClean) {

        // Tagged with this fragment in OkGo. Posts to the shared endpoint with api
        // user/get_user_ads plus the user id and token.
        OkGo.<String>post("https://www.mall.example/index.php/app/index/run")
                .tag(this)
                .params("api", "user/get_user_ads")
                .params("user_id", user_id)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                // The data field is read as a string and parsed again, so it must
                                // hold a JSON object; otherwise a JSONException is thrown and only
                                // printed.
                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                JSONArray listArray = data.getJSONArray("list");
                                // An empty list hides the banner, but the loop and the create call
                                // below still run with empty lists.
                                if (listArray.length() == 0) {
                                    mine_banner.setVisibility(View.GONE);
                                }

                                ArrayList<String> images = new ArrayList<>();
                                ArrayList<String> urls = new ArrayList<>();
                                ArrayList<String> titles = new ArrayList<>();
                                // The three lists are filled in the same order, so one index picks
                                // the image, link and title of the same ad. A missing key gives an
                                // empty string.
                                for (int i = 0; i < listArray.length() ; i++) {
                                    JSONObject item = listArray.getJSONObject(i);
                                    images.add(item.optString("image_url"));
                                    urls.add(item.optString("url"));
                                    titles.add(item.optString("title"));
                                }

                                // The banner is rebuilt from scratch each time the request
                                // succeeds. A page click looks up urls and titles by the clicked
                                // position.
                                mine_banner.setAdapter(new BannerAdapter())
                                        .setScrollDuration(1000)
                                        .setIndicatorVisibility(View.VISIBLE)
                                        .setOrientation(com.zhpan.bannerview.BannerViewPager.ORIENTATION_HORIZONTAL)
                                        .setIndicatorSliderColor(getActivity().getColor(R.color.colorGray), getActivity().getColor(R.color.colorAccent))
                                        .setOnPageClickListener(position ->
                                                startActivity(new Intent(getActivity(), WebDeActivity.class)
                                                        .putExtra("url", urls.get(position))
                                                        .putExtra("title", titles.get(position)))
                                        )
                                        .create(images);

                                if (isClean) {
                                    pageNum = 1;
                                }
                            } else {
                                // Only the login-expired message triggers a reaction: a toast, the
                                // login screen and clearing the stored user. Any other non-200
                                // reply is ignored.
                                if (jsonObject.getString("msg").equals("登录已过期,请登录后再请求接口")){
                                    ToastUtil.show(getActivity(),jsonObject.getString("msg") + "");
                                    startActivity(new Intent(getActivity(), LoginChooseActivity.class));
                                    Allocation.getAllocation(getActivity()).setUser(null);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    TextView mine_money;
    /**
     * 获取个人收益
     *
     */
    public void dataIncome(String user_id, String token){
        // The cache key includes the user id, so one user's cached income is not shown to another
        // user.
        OkGo.<String>post("https://www.mall.example/index.php/app/index/run")
                .params("api","user/user_income")
                .params("user_id",user_id)
                .params("token",token)
                .cacheKey("MineFragment"+user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body());

                            if (jsonObject.getInt("code") == 200){

                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                JSONObject money = new JSONObject(data.getString("user"));
                                Log.e(TAG, "onSuccess: !!!@@@@"+money.optString("total_money")
                                );
                                // For example, {"user_money":null} gives optString "null", title
                                // turns that into "0", and the text reads "账户余额:￥0".
                                tv_banlance02.setText("账户余额:￥" + title(money.optString("user_money")));

                            }
                            else  {
                                // A login-expired reply opens the login screen and clears the
                                // stored user, with no toast, unlike the banner request.
                                if (jsonObject.getString("msg").equals("登录已过期,请登录后再请求接口")) {
                                    Intent intent = new Intent(getActivity(), LoginChooseActivity.class);
                                    startActivity(intent);
                                    Allocation.getAllocation(getActivity()).setUser(null);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        Log.d(TAG, "onCacheSuccess: "+response.body());
                        onSuccess(response);
                    }
                });
    }

    /**
     * Requires a logged-in app user; otherwise it opens the login screen with type "true". If the
     * Alibc SDK already has a login, it takes the session and starts task 5. Otherwise it checks
     * that the app is installed, shows the Alibc login, and on success does the same; on failure
     * it shows a toast.
     */
    final void tb_authorize() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (!Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
            if (alibcLogin.isLogin()) {
                session = AlibcLogin.getInstance().getSession();
                asyncTask.startThread(5, onMutual);
            } else {
                if (!isTbInstall()) {
                    ToastUtil.show(getActivity(), "您的手机没有安装淘宝，请去下载");
                    return;
                }
                alibcLogin.showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
//                        获取淘宝用户信息，Session为淘宝sdk 提供
                        session = AlibcLogin.getInstance().getSession();
                        // session must be set before startThread, because inPut reads it when task
                        // 5 runs.
                        asyncTask.startThread(5, onMutual);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.d("===", "onFailure: " + i + "===" + s);
                        Toast.makeText(getActivity(), "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();

                    }
                });
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginChooseActivity.class);
            intent.putExtra("type", "true");
            startActivity(intent);
        }
    }

    private boolean isTbInstall() {
        // Checks whether the app with this package name is installed.
        return MyUtil.checkAppInstalled(getContext(), "com.taobao.taobao");
    }

    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            // The task type chooses the call. Any type other than 5 makes inPut return null.
            int what = asyncTask.getStartType();
            Message message = null;
            if (what == 5) {
                message = (new Client()).binding_tb_id(getActivity(), "home/binding_tb_id",
                        session.userid, Allocation.getAllocation(getActivity()).getUser().getUser_id(),
                        session.nick, session.topAccessToken);
            }
            return message;
        }

        @Override
        public void operationWin(Message message) {
            int what = asyncTask.getStartType();
            if (what == 5) {
                // An arg2 of 1001 shows a binding popup with the reply text; its like button logs
                // out of Alibc. Any other arg2 opens the authorization page using Authorize_url
                // and Authorize_title, with type "false".
                if (message.arg2 == 1001) {
                    PopupBinding popupBinding = new PopupBinding(getActivity());
                    popupBinding.setOnCommentPopupClickListener(new PopupBinding.OnCommentPopupClickListener() {
                        @Override
                        public void onLikeClick() {
                            AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    Log.d("===", "onSuccess: " + i + "===" + s + "===" + s1);
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    Toast.makeText(getActivity(), "程序说错了，请联系客服", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    popupBinding.setText(message.obj.toString()).showPopupWindow();
                } else {
                    Intent intent = new Intent(getActivity(), WebDeActivity.class);
                    intent.putExtra("url", Authorize_url);
                    intent.putExtra("title", Authorize_title);
                    intent.putExtra("type", "false");
                    startActivity(intent);
                }
            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            // Shows the error text carried in the message object.
            ToastUtil.show(getActivity(), message.obj.toString());
        }
    };

    private void dataMemberCenter() {

        // Uses usersinfo rather than userInfo for the token and id. A non-200 reply leaves the six
        // statistics views unchanged.
        OkGo.<String>post("https://www.mall.example/index.php/app/index/run")
                .params("api", "userIntegral/headData")
                .params("token", usersinfo.getToken())
                .params("user_id", usersinfo.getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject dataBean = new JSONObject(jsonObject.getString("data"));

                                // optString puts an empty string in a view whose key is missing,
                                // rather than throwing.
                                mine_today.setText(dataBean.optString("today"));
                                mine_ye.setText("累计：" + dataBean.optString("grand_total"));
                                mine_month.setText(dataBean.optString("current_month"));
                                mine_lastmonth.setText(dataBean.optString("last_month"));
                                mine_has.setText(dataBean.optString("active_count"));
                                mine_not.setText(dataBean.optString("inactive_fans_count"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 根据会员等级显示icon
     *
     * @param level 等级
     */
    final void setMemberIcon(int level) {

        // Levels 0 to 9 each map to their own icon. Any other level keeps the empty drawable, so
        // level 12, for example, shows no tag.
        Drawable drawable = getResources().getDrawable(R.drawable.empty_drawable);
        switch (level) {
            case 0:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip0new);
                break;
            case 1:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip1);
                break;
            case 2:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip2);
                break;
            case 3:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip3);
                break;
            case 4:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip4);
                break;
            case 5:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip5);
                break;
            case 6:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip6);
                break;
            case 7:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip7);
                break;
            case 8:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip8);
                break;
            case 9:
                drawable = getResources().getDrawable(R.mipmap.ic_mine_vip9);
                break;
        }
        mine_vip_tag.setImageDrawable(drawable);
    }

    /**
     * 获取返回参数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult_minefragment: 11111 "+requestCode+"  "+resultCode );
        // Bind screen (request 5) returning OK hides the bind button.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            mine_update.setVisibility(View.GONE);
        } else if(resultCode == Activity.RESULT_CANCELED && isVisible){
            // 刷新头像
            Log.e(TAG, "onActivityResult_minefragment: requestCode  "+requestCode );
            // Any other cancelled result while the fragment is visible reloads the avatar with the
            // same path rule as initView. For example, settings (request 33) closed with back
            // refreshes a changed picture. This load sets no disk cache strategy.
            LoginInfo userInfo = Allocation.getAllocation(getActivity()).getUser();

            String avatarUrl = "";
            if (!Util.isHttpUrl(userInfo.getHead_pic()) && userInfo.getHead_pic().contains("public")){
                avatarUrl = "https://www.mall.example" + userInfo.getHead_pic();
            }else {
                avatarUrl = userInfo.getHead_pic();
            }
            // The avatar view is null until init runs, so the reload is skipped before that.
            if (mine_avatar!=null)
            Glide.with(this).load(avatarUrl)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_mine_avatar)
                    .error(R.mipmap.ic_mine_avatar)
                    .into(mine_avatar);



        }
    }


    /**
     * Turns a missing value, or the literal string "null" that org.json gives for a JSON null,
     * into "0"; any other string is returned as it is.
     */
    final String title(String value) {
        if (value == null || value.equals("null")) {
            return "0";
        } else {
            return value;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestSuccess(ResponseBody responseBody, int condition) {
        try {
            // The response body can be read only once, so it is parsed right away into one object.
            JSONObject jsonObject = new JSONObject(responseBody.string());
            //解析数据
            if (jsonObject.getInt("code") == 200) {//获取成功
                if (condition == ApiConfig.NEWRED_ENVELOPES) {
                        NewState newState = JSON.parseObject(jsonObject.getString("data"), NewState.class);

                        // A state of 1 shows the red-envelope entry and plays its GIF. Any other
                        // state makes the entry INVISIBLE, so it keeps its space, and removes the
                        // GIF.
                        if (newState.getState() == 1) {
                            linHb.setVisibility(View.VISIBLE);
                            ivGif.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).asGif()
                                    .load(R.mipmap.ic_mine_hb1)
                                    .into(ivGif);
                        } else {
				linHb.setVisibility(View.INVISIBLE);
                                ivGif.setVisibility(View.GONE);
                        }
                }
            } else {
                // A login-expired reply opens the login screen and clears the stored user. It
                // returns before the toast, so only other failure messages are shown.
                if (jsonObject.getString("msg").equals("登录已过期,请登录后再请求接口")){
                    startActivity(new Intent(getActivity(), LoginChooseActivity.class));
                    Allocation.getAllocation(getActivity()).setUser(null);
                    return;
                }

                ToastUtil.show(getActivity(), jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void requestError(int condition) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, it resets paging and rebuilds the page from the
        // stored user.
        pageNum = 1;
        initView(false);
        LoginInfo userInfo = Allocation.getAllocation(getActivity()).getUser();
        String avatarUrl = "";

        if (!Util.isHttpUrl(userInfo.getHead_pic()) && userInfo.getHead_pic().contains("public")){
            avatarUrl = userInfo.getHead_pic();

        }else {
            avatarUrl = userInfo.getHead_pic();

        }

        Log.e(TAG+"minefragment", "onVisible: " );
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Log.e(TAG+"minefragment", "onInvisible: " );
    }

    private void setGuest() {
    }

}
