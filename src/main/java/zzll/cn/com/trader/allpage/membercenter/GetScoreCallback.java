package zzll.cn.com.trader.allpage.membercenter;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.math.BigDecimal;

import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.ScoreDetailsInfo4JAVA;
import zzll.cn.com.trader.network.JsonCallback;

/**
 * Reply to claiming one orb (userIntegral/receiveIntegral). On success the orb fades out, its points
 * are added to the shown total, and a ScoreCountDownTimer refills the slot after a second.
 */
class GetScoreCallback extends JsonCallback<HttpResult<JSONObject>> {

    final GetScoreActivity activity;
    final ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA contentBean;
    final int position;

    GetScoreCallback(GetScoreActivity activity, ScoreDetailsInfo4JAVA.ScoreDetailsInfo02JAVA contentBean, int position) {
        this.activity = activity;
        this.contentBean = contentBean;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<HttpResult<JSONObject>> response) {
        contentBean.setShow(false);
        // The transparent slot takes no taps until updateScoreView binds a new item to it.
        contentBean.getView().setClickable(false);
        activity.animationAlpha1(contentBean);
        try {
            activity.tv_my_score.setText(new BigDecimal(activity.tv_my_score.getText().toString())
                    .add(new BigDecimal(contentBean.getIntegral_value())).toPlainString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        new ScoreCountDownTimer(this, 1000, 1000).start();
    }

    @Override
    public void onError(Response<HttpResult<JSONObject>> response) {
        super.onError(response);
        activity.dismisLoadDialog();
        ToastUtils.showShort(response.getException().getMessage());
    }
}
