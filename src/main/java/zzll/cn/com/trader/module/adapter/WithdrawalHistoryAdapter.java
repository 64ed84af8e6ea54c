/*
 * Fills balance and withdrawal history rows from Record items. The constructor's category and each
 * record's infostatus decide whether a row shows the record's own description, amount, date and
 * type, or a fixed withdrawal-request title with a yuan-prefixed amount, a review-status label and
 * a formatted creation time.
 */
package zzll.cn.com.trader.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.Record;
import zzll.cn.com.trader.utils.MyUtil;

public class WithdrawalHistoryAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {

    /**
     * Defaults to 2 but is always replaced by the constructor argument, and it is read on every
     * bind.
     */
    int category = 2;

    /**
     * @param layoutResId 资源文件
     * @param data        数据源
     * @param category    类型
     */
    public WithdrawalHistoryAdapter(int layoutResId, @Nullable List<Record> data, int category) {
        super(layoutResId, data);
        this.category = category;
    }

    @Override
    protected void convert(BaseViewHolder helper, Record item) {
        // This stays empty when the status is anything other than "0", "1" or "-1", so the status
        // view is then blank.
        String judgeContent = "";
        // With category 2, infostatus 0 and 1 both use the record's ready-made fields. With any
        // other category only 0 does, so a record with infostatus 1 is shown as a withdrawal
        // request there.
        if (category == 2) {
            if (item.getInfostatus() == 0 || item.getInfostatus() == 1) {
                helper.setText(R.id.tv_balancehistoryitem_title, item.getDesc())
                        .setText(R.id.tv_balancehistoryitem_num, item.getMoney())
                        .setText(R.id.tv_balancehistoryitem_time, item.getDate())
                        .setText(R.id.tv_balancehistoryitem_status, item.getType());
            } else {
                // Maps the status codes to review labels: "0" is in review, "1" is approved and
                // "-1" is failed.
                if ("0".equals(item.getStatus())) {
                    judgeContent = "审核中";
                } else if ("1".equals(item.getStatus())) {
                    judgeContent = "审核通过";
                } else if ("-1".equals(item.getStatus())) {
                    judgeContent = "审核失败";
                }
                // create_time is taken as seconds and multiplied by 1000L into long milliseconds
                // for Date. For example, 1,600,000,000 seconds gives 1,600,000,000,000 ms, which
                // would overflow an int but fits in a long.
                helper.setText(R.id.tv_balancehistoryitem_title, "申请提现")
                        .setText(R.id.tv_balancehistoryitem_num, "¥" + item.getMoney())
                        .setText(R.id.tv_balancehistoryitem_status, judgeContent)
                        .setText(R.id.tv_balancehistoryitem_time, MyUtil.getTime(new Date(item.getCreate_time() * 1000L), "yyyy-MM-dd HH:mm:ss"));
            }
        } else {
            // Only infostatus 0 takes the ready-made-fields path in this branch.
            if (item.getInfostatus() == 0) {
                helper.setText(R.id.tv_balancehistoryitem_title, item.getDesc())
                        .setText(R.id.tv_balancehistoryitem_num, item.getMoney())
                        .setText(R.id.tv_balancehistoryitem_time, item.getDate())
                        .setText(R.id.tv_balancehistoryitem_status, item.getType());
            } else {
                if ("0".equals(item.getStatus())) {
                    judgeContent = "审核中";
                } else if ("1".equals(item.getStatus())) {
                    judgeContent = "审核通过";
                } else if ("-1".equals(item.getStatus())) {
                    judgeContent = "审核失败";
                }
                helper.setText(R.id.tv_balancehistoryitem_title, "申请提现")
                        .setText(R.id.tv_balancehistoryitem_num, "¥" + item.getMoney())
                        .setText(R.id.tv_balancehistoryitem_status, judgeContent)
                        .setText(R.id.tv_balancehistoryitem_time, MyUtil.getTime(new Date(item.getCreate_time() * 1000L), "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }
}
