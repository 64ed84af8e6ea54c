package zzll.cn.com.trader.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Goods detail: the goods from the "goods" object and the recommended goods from the
 * "recommend_goods" array. Serializable, as it is passed to the share screen.
 */
public class DetailsInfo implements Serializable {
    private GoodInfo goodInfo;
    private List<GoodInfo> detailList = new ArrayList<>();

    public static DetailsInfo getDetailsInfo(JSONObject object) {
        DetailsInfo detailsInfo = new DetailsInfo();
        detailsInfo.goodInfo = GoodInfo.getGoodInfo(object.optJSONObject("goods"));
        JSONArray array = object.optJSONArray("recommend_goods");
        for (int i = 0; array != null && i < array.length(); i++) {
            detailsInfo.detailList.add(GoodInfo.getGoodInfo(array.optJSONObject(i)));
        }
        return detailsInfo;
    }

    public GoodInfo getGoodInfo() {
        return goodInfo;
    }

    public List<GoodInfo> getDetailList() {
        return detailList;
    }
}
