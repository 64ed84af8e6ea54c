/*
 * Declares the presenter and view contract for member-center features. Every presenter call takes
 * the session token, and all but ad_integral_task also take the user id. A few add a reward,
 * integral, id or page string. All return void, so results can only reach the screen through the
 * View, which adds nothing beyond BaseView.
 */
package zzll.cn.com.trader.allpage.membercenter;

import zzll.cn.com.trader.network.myokhttp.app.BasePresenter;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

public interface MemberContract {
    interface Presenter extends BasePresenter {
        void ad_integral_task(String token);

        void ad_sign_task(String token, String userId);

        void newQuerySignDay(String token, String userId);

        void newReceiveRed(String token, String userId, String reward);

        void getPoints(String token, String userId, String reward);

        void exchange(String token, String userId);

        void signUp(String token, String userId);

        void getVideo(String token, String userId);

        void receiveIntegral(String token, String userId, String integral);

        void querySignState(String token, String userId);

        void userPrivilege(String token, String userId, String id);

        void headData(String token, String userId);

        void integralProblem(String token, String userId);

        void signInDailys(String token, String userId);

        void userWelfare(String token, String userId);

        void consumptionRed(String token, String userId, String page);

        void newSignUp(String token, String userId);

        void prizePicture(String token, String userId);

        void establishRed(String token, String userId);

        void unclaimed(String token, String userId);

        void gameCenter(String token, String userId);

        void queryIntegralTask(String token, String userId);

        void queryGrowUpTask(String token, String userId);

        void receiveGameIntegral(String token, String userId, String integral);

        void queryRedState(String token, String userId);

        void receiveRed(String token, String userId, String id);
    }

    interface View extends BaseView {
    }
}
