/*
 * Base of the per-platform category pages: subclasses supply getGoods and getPlatType, and this
 * class owns the grid, the paging and the jump to the detail screen. onCreateView arms
 * loadPending, and lazyLoad runs init only while the page is visible and armed, so init runs at
 * most once per created view. init starts request type 1 and each load-more starts type 2.
 * onMutual's inPut calls getGoods off the main thread, and its operationWin fills the adapter and
 * advances page.
 */
package zzll.cn.com.trader.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * One category page of a platform channel screen: a two-column goods grid, 10 per page, loaded when
 * the page first becomes visible. The host puts the category id in the "id" argument.
 */
public abstract class ChannelGoodsFragment extends BaseFragment {
    /**
     * Page length sent by every subclass request, and the threshold below which a page counts as
     * the last.
     */
    protected static final int SIZE = 10;
    private View parentView = null;
    /**
     * Set in onCreateView and cleared before init, so a created but hidden page waits and a later
     * lazyLoad cannot run init twice.
     */
    private boolean loadPending = false;
    private RecyclerView recyclerView;
    private OptimalItemAdapter adapter;
    /**
     * Read by the subclasses' getGoods, so it only holds the category after init has copied the
     * "id" argument.
     */
    protected String cate_id = "";
    /**
     * Next page to ask for on load-more: 2 after the first page arrives, then one more after each
     * appended page.
     */
    private int page = 1;

    /** The request for one page of this channel's goods; runs off the main thread. */
    protected abstract Message getGoods(int page);

    /** The platform name the detail screen takes as its "type" extra. */
    protected abstract String getPlatType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.new_layout_recyclervew, container, false);
        loadPending = true;
        lazyLoad();
        return parentView;
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && loadPending) {
            loadPending = false;
            init();
        }
    }

    private void init() {
        // Without arguments getArguments() returns null and this line throws; a missing "id" key
        // just gives an empty category id.
        cate_id = getArguments().getString("id", "");
        recyclerView = parentView.findViewById(R.id.recy);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, new ArrayList<GoodInfo>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                asyncTask.startThread(2, onMutual);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                GoodInfo goodInfo = adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                intent.putExtra("id", goodInfo.getGoods_id());
                intent.putExtra("type", getPlatType());
                // SuNingYiGouFragment returns this type, so its goods also pass supplierCode to
                // the detail screen.
                if ("苏宁易购".equals(getPlatType())) {
                    intent.putExtra("supplierCode", goodInfo.getSupplierCode());
                }
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        asyncTask.startThread(1, onMutual);
    }

    /**
     * Shared by the first load and by load-more; getStartType() tells both callbacks which of the
     * two started the current run.
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            // Type 1 is the first page, type 2 the next one.
            return getGoods(asyncTask.getStartType() == 1 ? 1 : page);
        }

        @Override
        public void operationWin(Message message) {
            // A result that is not a List is ignored, leaving the adapter and its footer as they
            // were.
            if (!(message.obj instanceof List)) {
                return;
            }
            List<GoodInfo> list = (List<GoodInfo>) message.obj;
            if (asyncTask.getStartType() == 1) {
                page = 2;
                adapter.setNewData(list);
                if (list.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false));
                }
            } else {
                page++;
                adapter.addData(list);
            }
            // A short page is the last one.
            if (list.size() < SIZE) {
                // Example: a first page of 7 goods ends paging at once, while exactly 10 keeps it
                // open and the following empty page ends it; passing true hides the end footer.
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            // page is left unchanged, so the next load-more asks for the same page again; this
            // also runs when the first load fails.
            adapter.loadMoreFail();
            if (message.obj != null) {
                ToastUtil.show(getActivity(), message.obj.toString());
            }
        }
    };
}
