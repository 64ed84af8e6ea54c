package zzll.cn.com.trader.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a BaseMultiItemQuickAdapter list. It carries only the view type, which picks the
 * layout registered with addItemType; the rows take their content from the screen.
 */
public class MultipleItem implements MultiItemEntity {

    private final int itemType;

    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
