/*
 * Renders a money record in one of two forms chosen by category. Category "2" shows the bank name
 * and the time in record_time. Any other category shows the record id, the time in record_time1,
 * and a status label. create_time is in seconds and is multiplied by 1000 for Date, so 1600000000
 * becomes 1600000000000 ms.
 */
package zzll.cn.com.trader.module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.Record

class RecordAdapter(data: List<Record>?, val category: String) : BaseQuickAdapter<Record, BaseViewHolder>(R.layout.item_record, data) {
    override fun convert(helper: BaseViewHolder, item: Record) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        if (category == "2")
            helper.setText(R.id.record_type, item.bank_name)
                    .setText(R.id.record_money, "¥${item.money}")
                    .setText(R.id.record_time, sdf.format(Date(item.create_time * 1000)))
        else {
            helper.setText(R.id.record_type, "编号：${item.id}")
                    .setText(R.id.record_money, "¥${item.money}")
                    .setText(R.id.record_time1, sdf.format(Date(item.create_time * 1000)))
            // Only "0" and "1" set a label. Any other status leaves record_status as it was last
            // set.
            when (item.status) {
                "0" -> {
                    helper.setText(R.id.record_status, "申请中")
                }
                "1" -> {
                    helper.setText(R.id.record_status, "审核通过")
                }
            }
        }
    }
}
