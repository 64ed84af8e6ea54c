/*
 * Adapter for a row of home-page icons, each showing an image and a name. Items whose name
 * contains "签到" load an asset image, first as a static frame and then through ApngLoader. Other
 * items get a fixed drawable chosen by adapter position. Every cell is sized to a fifth of the
 * screen width less 20dp.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kris520.apngdrawable.ApngImageUtils;
import com.kris520.apngdrawable.ApngLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.WPHTopBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

/**
 * 首页adapter
 */

public class HomeAdapter1 extends BaseQuickAdapter<WPHTopBean, BaseViewHolder> {


    public HomeAdapter1(List<WPHTopBean> data) {
        super(R.layout.newhome_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WPHTopBean wphTopBean) {

        ImageView imageView = helper.getView(R.id.iv_optimalrv1);
        // The asset name is kept in the view tag, which loadAssetPng reads and which is then
        // reused as the APNG URI.
        if (!TextUtils.isEmpty(wphTopBean.getName()) && wphTopBean.getName().contains("签到")) {
            imageView.setTag("testapng.png");
            // Shows a static frame decoded from the asset, then ApngLoader loads the same asset
            // through the ASSETS scheme.
            loadAssetPng(imageView);
            final String uri = (String) imageView.getTag();
            imageView.setTag(uri);
            ApngLoader.loadImage(ApngImageUtils.Scheme.ASSETS.wrap(uri), imageView, null);
        } else {
            // Only positions 1 to 4 set an image in this branch; other positions leave the view's
            // current drawable in place.
            switch (helper.getAdapterPosition()) {
                case 1:
                    ImageLoadUtils.loadImg(mContext, imageView, R.mipmap.newhome_1);
                    break;
                case 2:
                    ImageLoadUtils.loadImg(mContext, imageView, R.mipmap.newhome_2);
                    break;
                case 3:
                    ImageLoadUtils.loadImg(mContext, imageView, R.mipmap.newhome_3);
                    break;
                case 4:
                    ImageLoadUtils.loadImg(mContext, imageView, R.mipmap.newhome_4);
                    break;

            }
        }

        helper.setText(R.id.tv_optimalrv1, wphTopBean.getName());

       //设置宽度
        LinearLayout mainContent = helper.getView(R.id.rl_main_content);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mainContent.getLayoutParams();
        // Example: on a 1080px-wide screen at 3x density, 20dp is 60px, so (1080 - 60) / 5 = 204px
        // per cell.
        params.width= (Util.getScreenWidth(mContext)-Util.dp2px(mContext,20))/5;
        mainContent.setLayoutParams(params);


    }
    /**
     * 加载assets中的图片
     *
     * @param iv
     */
    private void loadAssetPng(ImageView iv) {
        // Opens the asset named by the tag and closes the stream in finally even if decoding
        // throws; an IOException, such as a missing asset, is ignored and the image stays
        // unchanged.
        final String imageUri = (String) iv.getTag();
        try {

            InputStream inputStream = mContext.getAssets().open(imageUri);
            try {
                iv.setImageDrawable(Drawable.createFromStream(inputStream, null));
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
        }

    }
}
