/*
 * Button handler that asks its activity to confirm delivery for the order held in a fetched detail
 * response.
 */
package zzll.cn.com.trader.module.free

import android.view.View

import com.lzy.okgo.model.Response

import zzll.cn.com.trader.entitys.FdetailsInfo
import zzll.cn.com.trader.entitys.HttpResult

internal class ConfirmDeliveryListener(private val owner: DetailsActivity, private val response: Response<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.toDelivery(((response.body() as HttpResult<*>).data as FdetailsInfo).order_id)
    }

}
