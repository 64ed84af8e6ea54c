package zzll.cn.com.trader.network;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.ResponseBody;
import zzll.cn.com.trader.entitys.HttpResult;

/**
 * Parses the server's JSON into the type argument the subclass names: String gets the raw text,
 * Object (Kotlin Any) gets the HttpResult envelope. An HttpResult whose code is neither 1 nor 200
 * goes to onError with the server's msg as the exception message (callers compare it, e.g. with
 * "登录已过期,请登录后再请求接口"); other envelopes reach onSuccess whatever their status.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    // Names that callers' anonymous subclasses do not use themselves: an inherited field would
    // hide the caller's own activity or dialog inside the callback body.
    private Activity hostActivity;
    /** The load dialog, shown from onStart to onFinish; null when this callback shows none. */
    protected Dialog loadingDialog;
    /** Parsed into when the type argument cannot be read from the subclass. */
    protected Class<?> beanClass;

    public JsonCallback() {
    }

    public JsonCallback(Activity activity) {
        this.hostActivity = activity;
    }

    /** netWorkType 0 is a first load and shows the load dialog; a load-more (1) does not. */
    public JsonCallback(Activity activity, int netWorkType) {
        this(activity);
        if (netWorkType == 0) loadingDialog = loadDialog(activity);
    }

    protected static Dialog loadDialog(Activity activity) {
        if (activity == null) return null;
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (loadingDialog != null && !hostActivity.isFinishing()) loadingDialog.show();
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess(response.body());
    }

    public void onSuccess(T body) {
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        String json = body.string();
        Type type = bodyType();
        if (type == String.class) return (T) json;
        T result = GsonUtils.gson.fromJson(json, type == Object.class ? HttpResult.class : type);
        if (result instanceof HttpResult) {
            HttpResult<?> httpResult = (HttpResult<?>) result;
            if (httpResult.code != 1 && httpResult.code != 200) {
                throw new IllegalStateException(httpResult.msg != null ? httpResult.msg : "code " + httpResult.code);
            }
        }
        return result;
    }

    private Type bodyType() {
        for (Class<?> c = getClass(); c != JsonCallback.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) return arg;
            }
        }
        return beanClass != null ? beanClass : Object.class;
    }
}
