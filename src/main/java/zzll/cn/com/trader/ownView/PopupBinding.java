/*
 * A centered confirmation popup, inflated from dialog_binding, whose text is chosen by setText and
 * whose single button ends the flow. The constructor inflates the layout, which fills the two view
 * fields through onViewCreated, and only then wires the button. setText writes to those fields, so
 * call it after construction. Pressing the button calls the optional listener, dismisses the popup
 * and finishes the Activity passed in, so the caller's screen closes as well.
 */
package zzll.cn.com.trader.ownView;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

import zzll.cn.com.trader.R;

/****************
 *
 * 绑定淘宝
 *
 ****************/
public class PopupBinding extends BasePopupWindow {
    private Button dialog_submit;
    private TextView dialog_title;
    /**
     * Optional; when it is null, the button still dismisses the popup and finishes the Activity.
     */
    private OnCommentPopupClickListener mOnCommentPopupClickListener;

    public PopupBinding(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        // Order matters here: the listener runs first, while the popup and its Activity are still
        // alive, then the popup is dismissed before its host Activity is finished.
        dialog_submit.setOnClickListener(view -> {
            if (mOnCommentPopupClickListener != null){
                mOnCommentPopupClickListener.onLikeClick();
            }
            dismiss();
            activity.finish();
        });
    }
    @Override
    public void onViewCreated(View contentView) {
        dialog_submit = contentView.findViewById(R.id.dialog_submit);
        dialog_title = contentView.findViewById(R.id.dialog_title);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow();
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_binding);
    }

    /**
     * A null title selects the preset warning, parsed with Html.fromHtml so its font tag renders
     * one sentence in red, paired with the longer confirm label. Any other value is shown as given
     * with the short label. Returns this for chaining.
     */
    public PopupBinding setText(CharSequence title) {
        if (title == null) {
            dialog_submit.setText("确定授权");
            dialog_title.setText(Html.fromHtml(" 您正在授权的淘宝账户已经授权绑定了其他悦购账户！如您再次授权此账户，其他绑定的账户 <font color='#FF1C1C'>将清空全部已有订单及返佣信息</font>请确认是否继续授权！"));
        }else {
            dialog_title.setText(title);
            dialog_submit.setText("确定");
        }
        return this;
    }




    public OnCommentPopupClickListener getOnCommentPopupClickListener() {
        return mOnCommentPopupClickListener;
    }

    public void setOnCommentPopupClickListener(OnCommentPopupClickListener onCommentPopupClickListener) {
        mOnCommentPopupClickListener = onCommentPopupClickListener;
    }

    public interface OnCommentPopupClickListener{
        void onLikeClick();
    }

}
