/*
 * Activity that only runs the base onCreate and sets no layout or views.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.os.Bundle;

import zzll.cn.com.trader.base.BaseActivity;

public class OrderListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
