package zzll.cn.com.trader.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs OnMutual.inPut on a new thread and hands its Message to OnMutual.outPut on the main
 * thread. The start type stays readable through getStartType() until the next start.
 */
public class AsyncTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile int startType;
    private volatile boolean stopped;

    public int getStartType() {
        return startType;
    }

    public void startThread(int startType, final OnMutual onMutual) {
        this.startType = startType;
        stopped = false;
        new Thread(() -> {
            Message msg;
            try {
                msg = onMutual.inPut();
            } catch (Exception e) {
                msg = new Message();
                msg.what = Networking.FAILURE;
                msg.obj = String.valueOf(e.getMessage());
            }
            final Message result = msg;
            MAIN.post(() -> {
                if (!stopped && result != null) onMutual.outPut(result);
            });
        }).start();
    }

    /** Results that arrive after this are dropped; the owning screen is going away. */
    public void stopThread() {
        stopped = true;
    }

    public abstract static class OnMutual {
        /** Runs off the main thread; returns the result Message (see Networking.getHttpPost). */
        public abstract Message inPut();

        /** Runs on the main thread: a success Message goes to operationWin, any other to serviceExceptionError. */
        public void outPut(Message msg) {
            if (msg.what == Networking.SUCCESS) {
                operationWin(msg);
            } else {
                serviceExceptionError(msg);
            }
        }

        public abstract void operationWin(Message msg);

        public abstract void serviceExceptionError(Message msg);
    }
}
