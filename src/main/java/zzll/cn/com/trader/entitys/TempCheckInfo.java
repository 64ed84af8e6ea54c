package zzll.cn.com.trader.entitys;

import android.view.View;

/**
 * A filter button of the friend popup and whether it is checked.
 */
public class TempCheckInfo {

    private boolean check;
    private View view;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public TempCheckInfo(boolean check, View view) {
        this.check = check;
        this.view = view;
    }
}
