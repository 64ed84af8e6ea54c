/*
 * Shared stateless click handler that ignores every click it receives.
 */
package zzll.cn.com.trader.module.free

import android.view.View

internal object NoOpClickListener : View.OnClickListener {

    override fun onClick(view: View) {}

}
