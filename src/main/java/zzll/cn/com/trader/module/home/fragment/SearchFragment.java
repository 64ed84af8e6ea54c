/*
 * Shows search results for a keyword and plat_type taken from the fragment arguments, either as a
 * vertical list or a two-column grid, with sort tabs and paging when the list is scrolled to its
 * end. Setup waits for lazyLoad, and then init binds the views, builds two adapters over the one
 * goodInfos list, wires the tabs and starts a first request. Every request goes through
 * asyncTask.startThread with start type 1 or 2: type 1 reloads from page 1 and replaces the list,
 * and type 2 appends the next page. The onMutual callbacks branch on that same type, and they
 * share sort, price_sort, xiaoliang_sort, page and ismoredata with the click handlers and the
 * scroll listener.
 */
package zzll.cn.com.trader.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.ToastUtil;

public class SearchFragment extends BaseFragment {

    private View parentView = null;
    /**
     * Set once the view is inflated; lazyLoad runs init only while this is true.
     */
    private boolean loadPending = false;

    private ImageView other_zonghe_img, other_xiaoliang_img1, other_xiaoliang_img2, other_jiage_img1, other_jiage_img2;
    private TextView other_zonghe_text, other_xiaoliang_text, other_jiage_text;

    private RecyclerView search_recyclerView;
    private List<GoodInfo> goodInfos = new ArrayList<>();
    /**
     * Both adapters wrap the same goodInfos list, so every load refreshes both and switching
     * layout keeps the loaded items. searchAdapter is shown with the vertical list and
     * searchAdapter2 with the two-column grid.
     */
    private OptimalItemAdapter searchAdapter, searchAdapter2;
    /**
     * Sent unchanged with every search; nothing in this class changes it.
     */
    private String type_id = "0";

    private String plat_type = "",keyword = "";//电商平台类型(品牌)

    private String sort = "0";//0综合1销量2价格
    /**
     * Direction for the price tab, flipped between "1" and "2" on each tap of that tab; it is also
     * the direction sent while sort is "0".
     */
    private String price_sort = "1";
    /**
     * Direction for the sales tab, flipped the same way; it is sent only while sort is "1".
     */
    private String xiaoliang_sort = "1";

    /**
     * Next page to ask for in an append; a successful reload always asks for page 1 and then
     * leaves this at 2.
     */
    private int page = 1;
    private int size = 10;//分页展示数量

    /**
     * True only when the last page came back with at least 10 items and no append is waiting for
     * its result.
     */
    private boolean ismoredata;

