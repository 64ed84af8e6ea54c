/*
 * A platform filter popup from dialog_notice with seven option views, a reset and a submit.
 * Tapping an option stores its platform label in type and calls check. check reports that label to
 * the listener at once and highlights only the tapped view, so the choice is delivered per tap and
 * submit merely dismisses. Reset clears type to an empty string and goes through the same path.
 * list holds the seven options in layout order so check can repaint them.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

import zzll.cn.com.trader.R;

public class PopupNotice extends BasePopupWindow {
    private TextView notice_tb;
    private TextView notice_tm;
    private TextView notice_jd;
    private TextView notice_pdd;
    private TextView notice_bb;
    private TextView notice_wp;
    private TextView notice_sn;
    private TextView notice_rest;
    private TextView notice_sumbit;
    private OnCommentPopupClickListener mOnCommentPopupClickListener;
    /**
     * The label of the last tapped option, or an empty string before any tap and after reset.
     */
    private String type = "";
    /**
     * Holds only the seven platform options; notice_rest and notice_sumbit are not in it.
     */
    private ArrayList<TextView> list = new ArrayList<>();
    public PopupNotice(Context context) {
        super(context);
        setContentView(onCreateContentView());
        list.add(notice_tb);
        list.add(notice_tm);
        list.add(notice_jd);
        list.add(notice_pdd);
        list.add(notice_bb);
        list.add(notice_wp);
        list.add(notice_sn);

        // Each handler must set type before calling check, because check reads type when it
        // notifies the listener.
        notice_tb.setOnClickListener(view -> {
            type = "淘宝";
            check(notice_tb);
        });

        notice_tm.setOnClickListener(view -> {
            type = "天猫";
            check(notice_tm);
        });

        notice_jd.setOnClickListener(view -> {
            type = "京东";
            check(notice_jd);
        });

        notice_pdd.setOnClickListener(view -> {
            type = "拼多多";
            check(notice_pdd);
        });

        notice_bb.setOnClickListener(view -> {
            type = "彼彼商城";
            check(notice_bb);
        });

        notice_wp.setOnClickListener(view -> {
            type = "唯品会";
            check(notice_wp);
        });

        notice_sn.setOnClickListener(view -> {
            type = "苏宁易购";
            check(notice_sn);
        });

        // notice_rest is not in list, so check matches nothing, paints all seven options with
        // shape_notice and reports the empty string.
        notice_rest.setOnClickListener(view -> {
            type = "";
            check(notice_rest);
        });

        // Submit sends nothing, because the last choice was already reported when it was tapped.
        notice_sumbit.setOnClickListener(view -> dismiss());



    }
    @Override
    public void onViewCreated(View contentView) {
        notice_tb = contentView.findViewById(R.id.notice_tb);
        notice_tm = contentView.findViewById(R.id.notice_tm);
        notice_jd = contentView.findViewById(R.id.notice_jd);
        notice_pdd = contentView.findViewById(R.id.notice_pdd);
        notice_bb = contentView.findViewById(R.id.notice_bb);
        notice_wp = contentView.findViewById(R.id.notice_wp);
        notice_sn = contentView.findViewById(R.id.notice_sn);
        notice_rest = contentView.findViewById(R.id.notice_rest);
        notice_sumbit = contentView.findViewById(R.id.notice_sumbit);
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_notice);
    }

    /**
     * Notifies first, then repaints. The comparison is by reference, so only the exact view object
     * passed in gets ic_notice_check.
     */
    private void check(TextView view) {
        if (mOnCommentPopupClickListener != null){
            mOnCommentPopupClickListener.onLikeClick(type);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == view){
                list.get(i).setBackgroundResource(R.mipmap.ic_notice_check);
            }else {
                list.get(i).setBackgroundResource(R.drawable.shape_notice);
            }
        }
    }

    public OnCommentPopupClickListener getOnCommentPopupClickListener() {
        return mOnCommentPopupClickListener;
    }

    public void setOnCommentPopupClickListener(OnCommentPopupClickListener onCommentPopupClickListener) {
        mOnCommentPopupClickListener = onCommentPopupClickListener;
    }

    /**
     * Called on every option tap with that option's label, and on reset with an empty string.
     */
    public interface OnCommentPopupClickListener{
        void onLikeClick(String type);
    }

}
