/*
 * Shows banner pages that pair a background image with a QR code bitmap and an invite code text,
 * all taken from each TempQRcodeBannerInfo. Binding fills the three views at once. It then waits
 * for the next global layout pass and hands the laid-out page view back to the data item through
 * setView. The item can then reach a page view that has been measured and placed.
 */
package zzll.cn.com.trader.module.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.TempInfo02;
import zzll.cn.com.trader.ownView.CornerImageView;

public class BannerAdapter02 extends BaseBannerAdapter<TempInfo02.TempQRcodeBannerInfo,BannerAdapter02.BannerViewHolder> {



    @Override
    protected void onBind(BannerViewHolder holder, TempInfo02.TempQRcodeBannerInfo data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BannerViewHolder createViewHolder(View itemView, int viewType) {
        return new BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode02;
    }

    public class BannerViewHolder extends BaseViewHolder<TempInfo02.TempQRcodeBannerInfo> {

        /**
         * Same object as itemView, kept in a field so the layout callback can read the page's
         * width and height.
         */
        View rootView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
        }

        @Override
        public void bindData(TempInfo02.TempQRcodeBannerInfo data, int position, int pageSize) {
            ImageView imageView = (CornerImageView) itemView.findViewById(R.id.banner_image);
            ImageView qrcodeview = itemView.findViewById(R.id.banner_qrcode);
            TextView code = itemView.findViewById(R.id.banner_invitecode);
            Glide.with(imageView).load(data.getImageurl()).into(imageView);
            code.setText(data.getInvitecode());
            qrcodeview.setImageBitmap(data.getQrcodeImage());
            // Width and height stay zero until the page has been laid out, so the view is handed
            // to the data item only after a layout pass has run.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes it fire once per bind. Left attached, it
                    // would run on every later layout pass and call setView again each time.
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = rootView.getWidth();
                    int height = rootView.getHeight();
                    Log.d("====", "onGlobalLayout: width" +width);
                    data.setView(itemView);
                }
            });

        }
    }
}
