/*
 * Renders a list of tips in one of two layouts, picking the layout for each row from that item's
 * own view type. For the plain type it sets the text, an optional colour, the image and the
 * background. For the image-button type it also fills a remark line and shows a green or a white
 * button, or neither when the button text is empty. Images are loaded by resource id through
 * Glide. Taps on the tip box or a button go to the OnBaseRecyclerViewChildClick given to the
 * constructor, with the bound position and 0.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.ownView.adapter.RecyclerViewHolder;

public class MRecyclerTipsAdapter extends MRecyclerAdapter<MRecyclerTipsItem> {
    /**
     * Receives taps on child views; when null, taps are ignored.
     */
    OnBaseRecyclerViewChildClick onBaseRecyclerViewChildClick;
    @Override
    public int getItemViewType(int position) {
        // Guard for an empty list; otherwise the row's type comes from its item, e.g. an item with
        // type 1 gets the button layout.
        if (mData.size() > 0) {
            return mData.get(position).getItemViewType();
        }
        return super.getItemViewType(position);
    }

    public MRecyclerTipsAdapter(Context context, List<MRecyclerTipsItem> data, OnBaseRecyclerViewChildClick onBaseRecyclerViewChildClick) {
        super(context, data);
        this.onBaseRecyclerViewChildClick = onBaseRecyclerViewChildClick;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, MRecyclerTipsItem item) {
        // The type is read again here so the switch matches the layout inflated for this holder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MRecyclerTipsItemType.DEFAULT:
                // A width or height of 0 keeps the layout's current size; the param is written
                // only when it differs, e.g. item width 120 over a current 80 sets 120.
                if(item.getImageWidth() != 0 && holder.getView(R.id.recyclerview_tip_iv).getLayoutParams().width != item.getImageWidth()){
                    ( holder.getView(R.id.recyclerview_tip_iv).getLayoutParams()).width = item.getImageWidth();
                }
                if(item.getImageHeight() != 0 && holder.getView(R.id.recyclerview_tip_iv).getLayoutParams().height != item.getImageHeight()){
                    ( holder.getView(R.id.recyclerview_tip_iv).getLayoutParams()).height = item.getImageHeight();
                }
                holder.getTextView(R.id.recyclerview_tip_tv).setText(item.getTipsText());
                // A colour of 0 leaves the view's current text colour unchanged.
                if(item.getTextColor() != 0){
                    holder.getTextView(R.id.recyclerview_tip_tv).setTextColor(item.getTextColor());
                }
                // Resource id 0 hides the image; any other id is loaded through Glide the same
                // way, whether or not the item is marked as a GIF.
                if (item.getImageResourceId() != 0) {
                    holder.getImageView(R.id.recyclerview_tip_iv).setVisibility(View.VISIBLE);
                    if(item.isGif()){
                        getGifBitmap(mContext,holder.getImageView(R.id.recyclerview_tip_iv),item.getImageResourceId());
                    } else {
                        getGifBitmap(mContext,holder.getImageView(R.id.recyclerview_tip_iv),item.getImageResourceId());
                    }

                } else {
                    holder.getImageView(R.id.recyclerview_tip_iv).setVisibility(View.GONE);
                }
                if(item.getBackgroundRes() != 0){
                    holder.getView(R.id.recyclerview_tip_box).setBackgroundResource(item.getBackgroundRes());
                }
                // The listener captures the position at bind time and always reports child index
                // 0.
                holder.getView(R.id.tips_box).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onBaseRecyclerViewChildClick!=null){
                            onBaseRecyclerViewChildClick.childClick(position,0);
                        }
                    }
                });
                break;
            case MRecyclerTipsItemType.IMAGE_BUTTON:
                if(item.getImageWidth() != 0 && holder.getView(R.id.tips_iv).getLayoutParams().width != item.getImageWidth()){
                    ( holder.getView(R.id.tips_iv).getLayoutParams()).width = item.getImageWidth();
                }
                if(item.getImageHeight() != 0 && holder.getView(R.id.tips_iv).getLayoutParams().height != item.getImageHeight()){
                    ( holder.getView(R.id.tips_iv).getLayoutParams()).height = item.getImageHeight();
                }
                holder.getTextView(R.id.tips_title_tv).setText(item.getTipsText());
                 if(item.getTextColor() != 0){
                 holder.getTextView(R.id.tips_title_tv).setTextColor(item.getTextColor());
                }
                holder.getTextView(R.id.tips_remark_tv).setText(item.getRemarkText());
                if (item.getImageResourceId() != 0) {
                    holder.getImageView(R.id.tips_iv).setVisibility(View.VISIBLE);
                    if(item.isGif()){
                        getGifBitmap(mContext,holder.getImageView(R.id.tips_iv),item.getImageResourceId());
                    } else {
                        getGifBitmap(mContext,holder.getImageView(R.id.tips_iv),item.getImageResourceId());
                    }

                } else {
                    holder.getImageView(R.id.tips_iv).setVisibility(View.GONE);
                }
                if(item.getBackgroundRes() != 0){
                    holder.getView(R.id.recyclerview_tip_box).setBackgroundResource(item.getBackgroundRes());
                }
                // Null or empty button text hides both buttons; otherwise style 0 shows the green
                // button and any other style the white one, hiding the other button.
                if(TextUtils.isEmpty(item.getButtonText())){
                    holder.getView(R.id.tips_green_btn).setVisibility(View.GONE);
                    holder.getView(R.id.tips_white_btn).setVisibility(View.GONE);
                } else if (item.getButtonStyle() == 0) {
                    holder.getButton(R.id.tips_green_btn).setText(item.getButtonText());
                    holder.getView(R.id.tips_green_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBaseRecyclerViewChildClick!=null){
                                onBaseRecyclerViewChildClick.childClick(position,0);
                            }
                        }
                    });
                    // The cast requires the button's parent in simple_recyclerview_button_tip to
                    // be a LinearLayout; the item's weight, 2 unless set, fixes the button's share
                    // of the row width.
                    LinearLayout.LayoutParams  greenParams = (LinearLayout.LayoutParams)holder.getView(R.id.tips_green_btn).getLayoutParams();
                    greenParams.weight = item.getButtonWidthWeight();
                    holder.getView(R.id.tips_white_btn).setVisibility(View.GONE);
                    holder.getView(R.id.tips_green_btn).setVisibility(View.VISIBLE);
                } else {
                    holder.getButton(R.id.tips_white_btn).setText(item.getButtonText());
                    holder.getView(R.id.tips_white_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBaseRecyclerViewChildClick!=null){
                                onBaseRecyclerViewChildClick.childClick(position,0);
                            }
                        }
                    });
                    LinearLayout.LayoutParams  whiteParams = (LinearLayout.LayoutParams)holder.getView(R.id.tips_white_btn).getLayoutParams();
                    whiteParams.weight = item.getButtonWidthWeight();
                    holder.getView(R.id.tips_green_btn).setVisibility(View.GONE);
                    holder.getView(R.id.tips_white_btn).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Loads a drawable resource into the view with Glide, scoped to the given context; used for
     * both GIF and still images.
     */
    public static void getGifBitmap(Context context, ImageView iv, int resid) {
        Glide.with(context).load(resid).into(iv);
    }
    @Override
    public int getItemLayoutId(int viewType) {
        // Any type other than IMAGE_BUTTON, DEFAULT included, uses the plain tip layout.
        switch (viewType) {
            case MRecyclerTipsItemType.IMAGE_BUTTON:
                return R.layout.simple_recyclerview_button_tip;
            default:
                return R.layout.simple_recyclerview_tip;
        }
    }
}
