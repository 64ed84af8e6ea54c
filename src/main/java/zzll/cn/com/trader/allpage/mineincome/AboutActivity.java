/*
 * Shows the about screen: a toolbar titled 关于我们, three rows that each open WebDeActivity with a
 * fixed title and agreement address, and the installed version name. onCreate sets the layout
 * before initView so its findViewById lookups resolve. A NameNotFoundException from reading the
 * package info is caught in onCreate and only printed, which also skips the setTitle call that
 * follows initView.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class AboutActivity extends BaseActivity {

    private ImageView toolbar_left;
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        try {
            initView();
            setTitle(findViewById(R.id.toolbar_title), "关于我们", findViewById(R.id.toolbar_left));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // The status bar is made translucent first, then tinted gray_f5f at alpha 0, then switched
        // to light mode; each call works on the bar state the one before left.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.gray_f5f), 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Wires the toolbar and the three agreement rows, then writes "版本号" plus the versionName read
     * from the PackageManager for this app's own package, which is why the method declares
     * NameNotFoundException.
     */
    private void initView() throws PackageManager.NameNotFoundException {
        toolbar_left = findViewById(R.id.toolbar_left);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("关于我们");
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        toolbar_left.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        findViewById(R.id.lin_1).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row starts WebDeActivity with two extras, "title" for the page
                        // heading and "url" for the page to load; only their values differ between
                        // the rows.
                        Intent intent = new Intent(activity, WebDeActivity.class);
                        intent.putExtra("title", "用户协议");
                        intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi3");
                        startActivity(intent);
                    }
                });
        findViewById(R.id.lin_2).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, WebDeActivity.class);
                        intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi2");
                        intent.putExtra("title", "隐私协议");
                        startActivity(intent);
                    }
                });
        findViewById(R.id.lin_3).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, WebDeActivity.class);
                        intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi");
                        intent.putExtra("title", "第三方应用接入服务协议");
                        startActivity(intent);
                    }
                });
        ((TextView) findViewById(R.id.tv_vercode)).setText("版本号" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
    }
}
