/*
 * Shows a centered confirmation popup built from the dialog_confrim layout with the QuickPopup
 * builder, then fills in its title, message and two button labels. All three showDialog overloads
 * give bt_01 no action, send bt_02 clicks to the listener's onComplete, and turn off outside
 * touches. They differ only in which initializer fills the text and in how an empty cancel label
 * is handled. The views are looked up on the popup after show returns, so the text is set on the
 * displayed popup.
 */
package zzll.cn.com.trader.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;

public class DialogUtils {
    /**
     * Created lazily on the first getInstance call; the static showDialog methods do not use it.
     */
    private static DialogUtils instance;

    public static DialogUtils getInstance(){
        if(instance==null){
            instance=new DialogUtils();
        }
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void showDialog(Context context,String no, String yes, String info,
                                  final DialogUtilsListener dialogUtilsListener){

        // A new builder and config are made on each call, so every call shows a separate popup.
        QuickPopupBuilder builder = QuickPopupBuilder.with(context);
        QuickPopupConfig config = new QuickPopupConfig();
        builder.contentView(R.layout.dialog_confrim)
                .config(config
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.bt_01, new View.OnClickListener(){

                            @Override
                            public void onClick(View view) {
                                // 取消按钮只关闭弹窗
                            }
                        },true)
                        .withClick(R.id.bt_02,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener is required here; its onComplete runs when the
                                // confirm button is clicked.
                                dialogUtilsListener.onComplete();
                            }
                        } ,true));
        QuickPopup quickPopup=builder.show();
        // Touches outside the popup are not handled as outside taps, so the user has to pick one
        // of the two buttons.
        quickPopup.setOutSideTouchable(false);
        Log.e("showDialog", "showDialog: ========" );

        // An empty no gives the cancel button its default label, as described at initDialogView.
        initDialogView(quickPopup,no,yes,info);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void showDialog(Context context,String yes, String info,
                                  final DialogUtilsListener dialogUtilsListener){

        QuickPopupBuilder builder = QuickPopupBuilder.with(context);
        QuickPopupConfig config = new QuickPopupConfig();
        builder.contentView(R.layout.dialog_confrim)
                .config(config
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.bt_01, new View.OnClickListener(){

                            @Override
                            public void onClick(View view) {
                                // 取消按钮只关闭弹窗
                            }
                        },true)
                        .withClick(R.id.bt_02,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogUtilsListener.onComplete();
                            }
                        } ,true));
        QuickPopup quickPopup=builder.show();
        quickPopup.setOutSideTouchable(false);
        Log.e("showDialog", "showDialog: ========" );

        // Passes "" as the cancel label, so this overload always shows the default "我再想想" on
        // bt_01.
        initDialogView(quickPopup,"",yes,info);
    }
    /**
     * Sets a fixed title of "提示", whatever the caller passes. An empty or null no falls back to
     * "我再想想", so bt_01 always stays visible; yes and info are set as given.
     */
    public static void initDialogView(QuickPopup quickPopup, String no, String yes, String info){
        ((TextView)quickPopup.findViewById(R.id.dialog_title)).setText("提示");
        Button button01=quickPopup.findViewById(R.id.bt_01);
        if (TextUtils.isEmpty(no)){
            button01.setText("我再想想");
        }else {
            button01.setText(no);
        }
        Button button02=quickPopup.findViewById(R.id.bt_02);
        button02.setText(yes);
        ((TextView)quickPopup.findViewById(R.id.dialog_content)).setText(info);

    }

    /**
     * Like the other overloads, but the caller supplies the title, and an empty no hides the
     * cancel button instead of giving it a default label.
     */
    public static void showDialog(Context context, String title, String no, String yes, String info,
                                  final DialogUtilsListener dialogUtilsListener){

        QuickPopupBuilder builder = QuickPopupBuilder.with(context);
        QuickPopupConfig config = new QuickPopupConfig();
        builder.contentView(R.layout.dialog_confrim)
                .config(config
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.bt_01, new View.OnClickListener(){

                            @Override
                            public void onClick(View view) {
                                // 取消按钮只关闭弹窗
                            }
                        },true)
                        .withClick(R.id.bt_02,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogUtilsListener.onComplete();
                            }
                        } ,true));
        QuickPopup quickPopup=builder.show();
        quickPopup.setOutSideTouchable(false);
        Log.e("showDialog", "showDialog: ========" );

        // Unlike initDialogView, this initializer takes the caller's title.
        initDialogView1(quickPopup, title,no,yes,info);
    }
    public static void initDialogView1(QuickPopup quickPopup, String title, String no, String yes, String info){
        ((TextView)quickPopup.findViewById(R.id.dialog_title)).setText(title);
        Button button01=quickPopup.findViewById(R.id.bt_01);
        if (TextUtils.isEmpty(no)){
            // With no cancel label, bt_01 is removed from the layout and only the confirm button
            // is shown; otherwise it is made visible and given the label.
            button01.setVisibility(View.GONE);
        }else {
            button01.setVisibility(View.VISIBLE);
            button01.setText(no);
        }
        Button button02=quickPopup.findViewById(R.id.bt_02);
        button02.setText(yes);
        ((TextView)quickPopup.findViewById(R.id.dialog_content)).setText(info);

    }

    public interface DialogUtilsListener {

        /**
         * Called from the bt_02 click handler in every showDialog overload.
         */
        void onComplete();

        void onCancel();

    }
}
