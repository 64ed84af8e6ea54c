/*
 * Shows one row per spec group of a product, and each row holds a three-column BBModelAdapter1
 * grid of that group's options. A tap in any grid stores the chosen index as selePosition on that
 * group's BBModelBean, then walks all groups. Once every group has a choice, the chosen ids and
 * labels are joined into myItemID and myItemStr. The comma-joined ids are then sent to
 * presenter.get_goods_spec together with the user id and goods_id.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.BBModelBean;
import zzll.cn.com.trader.entitys.LoginInfo;

public class BBModelAdapter extends BaseQuickAdapter<BBModelBean, BaseViewHolder> {

    BBOptimizationPresenter presenter;
    String goods_id;
    /**
     * Both fields hold comma-joined selections with a leading comma, such as ",12,34". Both are
     * cleared on every tap.
     */
    String myItemID = "";
    String myItemStr = "";

    public String getMyItemID() {
        return myItemID;
    }

    public void setMyItemID(String myItemID) {
        this.myItemID = myItemID;
    }

    public String getMyItemStr() {
        return myItemStr;
    }

    public void setMyItemStr(String myItemStr) {
        this.myItemStr = myItemStr;
    }

    public BBModelAdapter(List<BBModelBean> data, BBOptimizationPresenter presenter, String goods_id) {
        super(R.layout.item_bboptimization_model, data);
        this.presenter = presenter;
        this.goods_id = goods_id;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BBModelBean item) {
        RecyclerView rc_model = helper.getView(R.id.recy);
        helper.setText(R.id.tv_name, item.getName());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        final BBModelAdapter1 bbModelAdapter1 = new BBModelAdapter1(item.getSpec_item());
        rc_model.setLayoutManager(gridLayoutManager);
        rc_model.setAdapter(bbModelAdapter1);
        // The user is read once per bind, so the tap handler sends the user id that was current at
        // bind time.
        final LoginInfo loginInfo = Allocation.getAllocation(mContext).getUser();
        bbModelAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                bbModelAdapter1.setPostion(position);
                myItemID = "";
                myItemStr = "";
                getData().get(helper.getAdapterPosition()).setSelePosition(position + "");
                String spce_path = "";
                String item_str = "";
                // The loop stops at the first group with no selection, so get_goods_spec runs only
                // when every group has a choice. Groups reached before that stop still set
                // myItemID and myItemStr and post "modelChoose", once for each group.
                for (int i = 0; i < getData().size(); i++) {
                    if (TextUtils.isEmpty(getData().get(i).getSelePosition())) {
                        return;
                    }
                    spce_path = spce_path + "," + getData().get(i).getSpec_item().get(Integer.valueOf(getData().get(i).getSelePosition())).getId();
                    item_str = item_str + "," + getData().get(i).getSpec_item().get(Integer.valueOf(getData().get(i).getSelePosition())).getItem();
                    myItemID = spce_path;
                    myItemStr = item_str;

                    EventBus.getDefault().post("modelChoose");
                }
                // substring(1) drops the leading comma, so ",12,34" becomes "12,34".
                presenter.get_goods_spec(loginInfo.getUser_id(), goods_id, spce_path.substring(1, spce_path.length()));
            }
        });
    }
}
