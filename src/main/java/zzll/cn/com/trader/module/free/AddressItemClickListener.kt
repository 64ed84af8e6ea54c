/*
 * Handles a tap on a whole address row. It acts only when the screen was opened with forType
 * "bboptimization". In that case it returns the tapped row's address under "address" with
 * RESULT_OK and closes the screen. With no forType, or any other value, a tap does nothing.
 */
package zzll.cn.com.trader.module.free

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zzll.cn.com.trader.module.adapter.AddressAdapter

internal class AddressItemClickListener(private val callback: AddressToAddressCallback, private val addressAdapter: AddressAdapter) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        // An empty or missing forType skips the lookup entirely.
        if (!TextUtils.isEmpty(callback.addressActivity.intent.getStringExtra("forType"))) {
            val forType = callback.addressActivity.intent.getStringExtra("forType")
            when (forType) {
                "bboptimization" -> {
                    val intent = Intent()
                    // The address is taken from the adapter's own data at position i.
                    intent.putExtra("address", addressAdapter.data[i])
                    callback.addressActivity.setResult(Activity.RESULT_OK, intent)
                    callback.addressActivity.finish()
                }
            }
        }
    }

}
