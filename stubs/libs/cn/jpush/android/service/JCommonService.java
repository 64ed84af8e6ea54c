// Stand-in for the JPush Android client (cn.jpush.android, not served): push is a service we do not rebuild.
// The service the app's PushService extends; it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
