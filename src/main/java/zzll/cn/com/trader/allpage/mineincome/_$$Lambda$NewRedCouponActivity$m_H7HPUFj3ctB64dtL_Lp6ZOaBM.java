/*
 * Forwards a click to NewRedCouponActivity._lambda$showSort$0$NewRedCouponActivity, passing along
 * the clicked view together with the int and the three RedCouponDialogAdapter references captured
 * at construction, so the work happens in the activity.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.view.View;

import zzll.cn.com.trader.allpage.mineincome.adapter.RedCouponDialogAdapter;

public final class _$$Lambda$NewRedCouponActivity$m_H7HPUFj3ctB64dtL_Lp6ZOaBM implements View.OnClickListener {
    private final NewRedCouponActivity f$0;
    private final int f$1;
    private final RedCouponDialogAdapter f$2;
    private final RedCouponDialogAdapter f$3;
    private final RedCouponDialogAdapter f$4;

    /**
     * Values are kept in argument order, and the same ones are reused on every click.
     */
    public _$$Lambda$NewRedCouponActivity$m_H7HPUFj3ctB64dtL_Lp6ZOaBM(NewRedCouponActivity newRedCouponActivity, int i, RedCouponDialogAdapter redCouponDialogAdapter, RedCouponDialogAdapter redCouponDialogAdapter2, RedCouponDialogAdapter redCouponDialogAdapter3) {
        this.f$0 = newRedCouponActivity;
        this.f$1 = i;
        this.f$2 = redCouponDialogAdapter;
        this.f$3 = redCouponDialogAdapter2;
        this.f$4 = redCouponDialogAdapter3;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$showSort$0$NewRedCouponActivity(this.f$1, this.f$2, this.f$3, this.f$4, view);
    }
}
