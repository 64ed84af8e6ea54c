/*
 * Builds a configurable countdown. Builder collects the delay, period, count, time unit and two
 * callbacks, and build wraps them in a timer. start subscribes to an RxJava interval range that
 * hands each value to onEmit on the main thread and then runs onComplete. stop disposes the
 * subscription, after which neither callback fires again. The timer keeps the Builder object
 * itself, so setter calls made before start still take effect.
 */
package zzll.cn.com.trader.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * A countdown on RxJava 2: after initialDelay it emits take values, one per period, counting down
 * from take to 1, then calls onComplete. Callbacks run on the main thread. stop ends it early.
 */
public class Rx2Timer {
    private final Builder builder;
    private Disposable disposable;

    private Rx2Timer(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void start() {
        final long take = builder.take;
        // intervalRange emits 0 to take−1, and map turns these into take down to 1: take 3 gives
        // 3, 2, 1, then onComplete. Errors only print their stack trace.
        disposable = Observable.intervalRange(0, take, builder.initialDelay, builder.period, builder.unit)
                .map(i -> take - i)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(builder.onEmit, Throwable::printStackTrace, builder.onComplete);
    }

    public void stop() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public static class Builder {
        /**
         * Defaults: no delay, one value per second, sixty values and callbacks that do nothing.
         */
        private long initialDelay;
        private long period = 1;
        private long take = 60;
        private TimeUnit unit = TimeUnit.SECONDS;
        private Consumer<Long> onEmit = value -> {
        };
        private Action onComplete = () -> {
        };

        public Builder initialDelay(long initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        public Builder period(long period) {
            this.period = period;
            return this;
        }

        public Builder take(long take) {
            this.take = take;
            return this;
        }

        public Builder unit(TimeUnit unit) {
            this.unit = unit;
            return this;
        }

        public Builder onEmit(Consumer<Long> onEmit) {
            this.onEmit = onEmit;
            return this;
        }

        public Builder onComplete(Action onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public Rx2Timer build() {
            return new Rx2Timer(this);
        }
    }
}
