/*
 * Loads the income summary for WithdrawalHistoryActivity, dismissing the load dialog first in both
 * outcomes. Code 200 writes the decoded WithdrawInfo into the activity's withdrawInfo field and
 * then calls initView; other codes toast msg. A body that fails to parse is printed and otherwise
 * ignored.
 */
package zzll.cn.com.trader.module.mine;

import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import zzll.cn.com.trader.entitys.WithdrawInfo;
import zzll.cn.com.trader.network.GsonUtils;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.utils.ToastUtil;

/** Stores the user's income on WithdrawalHistoryActivity and shows its withdrawable balance. */
class BalanceCallback extends JsonCallback<String> {
    private final WithdrawalHistoryActivity historyActivity;

    BalanceCallback(WithdrawalHistoryActivity historyActivity) {
        super(historyActivity);
        this.historyActivity = historyActivity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        historyActivity.dismisLoadDialog();
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("code") == 200) {
                historyActivity.withdrawInfo = GsonUtils.gson.fromJson(json.optString("data"), WithdrawInfo.class);
                // Gson gives null for an empty data string; initView then does not run and the
                // screen keeps its previous content.
                if (historyActivity.withdrawInfo != null) historyActivity.initView();
            } else {
                ToastUtil.show(historyActivity, json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response<String> response) {
        historyActivity.dismisLoadDialog();
        // String.valueOf turns a null exception message into the text "null" rather than passing
        // null on.
        ToastUtil.show(historyActivity, String.valueOf(response.getException().getMessage()));
    }
}
