/*
 * Serves each page request of WithdrawalHistoryActivity's record list; both outcomes first run
 * finishLoading. onSuccess then decodes a Record list and sets both the rows and the load-more
 * footer. A non-200 code or a parse error counts as an empty page.
 */
package zzll.cn.com.trader.module.mine;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.entitys.Record;
import zzll.cn.com.trader.network.GsonUtils;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * Hands one page of the current tab's records to WithdrawalHistoryActivity's list. showDialog is
 * true for a first load or refresh (the list is replaced, a load dialog shows), false for a
 * load-more (the page is appended).
 */
class HistoryCallback extends JsonCallback<String> {
    private final WithdrawalHistoryActivity historyActivity;
    private final boolean isRefresh;

    HistoryCallback(WithdrawalHistoryActivity historyActivity, boolean showDialog) {
        // JsonCallback receives 0 for a refresh and 1 for a load-more, the same 0/1 convention
        // RecordCallback and ToTeamCallback pass as more.
        super(historyActivity, showDialog ? 0 : 1);
        this.historyActivity = historyActivity;
        this.isRefresh = showDialog;
    }

    @Override
    public void onSuccess(Response<String> response) {
        finishLoading();
        List<Record> data = null;
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("code") == 200) {
                data = GsonUtils.gson.fromJson(json.optString("data"), new TypeToken<List<Record>>() {
                }.getType());
            } else {
                ToastUtil.show(historyActivity, json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From here data is non-null, so a failed refresh still clears the list through
        // setNewData.
        if (data == null) data = new ArrayList<>();
        if (isRefresh) {
            historyActivity.rvAdapter.setNewData(data);
        } else if (!data.isEmpty()) {
            historyActivity.rvAdapter.addData(data);
        }
        // Only an empty page ends paging: a page of 3 rows still calls loadMoreComplete, and the
        // next, empty, request ends it. After a refresh, loadMoreEnd(true) hides the end footer.
        if (data.isEmpty()) {
            historyActivity.rvAdapter.loadMoreEnd(isRefresh);
        } else {
            historyActivity.rvAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(Response<String> response) {
        finishLoading();
        ToastUtil.show(historyActivity, String.valueOf(response.getException().getMessage()));
        historyActivity.rvAdapter.loadMoreFail();
    }

    private void finishLoading() {
        historyActivity.dismisLoadDialog();
        // sw_vptab may be null, in which case only the dialog is dismissed.
        if (historyActivity.sw_vptab != null) historyActivity.sw_vptab.setRefreshing(false);
    }
}
