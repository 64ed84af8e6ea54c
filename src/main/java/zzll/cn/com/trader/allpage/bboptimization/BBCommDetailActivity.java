/*
 * Shows one goods item for the "goods_id" intent extra. On creation it sends goods-info, spec-list
 * and cart-count requests through the presenter. Every reply comes back through requestSuccess,
 * which branches on the request constant and updates the views plus shared fields such as goods,
 * the coupon list, modelList, address_id and store_count. setViewData renders the goods-info
 * reply, while showModelDialog and showCouponDialog build their bottom popups once and reuse them
 * afterwards. Spec picks arrive as an EventBus "modelChoose" string, a picked address returns
 * through onActivityResult and triggers a freight request, and the toolbar share button sends a
 * WeChat mini-program card.
 */
package zzll.cn.com.trader.allpage.bboptimization;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BannerViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBGoodsAdapter;
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBModelAdapter;
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBQuanAdapter;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.allpage.goods.adapter.NewCommBannerAdapter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.Address;
import zzll.cn.com.trader.entitys.BBCommDetailBean;
import zzll.cn.com.trader.entitys.BBModelBean;
import zzll.cn.com.trader.entitys.BBOptimization;
import zzll.cn.com.trader.entitys.NewBannerDetail;
import zzll.cn.com.trader.module.free.AddressActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.OtherGoodsDialog;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * Acts as the presenter's view, so every network result lands in requestSuccess or requestError.
 * It is also the single click listener for the bottom bar and the address, spec, coupon, add-on
 * and details rows, dispatched by view id in onClick.
 */
