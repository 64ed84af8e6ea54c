/*
 * Supplies ChannelGoodsFragment with the home/get_jd_home_list request for cate_id at SIZE items
 * per page. Its platform type is sent in the request and also passed to the detail screen.
 */
package zzll.cn.com.trader.module.home.fragment;

import android.os.Message;

import zzll.cn.com.trader.client.Client;

/**
 * One category of JingDongActivity: 京东 goods of that category.
 */
public class JingDongFragment extends ChannelGoodsFragment {
    @Override
    protected Message getGoods(int page) {
        return new Client().get_pdd_home_list(getActivity(), "home/get_jd_home_list", cate_id, getPlatType(), "0", "1", SIZE, page);
    }

    @Override
    protected String getPlatType() {
        return "京东";
    }
}
