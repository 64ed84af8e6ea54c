/*
 * An Android screen that withdraws one income category's balance to the user's bound Alipay
 * account. onCreate reads the category from the Intent, labels the screen, sets up the name-check
 * row through initPayStatusView, and fetches the available balance into user_money. Submitting
 * checks binding, the name, the balance and whether a payment password exists, then opens a keypad
 * popup. The entered password goes to getDataWithdrawal, which posts two RSA-encrypted parameter
 * strings. payStatus, user_money, quickPopup and withdrawing are shared between these steps, and
 * onActivityResult re-runs the binding setup when the user returns from binding an account.
 */
package zzll.cn.com.trader.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.callback.JsonCallback;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.MineCollection;
import zzll.cn.com.trader.entitys.MyResponse;
import zzll.cn.com.trader.entitys.WithdrawInfo;
import zzll.cn.com.trader.ownView.Keyboard;
import zzll.cn.com.trader.ownView.PayEditText;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.RSAUtils02;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * Holds the widgets it looks up in onCreate; every handler reads and writes the activity fields
 * directly, so they all run on the main thread in the order the user triggers them.
 */
public class ToWithdrawalActivity extends BaseActivity {
    private TextView tv_towithdrawal_type;
    private TextView tv_towithdrawal_account;
    private TextView tv_towithdrawal_name;
    private TextView tv_towithdrawal_name_n;
    private TextView tv_towithdrawal_name_n02;
    private EditText et_towithdrawal_name;
    EditText et_towithdrawal_name02;
    private LinearLayout ll_towithdrawal_nameparent;
    private TextView tv_towithdrawal_hint;
    private TextView tv_towithdrawal_all;
    EditText et_towithdrawal_num;
    private TextView tv_towithdrawal_submit;
    /**
     * Income category code; 2 to 5 choose the label in initView, and the value is sent as "type"
     * both when fetching the balance and inside sign_2.
     */
    private int category = 2;
    /**
     * Twelve keypad labels in grid order; onKeyClick depends on these positions: 0 to 8 are digits
     * 1 to 9, 9 is backspace, 10 is "0" and 11 is the confirm key.
     */
    private static final String[] KEY = {"1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "<<", "0", "完成",};
    String data;
    /**
     * The payment-password popup from payDialog; the withdrawal success callback dismisses it,
     * while showPayPasswardHintDialog uses its own local of the same name.
     */
    QuickPopup quickPopup;
    TextView tv_paypassward_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_towhthdrawal);

        tv_towithdrawal_type = findViewById(R.id.tv_towithdrawal_type);
        tv_towithdrawal_account = findViewById(R.id.tv_towithdrawal_account);
        tv_towithdrawal_all = findViewById(R.id.tv_towithdrawal_all);
        tv_towithdrawal_submit = findViewById(R.id.tv_towithdrawal_submit);
        tv_towithdrawal_name_n02 = findViewById(R.id.tv_towithdrawal_name_n02);
        et_towithdrawal_name02 = findViewById(R.id.et_towithdrawal_name02);
        ll_towithdrawal_nameparent = findViewById(R.id.ll_towithdrawal_nameparent);
        tv_towithdrawal_name = findViewById(R.id.tv_towithdrawal_name);
        tv_towithdrawal_hint = findViewById(R.id.tv_towithdrawal_hint);
        et_towithdrawal_num = findViewById(R.id.et_towithdrawal_num);

