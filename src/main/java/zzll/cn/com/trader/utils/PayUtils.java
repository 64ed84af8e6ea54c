/*
 * Starts a payment through the WeChat SDK from order fields held in WeChatPayInfo. getInstance
 * stores the latest Context in a static field and returns one shared instance. payWX reads that
 * stored Context, so getInstance(context) must run before it. payWX shows a toast and stops when
 * Util.isWxAppInstalled reports no app; otherwise it registers the app id and sends a PayReq.
 */
package zzll.cn.com.trader.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import zzll.cn.com.trader.entitys.WeChatPayInfo;

/**
 * 微信支付调起
 */
public class PayUtils {
    public static Context mContext;
    private static PayUtils instance;

    public static synchronized PayUtils getInstance(Context context) {
        // Overwritten on every call, even when the instance already exists, so payWX always uses
        // the most recently passed context.
        mContext = context;
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    //调起微信支付
    public void payWX(WeChatPayInfo weChatPayInfo) {
        if (!Util.isWxAppInstalled(mContext)) {
            ToastUtil.show(mContext, "您还没有安装微信");
            return;
        }

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.partnerId = weChatPayInfo.getPartnerid();
        payReq.prepayId = weChatPayInfo.getPrepayid();
        // packageValue is the fixed "Sign=WXPay". The other fields are copied from weChatPayInfo,
        // with the timestamp turned into a string.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = weChatPayInfo.getNoncestr();
        payReq.timeStamp = weChatPayInfo.getTimestamp() + "";
        payReq.sign = weChatPayInfo.getSign();
        iwxapi.sendReq(payReq);
    }


}
