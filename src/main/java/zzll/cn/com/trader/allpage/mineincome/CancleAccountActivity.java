/*
 * Lets the signed-in user delete their account: the screen lists the consequences with the last
 * item in red, tv2 closes it and tv1 opens a centred confirm popup. Confirming in the popup calls
 * setFirst, which sends the "pub/cancel_user" request on the io scheduler and handles the reply on
 * the main thread. On code 200 it logs out of the Alibaba trade login, clears the stored user,
 * reopens MainActivity with id 0 and finishes; any other code shows the server's msg. quickPopupHb
 * is shared between showPop, which assigns it, and the popup's click handlers, which dismiss it.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.network.myokhttp.BaseApi;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class CancleAccountActivity extends BaseActivity {

    private TextView tv1;
    private TextView tv2;
    private ImageView toolbar_left;
    private TextView toolbar_title;
    /**
     * Holds the consequences text; initView gives it a spannable string with a clickable span.
     */
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_canleaccount);
        initView();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    private void initView() {
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_left = findViewById(R.id.toolbar_left);
        toolbar_title.setText("注销账号");
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        toolbar_left.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        tv = findViewById(R.id.tv);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        // tv1 only asks for confirmation through the popup; nothing is sent until the popup's own
        // confirm button is pressed.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The span offsets are fixed character positions in this literal, so any edit to the text
        // before them shifts which characters turn red.
        SpannableString spanString = new SpannableString("一旦账号注销成功：\n\n1、您的账号将无法登录和使用\n\n2、您的账号信息与会员权益将会永久清楚且无法恢复\n\n3、您的收益与粉丝关系将永久清空且无法恢复\n\n4、您的用户等级和用户积分将永久清空且无法恢复\n\n5、您的账号关联的订单将无法查询与找回\n\n6、您所绑定的微信号和手机号三个月内无法再次注册示例优选");
        // highlight the last item (characters 122-150)
        spanString.setSpan(new ClickableSpan() {
            // Paints the span red and removes the underline that ClickableSpan draws by default,
            // so it reads as a warning rather than a link.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#D9001B"));
                ds.setUnderlineText(false);
            }

            // Tapping the red text does nothing; the span is there for the styling in
            // updateDrawState.
            @Override
            public void onClick(View widget) {

            }
        }, 122, 150, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod a ClickableSpan gets no touch events. The highlight is
        // transparent, so a tap leaves no highlight box behind.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setText(spanString);
    }


    /**
     * Assigned from show() in showPop; the popup's handlers read it only when tapped, which is
     * after the assignment, and each new showPop call replaces it.
     */
    QuickPopup quickPopupHb;

    /**
     * Builds a new popup from dialog_cancleaccount on every call, centred, with handlers bound to
     * views inside that layout rather than the activity's tv1 and tv2.
     */
    private void showPop() {
        final QuickPopupBuilder basePopupBuilder = QuickPopupBuilder.with(activity);
        final QuickPopupConfig quickPopupConfig = new QuickPopupConfig();
        basePopupBuilder.contentView(R.layout.dialog_cancleaccount)
                .config(quickPopupConfig.gravity(Gravity.CENTER).withClick(R.id.tv1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFirst();
                        quickPopupHb.dismiss();
                    }
                }).withClick(R.id.tv2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quickPopupHb.dismiss();
                    }
                }).withClick(R.id.lin, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).outSideTouchable(false));
        quickPopupHb = basePopupBuilder.show();

    }

    /**
     * Needs a stored user, because the user_id is read from Allocation's current user when the
     * request is built.
     */
    public void setFirst() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("api", "pub/cancel_user");
        hashMap.put("user_id", Allocation.getAllocation(activity).getUser().getUser_id());
        // The request runs on the io scheduler and every callback below runs on the main thread,
        // so the toasts and startActivity calls are made from the UI thread.
        BaseApi.test(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body; a read or parse failure is only
                            // printed, so the user sees no message and the screen stays open.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.getInt("code") == 200) {
                                // The logout result is not awaited; the local user is cleared and
                                // the screen changes right after the logout call, whatever its
                                // callback later reports.
                                AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                                    @Override
                                    public void onSuccess(int loginResult, String openId, String nickName) {

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                                // Clearing the user before opening MainActivity means the next
                                // screen starts without the deleted account; id 0 is passed as the
                                // "id" extra.
                                Allocation.getAllocation(CancleAccountActivity.this).setUser(null);
                                startActivity(new Intent(activity, MainActivity.class).putExtra("id", 0));
                                finish();
                            } else {
                                ToastUtil.show(CancleAccountActivity.this, jsonObject.getString("msg"));
                            }
                            // Logs the full reply for both success and server-side failure.
                            Log.e(TAG, "onNext: " + jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures show a message and the screen stays as it is.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        ToastUtil.show(CancleAccountActivity.this, "网络异常，注销失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
