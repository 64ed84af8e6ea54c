/*
 * A centered popup that reuses dialog_center and whose action button opens RoleActivity. The
 * constructor's text and id are kept only inside the click handler and are sent as the extras
 * "text" and "id" when the button is pressed. The close icon just dismisses. Views are bound in
 * onViewCreated during setContentView, so the wiring comes after it. setText fills the message and
 * button label and returns this for chaining.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.module.mine.RoleActivity;

public class PopupRole extends BasePopupWindow {
    private TextView dialog_content;
    private Button dialog_doubt;
    private ImageView dialog_close;

    public PopupRole(Context context, String text, String id) {
        super(context);
        setContentView(onCreateContentView());
        dialog_close.setOnClickListener(view -> dismiss());

        dialog_doubt.setOnClickListener(view -> {
            // text and id are captured at construction, so later setText calls change only what is
            // shown, not the extras sent.
            context.startActivity(new Intent(context, RoleActivity.class).putExtra("text",text).putExtra("id",id));
            dismiss();
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        dialog_content = contentView.findViewById(R.id.dialog_content);
        dialog_doubt = contentView.findViewById(R.id.dialog_doubt);
        dialog_close = contentView.findViewById(R.id.dialog_close);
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
        return createPopupById(R.layout.dialog_center);
    }

    /**
     * Changes only the displayed message and button label; the extras were fixed at construction.
     */
    public PopupRole setText(CharSequence content, CharSequence doubt){
        dialog_content.setText(content);
        dialog_doubt.setText(doubt);
        return this;
    }
}
