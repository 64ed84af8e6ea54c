/*
 * A centered popup built from dialog_center that shows a message, a close icon and one action
 * button. The constructor inflates the layout, which binds the three views in onViewCreated, then
 * wires the close icon to dismiss and the action button to open DoubtActivity. setText fills the
 * message and the button label and returns this for chaining. It needs the bound views, so call it
 * after construction.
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
import zzll.cn.com.trader.module.mine.DoubtActivity;

public class PopupCenter extends BasePopupWindow {
    private TextView dialog_content;
    private Button dialog_doubt;
    private ImageView dialog_close;

    public PopupCenter(Context context) {
        super(context);
        setContentView(onCreateContentView());
        dialog_close.setOnClickListener(view -> dismiss());

        dialog_doubt.setOnClickListener(view -> {
            // Opens DoubtActivity with no extras from the constructor's Context, then closes the
            // popup.
            context.startActivity(new Intent(context, DoubtActivity.class));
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
     * Both values are required together; pass the current text to keep one part unchanged.
     */
    public PopupCenter setText(CharSequence content, CharSequence doubt){
        dialog_content.setText(content);
        dialog_doubt.setText(doubt);
        return this;
    }
}
