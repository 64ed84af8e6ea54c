/*
 * Shows a rules dialog with fixed text and a single button that closes it.
 */
package zzll.cn.com.trader.ownView;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Rules of the free-order zone (免单区), opened from its "规则" title button.
 */
public class MiandanGuiCeDialog {

    /**
     * A static method that shares the class name, not a constructor; cancelable governs both the
     * back key and touches outside, and the button has no listener, so it just closes the dialog.
     */
    public static void MiandanGuiCeDialog(Context context, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("免单规则")
                .setMessage("1、免单商品仅限活动时间内在本页下单，每件商品名额有限，抢完即止；" +
                        "\n2、用户下单成功后，需确认收货才能获得免单补贴，补贴将在确认收货后的48小时内到账；" +
                        "\n3、免单商品禁止使用积分、集分宝、红包、淘金币下单付款，否则订单无效；" +
                        "\n4、用户一旦参与此活动则默认为同意以上活动规则，如有疑问请联系客服.")
                .setCancelable(cancelable)
                .setPositiveButton("我知道了", null)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
