/*
 * Shows the payment-success screen under a white title bar titled "订单支付", with the toolbar back
 * button hidden. The OK button and the hardware back key run the same exit path. It walks
 * AppManager's activity stack and finishes the NewBBOrderActivity, NewBBOrderDetailActivity,
 * NewOrderCenterActivity and PaySuccessActivity instances it finds. It then opens a fresh
 * NewOrderCenterActivity and finishes itself, so the user lands on the order center without the
 * order and payment screens behind it.
 */
package zzll.cn.com.trader.allpage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.utils.AppManager;

public class PaySuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_paysuessactivity);
        // setTitleBar runs after setContentView because it looks the toolbar views up in this
        // layout.
        setTitleBar();
        // The toolbar title id comes from the picture library's resources, the same id setTitleBar
        // colors.
        TextView title =  findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView title_img =  findViewById(R.id.back);
        setTitle(title, "订单支付", title_img);
        // Hiding the toolbar back button leaves the OK button and the back key as the ways off
        // this screen.
        findViewById(R.id.toolbar_back).setVisibility(View.GONE);

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                    Activity activity = AppManager.getAppManager().getStackList().get(i);
                    String name = activity.getClass().getSimpleName();
                    // Activities are matched by simple class name, so any activity in the stack
                    // with one of these names is finished.
                    if (name.equals(NewBBOrderActivity.class.getSimpleName()) || name.equals(NewBBOrderDetailActivity.class.getSimpleName()) || name.equals(NewOrderCenterActivity.class.getSimpleName()) || name.equals(PaySuccessActivity.class.getSimpleName())) {
                        AppManager.getAppManager().finishActivity(activity);
                        activity.finish();
                        // Stepping the index back rereads the same slot, so if finishing removed
                        // this entry from the stack list, the entry that moved into its place is
                        // still checked.
                        i--;
                    }
                }
                // The new order center is started only after the old order screens have been
                // finished, so it ends up as the only order center.
                Intent intent=new Intent(activity, NewOrderCenterActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is taken over; every other key event goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                Activity activity = AppManager.getAppManager().getStackList().get(i);
                String name = activity.getClass().getSimpleName();
                if (name.equals(NewBBOrderActivity.class.getSimpleName()) || name.equals(NewBBOrderDetailActivity.class.getSimpleName()) || name.equals(NewOrderCenterActivity.class.getSimpleName()) || name.equals(PaySuccessActivity.class.getSimpleName())) {
                    AppManager.getAppManager().finishActivity(activity);
                    activity.finish();
                    i--;
                }
            }
            Intent intent = new Intent(activity, NewOrderCenterActivity.class);
            startActivity(intent);
            finish();
            // Returning false follows the finish() call, so this screen is already closing
            // whatever the framework does with the event afterwards.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setTitleBar() {
        TextView title_text = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView title_img = findViewById(R.id.back);
        // The toolbar is recolored to dark text, a dark back arrow and a white background.
        title_text.setTextColor(getContext().getResources().getColor(R.color.black_333));
        title_img.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

}
