/*
 * A filter sheet from dialog_screen with two single-choice groups, six time ranges and two roles,
 * plus reset and submit actions. Each option view is wrapped in a TempCheckInfo that carries its
 * checked flag. The two lists keep those wrappers in a fixed order, and that order is what submit
 * reports. Taps go through checkBt01 or checkBt02, which toggle the tapped option and clear the
 * rest of its group. Submit turns the checked positions into timeType and roleType, hands them to
 * the listener and dismisses.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.TempCheckInfo;

public class PopupFriendNext extends BasePopupWindow {
    private TextView tv_screen_time_all;
    private TextView tv_screen_time_today;
    private TextView tv_screen_time_yes;
    private TextView tv_screen_time_3;
    private TextView tv_screen_time_7;
    private TextView tv_screen_time_30;
    private TextView tv_screen_bibifeng;
    private TextView tv_screen_tuanzhang;
    private TextView notice_rest;
    private TextView notice_sumbit;
    private int timeType;
    private int roleType;
    private OnCommentPopupClickListener mOnCommentPopupClickListener;
    private String type = "";
    /**
     * Time options in the order tv_screen_time_all, _today, _yes, _3, _7, _30; a wrapper's
     * position, 0 to 5, is the timeType reported on submit, so the _7 option reports 4.
     */
    private ArrayList<TempCheckInfo> list_bt01 = new ArrayList<>();
    /**
     * Role options: tv_screen_bibifeng at index 0 and tv_screen_tuanzhang at index 1, reported on
     * submit as roleType 1 and 2.
     */
    private ArrayList<TempCheckInfo> list_bt02 = new ArrayList<>();
    public PopupFriendNext(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // Every option starts unchecked. The wrappers must be built after setContentView, because
        // onViewCreated fills the view fields they hold.
        list_bt01.add(new TempCheckInfo(false, tv_screen_time_all));
        list_bt01.add(new TempCheckInfo(false, tv_screen_time_today));
        list_bt01.add(new TempCheckInfo(false, tv_screen_time_yes));
        list_bt01.add(new TempCheckInfo(false, tv_screen_time_3));
        list_bt01.add(new TempCheckInfo(false, tv_screen_time_7));
        list_bt01.add(new TempCheckInfo(false, tv_screen_time_30));
        list_bt02.add(new TempCheckInfo(false, tv_screen_bibifeng));
        list_bt02.add(new TempCheckInfo(false, tv_screen_tuanzhang));

        tv_screen_time_all.setOnClickListener(view -> checkBt01(tv_screen_time_all));
        tv_screen_time_today.setOnClickListener(view -> checkBt01(tv_screen_time_today));
        tv_screen_time_yes.setOnClickListener(view -> checkBt01(tv_screen_time_yes));
        tv_screen_time_3.setOnClickListener(view -> checkBt01(tv_screen_time_3));
        tv_screen_time_7.setOnClickListener(view -> checkBt01(tv_screen_time_7));
        tv_screen_time_30.setOnClickListener(view -> checkBt01(tv_screen_time_30));


        tv_screen_bibifeng.setOnClickListener(view -> checkBt02(tv_screen_bibifeng));
        tv_screen_tuanzhang.setOnClickListener(view -> checkBt02(tv_screen_tuanzhang));

        // Each call passes a view from the other group, whose id matches no entry in that list, so
        // every option in both groups is unchecked and set back to shape_notice.
        notice_rest.setOnClickListener(view -> {
            checkBt01(tv_screen_bibifeng);
            checkBt02(tv_screen_time_30);
            timeType = 0;
            roleType = -1;
        });

        // Selections are read only when a listener is set; without one, the button just dismisses.
        notice_sumbit.setOnClickListener(view ->{
            if (mOnCommentPopupClickListener != null){
                timeType = 0;
                roleType = -1 ;
                // timeType is the checked time index, or 0 when nothing is checked, so "all" and no
                // choice report the same value.
                for (TempCheckInfo checkInfo : list_bt01) {
                    if (checkInfo.isCheck()){
                        timeType = list_bt01.indexOf(checkInfo);

                    }
                }
                // Example: with tuanzhang checked, indexOf gives 1, which the step below turns
                // into roleType = 2; with nothing checked it ends at 0.
                for (TempCheckInfo checkInfo : list_bt02) {
                    if (checkInfo.isCheck()){
                        roleType = list_bt02.indexOf(checkInfo);
                    }
                }
                // 0 means nothing selected, otherwise the selected position plus one
                if (roleType == -1){
                    roleType = 0;
                }else{
                    roleType++;
                }
                mOnCommentPopupClickListener.onLikeClick(timeType,roleType);
            }
            dismiss();
        });
    }
    @Override
    public void onViewCreated(View contentView) {
        tv_screen_time_all = contentView.findViewById(R.id.tv_screen_time_all);
        tv_screen_time_today = contentView.findViewById(R.id.tv_screen_time_today);
        tv_screen_time_yes = contentView.findViewById(R.id.tv_screen_time_yes);
        tv_screen_time_3 = contentView.findViewById(R.id.tv_screen_time_3);
        tv_screen_time_7 = contentView.findViewById(R.id.tv_screen_time_7);
        tv_screen_time_30 = contentView.findViewById(R.id.tv_screen_time_30);

        tv_screen_bibifeng = contentView.findViewById(R.id.tv_screen_bibifeng);
        tv_screen_tuanzhang = contentView.findViewById(R.id.tv_screen_tuanzhang);
        notice_rest = contentView.findViewById(R.id.notice_rest);
        notice_sumbit = contentView.findViewById(R.id.notice_sumbit);
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_screen);
    }

    /**
     * This is single choice with deselect, matched by view id, so each option needs a distinct id.
     * The background is picked from the old flag before it flips: an unchecked option gets
     * ic_notice_check and becomes checked, and a second tap restores shape_notice. Example: with
     * today checked, tapping _7 clears today and checks _7; tapping _7 again leaves the group
     * empty, which submit reports as 0.
     */
    private void checkBt01(TextView tapped) {
        for (TempCheckInfo checkInfo : list_bt01) {
            View view = checkInfo.getView();
            if (tapped.getId() == view.getId()) {
                view.setBackgroundResource(checkInfo.isCheck() ? R.drawable.shape_notice : R.mipmap.ic_notice_check );
                checkInfo.setCheck(!checkInfo.isCheck());
            }else {
                checkInfo.setCheck(false);
                view.setBackgroundResource(R.drawable.shape_notice);
            }
        }
    }


    /**
     * The same toggle rule for the two role options; an empty group ends as roleType 0 on submit.
     */
    private void checkBt02(TextView tapped) {
        for (TempCheckInfo checkInfo : list_bt02) {
            View view = checkInfo.getView();
            if (tapped.getId() == view.getId()) {
                view.setBackgroundResource(checkInfo.isCheck() ? R.drawable.shape_notice : R.mipmap.ic_notice_check );
                checkInfo.setCheck(!checkInfo.isCheck());
            }else {
                checkInfo.setCheck(false);
                view.setBackgroundResource(R.drawable.shape_notice);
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
     * Receives timeType 0 to 5 and roleType 0 to 2, as computed when submit is pressed.
     */
    public interface OnCommentPopupClickListener{
        void onLikeClick(int timeType,int roleType);
    }

}
