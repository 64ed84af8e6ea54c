/*
 * A centered popup that reuses the dialog_center layout, with a title, a message, a close icon and
 * one button. The four views are bound in onViewCreated during setContentView, before the
 * constructor wires the clicks. Both the close icon and the button only close the popup. Two
 * setText overloads fill the texts and return this for chaining.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

import zzll.cn.com.trader.R;

 public class PopupFriendnextDobt extends BasePopupWindow {
     private TextView dialog_title;
     private TextView dialog_content;
     private Button dialog_doubt;
     private ImageView dialog_close;

     public PopupFriendnextDobt(Context context) {
         super(context);
         setContentView(onCreateContentView());
         dialog_close.setOnClickListener(view -> dismiss());

         // Unlike PopupCenter and PopupRole, which share this layout, the button opens no screen
         // here.
         dialog_doubt.setOnClickListener(view -> {
             dismiss();
         });
     }

     @Override
     public void onViewCreated(View contentView) {
         dialog_title = contentView.findViewById(R.id.dialog_title);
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
      * Leaves the title as the layout supplies it; use the three-argument form to replace it.
      */
     public PopupFriendnextDobt setText(CharSequence content, CharSequence doubt){
         dialog_content.setText(content);
         dialog_doubt.setText(doubt);
         return this;
     }
      /**
       * Sets all three texts at once; each view must exist in dialog_center, or the call fails.
       */
      public PopupFriendnextDobt setText(CharSequence title, CharSequence content, CharSequence doubt){
          dialog_title.setText(title);
          dialog_content.setText(content);
          dialog_doubt.setText(doubt);
          return this;
      }
 }
