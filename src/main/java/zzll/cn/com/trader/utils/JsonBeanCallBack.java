package zzll.cn.com.trader.utils;

import zzll.cn.com.trader.network.JsonCallback;

/** Parses the answer into the type argument, or into beanClass when that cannot be read. */
public abstract class JsonBeanCallBack<T> extends JsonCallback<T> {
    public JsonBeanCallBack(Class<?> beanClass) {
        this.beanClass = beanClass;
    }
}
