package zzll.cn.com.trader.module.home.fragment;

import android.os.Message;

import zzll.cn.com.trader.client.Client;

/**
 * One category of TaobaoActivity: the shop's goods of that category from 淘宝.
 */
public class TaobaoFragment extends ChannelGoodsFragment {
    @Override
    protected Message getGoods(int page) {
        return new Client().get_home_list(getActivity(), "home/get_home_list", cate_id, "0", getPlatType(), "0", "1", SIZE, page);
    }

    @Override
    protected String getPlatType() {
        return "淘宝";
    }
}