    /**
     * True while the two-column grid is shown.
     */
    private boolean isTwo = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.search_fragment, container, false);
        // Marks the load as pending before trying lazyLoad, so that if the fragment is not yet
        // visible, a later lazyLoad call can still run init.
        loadPending = true;
        lazyLoad();
        return parentView;
    }


    @Override
    protected void lazyLoad() {
        // init runs once, and only after the view exists and the fragment is visible; clearing
        // loadPending keeps later calls from binding the views twice.
        if (isVisible && loadPending) {
            loadPending = false;
            init();
        }
    }

    private void init() {
        // getArguments must be non-null here. A missing title or keyword becomes an empty string,
        // and an empty plat_type adds no type extra on item clicks.
        plat_type = getArguments().getString("title","");
        keyword = getArguments().getString("keyword","");
        other_zonghe_img = parentView.findViewById(R.id.other_zonghe_img);
        other_xiaoliang_img1 = parentView.findViewById(R.id.other_xiaoliang_img1);
        other_xiaoliang_img2 = parentView.findViewById(R.id.other_xiaoliang_img2);
        other_jiage_img1 = parentView.findViewById(R.id.other_jiage_img1);
        other_jiage_img2 = parentView.findViewById(R.id.other_jiage_img2);
        other_zonghe_text = parentView.findViewById(R.id.other_zonghe_text);
        other_xiaoliang_text = parentView.findViewById(R.id.other_xiaoliang_text);
        other_jiage_text = parentView.findViewById(R.id.other_jiage_text);

        search_recyclerView = parentView.findViewById(R.id.search_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        search_recyclerView.setLayoutManager(linearLayoutManager);
        initAdapter();
        initListener();
        // The first load is start type 1, which requests page 1 and replaces goodInfos.
        asyncTask.startThread(1,onMutual);

    }

    private void initAdapter() {
        searchAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout1, goodInfos);
        searchAdapter.openLoadAnimation();
        searchAdapter2 = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, goodInfos);
        searchAdapter2.openLoadAnimation();
        search_recyclerView.setAdapter(searchAdapter);
        search_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pages are only requested while the last page came back full and none is loading.
                if (ismoredata) {
                    if (isSlideToBottom(recyclerView)) {
                        // Cleared before the request, so further scroll events during the load
                        // start no second append.
                        ismoredata = false;
                        asyncTask.startThread(2,onMutual);
                    }
                }
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                // position indexes goodInfos, which is the list this adapter shows.
                intent.putExtra("id", goodInfos.get(position).getGoods_id());
                // Only the four listed plat_type values add a type extra; any other value,
                // including an empty one, sends just the id.
                if (plat_type.equals("拼多多")||plat_type.equals("京东")||plat_type.equals("唯品会")||
                        plat_type.equals("苏宁易购")){
                    //处理商品详情传参
                    intent.putExtra("type",plat_type);
                    if ("苏宁易购".equals(plat_type)) {
                        // The last of the four also sends the tapped item's supplierCode.
                        intent.putExtra("supplierCode", searchAdapter.getData().get(position).getSupplierCode());
                    }
                }
                getActivity().startActivity(intent);
            }
        });
        // Same as the list handler, for the grid adapter.
        searchAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                intent.putExtra("id", goodInfos.get(position).getGoods_id());
                if (plat_type.equals("拼多多")||plat_type.equals("京东")||plat_type.equals("唯品会")||
                        plat_type.equals("苏宁易购")){
                    //处理商品详情传参
                    intent.putExtra("type",plat_type);
                    if ("苏宁易购".equals(plat_type)) {
                        intent.putExtra("supplierCode", searchAdapter2.getData().get(position).getSupplierCode());
                    }
                }
                getActivity().startActivity(intent);
            }
        });
    }

    private void initListener() {
        parentView.findViewById(R.id.other_zonghe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the default tab while it is already active does nothing. Otherwise it
                // resets the icons to their default state, highlights its own text and reloads
                // from page 1.
                if(!sort.equals("0")){
                    other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                    other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    sort = "0";
                    page = 1;

                    other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                    other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                    other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));

                    asyncTask.startThread(1,onMutual);
                }
            }
        });
        parentView.findViewById(R.id.other_xiaoliang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap reloads from page 1, and each tap flips xiaoliang_sort. From the start
                // state, the first tap sends "2" and lights other_xiaoliang_img2; the next tap
                // sends "1" and lights other_xiaoliang_img1.
                sort = "1";
                page = 1;
                if (xiaoliang_sort.equals("1")) {
                    xiaoliang_sort = "2";
                    other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                    other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                } else {
                    xiaoliang_sort = "1";
                    other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                    other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                }

                other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));
                other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));

                asyncTask.startThread(1,onMutual);
            }
        });
        parentView.findViewById(R.id.other_jiage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the sales tab: every tap reloads from page 1 and flips price_sort.
                // The first tap sends "2" and lights other_jiage_img2; the next sends "1" and
                // lights other_jiage_img1.
                sort = "2";
                page = 1;
                if (price_sort.equals("1")) {
                    price_sort = "2";
                    other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongseshang));
                } else {
                    price_sort = "1";
                    other_zonghe_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huisexia));
                    other_xiaoliang_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                    other_jiage_img1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.hongsexia));
                    other_jiage_img2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huiseshang));
                }

                other_zonghe_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_xiaoliang_text.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                other_jiage_text.setTextColor(getActivity().getResources().getColor(R.color.fd4633));

                asyncTask.startThread(1,onMutual);
            }
        });
        parentView.findViewById(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the layout manager and the adapter together: the grid with
                // searchAdapter2, or the vertical list with searchAdapter. No reload is needed,
                // because both adapters share goodInfos.
                isTwo = !isTwo;
                if (isTwo) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    search_recyclerView.setLayoutManager(gridLayoutManager);
                    search_recyclerView.setAdapter(searchAdapter2);
                    ImageView imageView = parentView.findViewById(R.id.qiehuan);
                    imageView.setImageDrawable(getActivity().getDrawable(R.mipmap.qiehuan));
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                    search_recyclerView.setLayoutManager(linearLayoutManager);
                    search_recyclerView.setAdapter(searchAdapter);
                    ImageView imageView = parentView.findViewById(R.id.qiehuan);
                    imageView.setImageDrawable(getActivity().getDrawable(R.mipmap.qiehuan2));
                }
            }
        });
    }

    /**
     * 页面的自定义线程回调
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        // Picks the request by the start type passed to startThread: type 1 always asks for page 1
        // and type 2 asks for the current page.
        @Override
        public Message inPut() {
            Message message = null;
            switch (asyncTask.getStartType()) {
                case 1:
                    // The direction sent follows the active tab: xiaoliang_sort when sort is "1",
                    // and price_sort otherwise, including when sort is "0".
                    if (sort.equals("1")) {
                        message = new Client().search(getActivity(), "home/search_goods", keyword, type_id, plat_type, sort, xiaoliang_sort, size, 1);
                    } else {
                        message = new Client().search(getActivity(), "home/search_goods", keyword, type_id, plat_type, sort, price_sort, size, 1);
                    }
                    break;
                case 2:
                    if (sort.equals("1")) {
                        message = new Client().search(getActivity(), "home/search_goods", keyword, type_id, plat_type, sort, xiaoliang_sort, size, page);
                    } else {
                        message = new Client().search(getActivity(), "home/search_goods", keyword, type_id, plat_type, sort, price_sort, size, page);
                    }
                    break;
            }

            return message;
        }

        @Override
        public void operationWin(Message message) {
            switch (asyncTask.getStartType()) {
                case 1:
                    // On a reload, this records the keyword, moves page to 2 for the next append
                    // and replaces goodInfos with the result.
                    Allocation.getAllocation(getActivity()).setSrach(keyword);
                    page++;
                    goodInfos.clear();
                    goodInfos.addAll((List<GoodInfo>) message.obj);
                    if (goodInfos.size() == 0) {
                        ToastUtil.show(getActivity(), "没有此相关信息");
                    }
                    // A page shorter than 10 ends paging. For example, 7 results leave ismoredata
                    // false, so scrolling to the bottom requests nothing more.
                    if (goodInfos.size() < 10) {
                        ismoredata = false;
                    } else {
                        ismoredata = true;
                    }
                    // Both adapters are notified, whichever one is attached, since they share the
                    // list.
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    if (searchAdapter2 != null) {
                        searchAdapter2.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // A result that is not a list turns paging back on without touching page, so
                    // the next scroll to the bottom asks for the same page again.
                    if (!(message.obj instanceof List)) {
                        ismoredata = true;
                        return;
                    }
                    Allocation.getAllocation(getActivity()).setSrach(keyword);
                    // Worked example: after a reload, page is 2; a full append of 10 items fetches
                    // page 2 and leaves page at 3 with paging still on.
                    page++;
                    goodInfos.addAll((List<GoodInfo>) message.obj);
                    // Unlike a reload, the end test here counts only this page's items, not the
                    // whole list.
                    if (((List<GoodInfo>) message.obj).size() < 10) {
                        ismoredata = false;
                    } else {
                        ismoredata = true;
                    }
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    if (searchAdapter2 != null) {
                        searchAdapter2.notifyDataSetChanged();
                    }
                    break;
            }
        }

        // Shows the error text from message.obj. For a failed append, paging is turned back on
        // while page stays the same, so the next scroll retries that page.
        @Override
        public void serviceExceptionError(Message message) {
            ToastUtil.show(getActivity(), message.obj.toString());
            if (asyncTask.getStartType() == 2) {
                ismoredata = true;
            }
        }
    };

    /**
     * The list is at its bottom when the visible extent plus the scrolled offset reaches the full
     * range. For example, range 2000, extent 800 and offset 1200 gives true; a null view gives
     * false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    public void setRef(String srachtitle) {
        // srachtitle must be non-null. A new keyword reloads from page 1; the same keyword again
        // does nothing.
        if(!srachtitle.equals(keyword)) {
            keyword = srachtitle;
            page = 1;
            asyncTask.startThread(1,onMutual);
        }
    }
}