public class BBCommDetailActivity extends BaseActivity implements BBOptimizationContract.View, View.OnClickListener {
    /**
     * Created in initView before any request is sent; detached in onDestroy.
     */
    BBOptimizationPresenter presenter;
    private BannerViewPager bannerViewPager;
    private NewCommBannerAdapter bannerAdapter03;
    private RecyclerView recy;
    /**
     * Spec popup, null until showModelDialog first runs; after that it is only reshown, so its
     * views, adapter and quantity persist between openings. A successful add-to-cart reply
     * dismisses it.
     */
    QuickPopup quickPopup;
    /**
     * Coupon popup, built once in showCouponDialog. requestSuccess checks isShowing on it to
     * decide whether to refresh it after a goods-info or coupon-claim reply.
     */
    QuickPopup quickCouponPop;
    /**
     * Both point into the spec popup and stay null until that popup is first built, which is why
     * the spec-price branch of requestSuccess checks tvModelPrice before writing.
     */
    TextView tvModelPrice, tvKC;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvSPrice;
    private TextView tvOldPrice;
    private TextView tvVolume;
    private TextView tvTJHint;
    private TextView tvTj;
    private TextView tvColor;
    private TextView tvAddress;
    private TextView tvForAddress;
    private TextView tvSecurity;
    private TextView tvDec;
    private TextView tvModelHint;
    private TextView tvQuan;
    private TextView tvLingq;
    private LinearLayout linDec;
    private LinearLayout linDetails;
    private LinearLayout lin_more;
    private ImageView ivRight;
    private ImageView ivShare;
    /**
     * Coupon list adapter shared by showCouponDialog and the coupon-claim branch of
     * requestSuccess. The locals named adapter in setViewData and showModelDialog shadow it and do
     * not replace it.
     */
    BBQuanAdapter adapter;
    private LinearLayout linAddress;
    private LinearLayout linColor;
    private LinearLayout linLQ;
    private TextView tvFree;
    private TextView tvHit;
    private ImageView ivSvip;
    private TextView tvSc;
    private TextView tvCard;
    private TextView tvAddCard;
    private TextView tvBuy;
    /**
     * Null until the first successful goods-info reply; the share button, collect button and both
     * popups return early or rely on it being set.
     */
    private BBCommDetailBean.BBGoods goods;
    /**
     * Detail image paths copied from the goods content on each render. It also supplies the share
     * cover and decides whether the details section may be toggled.
     */
    private List<String> listDetail = new ArrayList<>();
    /**
     * couponList holds the coupons available for this goods; it drives the coupon row text and the
     * coupon popup, and its elements are flagged as received in place when a claim succeeds.
     */
    private List<BBCommDetailBean.CouponList> couponList, couponList1;
    /**
     * Spec groups from the spec-list reply. Each group's selePosition holds the chosen item index
     * as a string, and an empty value means nothing is picked in that group yet.
     */
    private List<BBModelBean> modelList;
    /**
     * Default delivery address from the goods-info reply; it seeds address_id and the delivery
     * label.
     */
    private BBCommDetailBean.Address address;
    /**
     * Starts empty and is set from the default address or from the address picker; it is sent with
     * the freight request and passed to the order confirmation screen.
     */
    private String address_id = "";
    private String goods_id;
    /**
     * False until the first goods-info reply arrives. Every later goods-info reply also opens or
     * refreshes the coupon popup.
     */
    private boolean isFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bbcommdetail);
        // Registered before any request goes out so spec-choice events reach onMessageEvent; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setTitleBar();
        initView();
    }

    private void setTitleBar() {
        setTitle(findViewById(R.id.toolbar_title), "商品详情", findViewById(R.id.toolbar_left_img));
        TextView tvTitlebar = findViewById(R.id.toolbar_title);
        ImageView ivBack = findViewById(R.id.toolbar_left_img);
        // Restyles the title bar as dark text and a dark back arrow on a white toolbar after the
        // shared setTitle setup.
        tvTitlebar.setTextColor(getContext().getResources().getColor(R.color.black_333));
        ivBack.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        ivShare = findViewById(R.id.toolbar_right);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageDrawable(getDrawable(R.mipmap.bb_commshare));
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String images;
                if (goods == null) {
                    return;
                }
                // This requires goods, which exists only after a successful goods-info response.
                // The first detail image becomes the share cover, or the main image when the goods
                // has none. Relative paths get the site host prefixed.
                String cover = listDetail.isEmpty() ? goods.getMain_img() : listDetail.get(0);
                // A cover that already starts with a web scheme is used as is; a bare path such as
                // "/img/a.jpg" gets the fixed site host prepended.
                if (Util.isHttpUrl(cover)) {
                    images = cover;
                } else {
                    images = "https://www.shop.example" + cover;
                }
                // The share runs only from onResourceReady, so it waits for the bitmap, and a
                // failed image load sends nothing.
                Glide.with(getContext()).asBitmap().load(images).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        shareMiniProgram(resource, goods.getGoods_name(), goods_id);

                    }
                });
            }
        });
    }

    private void initView() {
        presenter = new BBOptimizationPresenter(this);
        // The recommendation grid in setViewData starts this same screen with the tapped item's id
        // under this key.
        goods_id = getIntent().getStringExtra("goods_id");
        bannerViewPager = findViewById(R.id.comm_banner);
        recy = findViewById(R.id.recy);
        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);
        tvSPrice = findViewById(R.id.tv_svipprice);
        tvOldPrice = findViewById(R.id.tv_oldprice);
        tvVolume = findViewById(R.id.tv_volume);
        tvTJHint = findViewById(R.id.tv_tjhint);
        tvTj = findViewById(R.id.tv_tuijian);
        tvColor = findViewById(R.id.tv_color);
        tvAddress = findViewById(R.id.tv_address);
        linLQ = findViewById(R.id.lin_lq);
        tvForAddress = findViewById(R.id.tv_foraddress);
        tvSecurity = findViewById(R.id.tv_security);
        tvDec = findViewById(R.id.tv_dec);
        linDec = findViewById(R.id.lin_dec);
        tvModelHint = findViewById(R.id.tv_model_hint);
        tvQuan = findViewById(R.id.tv_quan);
        tvLingq = findViewById(R.id.tv_lingqu);
        linDetails = findViewById(R.id.line_detail);
        lin_more = findViewById(R.id.lin_more);
        ivRight = findViewById(R.id.iv_right);
        tvLingq = findViewById(R.id.tv_lingqu);
        linAddress = findViewById(R.id.lin_address);
        linColor = findViewById(R.id.lin_color);
        tvFree = findViewById(R.id.tv_freen);
        tvHit = findViewById(R.id.tv_hint);
        ivSvip = findViewById(R.id.iv_svip);
        tvSc = findViewById(R.id.tv_shshoucang);
        tvCard = findViewById(R.id.tv_card);
        tvAddCard = findViewById(R.id.tv_add_card);
        tvBuy = findViewById(R.id.tv_buy);


        tvSc.setOnClickListener(this);
        tvCard.setOnClickListener(this);
        tvAddCard.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        linAddress.setOnClickListener(this);
        linColor.setOnClickListener(this);
        tvLingq.setOnClickListener(this);
        lin_more.setOnClickListener(this);
        tvFree.setOnClickListener(this);
        linLQ.setOnClickListener(this);
        // Reset so the first goods-info reply only renders the page and does not also pop up the
        // coupon dialog.
        isFlag = false;
        // One loading dialog covers all three requests; the first success or error of any of them
        // dismisses it.
        showLoadDialog();
        // The three requests run independently, and their replies may arrive in any order, so each
        // branch in requestSuccess works only with its own reply and fields set earlier.
        presenter.get_goods_info(usersinfo.getUser_id(), goods_id);
        presenter.select_model(usersinfo.getUser_id(), goods_id);
        presenter.cartNum(usersinfo.getUser_id());

    }

    /**
     * Refreshes the cart icon whenever the screen returns to the foreground, for example after
     * leaving the cart list or the order screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.cartNum(usersinfo.getUser_id());
        }
    }

    /**
     * Creates a fresh banner adapter on every call, so each goods-info reply that carries images
     * replaces the previous banner pages with a new list.
     */
    private void initBanner(List<NewBannerDetail> bannerList) {
        bannerAdapter03 = new NewCommBannerAdapter(getContext(), bannerViewPager);
        bannerViewPager.setIndicatorMargin(0, 0, 0, Util.dp2px(activity, 20)).setAdapter(bannerAdapter03).create(bannerList);
        bannerViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Pauses the banner adapter's playback while a page scroll is in progress.
                if (0.7 > positionOffset || positionOffset > 0.3) {
                    bannerAdapter03.pause();
                    Log.d(TAG, "onPageScrolled:  stopPlayback");
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d(TAG, "onPageSelected: " + position);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * A failed request only clears the loading dialog; the page keeps whatever it showed before.
     */
    @Override
    public void requestError(int whichRequest) {
        dismisLoadDialog();
    }

    /**
     * Parses each reply as a JSON object where status 1 means success, then branches on the
     * request constant. On another status, a goods-info failure shows a dialog whose button leaves
     * the screen, and any other request toasts the server's msg. JSON and IO exceptions are
     * printed and swallowed, so a branch stops where parsing failed.
     */
    @Override
    public void requestSuccess(ResponseBody result, int whichRequest) {
        dismisLoadDialog();
        try {
            // The response body can be read only once, so it is turned into a string exactly here.
            JSONObject jsonObject = new JSONObject(result.string());
            int status = jsonObject.getInt("status");
            if (status == 1) {
                if (whichRequest == ApiConfig.GET_GOODS_INFO) {
                    // org.json getString throws when the key is absent, which jumps to the catch
                    // and skips the rest of this branch, including setViewData.
                    if (!TextUtils.isEmpty(jsonObject.getString("zy_remark"))) {
                        tvDec.setText("" + jsonObject.getString("zy_remark"));
                        tvDec.setVisibility(View.VISIBLE);
                        linDec.setVisibility(View.VISIBLE);
                    } else {
                        tvDec.setVisibility(View.GONE);
                        linDec.setVisibility(View.GONE);
                    }
                    tvSecurity.setText("" + jsonObject.getString("zy_baozhang"));
                    // All parsed parts are stored before setViewData runs, because rendering reads
                    // goods, address, goodList and couponList together.
                    goods = JSON.parseObject(jsonObject.getString("goods"), BBCommDetailBean.BBGoods.class);
                    BBCommDetailBean.Coupon coupon = JSON.parseObject(jsonObject.getString("coupon"), BBCommDetailBean.Coupon.class);
                    couponList = coupon.getCoupon_available();
                    couponList1 = coupon.getCoupon_more();
                    goodList = JSON.parseArray(jsonObject.getString("recommend_goods"), BBOptimization.BBOptimizationList.class);
                    address = JSON.parseObject(jsonObject.getString("address"), BBCommDetailBean.Address.class);
                    Log.e("各种价格===", "requestSuccess: " + goods.getType() + "  activity_price=" + goods.getActivity_price() + "  price=" + goods.getPrice() + " coupon_price=" + goods.getCoupon_price() + " spec_price=" + goods.getSpec_price() + " integral=" + goods.getIntegral());
                    setViewData();
                    // Example: the launch reply only sets the flag. Later, tapping the coupon row
                    // while no coupons were loaded re-requests goods info, and that second reply
                    // opens the popup if coupons are now present.
                    if (!isFlag) {
                        isFlag = true;
                    } else {
                        //是否显示领取优惠券的弹窗
                        if (quickCouponPop != null && quickCouponPop.isShowing()) {
                            quickCouponPop.dismiss();
                            //刷新优惠券弹窗的所有数据
                            if (couponList != null && couponList.size() > 0) {
                                showCouponDialog();
                            }
                        } else {
                            if (couponList != null && couponList.size() > 0) {
                                showCouponDialog();
                            }
                        }
                    }
                } else if (whichRequest == ApiConfig.SELECT_MODEL) {
                    // Names are joined with a leading "/" that substring(1) drops, for example
                    // "Color" and "Size" become "/Color/Size" and then "Color/Size"; an empty or
                    // missing list leaves the hint unchanged.
                    String modelNames = "";
                    modelList = JSON.parseArray(jsonObject.getString("data"), BBModelBean.class);
                    if (modelList != null && modelList.size() > 0) {
                        for (int i = 0; i < modelList.size(); i++) {
                            modelNames = modelNames + "/" + modelList.get(i).getName();
                        }
                        tvModelHint.setText(modelNames.substring(1, modelNames.length()));
                    }
                    Log.e("modelList", "requestSuccess: " + modelList);
                } else if (whichRequest == ApiConfig.GET_GOODS_FREIGHT) {
                    // The freight reply for the picked address rewrites the delivery line; an
                    // empty value or "0" shows the free-shipping text instead of a fee.
                    if (!TextUtils.isEmpty(jsonObject.getString("freight")) && !jsonObject.getString("freight").equals("0")) {
                        tvAddress.setText(goods.getDelivery_place() + " |快递：快递费" + jsonObject.getString("freight"));
                    } else {
                        tvAddress.setText(goods.getDelivery_place() + " |快递：快递包邮");
                    }
                    // A free-shipping threshold above zero shows the add-on prompt, which opens
                    // the add-on list in onClick; otherwise the prompt is hidden.
                    if (!TextUtils.isEmpty(jsonObject.getString("freight_cut")) && Float.valueOf(jsonObject.getString("freight_cut")) > 0) {
                        tvFree.setText("满" + jsonObject.getString("freight_cut") + "包邮，去凑单");
                        tvFree.setVisibility(View.VISIBLE);
                    } else {
                        tvFree.setVisibility(View.GONE);
                    }
                } else if (whichRequest == ApiConfig.GET_GOODS_SPECT) {
                    // Stock is saved even when the spec popup does not exist yet, so only
                    // store_count changes on such an early reply.
                    store_count = jsonObject.getInt("store_count");
                    if (tvModelPrice != null) {
                        // Price text priority: both points and cash non-zero gives the combined
                        // form, for example integral "100" and price "9.9" give "100积分+¥9.9元".
                        // Then points alone, then cash alone; when both are "0" or empty, the
                        // previous text stays.
                        if (!TextUtils.isEmpty(jsonObject.getString("integral")) && !jsonObject.getString("integral").equals("0") && !TextUtils.isEmpty(jsonObject.getString("price")) && !jsonObject.getString("price").equals("0")) {
                            tvModelPrice.setText(jsonObject.getString("integral") + "积分+¥" + jsonObject.getString("price") + "元");
                        } else if (!TextUtils.isEmpty(jsonObject.getString("integral")) && !jsonObject.getString("integral").equals("0")) {
                            tvModelPrice.setText(jsonObject.getString("integral") + "积分");
                        } else if (!TextUtils.isEmpty(jsonObject.getString("price")) && !jsonObject.getString("price").equals("0")) {
                            tvModelPrice.setText("¥" + jsonObject.getString("price"));
                        }
                        tvKC.setText("库存" + store_count + "件");
                    }
                } else if (whichRequest == ApiConfig.COUPONGET) {
                    //领取逻辑完成之后，操作自己的优惠券列表
                    couponList.get(couponPosition).setReceived("1");
                    Log.e("adapteradapter", "requestSuccess: " + adapter + "    " + quickCouponPop + "  " + quickCouponPop.isShowing());
                    // The row redraw happens only while the coupon popup is on screen; otherwise
                    // the flag change waits until showCouponDialog next reloads the list.
                    if (quickCouponPop != null && quickCouponPop.isShowing() && adapter != null) {
                        adapter.setNewData(couponList);
                    }
                } else if (whichRequest == ApiConfig.ADD_SHOPPING_CART) {
                    //添加成功之后调用 查询购物车接口
                    presenter.cartNum(usersinfo.getUser_id());
                    if (quickPopup != null) {
                        quickPopup.dismiss();
                    }
                    ToastUtil.show(activity, jsonObject.getString("msg"));
                } else if (whichRequest == ApiConfig.ADDCOLLECT) {
                    // Flips the local flag without refetching goods, so the next tap on the
                    // collect button sends the opposite request.
                    goods.setIs_collect("1");
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_commodity_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSc.setCompoundDrawables(null, drawable, null, null);
                    tvSc.setText("已收藏");
                    ToastUtil.show(activity, "收藏成功");
                } else if (whichRequest == ApiConfig.DELCOLLECT) {
                    goods.setIs_collect("0");
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_commodity_unselected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSc.setCompoundDrawables(null, drawable, null, null);
                    tvSc.setText("收藏");
                    ToastUtil.show(activity, "取消收藏");
                } else if (whichRequest == ApiConfig.CARTNUM) {
                    // Any count above zero selects the red cart icon; zero restores the plain one.
                    if (jsonObject.getInt("cart_num") > 0) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.gwc_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCard.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.bb_commdetail_gwc);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCard.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            } else {
                if (whichRequest == ApiConfig.GET_GOODS_INFO) {
                    // A goods-info failure blocks the page with a dialog whose click goes back,
                    // since nothing else on this screen works without goods.
                    OtherGoodsDialog.OtherGoodsDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    }, false);
                } else {
                    ToastUtil.show(activity, jsonObject.getString("msg"));
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Recommended goods from the goods-info reply, shown as the two-column grid built in
     * setViewData.
     */
    private List<BBOptimization.BBOptimizationList> goodList;

    /**
     * Renders the goods-info reply into the page: banner, name, prices by goods type, collect
     * state, freight, delivery address, detail images, recommendation grid and coupon row. It
     * expects goods and its type and is_collect values to be present, and it can run more than
     * once because coupon-row taps may re-request goods info.
     */
    private void setViewData() {
        List<NewBannerDetail> newBannerDetails = new ArrayList<>();
        // The banner is rebuilt only when there are main images, and every path gets the host
        // prefix without the web-scheme check used for detail images.
        if (goods.getMain_images() != null && goods.getMain_images().length > 0) {
            for (int i = 0; i < goods.getMain_images().length; i++) {
                newBannerDetails.add(new NewBannerDetail("https://www.shop.example" + goods.getMain_images()[i], "", ""));
            }
            initBanner(newBannerDetails);
        }
        tvName.setText(goods.getGoods_name());
        tvOldPrice.setText("原价：¥" + goods.getActivity_price());
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        // Only "1" counts as collected; any other value shows the uncollected icon and label.
        if (goods.getIs_collect().equals("1")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_commodity_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSc.setCompoundDrawables(null, drawable, null, null);
            tvSc.setText("已收藏");
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_commodity_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSc.setCompoundDrawables(null, drawable, null, null);
            tvSc.setText("收藏");
        }
        tvVolume.setText(goods.getVolume());
        if (TextUtils.isEmpty(goods.getBt_goods_detail())) {
            tvTJHint.setVisibility(View.GONE);
            tvTj.setVisibility(View.GONE);
        } else {
            tvTJHint.setVisibility(View.VISIBLE);
            tvTj.setVisibility(View.VISIBLE);
            tvTj.setText(goods.getBt_goods_detail());
        }
        if (!TextUtils.isEmpty(goods.getFreight()) && !goods.getFreight().equals("0")) {
            tvAddress.setText(goods.getDelivery_place() + " |快递：快递费" + goods.getFreight());
        } else {
            tvAddress.setText(goods.getDelivery_place() + " |快递：快递包邮");
        }
        if (address != null) {
            address_id=address.getAddress_id();
            tvForAddress.setText("配送至：" + address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
        }
        if (!TextUtils.isEmpty(goods.getFreight_cut()) && Float.valueOf(goods.getFreight_cut()) > 0) {
            tvFree.setText("满" + goods.getFreight_cut() + "包邮，去凑单");
            tvFree.setVisibility(View.VISIBLE);
        } else {
            tvFree.setVisibility(View.GONE);
        }
        // Type "2" shows points plus spec_price cash and hides the second price, hint and badge.
        // Type "1" shows points only, with the activity price struck through in grey. Type "3"
        // shows the cash price and the coupon price in orange. Any other type leaves these texts
        // as laid out.
        if (goods.getType().equals("2")) {
            tvPrice.setText(goods.getIntegral() + "积分 + " + goods.getSpec_price() + "元");
            tvSPrice.setVisibility(View.GONE);
            tvHit.setVisibility(View.GONE);
            ivSvip.setVisibility(View.GONE);
            tvSPrice.setTextColor(getResources().getColor(R.color.orange_623));
        } else if (goods.getType().equals("1")) {
            tvPrice.setText(goods.getIntegral() + "积分");
            tvSPrice.setText("¥" + goods.getActivity_price());
            tvOldPrice.setVisibility(View.GONE);
            tvHit.setVisibility(View.GONE);
            ivSvip.setVisibility(View.GONE);
            tvSPrice.setTextColor(getResources().getColor(R.color.black_999));
            tvSPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        } else if (goods.getType().equals("3")) {
            tvPrice.setText(goods.getPrice());
            tvSPrice.setText("¥" + goods.getCoupon_price());
            tvSPrice.setTextColor(getResources().getColor(R.color.orange_623));

        }
        Log.e("getZy_type", "setViewData: " + goods.getZy_type());
        // A zy_type of "2" hides the second price and the badge for every goods type; otherwise
        // only type "3" shows them.
        if (!TextUtils.isEmpty(goods.getZy_type()) && goods.getZy_type().equals("2")) {
            tvSPrice.setVisibility(View.GONE);
            ivSvip.setVisibility(View.GONE);
        } else {
            if (goods.getType().equals("3")) {
                tvSPrice.setVisibility(View.VISIBLE);
                ivSvip.setVisibility(View.VISIBLE);
            } else {
                ivSvip.setVisibility(View.GONE);
            }
        }
        String[] detail = goods.getContent();
        // Both the list and the container are cleared so a repeated goods-info reply does not
        // stack a second copy of the detail images.
        listDetail.clear();
        linDetails.removeAllViews();
        if (detail != null && detail.length > 0) {
            if (detail != null && detail.length > 0) {
                for (int i = 0; i < detail.length; i++) {
                    listDetail.add(detail[i]);
                }
            }
        }
        if (listDetail != null && listDetail.size() > 0) {
            for (int i = 0; i < listDetail.size(); i++) {
                // Rows are added synchronously in list order and bitmaps fill them in later, so
                // the images appear in content order whatever order they finish loading in.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.bb_commoditytj_img, null);
                ImageView iv = linearLayout.findViewById(R.id.new_comm_tj_img);
                String imgUrl = "";
                if (Util.isHttpUrl(listDetail.get(i))) {
                    imgUrl = listDetail.get(i);
                } else {
                    imgUrl = "https://www.shop.example" + listDetail.get(i);
                }
                Log.e("setViewDatasetViewData", "setViewData: " + imgUrl);
                Glide.with(getContext()).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        // The width is the screen width minus 40 dp, and the height follows the
                        // bitmap ratio. For example, a 1080×540 bitmap at a 1000 px width gives a
                        // height of 500; only an exactly square bitmap reaches the last branch,
                        // which also gives height equal to width.
                        layoutParams.width = Util.getScreenWidth(activity) - Util.dp2px(activity, 40);
                        Log.e(TAG, "onResourceReady: " + resource.getWidth() + "  " + resource.getHeight() + " " + Util.getScreenWidth(activity));
                        if (resource.getWidth() / resource.getHeight() == 0) {
                            layoutParams.height = (int) (layoutParams.width * ((float) resource.getHeight() / resource.getWidth()));
                        } else if (resource.getHeight() / resource.getWidth() == 0) {
                            layoutParams.height = (int) (layoutParams.width * ((float) resource.getHeight() / resource.getWidth()));
                        } else {
                            layoutParams.height = layoutParams.width;
                        }
                        iv.setLayoutParams(layoutParams);
                        iv.setImageBitmap(resource);
                    }
                });
                linDetails.addView(linearLayout);
            }
            // The details section starts expanded with the up arrow; the lin_more row toggles it
            // afterwards.
            linDetails.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_new_top);
        }
        // A new grid adapter is built on every render; tapping an item opens another instance of
        // this screen for that item's id.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        BBGoodsAdapter adapter = new BBGoodsAdapter(goodList);
        recy.setLayoutManager(gridLayoutManager);
        recy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                Intent intent = new Intent(activity, BBCommDetailActivity.class);
                intent.putExtra("goods_id", adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        Log.e("setViewData券", "setViewData: " + couponList);
        // The row advertises only the first available coupon. With none, it shows fallback text in
        // grey, clears the claim label and removes its arrow.
        if (couponList != null && couponList.size() > 0) {
            tvQuan.setText(couponList.get(0).getName() + "类券" + couponList.get(0).getMoney() + "元优惠券");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLingq.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvQuan.setText("此商品暂无优惠券可用");
            tvQuan.setTextColor(getResources().getColor(R.color.black_666));
            tvLingq.setText("");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLingq.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * The buy and add-to-cart buttons both open the spec popup. If specs are not loaded yet they
     * re-request them instead, and that reply only fills the hint, so the user must tap again.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.lin_address:
                intent = new Intent(activity, AddressActivity.class);
                intent.putExtra("forType", "bboptimization");
                // Request code 1 is the one onActivityResult waits for to receive the picked
                // address.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_buy:
                if (modelList != null && modelList.size() > 0) {
                    showModelDialog();
                } else {
                    presenter.select_model(usersinfo.getUser_id(), goods_id);
                }
                break;
            case R.id.tv_add_card:
                if (modelList != null && modelList.size() > 0) {
                    showModelDialog();
                } else {
                    presenter.select_model(usersinfo.getUser_id(), goods_id);
                }
                break;
            case R.id.tv_card:
                startActivity(new Intent(activity, BBCardListActivity.class));
                break;
            case R.id.tv_shshoucang:
                if (goods == null) {
                    return;
                }
                // An is_collect of "0" adds the collection; any other value removes it, and the
                // reply handlers then flip the flag.
                if (goods.getIs_collect().equals("0")) {
                    //添加收藏
                    presenter.addCollect(usersinfo.getUser_id(), goods_id);
                } else {
                    //取消收藏
                    presenter.delCollect(usersinfo.getUser_id(), goods_id);
                }
                break;
            case R.id.tv_freen:
                // Opens the add-on order list for this goods' shop, passing the shop id and
                // zy_type from goods.
                intent = new Intent(activity, BBAddOrderListActivity.class);
                intent.putExtra("zy_shop_id", goods.getZy_shop_id());
                intent.putExtra("zy_type", goods.getZy_type());
                startActivity(intent);
                break;
            case R.id.lin_color:
                if (modelList != null && modelList.size() > 0) {
                    showModelDialog();
                } else {
                    // Unlike the buy buttons, this row does not retry the spec request; it only
                    // reports the failure.
                    ToastUtil.show(activity, "规格请求失败");
                }
                break;
            case R.id.lin_lq:
            case R.id.tv_lingqu:
                // With coupons loaded, the popup opens at once; otherwise goods info is fetched
                // again, and because isFlag is already true that reply opens the popup if coupons
                // came back.
                if (couponList != null && couponList.size() > 0) {
                    showCouponDialog();
                } else {
                    presenter.get_goods_info(usersinfo.getUser_id(), goods_id);
                }
                break;
            case R.id.lin_more:
                // Toggling does nothing when there are no detail images, so an empty section never
                // opens.
                if (listDetail != null && listDetail.size() > 0) {
                    if (linDetails.getVisibility() == View.VISIBLE) {
                        linDetails.setVisibility(View.GONE);
                        ivRight.setImageResource(R.mipmap.icon_new_right);
                    } else {
                        linDetails.setVisibility(View.VISIBLE);
                        ivRight.setImageResource(R.mipmap.icon_new_top);
                    }
                }
                break;
        }
    }

    //规格dialog
    int store_count = 0;

    /**
     * Builds the spec popup on the first call and only reshows it on later calls, so the price
     * text, stock text, quantity and spec selections carry over between openings. Nothing happens
     * until both modelList and goods are loaded.
     */
    private void showModelDialog() {
        if (modelList != null && modelList.size() > 0) {
            if (goods == null) {
                return;
            }
            if (quickPopup == null) {
                QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(activity);
                QuickPopupConfig quickPopupConfig = new QuickPopupConfig();
                // The close button gets an empty handler with the dismiss flag set, so tapping it
                // just closes the popup; tapping outside does not.
                quickPopupBuilder.contentView(R.layout.dialog_bboptimization_model)
                        .config(quickPopupConfig
                                .gravity(Gravity.BOTTOM)
                                .withClick(R.id.iv_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, true)
                                .withClick(R.id.tv_gwc, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, true)
                                .withClick(R.id.tv_buy, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, true)
                                .outSideTouchable(false)
                        );
                quickPopup = quickPopupBuilder.show();
                quickPopup.setBackgroundColor(Color.parseColor("#B3000000"));
                // Kept in fields so later spec-price replies can rewrite the price and stock
                // inside this popup.
                tvModelPrice = quickPopup.findViewById(R.id.tv_price);
                tvKC = quickPopup.findViewById(R.id.tv_kucun);
                ImageView imgGoods = quickPopup.findViewById(R.id.comm_img);
                ImageLoadUtils.loadImg1(activity, imgGoods, goods.getMain_img());
                Log.e("积分金额 ", "showModelDialog: " + goods.getType() + "  " + goods.getIntegral() + "积分+" + goods.getSpec_price() + "元");
                // Same type-to-price mapping as setViewData; the stock below starts from the goods
                // total until a spec-price reply replaces it.
                if (goods.getType().equals("2")) {
                    tvModelPrice.setText(goods.getIntegral() + "积分" + " + " + goods.getSpec_price() + "元");
                    Log.e("积分金额", "showModelDialog: " + tvModelPrice.getText().toString());
                } else if (goods.getType().equals("1")) {
                    tvModelPrice.setText(goods.getIntegral() + "积分");
                } else if (goods.getType().equals("3")) {
                    tvModelPrice.setText("¥" + goods.getPrice());
                }
                tvKC.setText("库存" + goods.getStore_count() + "件");

                RecyclerView recycler = quickPopup.findViewById(R.id.recycler);
                recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                BBModelAdapter adapter = new BBModelAdapter(modelList, presenter, goods_id);
                recycler.setAdapter(adapter);
                TextView tv_buy = quickPopup.findViewById(R.id.tv_buy);
                TextView tv_gwc = quickPopup.findViewById(R.id.tv_gwc);
                TextView tv_add = quickPopup.findViewById(R.id.tv_add);
                TextView tv_min = quickPopup.findViewById(R.id.tv_min);
                // The quantity box is disabled, so only the plus and minus buttons change it; both
                // parse its current text as an integer.
                EditText et_num = quickPopup.findViewById(R.id.et_num);
                et_num.setClickable(false);
                et_num.setEnabled(false);
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_num.setText("" + (Integer.valueOf(et_num.getText().toString()) + 1));
                    }
                });
                tv_min.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("规格数量---", "onClick: " + et_num.getText().toString() + "   " + store_count);
                        // Minus stops at 1, for example 2 goes to 1 and 1 stays 1.
                        if (Integer.valueOf(et_num.getText().toString()) > 1) {
                            et_num.setText("" + (Integer.valueOf(et_num.getText().toString()) - 1));
                        } else {
                            et_num.setText("1");
                        }
                    }
                });
                tv_gwc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each group must have a pick, or the method toasts and returns. Picks are
                        // joined with a leading comma that substring(1) drops, for example ids 12
                        // and 34 become ",12,34" and then "12,34", and names "Red" and "L" become
                        // the label "Red/L".
                        String itemID = "", itemStr = "";
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (TextUtils.isEmpty(adapter.getData().get(i).getSelePosition())) {
                                ToastUtil.show(activity, "请选择规格");
                                return;
                            } else {
                                if (!TextUtils.isEmpty(adapter.getData().get(i).getSelePosition())) {
                                    itemID = itemID + "," + adapter.getData().get(i).getSpec_item().get(Integer.valueOf(adapter.getData().get(i).getSelePosition())).getId();
                                    itemStr = itemStr + "," + adapter.getData().get(i).getSpec_item().get(Integer.valueOf(adapter.getData().get(i).getSelePosition())).getItem();
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(itemID)) {
                            // Remembers the quantity last sent to the cart; the add-to-cart reply
                            // then refreshes the cart icon and closes this popup.
                            goods_num = Integer.valueOf(et_num.getText().toString());
                            presenter.add_shopping_cart(usersinfo.getUser_id(), goods_id, itemID.substring(1, itemID.length()), goods_num + "");
                            tvColor.setText("已选：" + itemStr.substring(1, itemStr.length()).replace(",", "/"));
                        } else {
                            ToastUtil.show(activity, "请选择规格");
                        }
                    }
                });
                tv_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter keeps the picked ids as a comma-led string. After the first
                        // comma is dropped, the number of ids must equal the number of spec
                        // groups, for example ",12,34" passes with two groups and ",12" does not.
                        if (!TextUtils.isEmpty(adapter.getMyItemID())) {
                            if (adapter.getMyItemID().substring(1, adapter.getMyItemID().length()).split(",").length == adapter.getData().size()) {
                                quickPopup.dismiss();
                                // The confirmation screen gets the goods id, quantity,
                                // comma-joined spec ids, "/"-joined spec names and address_id,
                                // which is still empty if there was no default address and none
                                // was picked.
                                Intent intent = new Intent(activity, BBConfirSignOrderActivity.class);
                                intent.putExtra("goodsId", goods_id);
                                intent.putExtra("goods_num", et_num.getText().toString());
                                intent.putExtra("key", adapter.getMyItemID().substring(1, adapter.getMyItemID().length()));
                                intent.putExtra("keystr", adapter.getMyItemStr().substring(1, adapter.getMyItemStr().length()).replace(",", "/"));
                                intent.putExtra("address_id", address_id);
                                startActivity(intent);
                                quickPopup.dismiss();
                            } else {
                                ToastUtil.show(activity, "请选择规格");
                            }
                        } else {
                            ToastUtil.show(activity, "请选择规格");
                        }
                    }
                });
            } else {
                // Reopens the existing popup without rebuilding, so earlier picks and quantity
                // remain.
                quickPopup.showPopupWindow();
            }
        }
    }


    int countAll = 0;
    /**
     * Index of the coupon row last tapped; the coupon-claim branch of requestSuccess uses it to
     * mark that coupon as received.
     */
    private int couponPosition;
    /**
     * Quantity last added to the cart; it starts at 1.
     */
    private int goods_num = 1;

    /**
     * Builds the coupon popup once and reshows it on later calls. The header price and stock are
     * filled from goods only at the first build, while the coupon list is reloaded from couponList
     * every time. Callers only call it when couponList is non-empty, which is set in the same
     * reply as goods.
     */
    private void showCouponDialog() {
        if (adapter == null) {
            // Created empty; its data always comes from couponList through setNewData.
            adapter = new BBQuanAdapter(null);
        }
        if (quickCouponPop == null) {
            QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(activity);
            QuickPopupConfig quickPopupConfig = new QuickPopupConfig();
            quickPopupBuilder.contentView(R.layout.dialog_bboptimization_coupon)
                    .config(quickPopupConfig
                            .gravity(Gravity.BOTTOM)
                            .withClick(R.id.tv_ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, true)
                            .outSideTouchable(false)
                    );
            quickCouponPop = quickPopupBuilder.show();
            quickCouponPop.setBackgroundColor(Color.parseColor("#B3000000"));
            TextView tvPrice = quickCouponPop.findViewById(R.id.tv_price);
            TextView tvKC = quickCouponPop.findViewById(R.id.tv_kucun);
            ImageView imgGoods = quickCouponPop.findViewById(R.id.comm_img);
            ImageLoadUtils.loadImg1(activity, imgGoods, goods.getMain_img());
            if (goods.getType().equals("2")) {
                tvPrice.setText(goods.getIntegral() + "积分" + "+¥" + goods.getSpec_price() + "元");
            } else if (goods.getType().equals("1")) {
                tvPrice.setText(goods.getIntegral() + "积分");
            } else if (goods.getType().equals("3")) {
                tvPrice.setText("¥" + goods.getPrice());
            }
            tvKC.setText("库存" + goods.getStore_count() + "件");
            RecyclerView recycler = quickCouponPop.findViewById(R.id.recycler);
            recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            RecyclerView recycler1 = quickCouponPop.findViewById(R.id.recycler1);
            recycler1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recycler.setAdapter(adapter);
            adapter.setNewData(couponList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    showLoadDialog();
                    // The tapped position is kept until the request returns. On COUPONGET success
                    // the coupon is marked received and the same list is pushed back into the
                    // adapter so the row redraws.
                    couponPosition = position;
                    // The qualified this.adapter reaches the field because the callback parameter
                    // shadows it; since the listener is registered on that field's adapter, both
                    // refer to the same coupon adapter.
                    presenter.couponGet(usersinfo.getUser_id(), usersinfo.getToken(), BBCommDetailActivity.this.adapter.getData().get(position).getId());
                }
            });
        } else {
            quickCouponPop.showPopupWindow();
            // Reloading on reshow makes coupons claimed since the last opening show as received.
            adapter.setNewData(couponList);
        }
    }

    /**
     * Runs on the main thread. Only the "modelChoose" message is handled, and it rebuilds the
     * selected-spec label from modelList. It returns silently while any group is still unpicked,
     * so a partial choice leaves the label unchanged. Example: picks "Red" and "L" give ",Red,L",
     * then "/Red/L" after replace, and the label "已选:Red/L" once the first character is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message.equals("modelChoose")) {
            String itemStr = "";
            for (int i = 0; i < modelList.size(); i++) {
                if (TextUtils.isEmpty(modelList.get(i).getSelePosition())) {
                    return;
                } else {
                    itemStr = itemStr + "," + modelList.get(i).getSpec_item().get(Integer.valueOf(modelList.get(i).getSelePosition())).getItem();
                }
            }
            tvColor.setText("已选:" + itemStr.replace(",", "/").substring(1, itemStr.length()));
        }
    }

    /**
     * Unregisters from EventBus so no spec events reach a destroyed screen, and detaches the
     * presenter from this view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 from the address picker is handled. The new address
        // replaces the label and address_id, and the freight request it sends rewrites the
        // delivery line in requestSuccess.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Address address = (Address) data.getSerializableExtra("address");
            if (address != null) {
                Log.e("onActivityResult", "onActivityResult: " + address.getAddress());
                address_id = address.getAddress_id();
                tvForAddress.setText("配送至：" + address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
                presenter.get_goods_freight(usersinfo.getUser_id(), usersinfo.getToken(), goods_id, address_id);
            }
        }
    }

    /**
     * Builds a WeChat mini-program message for the release build that opens the detail page with
     * this goods id, using the title as both title and description and the cover bitmap, turned
     * into bytes, as the thumbnail, and sends it to a chat session. The web page URL serves as the
     * fallback for clients that cannot open mini-programs.
     */
    public void shareMiniProgram(Bitmap bitmapCover, String title, String goods_id) {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";    //兼容低版本的网页链接

        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;   //小程序正式版
        //WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE : 正式版。
        //WXMiniProgramObject.MINIPROGRAM_TYPE_TEST：测试版。
        //WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW：体验版。
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序的原始ID
        //小程序路径
        miniProgramObj.path = "/pages/youxuan/youxuanDetail?id=" + goods_id;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //分享的标题
        msg.title = title;
        //分享的描述
        msg.description = title;
        //封面图
        msg.thumbData = Util.bmpToByteArray(bitmapCover, true);
        Log.e(TAG, "shareMiniProgram: " + msg.thumbData.length);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives each share request its own transaction
        // string.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * A null type yields the bare millisecond time; otherwise the type is prefixed, for example
     * "miniProgram" followed by the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Passes straight through to Util.share, with empty strings for the two text arguments.
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, Bitmap bitmap, int sceneSession) {
        return Util.share(mediaObject, "", bitmap, "", sceneSession, getContext());
    }
}
