package zzll.cn.com.trader.network;

/** Parses the answer into the type argument, or into beanClass when that cannot be read. */
public abstract class BBCardsCallback<T> extends JsonCallback<T> {
    public BBCardsCallback(Class<?> beanClass) {
        this.beanClass = beanClass;
    }
}
