/*
 * A centered hint popup from dialog_buyhint with a cancel action and a buy action. Cancelling
 * dismisses it and stores false under "isPopupBuyHintShow" in the default SPUtils store. Buying
 * runs the optional listener and dismisses without touching that key. Views are bound in
 * onViewCreated, so the clicks are wired only after setContentView.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

import zzll.cn.com.trader.R;

public class PopupBuyHint extends BasePopupWindow {
    private TextView tv_cancel;
    private TextView tv_buy;
    private onClickListener mOnClickListener;

    public PopupBuyHint(Context context) {
        super(context);
        setContentView(onCreateContentView());
        tv_cancel.setOnClickListener(view -> {
            dismiss();
            // Only the cancel path writes this key; the buy path leaves any stored value
            // unchanged.
            SPUtils.getInstance().put("isPopupBuyHintShow",false);
        });

        tv_buy.setOnClickListener(view ->{
            if (mOnClickListener != null){
                mOnClickListener.onClick();
            }
            dismiss();
        });


    }
    @Override
    public void onViewCreated(View contentView) {
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_buy = contentView.findViewById(R.id.tv_buy);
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
        return createPopupById(R.layout.dialog_buyhint);
    }


    /**
     * Returns this so the listener can be set in the same chain as construction; with no listener,
     * or a null one, the buy button only dismisses.
     */
    public PopupBuyHint setonClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    public interface onClickListener{
        void onClick();
    }

}
