package zzll.cn.com.trader.allpage.membercenter;

import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.network.JsonCallback;

/**
 * Reply to opening a consumption red envelope (userIntegral/consumptionRed): the envelope popup
 * opens and shows the money, as showAnimDialog does for the sign-in envelope. Without data the
 * popup closes and the server's msg is toasted.
 */
class GetScoreRedPaperCallback extends JsonCallback<HttpResult<JSONObject>> {

    final GetScoreActivity activity;

    GetScoreRedPaperCallback(GetScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<HttpResult<JSONObject>> response) {
        HttpResult<JSONObject> result = response.body();
        if (activity.quickPopupHb == null) return;
        if (result.data == null) {
            activity.quickPopupHb.dismiss();
            ToastUtils.showShort(result.msg);
            return;
        }
        activity.showHongBaoAnimaiton(activity.quickPopupHb);
        TextView tv_01 = activity.quickPopupHb.findViewById(R.id.tv_01);
        tv_01.setText(result.data.optString("money"));
    }

    @Override
    public void onError(Response<HttpResult<JSONObject>> response) {
        super.onError(response);
        ToastUtils.showShort(response.getException().getMessage());
    }
}
