/*
 * Declares the MVP contract for login and registration: View adds nothing to BaseView, and
 * Presenter lists the calls for phone checks, SMS codes, registration, one-click and password
 * login, WeChat binding, profile edits, leader lookup and password reset. LoginChooseActivity
 * implements View and handles replies in requestSuccess, keyed by a load code such as
 * ApiConfig.ONECLICK_LOGIN.
 */
package zzll.cn.com.trader.allpage.login;

import zzll.cn.com.trader.network.myokhttp.app.BasePresenter;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/**
 * 登陆与注册
 */
public interface LoginContract {

    /**
     * Declares no methods of its own, so everything a view must implement comes from BaseView.
     */
    interface View extends BaseView {
    }

    /**
     * Every method takes plain strings and returns void, so results can reach the view only by
     * callback, not by return value.
     */
    interface Presenter extends BasePresenter {
        /**
         * 校验用户是否存在接口
         */
        void check_reg(String mobile);

        /**
         * 短信验证码接口
         */
        void sendValidateCode(String mobile);

        /**
         * 校验短信验证码接口
         */
        void checkMobileCode(String mobile, String smsCode);

        /**
         * 用户注册接口
         */
        void reg(String mobile,
                 String password,
                 String password2,
                 String smsCode,
                 String inviteCode,
                 String openId);

        /**
         * 一键注册接口
         */
        void one_click_reg(String token);

        /**
         * 一键登录接口
         */
        void one_click_login(String token);

        /**
         * 用户登录接口
         */
        void login(String mobile, String password, String openId);

        /**
         * 微信登陆是否绑定手机接口
         */
        void wx_check_mobile(String openId);

        /**
         * 微信用户信息接口
         */
        void wx_userinfo(String openId, String accessToken);

        /**
         * 微信绑定手机号接口
         */
        void wx_binding_mobile(String mobile,
                               String smsCode,
                               String password,
                               String password2,
                               String inviteCode,
                               String openId,
                               String uninoId);

        /**
         * 修改用户信息接口
         */
        void changeuserinfo(String userId,
                            String nickname,
                            String headimgurl);

        /**
         * 树形搜索接口
         */
        void search_first_leader(String code);

        /**
         * 忘记密码接口
         */
        void forget_pwd(String mobile, String code, String pwd, String confirms);
    }
}
