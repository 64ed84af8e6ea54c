package zzll.cn.com.trader.callback;

/** The network JsonCallback: parses the answer into the type argument. */
public abstract class JsonCallback<T> extends zzll.cn.com.trader.network.JsonCallback<T> {
    public JsonCallback() {
    }
}
