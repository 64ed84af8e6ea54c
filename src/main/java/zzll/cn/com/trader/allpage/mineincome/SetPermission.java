/*
 * Shows a permission settings screen whose single row opens the system app-details page for this
 * package, where the user can change the app's permissions; onCreate sets up the toolbar and the
 * row, and setStatusBar overrides the base hook to restyle the status bar.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class SetPermission extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setpermission);
        // The title view is looked up by an id from the picture library's R class, so the inflated
        // layout must hold a view with that id, or setText below would throw on null.
        TextView toolbar_title = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        toolbar_title.setText("权限设置");
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        iv_back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        LinearLayout ll_setper = findViewById(R.id.ll_setper);
        ll_setper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open this app's system details page where the user can change its permissions
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package-scheme URI with this app's own package name picks whose details page
                // the settings screen shows.
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
                Log.e(TAG, "onClick: 111");
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // The base styling runs first, so the three utility calls below are applied after it.
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.gray_f5f), 0);
        StatusBarUtil.setLightMode(this);
    }
}