        // Without a "category" extra the screen falls back to category 2.
        category = getIntent().getIntExtra("category", 2);
        setTitleBar();
        initView();
        // The load dialog opened here is closed by MineCollectionCallback on both success and
        // error.
        showLoadDialog();
        getDataBanlance();
    }

    /**
     * 生成提现签名 sign_1
     */
    public String getsign1(String user_id, String token, String money, String paypwd) {
        // Joins four key=value pairs with "&" and RSA-encrypts them with the fixed public key; for
        // example user_id 7, token t, money 10, paypwd 123456 gives
        // "user_id=7&token=t&money=10&paypwd=123456". Any exception is logged and "" is returned,
        // so the request still goes out with an empty sign_1.
        try {
            String str_common1 = "user_id=" + user_id + "&";
            String str_common2 = "token=" + token + "&";
            String str_common3 = "money=" + money + "&";
            String str_common4 = "paypwd=" + paypwd;

            return RSAUtils02.publicEncrypt(
                    str_common1 + str_common2 + str_common3 + str_common4,
                    RSAUtils02.getPublicKey(publickery));
        } catch (Exception e) {
            Log.d(TAG, "getsign1: " + e.getMessage());
        }
        return "";
    }

    public String getsign2(String realname, String type, String bankcard, String bankname) {
        // Same scheme as getsign1, except every pair ends with "&"; for example realname A, type
        // 3, bankcard x gives "realname=A&type=3&bank_card=x&bank_name=支付宝&" before encryption.
        try {
            String str_common5 = "realname=" + realname + "&";
            String str_common6 = "type=" + type + "&";
            String str_common7 = "bank_card=" + bankcard + "&";
            String str_common8 = "bank_name=" + bankname + "&";

            return RSAUtils02.publicEncrypt(
                    str_common5 + str_common6 + str_common7 + str_common8,
                    RSAUtils02.getPublicKey(publickery));
        } catch (Exception e) {
            Log.d(TAG, "getsign1: " + e.getMessage());
        }
        return "";
    }

    /**
     * Base64 key text with embedded line breaks; RSAUtils02.getPublicKey parses it for both
     * signatures. It is an instance field initializer, so it is set before any method can run.
     */
    String publickery = "MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgFLQiS6ehRKTk8bFWGuanCK4W26p\n" +
            "jEXR2VpqsTWAoCideTXhtiM3zWr9qQxY2v0LWPBDeOniwKGG2nIq1NQlvfIZGozX\n" +
            "YMiuuINn9PXCtVIe1j4oUibR9AHtrIAGepF/3DJV877xnqfCbH8V9os95vUXZG6K\n" +
            "L7BXcz+9Isibe96DAgMBAAE=\n";

    private void testData() {
        // Creates a 1024-bit key pair and builds sample ciphertexts; the results are only kept in
        // locals and exceptions are printed, not rethrown.
        try {

            //生成公钥和私钥
            Map<String, String> keyMap = RSAUtils02.createKeys(1024);
            String publicKey = keyMap.get("publicKey"); //公钥
            String privateKey = keyMap.get("privateKey"); //私钥
            //加密数据
            String enCodeData = RSAUtils02.publicEncrypt("123", RSAUtils02.getPublicKey(publickery));

            getsign2("", "" + category, "", "支付宝");
            Log.d(TAG, "testData: jlk");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {

        // Only categories 3 to 5 replace the hint text; category 2 keeps the layout's hint, and
        // any other value leaves both texts as the layout defines them.
        if (category == 2) {
            tv_towithdrawal_type.setText("优享生活收益");
        } else if (category == 3) {
            tv_towithdrawal_type.setText("优享商城收益");
            tv_towithdrawal_hint.setText("温馨提示\n所有提现申请将进行人工审核，工作日T+1到账，敬请留意");

        } else if (category == 4) {
            tv_towithdrawal_type.setText("优享商城补贴");
            tv_towithdrawal_hint.setText("温馨提示\n所有提现申请将进行人工审核，工作日T+1到账，敬请留意");

        } else if (category == 5) {
            tv_towithdrawal_type.setText("优享生活活动收益");
            tv_towithdrawal_hint.setText("温馨提示\n所有提现申请将进行人工审核，工作日T+1到账，敬请留意");

        }
        initPayStatusView();
        // The amount field cannot take focus, so the soft keyboard never edits it; its text comes
        // from the "all" button.
        et_towithdrawal_num.setFocusable(false);
        et_towithdrawal_num.setFocusableInTouchMode(false);

        et_towithdrawal_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = s.toString();
                boolean empty = StringUtils.isEmpty(money);
                // Text starting with "." is replaced with "0." and the cursor goes to index 2, so
                // ".5" becomes "0."; the setText call fires this listener again with "0.", which
                // does not start with ".", so it does not loop.
                if (money.startsWith(".")) {
                    et_towithdrawal_num.setText("0.");
                    et_towithdrawal_num.setSelection(2);
                }


                // Submit is enabled only while the amount is non-empty, which lets the submit
                // handler parse the text without an empty check.
                if (!empty) {
                    tv_towithdrawal_submit.setEnabled(true);
                } else {

                    tv_towithdrawal_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Before the balance arrives user_money is null; the length check guards setSelection,
        // because calling length() on null would throw.
        tv_towithdrawal_all.setOnClickListener(v -> {
            et_towithdrawal_num.setText(user_money);
            if (!StringUtils.isEmpty(user_money)) {

                et_towithdrawal_num.setSelection(user_money.length());
            }
        });
        initSubmitView();
    }

    private void initSubmitView() {

        // Checks run in a fixed order and stop at the first failure: no bound account, empty name,
        // wrong last character of the name (payStatus 1 only), no loaded balance, amount above
        // balance, and no payment password.
        tv_towithdrawal_submit.setOnClickListener(v -> {
            if (payStatus == 3) {
                ToastUtil.show(getContext(), "请绑定支付宝");
                return;
            }
            if (StringUtils.isEmpty(et_towithdrawal_name02.getText().toString())) {
                ToastUtil.show(getContext(), "请填写真实姓名");
                return;
            }
                LoginInfo user = Allocation.getAllocation(getContext()).getUser();
                if (payStatus ==1){
                    // Rebuilds the name from the stored name minus its last character plus the
                    // typed character; stored "ABC" with "C" typed gives "ABC" and passes, while
                    // "D" gives "ABD" and fails. The typed field is non-empty here because of the
                    // check above.
                    if (!(user.getReal_name().substring(0, user.getReal_name().length() - 1) + et_towithdrawal_name02.getText().toString()).equals(user.getReal_name())) {
                        ToastUtil.show(getContext(), "真实姓名错误，请重新填写");
                        return;
                    }
                }
            if (StringUtils.isEmpty(user_money)) {
                ToastUtil.show(getContext(), "可提取余额为0");
                return;
            }
            // Compares as doubles, so an amount "50.5" against a balance "40" is refused; "0."
            // parses as 0.0.
            if (Double.valueOf(et_towithdrawal_num.getText().toString()) > Double.valueOf(user_money)) {
                ToastUtil.show(getContext(), "余额不够请重新填写");
                return;
            }
            // Whether a payment password exists comes from the cached user, not from the server.
            if (StringUtils.isEmpty(user.getPaypwd())) {
                showPayPasswardHintDialog("您尚未设置支付密码", "提现需设置支付密码，请先设置", "立即设置");
                return;
            } else {
                payDialog();
            }


        });
    }

    /**
     * Shows a bottom popup that closes on an outside touch; the true flag on both withClick calls
     * closes it after either button. The title, content and button texts are set after show(), on
     * the inflated content.
     */
    final QuickPopup showPayPasswardHintDialog(String title, String content, String buttonText) {
        QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_paypassward_hint)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .outSideTouchable(false)
                        .outSideDismiss(true)
                        .blurBackground(false)
                        .withClick(R.id.tv_dialog_paypassward_close, view -> {

                        }, true)
                        .withClick(R.id.tv_dialog_paypassward_set, view -> {

                            Intent intent = new Intent(getContext(), PhoneVerifyActivity.class);

                            // Request code 2 has no branch in onActivityResult, so returning from
                            // PhoneVerifyActivity changes nothing on this screen.
                            startActivityForResult(intent, 2);

                        }, true))
                .show();

        ((TextView) (quickPopup.findViewById(R.id.tv_dialog_paypassward_title))).setText(title);
        ((TextView) (quickPopup.findViewById(R.id.tv_dialog_paypassward_content))).setText(content);
        ((TextView) (quickPopup.findViewById(R.id.tv_dialog_paypassward_set))).setText(buttonText);
        return quickPopup;
    }

    // 1 已绑定支付宝且有真实姓名，2 已绑定支付宝但无真实姓名，3 未绑定支付宝
    int payStatus = 1;

//初始化三种情况
    private void initPayStatusView() {
        // An ali_name of "0" marks the account as unbound (payStatus 3). A bound account whose
        // real name is "0" or blank gets payStatus 2 and a full-name field of up to 20 characters.
        // Any other bound account gets payStatus 1: the name is shown without its last character,
        // and a one-character field takes that character.
        LoginInfo user = Allocation.getAllocation(getContext()).getUser();
        String ali_name = user.getAli_name();
        if (!"0".equals(ali_name)) { //已经绑定支付宝
            // Removes the compound drawables from the account text once an account is bound.
            tv_towithdrawal_account.setCompoundDrawables(null, null, null, null);
            tv_towithdrawal_account.setTextColor(getResources().getColor(R.color.black_333));
            encode("1234567890@mail.example");
            encode("134@qq.com");
            encode("14@qq.com");
            encode("1@qq.com");
            tv_towithdrawal_account.setText(MyUtil.encodePaypal(ali_name));
            // Clears the bind click listener that the unbound branch may have set on an earlier
            // run.
            tv_towithdrawal_account.setOnClickListener(null);
            if ("0".equals(user.getReal_name()) || StringUtils.isTrimEmpty(user.getReal_name())) {
                payStatus = 2;
                //没有真实姓名
                //完整显示 去掉显示星号文本
                tv_towithdrawal_name.setVisibility(View.GONE);
                ll_towithdrawal_nameparent.setVisibility(View.VISIBLE);
                //一个星号文本
                tv_towithdrawal_name_n02.setVisibility(View.GONE);
                //输入框 限制20个字符


                et_towithdrawal_name02.setHint("请填写真实姓名");
                InputFilter filter = new InputFilter.LengthFilter(20) {
                };

                et_towithdrawal_name02.setFilters(new InputFilter[]{filter});
            } else {
                payStatus = 1;
                //有真实姓名
                //部分显示 去掉显示星号文本
                tv_towithdrawal_name.setVisibility(View.GONE);
                ll_towithdrawal_nameparent.setVisibility(View.VISIBLE);
                //一个星号文本
                tv_towithdrawal_name_n02.setVisibility(View.VISIBLE);
                //输入框 限制1个字符
                et_towithdrawal_name02.setHint("请补全完整姓名");
                InputFilter filter = new InputFilter.LengthFilter(1) {
                };
                et_towithdrawal_name02.setFilters(new InputFilter[]{filter});
                // In this branch the trimmed name is non-empty, so substring gets a length of at
                // least 1; "ABC" is shown as "AB*".
                if (!StringUtils.isEmpty(user.getReal_name())) {
                    String nameWithoutLast = user.getReal_name().substring(0, user.getReal_name().length() - 1);
                    tv_towithdrawal_name_n02.setText(nameWithoutLast + "*");
                }
            }
        } else {//未绑定支付宝
            //显示去绑定支付宝且置灰
            payStatus = 3;
            // Both the name row and the account text open BindActivity with request code 1, which
            // onActivityResult handles.
            tv_towithdrawal_account.setText("未绑定支付宝");
            tv_towithdrawal_account.setTextColor(getResources().getColor(R.color.black_999));
            tv_towithdrawal_name.setVisibility(View.VISIBLE);
            ll_towithdrawal_nameparent.setVisibility(View.GONE);
            tv_towithdrawal_name_n02.setVisibility(View.GONE);
            tv_towithdrawal_name.setOnClickListener(v -> {

                Intent intent = new Intent(getContext(), BindActivity.class);
                //绑定类别  支付宝 ali_name
                intent.putExtra("category", "ali_name");
                startActivityForResult(intent, 1);

            });
            tv_towithdrawal_account.setOnClickListener(v -> {

                Intent intent = new Intent(getContext(), BindActivity.class);
                //绑定类别  支付宝 ali_name
                intent.putExtra("category", "ali_name");
                startActivityForResult(intent, 1);

            });

        }

    }

    private String encode(String s) {
        String finalString = "";
        if (RegexUtils.isEmail(s)) {
            //邮箱
            String head = s.substring(0, s.indexOf("@"));
            String foot = s.substring(s.indexOf("@"));
            String star = "";
            if (head.length() > 2) {
                star = MyUtil.getStarString2(head, 1, 1);
                Log.d(TAG, "encode: " + star);
                finalString = star + foot;
                Log.d(TAG, "encode: " + finalString);
            } else if (head.length() == 2) {
                finalString = "**" + foot;
            } else if (head.length() == 1) {
                finalString = "*" + foot;
            }


        } else if (RegexUtils.isMobileSimple(s)) {
            //电话号码
            return s.substring(0, 3) + "****" + s.substring(7);
        }

        return finalString;
    }


    private void setTitleBar() {
        setTitle(findViewById(R.id.toolbar_title), "申请提现", findViewById(R.id.toolbar_left_image));
        TextView tv_title = findViewById(R.id.toolbar_title);
        ImageView iv_left_image = findViewById(R.id.toolbar_left_image);
        iv_left_image.setOnClickListener(view -> finish());

        tv_title.setTextColor(getContext().getResources().getColor(R.color.black_333));

        iv_left_image.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        // The value 15 is in pixels, since setPadding takes raw pixels.
        iv_left_image.setPadding(0, 0, 15, 0);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.gray_eee), 0);
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setLightMode(this);
    }

    public void getDataBanlance() {
        // Posts api withdrawals/get_income with the cached token, user_id and category as type.
        PostRequest<MyResponse<MineCollection>> post = OkGo.<MyResponse<MineCollection>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "withdrawals/get_income")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("type", category);
        post.execute(new ToWithdrawalActivity.MineCollectionCallback());
    }

    WithdrawInfo withdrawInfo;
    String user_money;

    /**
     * Stores the balance string for the submit checks and the "all" button. When info is null,
     * user_money stays null, and submitting then shows the zero-balance toast.
     */
    private class MineCollectionCallback extends JsonCallback<MyResponse<MineCollection>> {

        @Override
        public void onSuccess(Response<MyResponse<MineCollection>> response) {
            dismissLoadDialog();
            MineCollection info = response.body().info;
            if (info !=null){
                // The balance only appears as the hint; the amount text stays empty until the user
                // presses "all".
                et_towithdrawal_num.setHint("￥" + (info.getMoney()+""));
                user_money = info.getMoney();
            }

        }

        @Override
        public void onError(Response<MyResponse<MineCollection>> response) {
            super.onError(response);
            dismissLoadDialog();
        }
    }


    // Set while a withdrawal request runs: a full password submits by itself, and 完成 pressed
    // before its answer (the back key closes the loading dialog) sends no second request.
    boolean withdrawing;

    /**
     * Guarded by withdrawing, which both callbacks reset. For payStatus 2 the typed name replaces
     * the cached real name. The bound Alipay account goes in as bank_card, and the amount is read
     * from the field at call time.
     */
    public void getDataWithdrawal(String paypwd) {
        if (withdrawing) {
            return;
        }
        withdrawing = true;
        showLoadDialog();
        LoginInfo user = Allocation.getAllocation(getContext()).getUser();
        String token = user.getToken();
        String user_id = user.getUser_id();
        String ali_name = user.getAli_name();
        String real_name = user.getReal_name();
        if (payStatus == 2) {
            real_name = et_towithdrawal_name02.getText().toString();
        }
        PostRequest post = OkGo.<MyResponse>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "withdrawals/withdraw")
                .params("token", token)
                .params("user_id", user_id)
                .params("sign_1", getsign1(
                        user_id,
                        token,
                        et_towithdrawal_num.getText().toString(),
                        paypwd
                ))
                .params("sign_2", getsign2(
                        real_name,
                        category + "",
                        ali_name,
                        "支付宝"));
        post.execute(new JsonCallback<MyResponse>() {

            @Override
            public void onSuccess(Response<MyResponse> response) {
                withdrawing = false;
                dismissLoadDialog();
                if (quickPopup != null) {
                    quickPopup.dismiss();
                }
                // A code of 200 closes the screen; any other code shows the server message if it
                // has one. The password popup has already been dismissed either way.
                if (response.body().code == 200) {
                    finish();
                } else {
                    if (!StringUtils.isEmpty(response.body().msg)) {

                        ToastUtil.show(getContext(), response.body().msg);
                    }
                }
            }

            @Override
            public void onError(Response<MyResponse> response) {
                super.onError(response);
                // On a network or parse error the password popup stays open, so the user can
                // confirm again.
                withdrawing = false;
                dismissLoadDialog();
            }
        });


    }

    private void payDialog() {

        PayEditText payEditText = null;
        // Touching outside does not close this popup; it closes through its close icon or after a
        // successful reply.
        quickPopup =
                QuickPopupBuilder.with(getContext())
                        .contentView(R.layout.dialog_paypassward)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM)
                                .outSideTouchable(false)
                                .outSideDismiss(false)
                                .blurBackground(false))
                        .show();

        payEditText = quickPopup.getContentView().findViewById(R.id.PayEditText_pay);

        Keyboard keyboard = quickPopup.getContentView().findViewById(R.id.Keyboard_pay);
        ImageView iv_paypassward_close = quickPopup.getContentView().findViewById(R.id.iv_paypassward_close);
        tv_paypassward_hint = quickPopup.getContentView().findViewById(R.id.tv_paypassward_hint);
        TextView tv_paypassward_forget = quickPopup.getContentView().findViewById(R.id.tv_paypassward_forget);

        iv_paypassward_close.setOnClickListener(view -> {
            quickPopup.dismiss();
        });

        tv_paypassward_forget.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), PhoneVerifyActivity.class);

            startActivityForResult(intent, 2);

        });
        // Copies the local into an effectively final variable, which the anonymous listeners need
        // in order to capture it.
        PayEditText finalPayEditText = payEditText;
        keyboard.setKeyboardKeys(KEY);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {

            @Override
            public void onKeyClick(int position, String value) {

                // Positions 0 to 8 and 10 add their digit; position 9 removes the last digit.
                if (position < 11 && position != 9) { //点击0~9按钮
                    finalPayEditText.add(value);
                } else if (position == 9) { //点击退格键
                    finalPayEditText.remove();
                } else if (position == 11) {

                    // Confirm with fewer than six characters only shows a toast. Otherwise it
                    // submits, as onInputFinished also does when input completes; the withdrawing
                    // flag stops a second request.
                    if (finalPayEditText.getText().length() < 6) {
                        ToastUtil.show(getContext(), "支付密码位数必须大于5");
                        return;
                    }
                    getDataWithdrawal(finalPayEditText.getText());
                }
            }
        });

        finalPayEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {

            @Override
            public void onInputFinished(String psd) {
                getDataWithdrawal(psd);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only binding results (code 1) with a non-null Intent are handled. initPayStatusView then
        // sets payStatus again from the cached user, overwriting the 1 assigned just before.
        if (requestCode == 1) {
            //绑定
            if (data == null) {
                return;
            }

            payStatus = 1;
            //回到本页面后判断
            initPayStatusView();
        }


    }
}
