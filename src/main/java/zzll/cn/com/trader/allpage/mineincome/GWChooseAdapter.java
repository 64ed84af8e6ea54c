package zzll.cn.com.trader.allpage.mineincome;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.GwBean;

/**
 * The chosen interests, one tv_name per item showing its title, as the chips of MyDataActivity do.
 */
public class GWChooseAdapter extends BaseQuickAdapter<GwBean, BaseViewHolder> {

    public GWChooseAdapter(int layoutResId, List<GwBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GwBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
    }
}
