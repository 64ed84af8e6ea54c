/*
 * A centered prompt from dialog_search that offers to search for text the caller took from the
 * clipboard. The constructor receives that text and binds the views in onViewCreated via
 * setContentView. It then wires cancel to dismiss and search to clear the clipboard and open
 * SearchActivity with the text. setText sets the title and returns this for chaining.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.module.home.activity.SearchActivity;
import zzll.cn.com.trader.utils.ClipBoardUtil;

public class PopupSearch extends BasePopupWindow {
    private TextView dialog_title;
    private TextView dialog_search;
    private TextView dialog_cancel;
    public PopupSearch(Context context, String clipText) {
        super(context);
        setContentView(onCreateContentView());
        // Each listener is attached only if its view was found in the layout, so a missing view
        // leaves that action unbound rather than throwing.
        if (dialog_cancel!=null) {
            dialog_cancel.setOnClickListener(view -> dismiss());
        }
        if (dialog_search!=null){
            // The clipboard is cleared first; clipText is already held by this lambda, so the
            // search still receives the original text.
            dialog_search.setOnClickListener(view -> {
               //搜索  清除剪切板
                ClipBoardUtil.clear();
                // The clip text captured at construction is sent as "string_clip", and "title"
                // is the string "0".
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("string_clip", clipText);
                intent.putExtra("title", "0");
                context.startActivity(intent);
                dismiss();
            });
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        dialog_title = contentView.findViewById(R.id.dialog_title);
        dialog_search = contentView.findViewById(R.id.dialog_search);
        dialog_cancel = contentView.findViewById(R.id.dialog_cancel);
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
        return createPopupById(R.layout.dialog_search);
    }

    /**
     * Writes to dialog_title without a null check, unlike the constructor's wiring, so the layout
     * must contain that view.
     */
    public PopupSearch setText(CharSequence title){
        dialog_title.setText(title);
        return this;
    }
}
