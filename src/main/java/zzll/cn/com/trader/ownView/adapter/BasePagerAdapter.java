/*
 * Feeds a ViewPager with fragments taken by index from a supplied list and titles taken from a
 * parallel string array at the same index. getCount follows the fragment list, so the title array
 * has to cover every fragment position. getTextView builds a custom tab label from a tab item
 * layout, using the same title lookup.
 */
package zzll.cn.com.trader.ownView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import zzll.cn.com.trader.R;

public class BasePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> sFragments;
    private Context mContext;
    private String []strings;

    public BasePagerAdapter(FragmentManager fm, Context mContext, List<Fragment> sFragments ,String [] strings) {
        super(fm);
        this.mContext = mContext;
        this.sFragments = sFragments;
        this.strings = strings ;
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
        // A strings array shorter than sFragments throws ArrayIndexOutOfBoundsException here.
        return strings[position];
    }

    public TextView getTextView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_tab_item, null);
        TextView tv = view.findViewById(R.id.news_title_btn);
        tv.setText(getPageTitle(position));
        return tv;
    }
}
