/*
 * Shows the signed-in user's coupons or red packets in one list, with two tabs and a filter popup
 * that slides in from the side. Startup asks the presenter for coupon categories first. When that
 * answer arrives, requestSuccess stores the category and type lists and asks for the first page of
 * coupons. Each list response goes to initAdapter, which puts the adapter for the current tab on
 * the RecyclerView for page 1 and appends data on later pages. The tab (type), the shared page
 * counter and the filter strings are fields read by every request. Load-more listeners raise the
 * page counter, and failed loads lower it again.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.allpage.mineincome.adapter.NewCouponAdapter;
import zzll.cn.com.trader.allpage.mineincome.adapter.NewRedAdapter;
import zzll.cn.com.trader.allpage.mineincome.adapter.RedCouponDialogAdapter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.BBCommDetailBean;
import zzll.cn.com.trader.entitys.RedCouponBean;
import zzll.cn.com.trader.entitys.RedCouponCate;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;

/**
 * 卡券红包
 */
public class NewRedCouponActivity extends BaseActivity implements MineContract.View, View.OnClickListener {

    /**
     * tv1 and tv2 are the coupon and red-packet tab buttons; tvSx is the filter button whose icon
     * and text color setSX switches.
     */
    private TextView tvHistroty, tvSx, tv1, tv2;
    MinePresenter minePresenter;
    NewCouponAdapter couponAdapter;
    private RecyclerView recyclerView;
    NewRedAdapter redAdapter;
    /**
     * Set together from the category grid and sent together to couponIndex; an empty string means
     * no category filter.
     */
    private String cate_id = "", cate_name = "";//商品分类
    /**
     * Holds getZy_type of the chosen item in the type grid; an empty string means no type filter.
     */
    private String zy_type = "";//卡券类型
    /**
     * The codes 1 to 4 are the cate_id values of the cpSortList items built in initView.
     */
    private String cpSort = "";//1=最近领取优先，2=面额从大到小 3折扣力度从大到小 4即将失效优先
    private String redSort = "";//红包排序 1=最近领取优先，2=面额从大到小
    /**
     * cpSortList and redSortList are built locally in initView; cpCateList and cpTypeList come
     * from the COUPONCATE response and stay null until it arrives.
     */
    private List<RedCouponCate> cpCateList, cpSortList, redSortList, cpTypeList;
    /**
     * Kept as a field so the confirm and outside-area handlers can dismiss the most recently shown
     * popup.
     */
    QuickPopup quickPopup;
    /**
     * Decides which adapter initAdapter fills, which request the filters send, which history
     * screen opens and what loadMoreFailed tells.
     */
    private int type = 0;//0=优惠卷，1=红包
    /**
     * One counter shared by both tabs: a tab switch, filter change or reset sets it to 1,
     * load-more raises it, and loadMoreFailed lowers it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_redcoupon);
        setTitleBar();
        initView();
        setTitle(findViewById(R.id.toolbar_title), "红包卡券", findViewById(R.id.toolbar_left));
    }

    @Override
    protected void onDestroy() {
        // The presenter is created in initView, so it is checked before detaching.
        if (minePresenter != null) {
            minePresenter.detachView();
        }
        super.onDestroy();
    }

    private void setTitleBar() {
        TextView title = findViewById(R.id.toolbar_title);
        ImageView ivL = findViewById(R.id.toolbar_left);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        ivL.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    /**
     * Creates the presenter and the fixed sort options, wires every click and load-more listener,
     * then starts the first request.
     */
    private void initView() {
        minePresenter = new MinePresenter(this);
        cpSortList = new ArrayList<>();
        redSortList = new ArrayList<>();
        // The third argument "0" is the unselected flag that getSele later returns; the first
        // argument is the code stored in cpSort.
        cpSortList.add(new RedCouponCate("1", "最近领取优先", "0"));
        cpSortList.add(new RedCouponCate("2", "面额从大到小", "0"));
        cpSortList.add(new RedCouponCate("3", "折扣力度从大到小", "0"));
        cpSortList.add(new RedCouponCate("4", "即将失效优先", "0"));
        redSortList.add(new RedCouponCate("1", "最近领取优先", "0"));
        redSortList.add(new RedCouponCate("2", "面额从大到小", "0"));
        tv1 = findViewById(R.id.tv_coupon);
        tv2 = findViewById(R.id.tv_red);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tvHistroty = findViewById(R.id.tv_histroty);
        tvHistroty.setOnClickListener(this);
        recyclerView = findViewById(R.id.recy);
        tvSx = findViewById(R.id.tv_sx);
        tvSx.setOnClickListener(this);
        // Both adapters start without data; initAdapter puts one of them on the RecyclerView when
        // a first page arrives.
        couponAdapter = new NewCouponAdapter(null, "1");
        redAdapter = new NewRedAdapter(null, "1");
        // Finds the same view as the recyclerView field; both load-more listeners are attached to
        // it.
        RecyclerView mRecyclerView2 = findViewById(R.id.recy);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The loading dialog is closed by requestSuccess or requestError.
        showLoadDialog();
        // Coupons are not asked for here; the COUPONCATE branch of requestSuccess sends the first
        // couponIndex once the filter lists exist.
        minePresenter.couponCate();
        couponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before the request. If page 3 fails, loadMoreFailed sets
                // it back to 2, so the next load-more asks for page 3 again.
                page++;
                // Sends the current filters so that appended pages follow the same sort and
                // filters as page 1.
                minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
            }
        }, mRecyclerView2);
        redAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                minePresenter.redIndex(usersinfo.getUser_id(), page + "", redSort);
            }
        }, mRecyclerView2);
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because initAdapter fills couponAdapter with CouponList items.
                BBCommDetailBean.CouponList bean = (BBCommDetailBean.CouponList) couponAdapter.getData().get(position);
                if (view.getId() == R.id.tv_quan) {
                    // Items with url_type "H5" open WebDeActivity with the item URL plus user id
                    // and token query parameters. Any other item opens MainActivity with extra id
                    // 1.
                    if (!TextUtils.isEmpty(bean.getUrl_type()) && bean.getUrl_type().equals("H5")) {
                        Intent intent = new Intent(activity, WebDeActivity.class);
                        String url = "https://www.shop.example" + bean.getUrl() + "?user_id=" + usersinfo.getUser_id() + "&token=" + usersinfo.getToken();
                        Log.e("示例商城h5页面", "onClick: " + bean.getUrl());
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        // finish() takes this screen off the back stack after jumping to
                        // MainActivity.
                        startActivity(new Intent(activity, MainActivity.class).putExtra("id", 1));
                        finish();
                    }
                }
            }
        });
        redAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Red-packet items have no H5 branch; the tv_quan child always opens MainActivity
                // with extra id 1.
                if (view.getId() == R.id.tv_quan) {
                    startActivity(new Intent(activity, MainActivity.class).putExtra("id", 1));
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon:
                // Acts only when coming from the red-packet tab, so tapping the tab already shown
                // sends nothing.
                if (type == 1) {
                    page = 1;
                    type = 0;
                    tv1.setBackground(getResources().getDrawable(R.drawable.shape_red_r14));
                    tv2.setBackground(getResources().getDrawable(R.drawable.shape_gray));
                    tv1.setTextColor(getResources().getColor(R.color.white));
                    tv2.setTextColor(getResources().getColor(R.color.black_333));
                    showLoadDialog();
                    // The coupon filters kept from earlier are sent again, so filters survive a
                    // tab switch, and setSX then restores the filter icon for them.
                    minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
                    // The coupon filter counts as active if sort, category or type is set;
                    // cate_name is not checked because it changes together with cate_id.
                    if (StringUtils.isEmpty(cpSort) && StringUtils.isEmpty(cate_id) && StringUtils.isEmpty(zy_type)) {
                        setSX(0);
                    } else {
                        setSX(1);
                    }
                }
                break;
            case R.id.tv_histroty:
                // The history screen is chosen by the tab shown.
                if (type == 0) {
                    startActivity(new Intent(activity, CouponHistrotyActivity.class));
                } else if (type == 1) {
                    //历史红包
                    startActivity(new Intent(activity, RedHistrotyActivity.class));

                }
                break;
            case R.id.tv_red:
                if (type == 0) {
                    page = 1;
                    type = 1;
                    tv2.setBackground(getResources().getDrawable(R.drawable.shape_red_r14));
                    tv1.setBackground(getResources().getDrawable(R.drawable.shape_gray));
                    tv2.setTextColor(getResources().getColor(R.color.white));
                    tv1.setTextColor(getResources().getColor(R.color.black_333));
                    showLoadDialog();
                    minePresenter.redIndex(usersinfo.getUser_id(), page + "", redSort);
                    // Red packets have only a sort filter, so redSort alone decides the icon.
                    if (StringUtils.isEmpty(redSort)) {
                        setSX(0);
                    } else {
                        setSX(1);
                    }
                }
                break;
            case R.id.tv_sx:
                // Popup mode 2 shows only red-packet sorting; mode 1 shows coupon sorting plus the
                // category and type grids.
                if (type == 1) {
                    showSort(2, redSortList);
                } else {
                    showSort(1, cpSortList);
                }
                break;
        }
    }

    /**
     * Builds a new popup on each call. The parameter type (2 red packets, 1 coupons) shadows the
     * field. Each tap on a grid item sends a new request at once; confirm and the lin area only
     * refresh the filter icon and close the popup. Nothing is shown when the sort list passed in
     * is empty.
     */
    private void showSort(final int type, List<RedCouponCate> list) {
        if (list != null && list.size() > 0) {
            RedCouponDialogAdapter sortAdapter = new RedCouponDialogAdapter(list, "0");
            RedCouponDialogAdapter cateSortAdapter = new RedCouponDialogAdapter(cpCateList, "0");
            RedCouponDialogAdapter typeSortAdapter = new RedCouponDialogAdapter(cpTypeList, "1");
            // The popup is anchored to the right, and the makeInAnimation call below slides it in
            // from that side.
            QuickPopupBuilder popBuilder = QuickPopupBuilder.with(activity);
            QuickPopupConfig config = new QuickPopupConfig();
            popBuilder.contentView(R.layout.dialog_redcoupon_sort)
                    .config(
                            config.gravity(Gravity.RIGHT)
                                    .withClick(R.id.tv_cz, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //重置
                                            if (type == 2) {
                                                // The red-packet reset clears the sort, removes
                                                // every grid highlight and reloads page 1 unsorted.
                                                redSort = "";
                                                page = 1;
                                                clearSele(sortAdapter.getData());
                                                sortAdapter.setPosition(-1);
                                                cateSortAdapter.setPosition(-1);
                                                typeSortAdapter.setPosition(-1);
                                                showLoadDialog();
                                                minePresenter.redIndex(usersinfo.getUser_id(), page + "", redSort);
                                            } else {
                                                // The coupon reset clears all four filter strings
                                                // and the flags in all three grids before reloading
                                                // page 1.
                                                cpSort = "";
                                                cate_name = "";
                                                cate_id = "";
                                                zy_type = "";
                                                page = 1;
                                                clearSele(sortAdapter.getData());
                                                clearSele(cateSortAdapter.getData());
                                                clearSele(typeSortAdapter.getData());
                                                sortAdapter.setPosition(-1);
                                                cateSortAdapter.setPosition(-1);
                                                typeSortAdapter.setPosition(-1);
                                                showLoadDialog();
                                                minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
                                            }
                                        }
                                    }, false)
                                    .withClick(R.id.tv_ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //确认
                                            if (type == 2) {
                                                // Confirm sends no request, because every item tap
                                                // has already reloaded the list; it only syncs the
                                                // filter icon with the stored filters.
                                                if (!StringUtils.isEmpty(redSort)) {
                                                    setSX(1);
                                                } else {
                                                    setSX(0);
                                                }
                                            } else {
                                                if (StringUtils.isEmpty(cpSort) && StringUtils.isEmpty(cate_id) && StringUtils.isEmpty(zy_type)) {
                                                    setSX(0);
                                                } else {
                                                    setSX(1);
                                                }
                                            }
                                            quickPopup.dismiss();
                                        }
                                    }, true)
                                    .withClick(R.id.lin, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Same as confirm: sync the filter icon from the
                                            // stored filters, then close.
                                            if (type == 2) {
                                                if (!StringUtils.isEmpty(redSort)) {
                                                    setSX(1);
                                                } else {
                                                    setSX(0);
                                                }
                                            } else {
                                                if (StringUtils.isEmpty(cpSort) && StringUtils.isEmpty(cate_id) && StringUtils.isEmpty(zy_type)) {
                                                    setSX(0);
                                                } else {
                                                    setSX(1);
                                                }
                                            }
                                            quickPopup.dismiss();
                                        }
                                    }, true))
            ;
            // quickPopup is assigned from show(), and the view lookups below go through it.
            quickPopup = popBuilder.show();
            quickPopup.setShowAnimation(AnimationUtils.makeInAnimation(this, false));
            quickPopup.setBackgroundColor(Color.parseColor("#B3000000"));
            RecyclerView recyclerView = quickPopup.findViewById(R.id.recy);
            RecyclerView recyclerView1 = quickPopup.findViewById(R.id.recy1);
            RecyclerView recyclerView2 = quickPopup.findViewById(R.id.recy2);
            TextView tv2 = quickPopup.findViewById(R.id.tv2);
            TextView tv3 = quickPopup.findViewById(R.id.tv3);
            // In red-packet mode the category and type grids and their headings are hidden.
            if (type == 2) {
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
            } else {
                recyclerView1.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
            }
            // The sort grid has 2 columns, the category grid 3 and the type grid 2.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            GridLayoutManager layoutManager1 = new GridLayoutManager(activity, 3);
            GridLayoutManager layoutManager2 = new GridLayoutManager(activity, 2);
            Log.e("筛选条件", "showSort:cpSort= " + cpSort + "  cate_id = " + cate_id + "  zy_type = " + zy_type + "  type = " + type);
            // Restores the highlight from redSort, e.g. redSort "2" matches index 1, so that item
            // gets "1" and position 1 while the other gets "0". Index i fits both lists because
            // sortAdapter is built from the list passed in.
            if (type == 2) {
                if (!TextUtils.isEmpty(redSort)) {
                    for (int i = 0; i < redSortList.size(); i++) {
                        if (redSort.equals(redSortList.get(i).getCate_id())) {
                            (sortAdapter.getData().get(i)).setSele("1");
                            sortAdapter.setPosition(i);
                        } else {
                            (sortAdapter.getData().get(i)).setSele("0");
                        }
                    }
                }
            } else {
                // Coupon mode restores highlights by matching cpSort and cate_id against cate_id
                // and zy_type against getZy_type; only matching items are set here.
                if (!TextUtils.isEmpty(cpSort)) {
                    for (int i = 0; i < cpSortList.size(); i++) {
                        if (cpSort.equals(cpSortList.get(i).getCate_id())) {
                            (sortAdapter.getData().get(i)).setSele("1");
                            sortAdapter.setPosition(i);
                        }
                    }
                }
                if (!TextUtils.isEmpty(zy_type)) {
                    for (int i = 0; i < cpTypeList.size(); i++) {
                        if (zy_type.equals(cpTypeList.get(i).getZy_type())) {
                            (typeSortAdapter.getData().get(i)).setSele("1");
                            typeSortAdapter.setPosition(i);
                        }
                    }
                }
                if (!TextUtils.isEmpty(cate_id)) {
                    for (int i = 0; i < cpCateList.size(); i++) {
                        if (cate_id.equals(cpCateList.get(i).getCate_id())) {
                            (cateSortAdapter.getData().get(i)).setSele("1");
                            cateSortAdapter.setPosition(i);
                        }
                    }
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView1.setLayoutManager(layoutManager1);
            recyclerView2.setLayoutManager(layoutManager2);
            recyclerView1.setNestedScrollingEnabled(false);
            recyclerView2.setNestedScrollingEnabled(false);
            recyclerView.setNestedScrollingEnabled(false);
            // The adapters are set after the flags above so that the first draw already shows the
            // restored selection.
            recyclerView.setAdapter(sortAdapter);
            recyclerView1.setAdapter(cateSortAdapter);
            recyclerView2.setAdapter(typeSortAdapter);
            sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    //滤券排序
                    RedCouponCate data = sortAdapter.getData().get(position);
                    Log.e("排序分类", "onItemClick: " + data.getSele());
                    // Works as a single-choice toggle: tapping an unselected item clears the
                    // others, selects it and reloads; tapping the selected item clears the sort
                    // and reloads.
                    if (data.getSele().equals("0")) {
                        //选中
                        clearSele(sortAdapter.getData());
                        data.setSele("1");
                        (sortAdapter.getData()).set(position, data);
                        sortAdapter.setPosition(position);
                        if (type == 2) {
                            // The cate_id of a sort item is the sort code itself, e.g. "4" for the
                            // expiring-soon option.
                            redSort = data.getCate_id();
                            page = 1;
                            showLoadDialog();
                            minePresenter.redIndex(usersinfo.getUser_id(), page + "", redSort);
                        } else {
                            // The coupon request keeps the current category and type filters and
                            // changes only the sort.
                            cpSort = data.getCate_id();
                            page = 1;
                            showLoadDialog();
                            minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
                        }
                    } else {
                        //取消选中
                        data.setSele("0");
                        sortAdapter.setPosition(-1);
                        (sortAdapter.getData()).set(position, data);
                        if (type == 2) {
                            redSort = "";
                            page = 1;
                            showLoadDialog();
                            minePresenter.redIndex(usersinfo.getUser_id(), page + "", redSort);
                        } else {
                            cpSort = "";
                            page = 1;
                            showLoadDialog();
                            minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
                        }
                    }
                }
            });
            cateSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //商品分类选中
                    RedCouponCate data = cateSortAdapter.getData().get(position);
                    Log.e("商品分类", "onItemClick: " + data.getSele());
                    // Selecting sets cate_id and cate_name from the item; deselecting blanks both.
                    // Either way page 1 is reloaded with the other filters kept.
                    if (data.getSele().equals("0")) {
                        //选中
                        cate_id = data.getCate_id();
                        cate_name = data.getCate_name();
                        data.setSele("1");
                        (cateSortAdapter.getData()).set(position, data);
                        cateSortAdapter.setPosition(position);
                        page = 1;
                        showLoadDialog();
                        minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
                    } else {
                        //取消选中
                        cate_id = "";
                        cate_name = "";
                        data.setSele("0");
                        (cateSortAdapter.getData()).set(position, data);
                        cateSortAdapter.setPosition(-1);
                        page = 1;
                        showLoadDialog();
                        minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
                    }
                }
            });
            typeSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RedCouponCate data = typeSortAdapter.getData().get(position);
                    Log.e("卡券类型分类", "onItemClick: " + data.getSele());
                    // Toggles the type filter: selecting stores the item's zy_type, deselecting
                    // blanks it, and both reload page 1.
                    if (data.getSele().equals("0")) {
                        zy_type = data.getZy_type();
                        //选中
                        data.setSele("1");
                        typeSortAdapter.setPosition(position);
                        (typeSortAdapter.getData()).set(position, data);
                        // A full redraw updates the highlight after the flag change.
                        typeSortAdapter.notifyDataSetChanged();
                        page = 1;
                        showLoadDialog();
                        minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
                    } else {
                        //取消选中
                        zy_type = "";
                        data.setSele("0");
                        typeSortAdapter.setPosition(-1);
                        (typeSortAdapter.getData()).set(position, data);
                        typeSortAdapter.notifyDataSetChanged();
                        page = 1;
                        showLoadDialog();
                        minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
                    }
                }
            });

        }
    }

    /**
     * Sets every item's flag to "0"; the list must not be null.
     */
    private void clearSele(List<RedCouponCate> list) {
        for (RedCouponCate c : list) {
            c.setSele("0");
        }
    }

    /**
     * Acts only when page > 1, i.e. after a failed load-more. A failed first page leaves page at 1
     * and the list as it was.
     */
    private void loadMoreFailed() {
        if (page > 1) {
            page--;
            if (type == 0) {
                couponAdapter.loadMoreFail();
            } else {
                redAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Style 0 means no filter is active: plain icon and dark text. Any other value gives the red
     * icon and pink text.
     */
    private void setSX(int style) {
        if (style == 0) {
            Drawable icDiscountDrawable = getResources().getDrawable(R.mipmap.icon_newshaixuan);
            // setCompoundDrawables draws with the bounds the drawable already has, so they are set
            // to its minimum size first.
            icDiscountDrawable.setBounds(0, 0, icDiscountDrawable.getMinimumWidth(), icDiscountDrawable.getMinimumHeight());
            tvSx.setCompoundDrawables(icDiscountDrawable, null, null, null);
            tvSx.setTextColor(getResources().getColor(R.color.black_333));
        } else {
            Drawable icDiscountDrawable = getResources().getDrawable(R.mipmap.icon_newshaixuanred);
            icDiscountDrawable.setBounds(0, 0, icDiscountDrawable.getMinimumWidth(), icDiscountDrawable.getMinimumHeight());
            tvSx.setCompoundDrawables(icDiscountDrawable, null, null, null);
            tvSx.setTextColor(getResources().getColor(R.color.pink_c3d));
        }
    }

    /**
     * The view's loading hooks are empty; this screen uses showLoadDialog and dismisLoadDialog
     * instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Any failed request closes the dialog and, after a failed load-more, rolls the page counter
     * back.
     */
    @Override
    public void requestError(int requestCode) {
        dismisLoadDialog();
        loadMoreFailed();
    }

    @Override
    public void requestSuccess(ResponseBody responseBody, int requestCode) {
        dismisLoadDialog();
        try {
            JSONObject object = new JSONObject(responseBody.string());
            int code = object.getInt("status");
            if (code == 1) {
                if (requestCode == ApiConfig.COUPONCATE) {
                    // The data field is parsed with fastjson into a bean holding the category and
                    // type lists.
                    RedCouponBean cateBean = JSON.parseObject(object.getString("data"), RedCouponBean.class);
                    cpCateList = cateBean.getCategory();
                    cpTypeList = cateBean.getType();
                    //筛选条件置为未选中
                    if (cpCateList != null && cpCateList.size() > 0) {
                        for (int i = 0; i < cpCateList.size(); i++) {
                            (cpCateList.get(i)).setSele("0");
                        }
                    }
                    if (cpTypeList != null && cpTypeList.size() > 0) {
                        for (int i = 0; i < cpTypeList.size(); i++) {
                            (cpTypeList.get(i)).setSele("0");
                        }
                    }
                    //优惠券列表
                    showLoadDialog();
                    // On first load page is still 1, so this gives the first page of coupons.
                    minePresenter.couponIndex(usersinfo.getUser_id(), page + "", cpSort, cate_id, cate_name, zy_type);
                } else if (requestCode == ApiConfig.COUPONINDEX) {
                    // Coupon and red-packet lists both parse into CouponList; initAdapter picks
                    // the target adapter from the type field, not from the request code.
                    initAdapter(JSON.parseArray(object.getString("data"), BBCommDetailBean.CouponList.class));
                } else if (requestCode == ApiConfig.REDINDEX) {
                    initAdapter(JSON.parseArray(object.getString("data"), BBCommDetailBean.CouponList.class));
                }
            } else {
                loadMoreFailed();
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            loadMoreFailed();
        }
    }


    /**
     * A page of 10 or more items keeps load-more enabled; fewer turns it off, e.g. a page of 7
     * means no further requests. An empty first page shows the empty view; an empty later page
     * only stops load-more.
     */
    private void initAdapter(List<BBCommDetailBean.CouponList> list) {
        Log.e("initAdapter", "initAdapter: " + type + "  " + list);
        if (type == 0) {
            Log.e("initAdapter1", "initAdapter: " + type + "  " + list);
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    // The adapter is set again on page 1 because a tab switch swaps which adapter
                    // the shared RecyclerView shows.
                    recyclerView.setAdapter(couponAdapter);
                    couponAdapter.setNewData(list);
                } else {
                    couponAdapter.addData(list);
                }
                if (list.size() >= 10) {
                    couponAdapter.loadMoreComplete();
                } else {
                    couponAdapter.setEnableLoadMore(false);
                }
            } else {
                Log.e("initAdapter2", "initAdapter: " + type + "  " + (list == null ? 0 : list.size()) + " " + page);
                couponAdapter.setEnableLoadMore(false);
                if (page == 1) {
                    recyclerView.setAdapter(couponAdapter);
                    // Clearing the data makes the empty view set on the next line visible.
                    couponAdapter.setNewData(null);
                    couponAdapter.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_order, "暂无优惠券", ""));
                }
            }
        } else {
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    // Same flow as the coupon branch, with the red-packet adapter and its own
                    // empty text.
                    recyclerView.setAdapter(redAdapter);
                    redAdapter.setNewData(list);
                } else {
                    redAdapter.addData(list);
                }
                if (list.size() >= 10) {
                    redAdapter.loadMoreComplete();
                } else {
                    redAdapter.setEnableLoadMore(false);
                }
            } else {
                redAdapter.setEnableLoadMore(false);
                if (page == 1) {
                    recyclerView.setAdapter(redAdapter);
                    redAdapter.setNewData(null);
                    redAdapter.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_order, "暂无红包", ""));
                }
            }
        }
    }

}
