/*
 * Serves a ViewPager with fragments from a list set after construction and with titles from a
 * string array, and builds several styles of custom tab views from those titles. Each getTabView
 * variant inflates its own layout, writes getPageTitle(position) into it, and picks a highlighted
 * or plain look for the tab, mostly by treating position 0 as the selected tab. A second string
 * array, given only through the four-argument constructor, supplies a per-tab status code that
 * getTabView2 shows under the title.
 */
package zzll.cn.com.trader.ownView.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import zzll.cn.com.trader.R;

public class BaseTabFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Null until setsFragments is called; getCount and getItem dereference it, so the list must be
     * set before the adapter is attached to a pager.
     */
    private List<Fragment> sFragments;
    private Context mContext;
    private String[] mTitles;
    /**
     * Status codes parallel to mTitles; only getTabView2 reads them.
     */
    private String[] mTitles1;

    public void setsFragments(List<Fragment> sFragments) {
        this.sFragments = sFragments;
    }

    public BaseTabFragmentAdapter(FragmentManager fm, Context context, String[] titles) {
        super(fm);
        this.mContext = context;
        this.mTitles = titles;
    }

    public BaseTabFragmentAdapter(FragmentManager fm, Context context, String[] titles, String[] titles1) {
        super(fm);
        this.mContext = context;
        this.mTitles = titles;
        this.mTitles1 = titles1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Fragment getItem(int position) {
        return sFragments.get(position);
    }

    @Override
    public int getCount() {
        return sFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or out-of-range title yields an empty string rather than throwing: with three
        // titles, position 3 returns "".
        if (mTitles != null && mTitles.length > position) {
            return mTitles[position];
        }
        return "";
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.simple_tab_item, null);
        TextView tv = view.findViewById(R.id.tab_title_btn);
        tv.setText(getPageTitle(position));
        // Only the first tab starts with its marker visible; GONE on the other tabs also drops the
        // space the marker would take.
        View marker = view.findViewById(R.id.view);
        if (position == 0) {
            marker.setVisibility(View.VISIBLE);
        } else {
            marker.setVisibility(View.GONE);
        }
        return view;
    }

    public View getTabView1(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.simple_tab_item, null);
        TextView tv = view.findViewById(R.id.tab_title_btn);
        tv.setText(getPageTitle(position));
        // The first tab is drawn pink at 16dp and the rest black at 14dp; the sizes are in dip, so
        // they ignore the user's font scale setting. The marker is hidden on every tab.
        if (position == 0) {
            tv.setTextColor(mContext.getResources().getColor(R.color.pink_c3d));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_333));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        View marker = view.findViewById(R.id.view);
        marker.setVisibility(View.GONE);
        return view;
    }

    public View getTabView2(int position, String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.simple_tab_qg, null);
        TextView tv = view.findViewById(R.id.tv_tab_title_btn);
        TextView tv1 = view.findViewById(R.id.tv_tab_title_btn1);
        tv.setText(getPageTitle(position));
        // The non-empty check does not guard the index: mTitles1 must have an entry at position,
        // and a null entry throws NullPointerException on equals.
        if (mTitles1 != null && mTitles1.length > 0) {
            // Code "0" shows 已开抢, "1" shows 疯抢中, and any other value shows 即将开始.
            if (mTitles1[position].equals(String.valueOf("0"))) {
                tv1.setText("已开抢");
            } else if (mTitles1[position].equals(String.valueOf("1"))) {
                tv1.setText("疯抢中");
            } else {
                tv1.setText("即将开始");
            }
        }

        // A title equal in content to this tab's title counts as current. That tab
        // is 24dp and opaque; the others are 20dp at 70% alpha.
        if (getPageTitle(position).toString().equals(title)) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            tv.setAlpha(1.0f);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            tv.setAlpha(0.7f);
        }
        return view;
    }

    public View getTabView3(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_neworder_title, null);
        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText(getPageTitle(position));
        View marker = view.findViewById(R.id.view);
        // Position 0 is styled as selected; INVISIBLE, unlike GONE, keeps the marker's space in
        // the layout on the other tabs.
        if (position == 0) {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_333));
            marker.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_999));
            marker.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Same look as getTabView3, but the highlighted tab is the one whose position equals
     * currentPos, so currentPos 2 highlights the third tab; text is fixed at 12sp.
     */
    public View getTabView4(int position, int currentPos) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_neworder_title, null);
        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText(getPageTitle(position));
        View marker = view.findViewById(R.id.view);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (position == currentPos) {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_333));
            marker.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_999));
            marker.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public View getTabView5(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_newcollect_title, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(getPageTitle(position));
        // Position 0 gets orange 16sp text with the paint's fake bold flag; other tabs get black
        // 14sp with the flag cleared. Sizes are in sp, so they follow the font scale.
        if (position == 0) {
            tv.setTextColor(mContext.getResources().getColor(R.color.orange_223));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.getPaint().setFakeBoldText(true);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_333));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.getPaint().setFakeBoldText(false);
        }
        return view;
    }

    public View getTabView6(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.simple_tab_item6, null);
        TextView tv = view.findViewById(R.id.tab_title_btn);
        tv.setText(getPageTitle(position));
        View marker = view.findViewById(R.id.view);
        // First tab: marker shown and pink text; other tabs: marker GONE and black_666 text.
        if (position == 0) {
            marker.setVisibility(View.VISIBLE);
            tv.setTextColor(mContext.getResources().getColor(R.color.pink_c3d));
        } else {
            marker.setVisibility(View.GONE);
            tv.setTextColor(mContext.getResources().getColor(R.color.black_666));
        }
        return view;
    }

}
