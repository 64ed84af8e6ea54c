/*
 * Handles JPush broadcasts by their action. Registration, custom messages and arriving
 * notifications are only logged, while an opened notification is routed to a screen.
 * openNotification reads the title and url from the notification's JSON extras. It then checks the
 * stored login info and starts either the login screen or a web screen, with the user id and token
 * appended to the url.
 */
package zzll.cn.com.trader.module.jiguang;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.module.login.LoginActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;

public class JipushReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Looked up on the first broadcast and kept in the field for later broadcasts handled by
        // this receiver instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("极光", "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("极光", "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("极光", "接受到推送下来的通知");

            Log.d("===", "onReceive: " + "android.intent.extra.TITLE");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("极光", "用户点击打开了通知");
            // Only this branch uses the extras bundle read above.
            openNotification(context, bundle);
        } else {
            Log.d("极光", "Unhandled intent - " + intent.getAction());
        }
    }

    private void openNotification(Context context, Bundle bundle) {
        String myValue = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String title = "";
        try {
            JSONObject extrasJson = new JSONObject(myValue);
            title = extrasJson.optString("title");
            String url = extrasJson.optString("url");
            LoginInfo loginInfo = Allocation.getAllocation(context).getUser();
            // An empty user id counts as logged out: the login screen opens with type "true", and
            // the notification's url and title are not passed on.
            if(loginInfo.getUser_id().equals("")){
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("type","true");
                // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
                // removes activities above an existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return;
            }
            Intent intent = new Intent(context, WebDeActivity.class);
            // For url "/news", user id 7 and token abc, this gives "/news?user_id=7&token=abc";
            // the url is used exactly as sent.
            intent.putExtra("url",url+"?user_id="+loginInfo.getUser_id()+"&token="+loginInfo.getToken());
            intent.putExtra("title",title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            // Extras that JSONObject cannot parse end here with only a warning and no screen
            // opened, as does any other exception thrown in the block.
            Log.w("===", "Unexpected: extras is not a valid json", e);
            return;
        }

    }


}
