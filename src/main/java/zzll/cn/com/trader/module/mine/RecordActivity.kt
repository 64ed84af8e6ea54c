/*
 * Shows a paged list of records for the category passed in the launching intent. onCreate sets up
 * the RecyclerView with RecordAdapter and requests the first page, and the adapter's load-more
 * callback requests the pages after it. setData either replaces or appends each result and
 * advances the shared page counter.
 */
package zzll.cn.com.trader.module.mine

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.Record
import zzll.cn.com.trader.module.adapter.RecordAdapter
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.ownView.GridItemDecoration
import zzll.cn.com.trader.utils.StatusBarUtil

class RecordActivity : BaseActivity() {
    var recordAdapter: RecordAdapter? = null
    /**
     * Next page to request; starts at 1 and rises after every successful response, so a failed
     * request is retried with the same page.
     */
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_record)
        StatusBarUtil.setTranslucentForImageView(activity, 0, null)
        val data = ArrayList<Record>()
        findViewById<RecyclerView>(R.id.record_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.record_recycler).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recordAdapter = RecordAdapter(data, intent.getStringExtra("category"))
        // Reaching the end of the list requests the next page in append mode.
        recordAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            toRecord(1)
        }, findViewById(R.id.record_recycler))
        val decoration = GridItemDecoration
                .Builder(activity)
                .setHorizontalSpan(R.dimen.dp_1)
                .setColorResource(R.color.gray_f5f)
                .setShowLastLine(true)
                .build()
        findViewById<RecyclerView>(R.id.record_recycler).addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.record_recycler).adapter = recordAdapter
        toRecord(0)
    }

    /**
     * more is 0 for the initial load and 1 for load-more; it decides only how the result is merged
     * and whether a failure is reported to the adapter.
     */
    fun toRecord(more: Int) {

        val user = Allocation.getAllocation(activity).user
        OkGo.post<HttpResult<List<Record>>>("https://www.trader-app.example/index.php/app/index/run")
                .tag(this)
                .params("api", "withdrawals/get_record")
                .params("user_id", user.user_id)
                .params("token", user.token)
                .params("type", intent.getStringExtra("category"))
                .params("page", page)
                .execute(object : DialogCallback<HttpResult<List<Record>>>(activity) {
                    override fun onSuccess(response: Response<HttpResult<List<Record>>>) {
                        // 0 loads the first page, 1 appends the next one
                        setData(more == 0, response.body().data)
                    }

                    override fun onError(response: Response<HttpResult<List<Record>>>) {
                        super.onError(response)
                        // A failed initial load leaves the list empty and does not touch load-more
                        // state.
                        if (more == 1) recordAdapter!!.loadMoreFail()
                    }
                })
    }

    fun setData(isRefresh: Boolean, data: List<Record>) {
        // Trace: the first load sends page 1, replaces the list and page becomes 2; the next
        // load-more sends 2, appends, and page becomes 3.
        page++
        if (isRefresh) {
            recordAdapter!!.setNewData(data)
        } else {
            if (data.size > 0) recordAdapter!!.addData(data)
        }
        // An empty page ends load-more, passing isRefresh so that an empty first page is signalled
        // differently from running out later; otherwise the adapter is told this load completed.
        if (data.size == 0) {
            recordAdapter!!.loadMoreEnd(isRefresh)
        } else {
            recordAdapter!!.loadMoreComplete()
        }

    }

    override fun onStart() {
        super.onStart()
        // Clears the toolbar title each time the activity becomes visible.
        findViewById<TextView>(R.id.toolbar_title).text = ""
    }
}
