package zzll.cn.com.trader.wxapi;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

/** The result of a Taobao trade page that the caller does not act on: it is only logged. */
public class TradeCallback implements AlibcTradeCallback {

    @Override
    public void onTradeSuccess(AlibcTradeResult result) {
        AlibcLogger.i("TradeCallback", "request success");
    }

    @Override
    public void onFailure(int code, String msg) {
        AlibcLogger.e("TradeCallback", "code=" + code + ", msg=" + msg);
    }
}
