/*
 * Shows a splash screen that gates entry to the app on acceptance of a set of terms documents. At
 * launch, loadMainActivity compares the app version code stored under the "fwtk" preference with
 * the installed version code. If they match, it goes straight to MainActivity; otherwise
 * showFirstPop opens a modal popup with the notice text, a checkbox, a list of document links and
 * a hint line whose document titles are clickable spans. Accepting stores the current version code
 * and continues, and declining kills the process. The myisCheck and quickPopupHb fields are shared
 * between the popup setup and its click listeners.
 */
package zzll.cn.com.trader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdate.utils.ApkUtil;
import com.azhon.appupdate.utils.SharePreUtil;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.application.CaApplication;
import zzll.cn.com.trader.application.FWTKAdapter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.FWTKBean;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewSplashActivity extends BaseActivity {
    private ViewGroup mContainer;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True only between onResume and onPause; onResume reads its value before setting it, so
     * next() runs only if the flag was already true when onResume began.
     */
    public boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newsplash);
        mContainer = this.findViewById(R.id.container);

        // The gate runs once per creation; if it reaches the matching-version branch, the activity
        // finishes inside onCreate.
        loadMainActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        // Set after the check, so the first onResume following onCreate never calls next() and
        // never runs the gate a second time.
        canJump = true;
    }

    /**
     * Runs the gate again when the flag is set; otherwise it only arms the flag for a later call.
     */
    private void next() {
        if (canJump) {
            loadMainActivity();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here means a normal pause-then-resume cycle reaches onResume with
        // canJump false, so next() is skipped.
        canJump = false;
    }

    private void loadMainActivity() {
        Log.e("TAGTAGTAG", "onCreate: 444 ");
        // Builds the three documents shown in both the popup list and the hint line; their order
        // fixes which span and which list row opens which URL.
        List<FWTKBean> list=new ArrayList<>();
        FWTKBean fwtkBean=new FWTKBean();
        FWTKBean fwtkBean1=new FWTKBean();
        FWTKBean fwtkBean2=new FWTKBean();
        FWTKBean fwtkBean3=new FWTKBean();
            fwtkBean.setContent("优选商城用户协议");
            fwtkBean.setUrl("https://www.shop.example/index.php/mobile/goods/xieyi3");
            fwtkBean1.setUrl("https://www.shop.example/index.php/mobile/goods/xieyi2");
            fwtkBean1.setContent("优选商城个人信息保护指引");
            fwtkBean2.setContent("第三方合作伙伴共享信息说明");
            fwtkBean2.setUrl("https://www.shop.example/index.php/mobile/goods/xieyi");
            list.add(fwtkBean);
            list.add(fwtkBean1);
            list.add(fwtkBean2);

        Log.e("TAGTAGTAG", "onCreate: 555 ");
        String message = "感谢您信任并使用优选商城，我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全。为此，我们对《优选商城用户协议》和《优选商城个人信息保护指引》进行了更新。\n" +
                "当您使用优选商城前，请您阅读并理解:\n" +
                "我们会根据您使用服务的具体功能需要，收集必要的用户信息，您可通过阅读《优选商城用户协议》和《优选商城个人信息保护指引》了解我们收集、使用、存储、分享个人信息的情况.以及对您个人信息的安全保护措施。为了更好的保障您的个人权益，请您认真阅读下方更新后的《优选商城用户协议》和《优选商城个人信息保护指引》，如您理解并接受以上指引的内容，请点击“同意”开始接受我们的服务。";
        // "fwtk" holds the version code for which the terms were last accepted
        String fwtk = SharePreUtil.getString(this, "fwtk", "");
        if (!StringUtils.isEmpty(fwtk)) {
            Log.e("TAGTAGTAG", "onCreate: 666 ");
            // Only the text before the first comma is parsed, and the accept handler stores a
            // plain number, so split yields the whole string. A non-numeric stored value makes
            // Integer.valueOf throw NumberFormatException.
            int acceptedVersion = Integer.valueOf(fwtk.split(",")[0]);
            // Any difference, including a downgrade, asks for consent again, so every new version
            // code shows the popup once.
            if (acceptedVersion != ApkUtil.getVersionCode(getApplicationContext())) {
                Log.e("TAGTAGTAG", "onCreate: 777 ");
                showFirstPop(message, list);
            } else {
                Log.e("TAGTAGTAG", "onCreate: 888 ");
                // Returning users with a matching version get the update check and permission
                // event here, then the splash is replaced by MainActivity.
                CaApplication.application.getAppUpdata();
                EventBus.getDefault().post("checkSelfPermission");
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            Log.e("====", "onCreate: " + ApkUtil.getVersionCode(getApplicationContext()));
            // This branch only logs; a first run with any version code falls through to the popup
            // below.
            if (ApkUtil.getVersionCode(getApplicationContext()) <= 343) {
                Log.e("====", "onCreate:111 " + ApkUtil.getVersionCode(getApplicationContext()));
            }
            showFirstPop(message, list);
        }
    }

    /**
     * Held in a field so the OK and cancel listeners, created before show() returns, can dismiss
     * the popup later.
     */
    QuickPopup quickPopupHb;
    /**
     * Mirrors the checkbox; the OK handler reads it instead of querying the view.
     */
    boolean myisCheck;

    private void showFirstPop(String message, List<FWTKBean> list) {
        // The popup is attached to whatever activity AppManager reports as current, and that same
        // activity is used for the toast and for the list-item intents.
        Activity activity = AppManager.getAppManager().currentActivity();
        Log.e("testtest", "test: 1111" + activity);
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(activity);
        QuickPopupConfig config = new QuickPopupConfig();
        quickPopupBuilder.contentView(R.layout.dialog_fwtk)
                .config(config.gravity(Gravity.CENTER)
                        .withClick(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With the box unchecked the popup stays open and only a toast
                                // appears, so OK can be pressed any number of times.
                                if (!myisCheck) {
                                    ToastUtil.show(activity, "请先阅读并同意协议");
                                } else {
                                    CaApplication.application.initThiread();
                                    int versionCode = ApkUtil.getVersionCode(getApplicationContext());
                                    // The version code is saved before navigating, so the next
                                    // launch with this same build takes the direct path in
                                    // loadMainActivity. For example, accepting on version 350
                                    // stores "350".
                                    SharePreUtil.putString(getApplicationContext(), "fwtk", versionCode + "");
                                    EventBus.getDefault().post("checkSelfPermission");
                                    // Runs after the consent flag is stored and the permission
                                    // event is posted, and before the popup closes and the
                                    // activity switches.
                                    CaApplication.application.register();
                                    quickPopupHb.dismiss();
                                    startActivity(new Intent(NewSplashActivity.this, MainActivity.class));
                                    NewSplashActivity.this.finish();
                                }
                            }
                        })
                        .withClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining ends the whole process and stores nothing, so the
                                // popup appears again on the next launch.
                                AppManager.getAppManager().killAppProcess();
                                quickPopupHb.dismiss();
                            }
                        })
                        .withClick(R.id.lin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .outSideTouchable(false)
                );
        quickPopupHb = quickPopupBuilder.show();

        Log.e("testtest", "test: 1212");
        // These views are looked up on the popup returned by show(), after its content layout has
        // been set.
        TextView tvNeirong = quickPopupHb.findViewById(R.id.tv);
        tvNeirong.setText(message);
        TextView tvHint = quickPopupHb.findViewById(R.id.tv_hint);
        CheckBox cb = quickPopupHb.findViewById(R.id.check);
        RecyclerView ry = quickPopupHb.findViewById(R.id.ry);
        // Seeds the field from the checkbox's initial state; the listener below keeps it in sync
        // afterwards.
        myisCheck = cb.isChecked();
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                myisCheck = isChecked;
            }
        });
        ry.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        FWTKAdapter fwtkAdapter = new FWTKAdapter(list);
        ry.setAdapter(fwtkAdapter);
        // Tapping row n opens the web page for list entry n, with that entry's title passed as the
        // page title.
        fwtkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", list.get(position).getUrl());
                intent.putExtra("title", list.get(position).getContent());
                startActivity(intent);
            }
        });
        setSpanner(activity, list, tvHint);

    }

    /**
     * Joins the document titles into one sentence and makes each bracketed title a tappable link.
     * A null or empty list returns before touching tvHint. Sizes above five leave the message
     * empty with no spans, so tvHint is cleared.
     */
    private void setSpanner(Activity activity, List<FWTKBean> list, TextView tvHint) {
        Log.e("===== ", "setSpanner: ");
        String message = "";
        if (list == null || list.size() <= 0) {
            return;
        }
        Log.e("===== ", "setSpanner: 1");

        if (list.size() == 1) {
            // Titles are joined with 、 and the last one with 和; each separator is one character,
            // and the setSpeerOnclick offsets depend on that.
            message = "我已详细阅读《" + list.get(0).getContent() + "》并接受全部条款";
        } else if (list.size() == 2) {
            message = "我已详细阅读《" + list.get(0).getContent() + "》和《" + list.get(1).getContent() + "》并接受全部条款";
        } else if (list.size() == 3) {
            message = "我已详细阅读《" + list.get(0).getContent() + "》、《" + list.get(1).getContent() + "》和《" + list.get(2).getContent() + "》并接受全部条款";
        } else if (list.size() == 4) {
            message = "我已详细阅读《" + list.get(0).getContent() + "》、《" + list.get(1).getContent() + "》、《" + list.get(2).getContent() + "》和《" + list.get(3).getContent() + "》并接受全部条款";
        } else if (list.size() == 5) {
            message = "我已详细阅读《" + list.get(0).getContent() + "》、《" + list.get(1).getContent() + "》、《" + list.get(2).getContent() + "》、《" + list.get(3).getContent() + "》和《" + list.get(4).getContent() + "》并接受全部条款";
        }
        SpannableString spannableString = new SpannableString(message);
        // Each size calls the span setters from index 0 up to size minus 1, since each setter
        // reads list entries only up to its own index.
        if (list.size() == 1) {
            setSpeerOnclick0(list, spannableString, activity, message);
        }
        if (list.size() == 2) {
            setSpeerOnclick0(list, spannableString, activity, message);
            setSpeerOnclick1(list, spannableString, activity, message);
        }
        if (list.size() == 3) {
            setSpeerOnclick0(list, spannableString, activity, message);
            setSpeerOnclick1(list, spannableString, activity, message);
            setSpeerOnclick2(list, spannableString, activity, message);
        }
        if (list.size() == 4) {
            setSpeerOnclick0(list, spannableString, activity, message);
            setSpeerOnclick1(list, spannableString, activity, message);
            setSpeerOnclick2(list, spannableString, activity, message);
            setSpeerOnclick3(list, spannableString, activity, message);
        }
        if (list.size() == 5) {
            setSpeerOnclick0(list, spannableString, activity, message);
            setSpeerOnclick1(list, spannableString, activity, message);
            setSpeerOnclick2(list, spannableString, activity, message);
            setSpeerOnclick3(list, spannableString, activity, message);
            setSpeerOnclick4(list, spannableString, activity, message);
        }
        // Without LinkMovementMethod the ClickableSpans would draw in color but not receive taps;
        // the transparent highlight hides the press background.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvHint.setHighlightColor(Color.TRANSPARENT);
        tvHint.setText(spannableString);
    }

    // Span offsets skip the 6-character prefix and include the 《》 brackets around each title
    private void setSpeerOnclick0(List<FWTKBean> list, SpannableString spannableString, Activity activity, String message) {
        // With the three titles built above (8, 12 and 13 characters), this span covers 6 to 16,
        // the first 《…》 block.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", list.get(0).getUrl());
                intent.putExtra("title", list.get(0).getContent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn red and without the underline that ClickableSpan adds by
                // default.
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 6, 6 + list.get(0).getContent().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Starts after the first block (6 + len0 + 2) plus one separator, so at 6 + len0 + 3, and ends
     * after len1 + 2 more characters. With the current list this gives 17 to 31.
     */
    private void setSpeerOnclick1(List<FWTKBean> list, SpannableString spannableString, Activity activity, String message) {
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", list.get(1).getUrl());
                intent.putExtra("title", list.get(1).getContent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 6 + list.get(0).getContent().length() + 3, 6 + list.get(0).getContent().length() + 5 + list.get(1).getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Starts three characters past span 1's end (closing bracket, separator, opening bracket
     * counted from span 1's start formula), at 6 + len0 + len1 + 6. With the current list this
     * gives 32 to 47.
     */
    private void setSpeerOnclick2(List<FWTKBean> list, SpannableString spannableString, Activity activity, String message) {
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", list.get(2).getUrl());
                intent.putExtra("title", list.get(2).getContent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 6 + list.get(0).getContent().length() + 6 + list.get(1).getContent().length(), 6 + list.get(0).getContent().length() + 8 + list.get(1).getContent().length() + list.get(2).getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Each later title shifts the start by its length plus three characters for its brackets and
     * following separator, giving a start of 6 + len0 + len1 + len2 + 9. It needs at least four
     * entries.
     */
    private void setSpeerOnclick3(List<FWTKBean> list, SpannableString spannableString, Activity activity, String message) {
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", list.get(3).getUrl());
                intent.putExtra("title", list.get(3).getContent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 6 + list.get(0).getContent().length() + 6 + 3 + list.get(1).getContent().length() + list.get(2).getContent().length(), 6 + list.get(0).getContent().length() + 11 + list.get(1).getContent().length() + list.get(2).getContent().length() + list.get(3).getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Covers the fifth bracketed title, starting 6 + len0 + len1 + len2 + len3 + 12. The sentence
     * must have been built for exactly five entries, or the offsets fall outside the real
     * brackets.
     */
    private void setSpeerOnclick4(List<FWTKBean> list, SpannableString spannableString, Activity activity, String message) {
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", list.get(4).getUrl());
                intent.putExtra("title", list.get(4).getContent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 6 + list.get(0).getContent().length() + 12 + list.get(1).getContent().length() + list.get(2).getContent().length() + list.get(3).getContent().length(), 6 + list.get(0).getContent().length() + 14 + list.get(1).getContent().length() + list.get(2).getContent().length() + list.get(3).getContent().length() + list.get(4).getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Opens list entry 1 but computes its range from entries 0 to 4, so the list must hold at
     * least five entries or list.get throws IndexOutOfBoundsException.
     */
    private void setSpeerOnclick5(List<FWTKBean> list, SpannableString spannableString, Activity activity, String message) {
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", list.get(1).getUrl());
                intent.putExtra("title", list.get(1).getContent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 6 + list.get(0).getContent().length() + 12 + list.get(1).getContent().length(), 6 + list.get(0).getContent().length() + 14 + list.get(1).getContent().length() + list.get(2).getContent().length() + list.get(3).getContent().length() + list.get(4).getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
