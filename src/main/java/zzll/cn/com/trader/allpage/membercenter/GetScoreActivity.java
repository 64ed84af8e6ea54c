/*
 * Runs the points screen: daily sign-in with a calendar, up to six floating orbs of unclaimed
 * points, task and game lists, a prize strip, exchange goods, and red-envelope popups for rewards.
 * onCreate and initView wire the views and send the first presenter requests. onResume,
 * pull-to-refresh and the reward flows send them again. Presenter replies come back through
 * requestSuccess, which dispatches on the ApiConfig request code, or through requestError. A few
 * direct HTTP posts use their own callbacks. Fields such as isFlag, quickPopupHb and the upData*
 * fields carry state from a request to the response or timer that later uses it, and
 * ScoreCountDownTimer reads the upData* fields to refill orb slots.
 */
package zzll.cn.com.trader.allpage.membercenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.allpage.membercenter.adapter.GameAdapter;
import zzll.cn.com.trader.allpage.membercenter.adapter.GetScoreLuckAdapter4;
import zzll.cn.com.trader.allpage.membercenter.adapter.MemAdapter4;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.HonbaoInfo;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.MemeberCenterData;
import zzll.cn.com.trader.entitys.NewState;
import zzll.cn.com.trader.entitys.QuerySignDayInfoJAVA;
import zzll.cn.com.trader.entitys.ScoreData;
import zzll.cn.com.trader.entitys.ScoreDetailsInfo4JAVA;
import zzll.cn.com.trader.entitys.SignDay;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.AutoPollRecyclerView;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.ownView.MarqueeLayout;
import zzll.cn.com.trader.utils.DialogUtils;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * 领积分
 */


public class GetScoreActivity extends BaseActivity implements MemberContract.View, View.OnClickListener {

    private RecyclerView rv_get_score_model1;
    private RecyclerView rv_get_score_model2;
    private RecyclerView rv_get_score_model3;
    GameAdapter gameAdapter;

    MemAdapter4 adapter4;
    MarqueeLayout marqueeLayout;
    MemberPresenter memberPresenter;
    GetScoreLuckAdapter4 scoreAdapter4;
    
    TextView tvLuck,tv_my_score,tv_04;

    private GetScoreModel1Adapter rvAdapter1;
    private GetScoreModel2Adapter rvAdapter2;
    private GetScoreModel3Adapter rvAdapter3;
    /**
     * The popup currently on screen. Every show* popup method overwrites it, and the response
     * handlers, the envelope animation and onActivityResult act on whichever popup was shown last.
     */
    QuickPopup quickPopupHb;
    /**
     * Button text inside the sign-success dialog. Only showSignDialog sets it and onActivityResult
     * reads it, so it is null until that dialog has been shown.
     */
    TextView tv_bt;

    private TextView tv_model2_02;
    private TextView tv_model2_03;
    private TextView tv_model2_04;

    AutoPollRecyclerView recy5;
    private TextView tv_03;
    private TextView tv2_get_score_model1;
    private SwipeRefreshLayout swipe;
    private NestedScrollView scrollview;
    private LinearLayout set_layout2;

    private int status = 1;
    private int page =1;

    RecyclerView recyclerView,recy3,recy4;
    RelativeLayout rel;
    private TextView tvSignDay;
    private ImageView ivDown;
    /**
     * Whether the game list is expanded. It is cleared whenever a game list with more than three
     * entries arrives.
     */
    private boolean isDown = false;
    private List<SignDay.MyCalendar> list;
    /**
     * Id of today's calendar entry, taken from the sign-in days response and passed to each new
     * calendar adapter.
     */
    private int today;
    /**
     * Points for tomorrow's sign-in. The SIGNINDAILYS response stores it, and the text shown after
     * signing in reads it.
     */
    private String tomorrowIntegral;
    private LinearLayout ll_score_oval_01;
    private LinearLayout ll_score_oval_02;
    private LinearLayout ll_score_oval_03;
    private LinearLayout ll_score_oval_04;
    private LinearLayout ll_score_oval_05;
    private LinearLayout ll_score_oval_06;
    /**
     * Orb slots in display order. Indices 3, 4 and 5 hold layouts 06, 05 and 04, and content item
     * i always goes to slot i of this list.
     */
    private ArrayList<LinearLayout> scoreViewList;
    /**
     * Number of unclaimed items in the last UNCLAIMED response; only the first six get a slot at
     * once.
     */
    int upDataCount =0;
    /**
     * Full unclaimed list from the last UNCLAIMED response. updateScoreView takes slot views from
     * it, and ScoreCountDownTimer reads items past index 5 from it to refill slots.
     */
    List<ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA> upDataontentList = new ArrayList();
    /**
     * How many items past the first six have been moved into a slot; ScoreCountDownTimer adds one
     * per refill.
     */
    int updataAddCount=0;
    NewSignDayAdapter adapter;
    /**
     * Endless float animators of the visible orbs, kept so they can be cancelled before the orbs
     * are rebuilt and on destroy.
     */
    private final List<ObjectAnimator> orbAnimators = new ArrayList<>();

