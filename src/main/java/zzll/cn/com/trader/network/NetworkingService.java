package zzll.cn.com.trader.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Blocking downloads; call off the main thread. */
public class NetworkingService {
    public NetworkingService(Context context) {
    }

    /** Downloads and decodes the image at url; null when the answer is not an image. */
    public Bitmap getUrlimg(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code() + " for " + url);
            return BitmapFactory.decodeStream(body.byteStream());
        }
    }
}
