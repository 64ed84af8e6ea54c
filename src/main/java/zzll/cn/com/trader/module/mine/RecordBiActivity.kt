/*
 * Shows a paged list of records for the category passed in the intent, loaded by POST and extended
 * as the user scrolls. onCreate sets up the RecyclerView and adapter and requests the first page
 * with toRecord(0), and the adapter's load-more listener calls toRecord(1). toRecord sends the
 * current page and hands the response to RecordCallback. setData then advances page and either
 * replaces or extends the adapter data.
 */
package zzll.cn.com.trader.module.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.Record
import zzll.cn.com.trader.module.adapter.RecordAdapter
import zzll.cn.com.trader.ownView.GridItemDecoration

class RecordBiActivity : BaseActivity() {
    /**
     * Next page number to request. It starts at 1 and setData raises it after every delivered
     * batch, whether it was a refresh or not.
     */
    var page=1
    var recordAdapter: RecordAdapter?=null
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_recordbi)
        var datalist = ArrayList<Record>()
        findViewById<RecyclerView>(R.id.record_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.record_recycler).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recordAdapter = RecordAdapter(datalist,intent.getStringExtra("category"))
        recordAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                toRecord(1)
            }
        },findViewById<RecyclerView>(R.id.record_recycler))
        // This is added on top of the DividerItemDecoration above, so rows get both decorations.
        val decoration = GridItemDecoration.Builder(activity)
                .setHorizontalSpan(R.dimen.dp_1)
                .setColorResource(R.color.gray_f5f)
                .setShowLastLine(true)
                .build()
        findViewById<RecyclerView>(R.id.record_recycler).addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.record_recycler).adapter=recordAdapter
        toRecord(0)
    }

    /**
     * more goes unchanged to RecordCallback: onCreate passes 0 and load-more passes 1. The
     * category extra sent as type is the same one the adapter was built with.
     */
    fun toRecord(more:Int){
       var user= Allocation.getAllocation(activity).user
        OkGo.post<Any>("https://www.shop.example/index.php/app/index/run").tag(this).params("api","withdrawals/get_record")
                .params("user_id",user.user_id)
                .params("token",user.token)
                .params("type",intent.getStringExtra("category"))
                .params("page",page)
                .execute(RecordCallback(this,more,activity))
    }

    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(activity, R.color.black_333))
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
    }
    fun setData(isRefresh: Boolean,data: List<Record>){
        // This runs before the empty check, so even an empty batch moves page on, for example from
        // 2 to 3.
        page++
        if (isRefresh){
            recordAdapter!!.setNewData(data)
        }else{
            if (data.size>0){
                recordAdapter!!.addData(data)
            }
        }
        // An empty batch ends load-more. Passing isRefresh hides the end footer when the first
        // load itself came back empty.
        if (data.size==0){
            recordAdapter!!.loadMoreEnd(isRefresh)
        }else{
            recordAdapter!!.loadMoreComplete()
        }
    }
}