    List<ScoreData.GameLuck> gameList = new ArrayList<>();
    List<ScoreData.GameLuck> luckList = new ArrayList<>();
    List<MemeberCenterData.Exchange> exchangeList= new ArrayList<>();
    /**
     * When true, an UNCLAIMED response only updates the score total and leaves the orbs as they
     * are. Callers clear it before a request that should rebuild the orbs, and the GETPOINTS
     * response and a rewarded return set it.
     */
    private boolean isFlag = false;
    /**
     * Set by a rewarded return. After that, the sign dialog's button dismisses the popup and its
     * close button no longer claims points.
     */
    private boolean isReaw = false;
    /**
     * Url and name of the last game tapped, kept until the RECEIVEGAMEINTEGRAL response opens that
     * page.
     */
    private String gameUrl = "";
    private String gameName = "";

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.new_act_get_score);
        memberPresenter = new MemberPresenter(this);
        swipe = findViewById(R.id.swipe);
        rv_get_score_model1 = findViewById(R.id.rv_get_score_model1);
        rv_get_score_model2 = findViewById(R.id.rv_get_score_model2);
        rv_get_score_model3 = findViewById(R.id.rv_get_score_model3);
        tvSignDay= findViewById(R.id.tv_signday);
        tv_03= findViewById(R.id.tv_03);
        tv_04= findViewById(R.id.tv_04);
        tv_my_score = findViewById(R.id.tv_my_score);
        tv_model2_02= findViewById(R.id.tv_model2_02);
        tv_model2_03= findViewById(R.id.tv_model2_03);
        tv_model2_04= findViewById(R.id.tv_model2_04);
        tv2_get_score_model1 = findViewById(R.id.tv2_get_score_model1);
        ll_score_oval_01 = findViewById(R.id.ll_score_oval_01);
        ll_score_oval_02 = findViewById(R.id.ll_score_oval_02);
        ll_score_oval_03 = findViewById(R.id.ll_score_oval_03);
        ll_score_oval_04 = findViewById(R.id.ll_score_oval_04);
        ll_score_oval_05 = findViewById(R.id.ll_score_oval_05);
        ll_score_oval_06 = findViewById(R.id.ll_score_oval_06);
        set_layout2 =  findViewById(R.id.set_layout2);
        scrollview =  findViewById(R.id.scrollview);
        ivDown =  findViewById(R.id.iv_down);
        rel =  findViewById(R.id.rel_signIn_bg);
        
        recyclerView = findViewById(R.id.recy);
        // The sign-in calendar is laid out seven entries per row.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        recyclerView.setLayoutManager(manager);


        tvLuck= findViewById(R.id.tv_luck);
        tvLuck.setOnClickListener(this);

        //奖品兑换相关
        gameAdapter = new GameAdapter(null);
        adapter4 = new MemAdapter4(null);

        recy3 = findViewById(R.id.recy3);
        recy4 = findViewById(R.id.recy4);
        recy5 = findViewById(R.id.recy5);

        LinearLayoutManager manager3 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        manager3.setSmoothScrollbarEnabled(true);

        // GridLayoutManager extends LinearLayoutManager, so it fits this variable type; exchange
        // goods show three per row.
        LinearLayoutManager manager4 = new GridLayoutManager(getContext(), 3);
        manager4.setSmoothScrollbarEnabled(true);

        LinearLayoutManager manager5 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        manager5.setSmoothScrollbarEnabled(true);

        recy3.setLayoutManager(manager3);
        recy4.setLayoutManager(manager4);
        recy5.setLayoutManager(manager5 );

        recy3.setAdapter(gameAdapter);
        recy4.setAdapter(adapter4);

        // Consumes every touch, so the user can neither scroll nor tap the prize strip; it moves
        // only by its own auto-scrolling.
        recy5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only games whose state is "0" react. The tap asks the server for the game reward
                // and remembers the url and name; the page opens later, when the
                // RECEIVEGAMEINTEGRAL response arrives.
                if (gameAdapter.getData().get(position).getState().equals("0")){
                    memberPresenter.receiveGameIntegral(usersinfo.getToken(), usersinfo.getUser_id(),gameAdapter.getData().get(position).getId());
                    gameUrl = gameAdapter.getData().get(position).getUrl();
                    Log.e( "onClick", "onClick: "+gameUrl);
                    gameName = gameAdapter.getData().get(position).getName();
                }
            }
        });
        // Opens the goods detail page for the tapped exchange item, keyed by its id.
        adapter4.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, BBCommDetailActivity.class);
                intent.putExtra("goods_id", adapter4.getData().get(position).getId());
                startActivity(intent);
            }
        });
        // Auto-polling starts here, but the strip gets its adapter only after the prize response
        // plus a half-second delay.
        recy5.start();
        
        initView();
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the full game list and its first three entries, and
                // initAdapter1 swaps the arrow icon. With eight games, the first tap shows all
                // eight and the next shows three again.
                isDown = !isDown;
                if (isDown){
                    initAdapter1(gameList);
                }else {
                    if (gameList!=null&&gameList.size()>3){
                        initAdapter1(gameList.subList(0,3));
                    }else {
                        initAdapter1(gameList);
                    }
                }
            }
        });
        tv_03.setOnClickListener(this);
        tv_04.setOnClickListener(this);
    }

    /**
     * Loads the given games and sets the arrow: icon_bottom when three or fewer are shown,
     * icon_top otherwise. A null or empty list leaves the old data and icon in place.
     */
    private void initAdapter1(List<ScoreData.GameLuck> gameList) {

        if (gameList != null&& gameList.size()>0){
            gameAdapter.setNewData(gameList);
            if (gameList.size()<=3){
                ivDown.setImageResource(R.mipmap.icon_bottom);
            }else {
                ivDown.setImageResource(R.mipmap.icon_top);
            }
        }
    }

    /**
     * Builds a new calendar adapter each time sign-in days arrive, passing the stored today id
     * along with the entries.
     */
    private void initAdapter(List<SignDay.MyCalendar> list) {

        Log.e("签到数据", "initAdapter: "+list.size()+"  "+list.toString() );
        adapter = new NewSignDayAdapter(R.layout.new_item_signday, list,today);
       recyclerView.setAdapter(adapter);
    }


    /**
     * Sets up listeners and the task lists, shows the loading dialog and sends the first requests;
     * the unclaimed, exchange and prize responses then fill the screen through requestSuccess.
     * isFlag is cleared first so the unclaimed response builds the orbs.
     */
    private void initView() {



        initOhter();
        initList2();
        initList3();
        showLoadDialog();
        isFlag = false;
        memberPresenter.unclaimed(usersinfo.getToken(),usersinfo.getUser_id());
        memberPresenter.exchange(usersinfo.getToken(),usersinfo.getUser_id());
        memberPresenter.prizePicture(usersinfo.getToken(),usersinfo.getUser_id());
    }

    /**
     * 其他初始化操作包括view
     */
    private void initOhter() {
        //初始化下拉刷新
        initSwipe();
        //NestedScrollView相关
        scrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The overlay title bar fades in over 200 px once the scroll passes 300 px. At scrollY
            // 400 alpha is (400-300)/200 = 0.5, and from 500 on it stays at 1.
            if (scrollY>=300) {
                float al=(float) (scrollY-300)/200;
                if(al>1){
                    al=1.0f;
                }
                if(al<0){
                    al=0.0f;
                }
                set_layout2.setAlpha(al) ;

            }else{
                set_layout2.setAlpha(0.0f) ;
            }
        });
        //签到
        tv_model2_04.setOnClickListener((View view) -> {
            // The loader stays up until the NEWSIGNUP response, which chooses between claiming
            // points directly and showing an envelope popup.
            showLoadDialog();
            dataSignIn();
        });

        //领积分
        scoreViewList = new ArrayList<>();
        scoreViewList.add(ll_score_oval_01);
        scoreViewList.add(ll_score_oval_02);
        scoreViewList.add(ll_score_oval_03);
        scoreViewList.add(ll_score_oval_06);
        scoreViewList.add(ll_score_oval_05);
        scoreViewList.add(ll_score_oval_04);

    }
    /**
     * A pull first recreates the envelope tasks, whose success reloads the task list. It then
     * reloads unclaimed points with isFlag cleared so the orbs are rebuilt. requestSuccess and
     * requestError stop the spinner.
     */
    private void initSwipe() {
        //下拉刷新初始化
        swipe.setColorSchemeColors(Color.BLUE);
        //设置下拉刷新监听器
        swipe.setOnRefreshListener(() -> {
            dataRedTask();
            isFlag = false;
            memberPresenter.unclaimed(usersinfo.getToken(),usersinfo.getUser_id());


        });
    }


    /**
     * Sets up the first list. Its get button opens the envelope popup with type 0, and only for
     * items in state 1.
     */
    private void initList1() {
        rv_get_score_model1.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAdapter1 = new GetScoreModel1Adapter(new ArrayList<>());
        rvAdapter1.setEmptyView(CustomizeView.EmptyView(getContext(), R.mipmap.ic_empty_order, "暂无内容", ""));
        rv_get_score_model1.setAdapter(rvAdapter1);
        rvAdapter1.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_rv01_get) {
                if (rvAdapter1.getData().get(position).getState() == 1) {
                    showPououpHongBao(rvAdapter1.getData().get(position),"",0);
                }
            }
        });

    }

    private void initList2() {
        rv_get_score_model2.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAdapter2 = new GetScoreModel2Adapter(new ArrayList<>());
        rvAdapter2.setEmptyView(CustomizeView.EmptyView(getContext(), R.mipmap.ic_empty_order, "暂无内容", ""));
        rv_get_score_model2.setAdapter(rvAdapter2);
        rvAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tasks in state 2 ignore taps; other tasks act on their task_id.
                if (view.getId() == R.id.tv_rv01_get) {
                    HonbaoInfo info = rvAdapter2.getData().get(position);
                    if (info.getState() == 2) return;
                    // Ids 1 to 3 open the activity named by the class name the task carries; a
                    // name that does not resolve only prints the stack trace and opens nothing. Id
                    // 2 adds id 0 and reuses an existing top instance, id 3 waits for a result
                    // under request code 1, id 4 asks the presenter for a video, and other ids do
                    // nothing.
                    switch (info.getTask_id()) {
                        case 1:
                            try {
                                Intent intent = new Intent(getContext(),
                                        Class.forName(rvAdapter2.getData().get(position).getSss()));
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                Intent intent = new Intent(getContext(),
                                        Class.forName(rvAdapter2.getData().get(position).getSss()));
                                intent.putExtra("id", 0);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            try {
                                Intent intent = new Intent(getContext(),
                                        Class.forName(rvAdapter2.getData().get(position).getSss()));
                                startActivityForResult(intent, 1);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 4:
                            memberPresenter.getVideo(usersinfo.getToken(),usersinfo.getUser_id());
                            Log.e("showad", "onItemChildClick: " );
                            break;
                    }
                }

            }
        });
    }

    private void initList3() {
        rv_get_score_model3.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAdapter3 = new GetScoreModel3Adapter(new ArrayList<>());
        rvAdapter3.setEmptyView(CustomizeView.EmptyView(getContext(), R.mipmap.ic_empty_order, "暂无内容", ""));
        rv_get_score_model3.setAdapter(rvAdapter3);
    }

    /**
     * 未领取红包获取积分弹框一
     */
    final void showPououpHongBao(HonbaoInfo honbaoInfo, String id, int type) {

        // The close control and the button dismiss the popup, while the four envelope images keep
        // it open and pass the claim to dataRedPaperByType. The type picks the label: 0 for
        // sign-in, 1 for consumption; other values keep the layout's own text.
        QuickPopupBuilder builder = QuickPopupBuilder.with(getContext());
        QuickPopupConfig config = new QuickPopupConfig();
        builder.contentView(R.layout.dialog_hongbao3)
                .config(config.gravity(Gravity.CENTER)
                        .withClick(R.id.dialog_close, v -> {

                        }, true)
                        .withClick(R.id.bt_onclik, v -> {

                        }, true)
                        .withClick(R.id.iv_hb_5, v -> {
                            dataRedPaperByType(honbaoInfo, id, type);
                        }, false)
                        .withClick(R.id.iv_hb_3, v -> {
                            dataRedPaperByType(honbaoInfo, id, type);
                        }, false)
                        .withClick(R.id.iv_hb_4, v -> {
                            dataRedPaperByType(honbaoInfo, id, type);
                        }, false)
                        .withClick(R.id.iv_hb_tag1, v -> {
                            dataRedPaperByType(honbaoInfo, id, type);
                        }, false));
        quickPopupHb = builder.show();
        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
        TextView tagTx = quickPopupHb.findViewById(R.id.tv_hb_tag2);
        switch (type) {
            case 0:
                tagTx.setText("签到积分红包");
                break;
            case 1:
                tagTx.setText("消费积分红包");
                break;

            default:
                break;
        }
    }

    /**
     * 根据类型获取红包数据
     *
     * @param type
     */
    private void dataRedPaperByType(HonbaoInfo honbaoInfo, String honBaoId, int type) {
        // Type 0 sends nothing, type 1 claims the consumption envelope with the given id, and
        // other types are ignored.
        switch (type) {
            case 0:
                break;
            case 1:
                dataGetRedPaper02(honBaoId);
                break;
            default:
                break;
        }
    }

    /**
     * Requests sign-in through the presenter; the reply comes back as NEWSIGNUP.
     */
    private void dataSignIn() {
        memberPresenter.newSignUp(usersinfo.getToken(),usersinfo.getUser_id());

    }

    /**
     * 获取积分
     *
     * @param contentBean
     * @param position
     */
    private void dataGetScore(ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA contentBean, int position) {
        // Claims one orb's points by its id. GetScoreCallback gets the bean and the slot position,
        // and ScoreCountDownTimer later reads that position to refill the slot.
        OkGo.<HttpResult<JSONObject>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "userIntegral/receiveIntegral")
                .params("token", usersinfo.getToken())
                .params("user_id", usersinfo.getUser_id())
                .params("id", contentBean.getId())
                .execute(new GetScoreCallback(this, contentBean, position));
    }

    /**
     * Asks the server to create the envelope tasks. On success it queries the task list, whose
     * QUERY_INTEGRALTASK response fills the second list. An error hides the loader and toasts the
     * exception message.
     */
    private void dataRedTask() {
        OkGo.<HttpResult<JSONObject>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "userIntegral/establishRed")
                .params("token", usersinfo.getToken())
                .params("user_id", usersinfo.getUser_id())
                .execute(new JsonCallback<HttpResult<JSONObject>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<JSONObject>> response) {
                        memberPresenter.queryIntegralTask(usersinfo.getToken(),usersinfo.getUser_id());
                    }

                    @Override
                    public void onError(Response<HttpResult<JSONObject>> response) {
                        super.onError(response);
                        dismisLoadDialog();
                        ToastUtils.showShort(response.getException().getMessage());
                    }
                });
    }

    /**
     * Claims a consumption envelope by id; GetScoreRedPaperCallback handles the reply with this
     * activity.
     */
    private void dataGetRedPaper02(String honBaoId) {
        OkGo.<HttpResult<JSONObject>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "userIntegral/consumptionRed")
                .params("token", usersinfo.getToken())
                .params("user_id", usersinfo.getUser_id())
                .params("id", honBaoId)//红包id
                .execute(new GetScoreRedPaperCallback(this));
    }


    /**
     * 领积分
     *
     * @param content
     */
    private void setModel1Data(List<ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA> content) {
        //最多显示6个item
        Log.d("contentcontent", "setModel1Data: 调用"+content.size());
        // Stops the old float animations first, so each refresh runs exactly one animator per
        // visible orb instead of stacking them.
        cancelOrbAnimators();
        // Hides every slot from index content.size() up. With 4 items, slots 01, 02, 03 and 06
        // stay and 05 and 04 are hidden; null counts as zero and hides all six.
        for (int i = content == null ? 0 : content.size(); i < scoreViewList.size(); i++) {
            scoreViewList.get(i).setVisibility(View.GONE);
        }
        if (content == null || content.size() == 0) return;
        // At most six items get a slot. Each is bound to its view, marked shown, filled and set
        // floating, and items past the sixth wait for ScoreCountDownTimer.
        if (content.size() <= 6) {
            for (int i = 0; i < content.size(); i++) {
                ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA score = content.get(i);
                score.setView(scoreViewList.get(i));
                score.setShow(true);
                updateScoreView(score, i);
                animationTransLationY1(score);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA score = content.get(i);
                score.setView(scoreViewList.get(i));
                score.setShow(true);
                updateScoreView(score, i);
                animationTransLationY1(score);
            }
        }


    }

    /**
     * Fills and shows one orb slot. The view comes from upDataontentList at the given position,
     * not from contentBean, so that list must already hold a bean bound to that slot.
     * setModel1Data runs on a list where this holds, and ScoreCountDownTimer reuses a bound
     * position to put a later item there. A tap claims contentBean's points. Frozen value "2"
     * draws the larger 60 dp orange style; any other value draws the 50 dp gray style.
     */
    final void updateScoreView(ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA contentBean, int position) {
        LinearLayout ll = upDataontentList.get(position).getView();
        ll.setOnClickListener(v -> {
            Log.d(TAG, "updateScoreView:  点击动画开始");
            dataGetScore(contentBean,position);


        });
        Log.e("contentcontent", "updateScoreView: "+contentBean.isShow() );
        ll.setVisibility(contentBean.isShow() ? View.VISIBLE : View.GONE);
        ll.setAlpha(contentBean.isShow() ? 1.0f : 0.0f);
        TextView tv_01 = ll.findViewById(R.id.tv_score_oval_01);
        ImageView iv_01 = ll.findViewById(R.id.iv_score_oval_01);
        tv_01.setText(String.format("%s", contentBean.getIntegral_value()));

        TextView tv_02 = ll.findViewById(R.id.tv_score_oval_02);
        tv_02.setText(contentBean.getName());
        RelativeLayout rel = ll.findViewById(R.id.rel);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rel.getLayoutParams();
        if (contentBean.getFrozen().equals("2")){
            iv_01.setImageResource(R.mipmap.dongjie_gradient1);
            tv_01.setTextColor(getResources().getColor(R.color.orange_223));
            rel.setBackgroundResource(R.mipmap.dongjie_gradient1);
            layoutParams.height= Util.dp2px(activity,60);
            layoutParams.width= Util.dp2px(activity,60);
            rel.setLayoutParams(layoutParams);
        }else {
            iv_01.setImageResource(R.mipmap.dongjie_gradient);
            tv_01.setTextColor(getResources().getColor(R.color.gray_b9b));
            rel.setBackgroundResource(R.mipmap.dongjie_gradient);
            layoutParams.height= Util.dp2px(activity,50);
            layoutParams.width= Util.dp2px(activity,50);
            rel.setLayoutParams(layoutParams);
        }


    }

    /**
     * 获取积分弹框
     */
    final void showHongBaoAnimaiton(QuickPopup quickPopup) {
        // Plays the opening sequence on the given envelope popup, which must use the layout that
        // holds these ids.
        RelativeLayout rl_hb_2 = quickPopup.findViewById(R.id.rl_hb_2);
        ImageView iv_hb_4 = quickPopup.findViewById(R.id.iv_hb_4);
        ImageView iv_hb_5 = quickPopup.findViewById(R.id.iv_hb_5);
        TextView tv_title = quickPopup.findViewById(R.id.tv_title);
        Button bt_onclik = quickPopup.findViewById(R.id.bt_onclik);
        RelativeLayout rl_hb_tag6 = quickPopup.findViewById(R.id.rl_hb_tag6);
        TextView tv_hb_tag2 = quickPopup.findViewById(R.id.tv_hb_tag2);
        ImageView iv_hb_tag1 = quickPopup.findViewById(R.id.iv_hb_tag1);
        ImageView iv_hb_tag5 = quickPopup.findViewById(R.id.iv_hb_tag5);
        // A visible title means the opening already ran, so a second call returns without
        // replaying it.
        boolean isShow = tv_title.getVisibility() == View.VISIBLE;
        if (isShow) return;
        tv_title.setVisibility(View.VISIBLE);
        bt_onclik.setVisibility(View.VISIBLE);
        iv_hb_tag5.setVisibility(View.VISIBLE);

        // The title, button and tag5 fade in while the tag6 group, the label and tag1 fade out and
        // are removed. The panel slides up 420 px in 350 ms, the opened envelope rises 630 px
        // while fading, and the closed one shrinks away.
        animationAlpha2(tv_title);
        animationAlpha2(bt_onclik);
        animationAlpha2(iv_hb_tag5);
        animationAlpha3(rl_hb_tag6);
        animationAlpha3(tv_hb_tag2);
        animationAlpha3(iv_hb_tag1);
        animationTransLationY2(rl_hb_2,-420.0f,350);
        animationTransLationY3(iv_hb_4); //拆开后的红包动画
        animationScale1(iv_hb_5); //组合动画---红包缩小并且消失动画

    }

    /**
     * 透明度从 0--》1 (显示)
     *
     * @param view
     */
    private void animationAlpha2(View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f,1f);
        alpha.setDuration(300);
        alpha.start();
    }

    /**
     * 透明度从 1--》0 (隐藏)
     *
     * @param view
     */
    private void animationAlpha3(View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f,0f);
        alpha.setDuration(300);
        alpha.start();
        // The listener is added just after start but still sees the end, because the animation
        // runs on later frames. The view then becomes GONE, so it no longer takes space or taps.
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 弹框隐藏动画
     *
     * @param view
     * @param diatncePx 距离
     * @param duration
     */
    private ObjectAnimator animationTransLationY2(View view, Float diatncePx, long duration) {
        // Moves from rest offset 0 to diatncePx; a negative distance moves the view up.
        ObjectAnimator transLationY = ObjectAnimator.ofFloat(view, "translationY", 0.0f, diatncePx);
        transLationY.setDuration(duration);
        transLationY.start();
        return transLationY;
    }

    /**
     * 弹框隐藏动画
     *
     * @param view
     */
    private void animationTransLationY3(View view ) {
        AnimatorSet animatorSet2 = new AnimatorSet();
        // Rise and fade start together. The fade ends after 200 ms, halfway through the 400 ms
        // rise, so the view is invisible for the rest of the climb.
        ObjectAnimator transLationY1 = ObjectAnimator.ofFloat(view, "translationY", 0.0f, -630.0f);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        transLationY1.setDuration(400);
        alpha1.setDuration(200);
        animatorSet2.play(transLationY1).with(alpha1);
        animatorSet2.start();


    }

    /**
     * 缩小并隐藏动画
     *
     * @param view
     */
    private void animationScale1(View view) {
        // Both scales and alpha go from full to zero together over 300 ms; the view keeps its
        // layout space.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0);
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        animatorSet.setDuration(300);
        animatorSet.start();
    }


    /**
     * 透明度从 1--》0 (隐藏)
     */
    final void  animationAlpha1(ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA contentBean) {
        // Fades the orb bound to the bean. The view stays VISIBLE and keeps its space, because the
        // end listener only calls the base method.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(contentBean.getView(), "alpha", 1f, 0f);
        alpha.setDuration(300);
        alpha.start();
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * 水晶球上下浮动动画
     *
     * @param contentBean
     */
    private void animationTransLationY1(ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA contentBean) {
        // Each orb bobs 25 px above and below its rest spot and repeats until cancelOrbAnimators
        // stops it.
        ObjectAnimator transLationY = ObjectAnimator.ofFloat(contentBean.getView(), "translationY", 0.0f,-25.0f,0.0f,25.0f,0.0f);
        transLationY.setInterpolator(new AccelerateDecelerateInterpolator());  //开始和结束慢，中间快
        transLationY.setRepeatCount(ValueAnimator.INFINITE);//无限重复
        // The duration is drawn per orb between 5200 and 8000 ms (a random value of 0.5 gives 6600
        // ms), so the orbs drift out of step.
        double random = Math.random() * 2800 + 5200;   //5.2秒-8秒
        Log.d(TAG, "animationTransLationY1: "+random);
        transLationY.setDuration((long) random);
        transLationY.start();
        orbAnimators.add(transLationY);
    }
    @Override
    public void setTitleBars() {
        super.setTitleBars();
        // Sets the title and a right-side link to the points detail page, and starts the overlay
        // bar hidden until scrolling fades it in.
        TextView title =  findViewById(R.id.toolbar_title);
        TextView tv_right =  findViewById(R.id.tv_right);
        title.setText("领积分");
        tv_right.setText("积分详情");
        tv_right.setTextColor(getContext().getResources().getColor(R.color.white));
        //点击右侧详情，跳转到积分详情页面
        tv_right.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), MemberScoreDetailActivity.class).putExtra("tag01", 0));
        });
        set_layout2.setAlpha(0.0f);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the overlay bar's alpha for the kept scroll position with the scroll listener's
        // formula; at scrollY 200 the value is negative and clamps to 0.
        if (set_layout2!=null){
            if(scrollview.getScrollY()>50){
                float al=(float) (scrollview.getScrollY()-300)/200;
                if(al>1){
                    al=1.0f;
                }
                if(al<0){
                    al=0.0f;
                }
                set_layout2.setAlpha(al) ;

            }
        }

        // Every resume reloads tasks, unclaimed points (rebuilding the orbs, since isFlag is
        // cleared), sign-in days and games, so returning from a task or game page shows fresh
        // data.
        dataRedTask();
        isFlag = false;
        memberPresenter.unclaimed(usersinfo.getToken(),usersinfo.getUser_id());
        memberPresenter.signInDailys(usersinfo.getToken(),usersinfo.getUser_id());
        memberPresenter.gameCenter(usersinfo.getToken(),usersinfo.getUser_id());


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "onActivityResult: "+resultCode+"  "+requestCode+"  "+data );
        String flag = "";
        // A result without an intent keeps flag empty, so nothing below runs.
        if (data != null){
            flag = data.getExtras().getString("flag");
        }
        // Acts only for request code 5 with flag "reward" while a popup is showing. The popup
        // becomes dismissable from outside and the button text changes. isFlag keeps later
        // unclaimed responses from rebuilding the orbs, and isReaw switches the sign dialog's
        // buttons. tv_bt must already have been set by showSignDialog.
        if (!StringUtils.isEmpty(flag)&&flag.equals("reward")&&requestCode==5){
            if (quickPopupHb != null && quickPopupHb.isShowing()) {
                quickPopupHb.setOutSideDismiss(true);
                tv_bt.setText("立即收下");
                isFlag = true;
                isReaw = true;
                // The marquee in the sign dialog starts after a 500 ms delay.
                CountDownTimer countDownTimer = new CountDownTimer(500,500) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (marqueeLayout!=null){
                            marqueeLayout.start();
                        }

                    }
                }.start();
            }

        }
    }

    private void setSpanner(String day) {
        // The prefix plus its space is 7 characters, and the span ends one before the last
        // character. For day "5" the text has 10 characters, so indices 7 and 8 are colored: the
        // "5" and the space after it.
        String s1 = "已经连续签到 "+day+" 天";
        SpannableStringBuilder spb = new SpannableStringBuilder(s1);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow_e00));
        spb.setSpan(foregroundColorSpan, 7, s1.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignDay.setText(spb);
    }

    /**
     * The presenter's loading hooks do nothing here; this screen uses showLoadDialog and
     * dismisLoadDialog instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Cancels the endless orb animators and detaches the presenter before the base teardown,
        // so neither keeps running against a destroyed screen.
        cancelOrbAnimators();
        if (memberPresenter != null) {
            memberPresenter.detachView();
        }
        super.onDestroy();
    }

    private void cancelOrbAnimators() {
        for (ObjectAnimator animator : orbAnimators) {
            animator.cancel();
        }
        orbAnimators.clear();
    }

    @Override
    public void requestError(int requestCode) {
        // Any failed request hides the loader and stops the pull-to-refresh spinner.
        dismisLoadDialog();
        swipe.setRefreshing(false);
    }
    @Override
    public void requestSuccess(ResponseBody body, int requestCode) {
        // Hides the loader and spinner for every reply, then parses the body; only code 200 goes
        // through the request-code dispatch below.
        dismisLoadDialog();;
        swipe.setRefreshing(false);
        try {
            JSONObject jsonObject = new JSONObject(body.string());
            if (jsonObject.getInt("code") == 200) {
                // Sign-in days: stores tomorrow's points, the calendar and today's id, and writes
                // the streak. A non-empty calendar is then shown and the sign state is requested;
                // an empty calendar stops here, so the sign state is not queried.
                if (requestCode == ApiConfig.SIGNINDAILYS) {
                    //签到
                    SignDay signDay = JSON.parseObject(jsonObject.getString("data"), SignDay.class);
                    tomorrowIntegral = signDay.getTomorrowIntegral();
                    list = signDay.getCalendar();
                    today = signDay.getToday_id();
                    setSpanner(signDay.getSign_day()+"");
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    rel.setVisibility(View.VISIBLE);
                    initAdapter(list);
                    memberPresenter.querySignState(usersinfo.getToken(),usersinfo.getUser_id());
                }else if (requestCode == ApiConfig.NEW_RECEIVE_RED){
                    //签到成功
                    //更新金额
                    QuerySignDayInfoJAVA data = JSON.parseObject(jsonObject.getString("data"), QuerySignDayInfoJAVA.class);
                    // With no amount, the envelope popup is dismissed and showAnimDialog opens the
                    // no-envelope dialog with the server message.
                    if (data == null) {
                        Log.e(TAG, "requestSuccess:dialog ");
                        quickPopupHb.dismiss();
                    }
                    showAnimDialog(data,jsonObject.getString("msg")); //弹出签到对话框
                }else if (requestCode == ApiConfig.GAMECENTER) {
                    // gameCenter
                   gameList = JSON.parseArray(jsonObject.getString("data"), ScoreData.GameLuck.class);
                   if (gameList!=null&& gameList.size()>3){
                       isDown = false;
                       initAdapter1(gameList.subList(0,3));
                       ivDown.setVisibility(View.VISIBLE);
                   }else {
                       initAdapter1(gameList);
                       ivDown.setVisibility(View.GONE);
                   }
                }else if (requestCode == ApiConfig.PRIZEPICTURE) {
                    // The new prize adapter is attached to the auto-poll strip after a 500 ms
                    // delay.
                    luckList = JSON.parseArray(jsonObject.getString("data"), ScoreData.GameLuck.class);
                    scoreAdapter4 = new GetScoreLuckAdapter4(activity,luckList);
                    CountDownTimer countDownTimer = new CountDownTimer(500,500) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            recy5.setAdapter(scoreAdapter4);

                        }
                    }.start();
                }else if (requestCode == ApiConfig.RECEIVEGAMEINTEGRAL) {
                    // Game reward granted: opens the game remembered at tap time in the web page.
                    startActivity(new Intent(activity, WebDeActivity.class)
                            .putExtra("url",gameUrl)
                            .putExtra("title",gameName));
                }else if (requestCode == ApiConfig.NEWSIGNUP) {
                   // A red value of "0" claims the points at once with the sign id. Any other
                   // value first shows the sign-in envelope popup, whose taps claim the points and
                   // the envelope of the returned type.
                   ScoreData.NewSign newSign = JSON.parseObject(jsonObject.getString("data"), ScoreData.NewSign.class);
                   if (newSign.getRed().equals("0")){
                       memberPresenter.getPoints(usersinfo.getToken(),usersinfo.getUser_id(),newSign.getId());
                   }else {
                       showPououpSignHongBao(newSign.getType(),newSign.getId());
                   }
                }else if (requestCode == ApiConfig.GETPOINTS) {
                    // Points claimed: isFlag keeps the following unclaimed response from
                    // rebuilding the orbs, while the sign-in days and the total reload.
                    isFlag = true;
                    //领积分
                    memberPresenter.signInDailys(usersinfo.getToken(),usersinfo.getUser_id());
                    memberPresenter.unclaimed(usersinfo.getToken(),usersinfo.getUser_id());
                    ToastUtil.show(activity,"领取成功");
                }else if (requestCode == ApiConfig.RECEIVERED) {
                    //签到成功，领取消费红包
                    //更新金额
                    QuerySignDayInfoJAVA data = JSON.parseObject(jsonObject.getString("data"), QuerySignDayInfoJAVA.class);
                    if (data == null) {
                        Log.e(TAG, "requestSuccess:dialog ");
                        quickPopupHb.dismiss();
                    }
                    showAnimDialog(data,jsonObject.getString("msg")); //弹出签到对话框
                    memberPresenter.signInDailys(usersinfo.getToken(),usersinfo.getUser_id());
                }
                else if (requestCode == ApiConfig.EXCHANGE) {
                    //兑换列表
                    exchangeList = JSON.parseArray(jsonObject.getString("data"), MemeberCenterData.Exchange.class);
                    adapter4.setNewData(exchangeList);
                }

                else if (requestCode == ApiConfig.QUERY_INTEGRALTASK) {
                    //查询签到积分任务
                    List<ScoreDetailsInfo4JAVA.HonbaoInfoJAVA> dataList = JSON.parseArray(jsonObject.getString("data"), ScoreDetailsInfo4JAVA.HonbaoInfoJAVA.class);
                    if (dataList != null && dataList.size() > 0) {
                        List<HonbaoInfo> honbaoList = new ArrayList<>();
                        String strjson = JSON.toJSONString(dataList);
                        Gson gson = new Gson();
                        honbaoList = gson.fromJson(strjson, new TypeToken<List<HonbaoInfo>>() {
                        }.getType());
                        rvAdapter2.setNewData(honbaoList);
                    }
                    }
                else if(requestCode == ApiConfig.UNCLAIMED) {
                        //查询未领取积分
                    ScoreDetailsInfo4JAVA scoreDetailsInfo4JAVA = JSON.parseObject(jsonObject.getString("data"),
                            ScoreDetailsInfo4JAVA.class);
                    // Missing data leaves the screen unchanged; otherwise the total is set even
                    // when isFlag is true.
                    if (scoreDetailsInfo4JAVA == null) return;
                    tv_my_score.setText(scoreDetailsInfo4JAVA.getNum());
                    // With isFlag set, the orbs stay as they are and only the total changes.
                    if (isFlag) return;
                        //领积分
                        List<ScoreDetailsInfo4JAVA.ScoreDetailsInfo05JAVA>  content = scoreDetailsInfo4JAVA.getContent();
                        List<ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA> contentBeans = new ArrayList<>();
                        Log.e("contentcontent", "onSuccess: "+scoreDetailsInfo4JAVA.toString() );
                        for (ScoreDetailsInfo4JAVA.ScoreDetailsInfo05JAVA datum : content) {

                            // Each item becomes a shown bean with no view yet, with its frozen
                            // state, name and value turned into strings.
                            ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA contentBean = new ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA(
                                    true, datum.getFrozen() + "", null,
                                    datum.getId(), datum.getName() + "","" + datum.getIntegral_value());
                            contentBeans.add(contentBean);
                        }
                        // The count and list must be stored before setModel1Data, because
                        // updateScoreView reads slot views from upDataontentList.
                        upDataCount = contentBeans.size();
                        upDataontentList = new ArrayList<>();
                        upDataontentList = contentBeans;
                        setModel1Data(contentBeans);
                    }
                else if(requestCode == ApiConfig.QUERYSIGNSTATE) {
                    //当前是否签到（1 可以签到 2不可以签到）
                    NewState newState = JSON.parseObject(jsonObject.getString("data"), NewState.class);
                   // State 1 enables the yellow sign-in button. State 2 disables and hides it and
                   // shows the done text with tomorrow's points from the sign-in days response.
                   // Other states change nothing.
                   if (newState.getState() == 1){
                       //未签到
                       tv_model2_04.setBackground(getResources().getDrawable(R.drawable.shape_yellowe00_r15));
                       tv_model2_04.setEnabled(true);
                       tv_model2_04.setText("点击签到");
                       tv_model2_03.setVisibility(View.GONE);
                       tv_model2_04.setVisibility(View.VISIBLE);
                   }else if (newState.getState() == 2){
                       //已签到
                       tv_model2_04.setBackground(getResources().getDrawable(R.drawable.shape_grayddd_r15));
                       tv_model2_04.setEnabled(false);
                       tv_model2_04.setText("已签到");
                       tv_model2_04.setVisibility(View.GONE);
                       tv_model2_03.setVisibility(View.VISIBLE);
                       tv_model2_03.setText("已签到,明天可领"+tomorrowIntegral+"积分");
                   }

                }else if(requestCode == ApiConfig.GETVIDEO) {

                }

            } else if (requestCode == ApiConfig.GETVIDEO) {
                // A failed video request shows the server message in a dialog; every other failure
                // is toasted.
                DialogUtils.getInstance();
                DialogUtils.showDialog(activity, "提示", "", "确定",
                        jsonObject.getString("msg"),
                        new DialogUtils.DialogUtilsListener() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });

            } else {
                ToastUtils.showShort(jsonObject.getString("msg"));
            }



        } catch (JSONException | IOException e) {
            // A malformed body or a failed read is only printed; the loader was already hidden
            // above.
            e.printStackTrace();
        }

    }

    /**
     * Shows the sign-in envelope popup, which outside taps cannot close. Any of the four envelope
     * images claims the sign-in points by signId and the envelope by type, which leads to
     * GETPOINTS and RECEIVERED replies; the popup stays open for the opening animation.
     */
    private void showPououpSignHongBao(String type,String signId) {
        QuickPopupBuilder builder  = QuickPopupBuilder.with(getContext());
        QuickPopupConfig  config =  new QuickPopupConfig();
        builder.contentView(R.layout.dialog_hongbao3)
                .config(config.gravity(Gravity.CENTER)
                        .withClick(R.id.dialog_close, v -> {

                        }, true)
                        .withClick(R.id.bt_onclik, v -> {

                        }, true)
                        .withClick(R.id.iv_hb_5, v -> {
                            memberPresenter.getPoints(usersinfo.getToken(),usersinfo.getUser_id(),signId);
                            memberPresenter.receiveRed(usersinfo.getToken(),usersinfo.getUser_id(),type+"");
                        }, false)
                        .withClick(R.id.iv_hb_3, v -> {
                            memberPresenter.getPoints(usersinfo.getToken(),usersinfo.getUser_id(),signId);
                            memberPresenter.receiveRed(usersinfo.getToken(),usersinfo.getUser_id(),type+"");
                        }, false)
                        .withClick(R.id.iv_hb_4, v -> {
                            memberPresenter.getPoints(usersinfo.getToken(),usersinfo.getUser_id(),signId);
                            memberPresenter.receiveRed(usersinfo.getToken(),usersinfo.getUser_id(),type+"");
                        }, false)
                        .withClick(R.id.iv_hb_tag1, v -> {
                            memberPresenter.getPoints(usersinfo.getToken(),usersinfo.getUser_id(),signId);
                            memberPresenter.receiveRed(usersinfo.getToken(),usersinfo.getUser_id(),type+"");
                        }, false)
        );
        quickPopupHb = builder.show();
        quickPopupHb.setOutSideDismiss(false);

        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
        TextView tagTx = quickPopupHb.findViewById(R.id.tv_hb_tag2);
            tagTx.setText("签到积分红包");

    }


    /**
     * 显示红包动画弹框
     *
     * @param data
     */
    private void showAnimDialog(QuerySignDayInfoJAVA data,String msg) {
        // With an amount, the current popup plays its opening animation and shows data.getMoney(),
        // which needs quickPopupHb to be the envelope layout with tv_01. Without one, a
        // no-envelope dialog replaces it.
        if (data != null) {
            showHongBaoAnimaiton(quickPopupHb);
            //更新金额
            TextView tv_01 = quickPopupHb.findViewById(R.id.tv_01);
            tv_01.setText(data.getMoney());
        } else {
            showPououpSignNotHongBao(msg);
        }

    }

    /**
     * 显示签到成功对话框
     * @param day
     * @param id
     */
    private void showSignDialog(String day,String id) {
        // Sign-success dialog. Before a rewarded return, close claims the first points with the
        // id; after one, the button dismisses the popup. The marquee and button views are kept in
        // fields for onActivityResult.
        QuickPopupBuilder builder  = QuickPopupBuilder.with(getContext());
        QuickPopupConfig  config =  new QuickPopupConfig();
        builder.contentView(R.layout.new_dilaog_signsuccess)
                .config(config            .gravity(Gravity.CENTER)
                        .withClick(R.id.tv_bt, v -> {
                            if (isReaw){
                                quickPopupHb.dismiss();
                            }
                        }, false)
                        .withClick(R.id.dialog_close, v -> {
                            if (!isReaw) {
                                //领取第一次积分
                                memberPresenter.getPoints(usersinfo.getToken(),usersinfo.getUser_id(),id);
                            }
                        }, true)
                );
        quickPopupHb = builder.show();
        quickPopupHb.setOutSideDismiss(false);
        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));

        marqueeLayout = quickPopupHb.findViewById(R.id.listdata);
        TextView tv1 = quickPopupHb.findViewById(R.id.tv1);
        TextView tv2 = quickPopupHb.findViewById(R.id.tv2);
        TextView tv_integral = quickPopupHb.findViewById(R.id.tv_integral);
        tv_bt = quickPopupHb.findViewById(R.id.tv_bt);
        // Freshly inflated views have translationY 0, so both counters show unless something has
        // moved them.
        tv1.setVisibility(tv1.getTranslationY() == 0 ? View.VISIBLE : View.GONE);
        tv2.setVisibility(tv2.getTranslationY() == 0 ? View.VISIBLE : View.GONE);
        // getFont on resources exists only from API 26, so older devices keep the default fonts.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            Typeface din_alternate_bold = getResources().getFont(R.font.din_alternate_bold);
            Typeface youshebiaotihei = getResources().getFont(R.font.youshebiaotihei);
            tv1.setTypeface(youshebiaotihei);
            tv1.setTypeface(youshebiaotihei);
            tv1.setTypeface(youshebiaotihei);
            tv2.setTypeface(youshebiaotihei);
            tv2.setTypeface(youshebiaotihei);
            tv2.setTypeface(youshebiaotihei);
            tv_integral.setTypeface(youshebiaotihei);
            tv_integral.setTypeface(youshebiaotihei);
            tv_integral.setTypeface(youshebiaotihei);
        }
        tv1.setText(""+day);
        // The second number is twice the day count, so day "3" shows 6; a non-numeric day throws
        // NumberFormatException.
        tv2.setText(""+Integer.valueOf(day)*2);
    }


    /**
     * 显示签到后没有红包对话框
     */
    private void showPououpSignNotHongBao(String msg) {
        // Message-only dialog that closes only through its close control, since outside taps
        // neither pass through nor dismiss it.
        QuickPopupBuilder builder  = QuickPopupBuilder.with(getContext());
        QuickPopupConfig  config =  new QuickPopupConfig();
        builder.contentView(R.layout.new_dialog_signnothb)
                .config(config
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.tv_close, v -> {

                        }, true)
                );
        quickPopupHb = builder.show();
        quickPopupHb.setOutSideTouchable(false);
        quickPopupHb.setOutSideDismiss(false);
        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
        TextView tv_hint = quickPopupHb.findViewById(R.id.tv_hint);
        tv_hint.setText(msg+"");
    }


    @Override
    public void onClick(View v) {
        // Each button opens a web page in WebDeActivity with the user id and token as query
        // parameters and an empty title extra.
        switch (v.getId()) {
            case R.id.tv_luck:
                //抽奖网页版
                String url01 = "https://www.shop.example/#/egg?user_id="+usersinfo.getUser_id()+"&token="+usersinfo.getToken();
                startActivity(new Intent(activity, WebDeActivity.class)
                        .putExtra("url",url01)
                        .putExtra("tilte",""));
                break;
            case R.id.tv_04:
                String url02 = "https://www.shop.example/#/exchange?user_id="+usersinfo.getUser_id()+"&token="+usersinfo.getToken();
                // 不记录带token的参数
                Log.e("商城h5页面", "onClick: "+url02.substring(0, url02.indexOf('?')));
                startActivity(new Intent(activity, WebDeActivity.class)
                        .putExtra("url",url02)
                        .putExtra("tilte",""));
                break;
            case R.id.tv_03:
                String url03 = "https://www.shop.example/#/exchange_notice?user_id="+usersinfo.getUser_id()+"&token="+usersinfo.getToken();
                startActivity(new Intent(activity, WebDeActivity.class)
                        .putExtra("url",url03)
                        .putExtra("tilte",""));
                break;
        }

    }
}
