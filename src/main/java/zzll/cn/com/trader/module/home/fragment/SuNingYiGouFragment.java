package zzll.cn.com.trader.module.home.fragment;

import android.os.Message;

import zzll.cn.com.trader.client.Client;

/**
 * One category of SuNingYiGouActivity: 苏宁易购 goods of that sale category.
 */
public class SuNingYiGouFragment extends ChannelGoodsFragment {
    @Override
    protected Message getGoods(int page) {
        return new Client().get_sn_list(getActivity(), "home/getSnGoodsList", cate_id, "0", SIZE, page);
    }

    @Override
    protected String getPlatType() {
        return "苏宁易购";
    }
}
