/*
 * Shows the member rules page with a black-text title and a dark back arrow, and makes the status
 * bar translucent before the base class applies its own setup. Tapping ll_vg01 opens
 * MemberScoreDetailActivity with the extra tag01 set to 1.
 */
package zzll.cn.com.trader.allpage.membercenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.amodel.MyCopy2Adapter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class MembCenterRuleActivity extends BaseActivity {
    private int status = 1;
    private int page = 1;
    private MyCopy2Adapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_rule);

        findViewById(R.id.ll_vg01).setOnClickListener(view -> {
            startActivity(new Intent(getContext(), MemberScoreDetailActivity.class)
                    .putExtra("tag01", 1));
        });
        initView();
    }

    private void initView() {
    }


    @Override
    public void setTitleBars() {
        super.setTitleBars();
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView iv_back = findViewById(R.id.iv_back);

        toolbar_title.setText("会员规则");
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        iv_back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
    }

    @Override
    protected void setStatusBar() {
        // Translucency is applied before super.setStatusBar(), so the base setup runs on top of it
        // rather than being replaced by it.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }
}
