/*
 * Extends JPush's JCommonService unchanged, giving the push SDK a service declared by the app.
 */
package zzll.cn.com.trader.module.jiguang;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
