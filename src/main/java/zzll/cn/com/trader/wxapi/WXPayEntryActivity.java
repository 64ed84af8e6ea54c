/*
 * Receives WeChat's pay answer with the same handleIntent pattern as WXEntryActivity and turns it
 * into an EventBus string event. The screen sets no content and closes after every answer or
 * request.
 */
package zzll.cn.com.trader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns the pay result here. errCode 0 posts "微信支付成功"; a failure (-1) or a cancel
 * (-2) posts "微信支付失败". The screen that started the payment reacts to the event.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false);
        // With no WeChat answer in the intent no callback would close the screen, so it closes
        // here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when WeChat delivers to an instance already running.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "onResp: " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any non-zero code, not only -1 or -2, posts the failure event; answers of other
            // types post nothing.
            EventBus.getDefault().post(resp.errCode == BaseResp.ErrCode.ERR_OK ? "微信支付成功" : "微信支付失败");
        }
        finish();
    }
}
