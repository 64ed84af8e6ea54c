/*
 * Binds each Address to an item_address02 row showing phone, consignee and the full address, and
 * shows an icon only on the default address. The edit view's taps are registered as child clicks
 * for the list's owner to handle.
 */
package zzll.cn.com.trader.module.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.Address

class AddressAdapter(data: ArrayList<Address>) : BaseQuickAdapter<Address, BaseViewHolder>(R.layout.item_address02, data) {

    override fun convert(helper: BaseViewHolder, item: Address) {
        helper.setText(R.id.ads_tel, item.mobile)
                .setText(R.id.ads_name, item.consignee)
                .setText(R.id.ads_address, "${item.province}${item.city}${item.district}${item.address}")
                .addOnClickListener(R.id.tv_itemaddress_edit)


        // Rows are recycled, so the icon must be hidden for non-default items.
        if (item.is_default==1){
            helper.getView<View>(R.id.ads_img).visibility=View.VISIBLE
        }
        else{
            helper.getView<View>(R.id.ads_img).visibility=View.GONE
        }
    }

}
