package zzll.cn.com.trader.application;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.FWTKBean;

/** The list of terms documents in the splash screen's consent dialog, each as 《title》. */
public class FWTKAdapter extends BaseQuickAdapter<FWTKBean, BaseViewHolder> {

    public FWTKAdapter(List<FWTKBean> data) {
        super(R.layout.item_fwtk, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FWTKBean item) {
        helper.setText(R.id.tv_fwtk, "《" + item.getContent() + "》");
    }
}
