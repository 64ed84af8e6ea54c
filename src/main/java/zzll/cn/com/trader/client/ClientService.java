/*
 * Holds the reply handling shared by Client. setData turns a raw network Message into either a
 * parsed result or a failure text, handing good replies to an OnJson callback. getDouble rounds a
 * number to two decimals.
 */
package zzll.cn.com.trader.client;

import android.os.Message;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

import zzll.cn.com.trader.network.Networking;

public class ClientService {

    /**
     * Formats with at most two fraction digits using DecimalFormat's default HALF_EVEN rounding,
     * then parses the text back. Locale.US fixes '.' as the separator so that Double.valueOf can
     * read it. For example, 3.14159 gives "3.14" and then 3.14.
     */
    public double getDouble(double number) {
        DecimalFormat df = new DecimalFormat("##########.##", new DecimalFormatSymbols(Locale.US));
        String s = df.format(number);
        return Double.valueOf(s);
    }

    /**
     * Whatever setData returns becomes msg.obj, and any exception it throws is caught by
     * ClientService.setData.
     */
    public interface OnJson {
        Object setData(JSONObject json);
    }

    /**
     * Changes msg in place. what stays Networking.SUCCESS only for status-200 bodies whose code is
     * neither 1001 nor 400.
     */
    public void setData(Message msg, OnJson json) {
        if (msg.what == Networking.FAILURE) {
            msg.obj = "您操作的太快了，彼彼累了需要休息会儿";
        } else if (msg.what == Networking.SUCCESS) {
            try {
                // The body is parsed before the status is checked, so a non-JSON body ends in the
                // catch even when arg1 is not 200.
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                if (msg.arg1==HttpURLConnection.HTTP_OK) {
                    // code is compared as text, so both a quoted and a numeric 1001 match; arg2
                    // keeps the matched code for callers.
                    if (jsonObject.optString("code").equals("1001")) {
                        msg.what = Networking.FAILURE;
                        msg.obj=jsonObject.optString("msg");
                        msg.arg2=1001;
                    }else if (jsonObject.optString("code").equals("400")) {
                        msg.what = Networking.FAILURE;
                        msg.obj=jsonObject.optString("msg");
                        msg.arg2=400;
                    }else {
                        msg.what = Networking.SUCCESS;
                        msg.obj = json.setData(jsonObject);
                    }
                } else {
                    msg.what = Networking.FAILURE;
                    msg.obj = msg.arg1+"";
                }

            } catch (Exception e) {
                // Any exception, including one thrown by the OnJson callback, sets what to this
                // constant and obj to a fixed message.
                msg.what = 151585169;
                msg.obj ="请容许彼彼出个小差~";
            }
        }
    }
}
