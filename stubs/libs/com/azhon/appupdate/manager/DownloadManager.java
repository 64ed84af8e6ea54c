// Stand-in for AppUpdate 2.x (com.azhon.appupdate, not served): the update downloader the app drives builder-style.
// download() asks in a dialog when the offered version code is newer than the installed one, then fetches the APK
// with OkHttp into the cache dir, showing progress in a notification (and on the dialog button when the upgrade is
// forced), and when the configuration's jumpInstallPage is set hands the downloaded APK to the system's installer
// (an ACTION_VIEW of the package through the FileProvider <package>.fileProvider that the manifest declares).
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.utils.ApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static final String CHANNEL = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager manager;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkSize;
    private String apkDescription;
    private boolean downloading;

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            Log.e(TAG, "apkUrl and apkName must be set");
        } else if (downloading) {
            log("a download is already running");
        } else if (apkVersionCode <= ApkUtil.getVersionCode(context)) {
            log("installed version is up to date");
        } else {
            showDialog();
        }
    }

    private void showDialog() {
        final boolean forced = configuration.isForcedUpgrade();
        String message = (TextUtils.isEmpty(apkSize) ? "" : "新版本大小：" + apkSize + "\n\n")
                + (TextUtils.isEmpty(apkDescription) ? "" : apkDescription);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 v" + apkVersionName)
                .setMessage(message)
                .setCancelable(!forced)
                .setPositiveButton("升级", null);
        if (!forced) {
            builder.setNegativeButton("取消", null);
        }
        final AlertDialog dialog = builder.show();
        final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (configuration.getDialogButtonColor() != 0) {
            button.setBackgroundColor(configuration.getDialogButtonColor());
        }
        if (configuration.getDialogButtonTextColor() != 0) {
            button.setTextColor(configuration.getDialogButtonTextColor());
        }
        button.setOnClickListener(v -> {
            if (forced) {
                button.setEnabled(false);
                if (configuration.getDialogProgressBarColor() != 0) {
                    button.setTextColor(configuration.getDialogProgressBarColor());
                }
            } else {
                dialog.dismiss();
                if (configuration.isShowBgdToast()) {
                    Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
                }
            }
            start(forced ? button : null);
        });
    }

    /** Fetches the APK; button is the forced dialog's button that shows the progress, or null. */
    private void start(final Button button) {
        downloading = true;
        final Context app = context.getApplicationContext();
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        final File apk = new File(dir, apkName);
        progress(app, button, 0);
        // The download runs here as an OkHttp call in the app's own process, not in the download
        // service the library starts, so it ends only through the two callbacks below.
        client.newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(app, button, apk, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The APK file is always rewritten from its first byte, whereas the library's
                // configuration can resume a partly downloaded file; this stub has no such option.
                try (ResponseBody body = response.body(); OutputStream out = new FileOutputStream(apk)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int last = 0;
                    InputStream in = body.byteStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (percent != last) {
                            last = percent;
                            progress(app, button, percent);
                        }
                    }
                } catch (IOException e) {
                    apk.delete();
                    finish(app, button, apk, e);
                    return;
                }
                finish(app, button, apk, null);
            }
        });
    }

    /** percent is 0..100, or -1 when the size is unknown. */
    private void progress(final Context app, final Button button, final int percent) {
        log("download progress " + percent + "%");
        main.post(() -> {
            if (button != null) {
                button.setText(percent < 0 ? "下载中…" : "下载中 " + percent + "%");
            }
            notify(app, "正在下载新版本", percent, true);
        });
    }

    private void finish(final Context app, final Button button, final File apk, final IOException error) {
        if (error == null) {
            log("APK saved to " + apk + " (" + apk.length() + " bytes)");
        } else {
            Log.e(TAG, "APK download failed", error);
        }
        main.post(() -> {
            downloading = false;
            if (button != null) {
                button.setText(error == null ? "下载完成" : "重新下载");
                button.setEnabled(error != null);
            }
            notify(app, error == null ? "新版本下载完成" : "新版本下载失败", 100, false);
            if (error == null && configuration.isJumpInstallPage()) {
                install(app, apk);
            }
        });
    }

    /** Opens the system's installer on the APK, as the library's ApkUtil.installApk does. */
    private void install(Context app, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        app.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    private void notify(Context app, String title, int percent, boolean ongoing) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "应用更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(app, CHANNEL);
        } else {
            builder = new Notification.Builder(app);
        }
        builder.setSmallIcon(smallIcon).setContentTitle(title).setOngoing(ongoing).setAutoCancel(!ongoing);
        if (ongoing) {
            builder.setProgress(100, Math.max(percent, 0), percent < 0).setContentText(percent < 0 ? "" : percent + "%");
        }
        nm.notify(NOTIFY_ID, builder.build());
    }

    private void log(String msg) {
        if (configuration.isEnableLog()) {
            Log.d(TAG, msg);
        }
    }
}
