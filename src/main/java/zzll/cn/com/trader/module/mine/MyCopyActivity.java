/*
 * Builds a screen from the test layout with a fixed title, a dark back icon and a translucent
 * status bar. It also holds a request for page 1 of the guessYouLike goods list, whose callbacks
 * only log.
 */
package zzll.cn.com.trader.module.mine;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class MyCopyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);
        setTitleBar();
        // setStatusBar is called explicitly after the title bar is styled, and it applies the
        // translucent bar before the base handling.
        setStatusBar();
        inintView();
    }

    private void setTitleBar(){
        TextView toolbar_title=findViewById(R.id.toolbar_title);
        ImageView toolbar_left=findViewById(R.id.toolbar_left);
        // The title text is set here, unlike the other screens, which keep the layout's title.
        toolbar_title.setText("账户安全");
        toolbar_title.setTextColor( getContext().getResources().getColor(R.color.black_333));
        toolbar_left.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }

    private void  getData() {

        // Posts to the shared endpoint with api guessYouLike, the stored token and user id, and
        // page 1.
        PostRequest<HttpResult<List<GoodInfo>> > request= OkGo.<HttpResult< List<GoodInfo>> >post("https://www.shop.example/index.php/app/index/run")
                .params("api","user/guessYouLike")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("page", 1);
        request.execute(new JsonCallback<HttpResult<List<GoodInfo>>>() {
            @Override
            public void onSuccess(Response<HttpResult<List<GoodInfo>>> response) {
                  // The body is not read. Both success and error only write a debug line under
                  // TAG.
                  Log.d(TAG, "guessYouLike  onSuccess: ");
            }

            @Override
            public void onError(Response<HttpResult<List<GoodInfo>>> response) {
                super.onError(response);
                Log.d(TAG, "guessYouLike  onError: ");
            }
        });
    }

    private void  inintView(){

    }
}
