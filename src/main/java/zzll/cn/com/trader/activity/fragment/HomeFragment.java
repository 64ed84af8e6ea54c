package zzll.cn.com.trader.activity.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The parent of OptimalFragment and OtherFragment, which tint it through changeLayout with the
 * colour of what they currently show.
 */
public class HomeFragment extends Fragment {
    public void changeLayout(int color) {
        View view = getView();
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}
