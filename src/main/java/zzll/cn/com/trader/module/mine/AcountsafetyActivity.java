/*
 * Shows the signed-in user's account security screen: a masked phone number, the bound ali_name
 * account and the WeChat binding, with each row opening its own flow. onCreate binds the views,
 * loads the stored user from Allocation and registers with EventBus, then initView fills the rows
 * and attaches the click handlers. Bindings are refreshed in two ways: onActivityResult handles
 * the return from the ali_name binding screen, and the "微信绑定" EventBus message handles WeChat.
 * Both re-read the stored user. The EventBus registration lasts until onDestroy.
 */
package zzll.cn.com.trader.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.mineincome.CancleAccountActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.module.login.RegisterActivity;
import zzll.cn.com.trader.ownView.CircleImageView;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class AcountsafetyActivity extends BaseActivity {
    private LinearLayout set_sjh;
    private TextView set_mm;
    private LinearLayout set_wx, set_zfb;
    private TextView set_zfmm, set_zx;
    private TextView toolbar_title;
    private ImageView toolbar_left;
    private CircleImageView set_avatar;
    private TextView set_alipay;
    private TextView set_phone;
    private TextView set_wehcat;
    /**
     * Snapshot of the stored user taken in onCreate. It is reloaded after the ali_name binding
     * returns and after the WeChat bind message, so later taps on the rows see the new binding
     * state.
     */
    private LoginInfo loginInfo;
    /**
     * Created on the first WeChat row tap made while no openid is set, then reused by later taps.
     */
    IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_acountsafety);
        set_sjh=findViewById(R.id.set_sjh);
        set_wehcat=findViewById(R.id.set_wehcat);
        set_mm=findViewById(R.id.set_mm);
        set_wx=findViewById(R.id.set_wx);
        set_zfb=findViewById(R.id.set_zfb);
        set_zfmm=findViewById(R.id.set_zfmm);
        set_zx=findViewById(R.id.set_zx);
        set_alipay=findViewById(R.id.set_alipay);
        set_phone=findViewById(R.id.set_phone);
        set_avatar=findViewById(R.id.set_avatar);
        toolbar_left=findViewById(R.id.toolbar_left);
        toolbar_title=findViewById(R.id.toolbar_title);
        loginInfo=Allocation.getAllocation(getContext()).getUser();
        // Registering before initView lets onMessageEvent receive the bind message for as long as
        // the screen exists; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity,R.color.gray_f5f), 0);
        StatusBarUtil.setLightMode(this);
    }

    public void initView() {
        toolbar_title.setText("账户安全");
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        toolbar_left.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        // Keeps the first three characters and everything from index 7 onward, so 12345678901
        // becomes 123****8901. The stored mobile therefore needs at least 7 characters.
        String head = loginInfo.getMobile().substring(0, 3);
        String tail = loginInfo.getMobile().substring(7);
        String maskedPhone = head + "****" + tail;
        set_phone.setText(maskedPhone);
        Log.e(TAG, "onCreate:111  "+loginInfo.getAli_name());

        // An ali_name of "0" counts as unbound, which is the same test the row's click handler
        // uses to open BindActivity. In that case the row keeps its layout default; any other
        // value is shown masked by MyUtil.encodePaypal.
        if(!"0".equals(loginInfo.getAli_name())){
            set_alipay.setText(MyUtil.encodePaypal(loginInfo.getAli_name()));
        }
        // A non-empty openid counts as a bound WeChat account, so the avatar and nickname are
        // shown in that row.
        if (!StringUtils.isEmpty(loginInfo.getOpenid())) {
            initWechatBindView();
        }
        //设置手机
        //手机号不可修改
        set_sjh.setOnClickListener(view -> {
            ToastUtil.show(getContext(),"手机号码修改，请联系客服~");
        });
        //微信
        set_wx.setOnClickListener(view -> {
            // Only an account without an openid starts WeChat authorization; a bound account gets
            // the contact-support toast.
            if(StringUtils.isEmpty(loginInfo.getOpenid())){


                //微信开发平台应用id
                String wechat_appid="WECHAT_APP_ID";
                //判断是否安装微信
                if(wxapi==null){
                    wxapi = WXAPIFactory.createWXAPI(getContext(),wechat_appid,false);
                }
                if(!wxapi.isWXAppInstalled()) {
                    ToastUtil.show(getContext(),"没有安装微信");
                    return;
                }
                if(wxapi==null) {
                    wxapi = WXAPIFactory.createWXAPI(getContext(),wechat_appid,false);
                }
                if(!wxapi.isWXAppInstalled())
                {
                    ToastUtil.show(getContext(),"没有安装微信");
                    return;
                }
                //将该app注册到微信
                wxapi.registerApp(wechat_appid);

                SendAuth.Req req = new SendAuth.Req();
                req.scope ="snsapi_userinfo";
                req.state ="com.sample.wxauth";
                wxapi.sendReq(req);
            }else{
                ToastUtil.show(getContext(),"如需修改绑定的微信账号，请与客服联系");
            }

        });
        //支付宝
        set_zfb.setOnClickListener(v -> {
                if(!"0".equals(loginInfo.getAli_name())){
                 ToastUtil.show(getContext(),"如需修改绑定的支付宝账号，请与客服联系");
                }else{
                    // Request code 1 routes the BindActivity result to the first branch of
                    // onActivityResult, which reads its "result" extra.
                    Intent intent = new Intent(getContext(), BindActivity.class);
                    intent.putExtra("category","ali_name");
                    startActivityForResult(intent,1);
                }
        });
        //设置密码
        set_mm.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RegisterActivity.class);
            intent.putExtra("type","setpwd");
            startActivity(intent);

        });
        //修改支付密码
        set_zfmm.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), PhoneVerifyActivity.class));

        });
        //注销
        set_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),CancleAccountActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 1 with a null Intent, the row is left unchanged. Otherwise the returned text is
        // shown as it is, and loginInfo is reloaded so the row's handler now takes the bound
        // branch. Code 2 rebuilds the masked phone using the same first-three plus "****" plus
        // tail rule as initView.
        if (requestCode == 1) {

            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            set_alipay.setText(result);
            loginInfo = Allocation.getAllocation(getContext()).getUser();
        } else if (requestCode == 2) {
            LoginInfo user = Allocation.getAllocation(getContext()).getUser();
            String head = user.getMobile().substring(0, 3);
            String tail = user.getMobile().substring(7);
            String maskedPhone = head + "****" + tail;
            set_phone.setText(maskedPhone);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String messageEvent) {
        // Only the exact "微信绑定" string is handled; other String events on the bus are ignored.
        // Reloading loginInfo makes later WeChat row taps show the support toast instead of
        // starting authorization again.
        if (messageEvent.equals("微信绑定")) {
            loginInfo = Allocation.getAllocation(getContext()).getUser();
            initWechatBindView();
        }
    }

    private void initWechatBindView() {
        // Reads the user fresh from Allocation, so the same code serves both initView and the
        // event handler.
        LoginInfo user = Allocation.getAllocation(getContext()).getUser();
        String url = "";
        // A head_pic that is not an http URL but contains "public" is treated as a server path and
        // prefixed with the server host. Any other value is loaded unchanged.
        if (!Util.isHttpUrl(user.getHead_pic())) {
            //不是服务器上的路径 需要添加服务器域名
            if (user.getHead_pic().contains("public")) {
                url = "https://www.trader.example" + user.getHead_pic();

            } else {
                url = user.getHead_pic();
            }
        } else {
            url = user.getHead_pic();
        }
        set_avatar.setVisibility(View.VISIBLE);
        // The default avatar is shown while loading and after a failure, and Glide caches all
        // image versions on disk.
        Glide.with(this).load(url).centerCrop().placeholder(R.mipmap.ic_mine_avatar).error(R.mipmap.ic_mine_avatar).diskCacheStrategy(DiskCacheStrategy.ALL).into(set_avatar);
        // Removing the compound drawables clears the row's side icon once the nickname is shown.
        set_wehcat.setCompoundDrawables(null, null, null, null);
        set_wehcat.setText(user.getNickname());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
