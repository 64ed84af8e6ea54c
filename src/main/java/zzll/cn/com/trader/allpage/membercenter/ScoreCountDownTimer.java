/*
 * When it finishes, this timer moves the next unclaimed item after the first six into the orb slot
 * at the callback's position.
 */
package zzll.cn.com.trader.allpage.membercenter;

import android.os.CountDownTimer;

class ScoreCountDownTimer extends CountDownTimer {

    final GetScoreCallback callback;

    ScoreCountDownTimer(GetScoreCallback callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // With 8 items, the first finish shows item 6, the next item 7, and later ones nothing.
        if (callback.activity.upDataCount > 6) {
            if (callback.activity.updataAddCount+6 < callback.activity.upDataCount){
                callback.activity.updateScoreView(callback.activity.upDataontentList.get(callback.activity.updataAddCount+6), callback.position);
                callback.activity.updataAddCount++;
            }
        }
    }

}
