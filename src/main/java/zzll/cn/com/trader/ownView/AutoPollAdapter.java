/*
 * Builds goods cards in code and shows them as a list that repeats without end. getItemCount gives
 * Integer.MAX_VALUE when any data exists and 0 when there is none. onBindViewHolder folds each
 * adapter position back into the data with a modulo. Each card is a vertical LinearLayout 80dp
 * wide: a square image, then a name row and a price row, which binding finds by child index. The
 * bbll flag decides whether main_img is loaded as a drawable id or as a path.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.entitys.Shop;
import zzll.cn.com.trader.utils.ImageLoadUtils;

/**
 * Goods cards (image, name, price) for an AutoPollRecyclerView. The list repeats without end:
 * positions wrap around the data, and clicks report the data position. With setBBLL(true) the
 * images are drawable ids written as text (the built-in rows), otherwise image paths.
 */
public class AutoPollAdapter extends BaseRvAdapter {
    private final Context mContext;
    private final List<Shop> mData;
    private boolean bbll;

    public AutoPollAdapter(Context context, List<Shop> data) {
        mContext = context;
        // A null list becomes an empty one; any other list is held as given, so changes to it show
        // at the next bind.
        mData = data == null ? new ArrayList<>() : data;
    }

    public void setBBLL(boolean bbll) {
        // Takes effect at the next bind; cards already on screen keep their images until they are
        // bound again.
        this.bbll = bbll;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 items, so the modulo in onBindViewHolder never divides by zero.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts dp to pixels: at density 2.0 the card is 160px wide with a 16px right margin.
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int width = (int) (80 * density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) (8 * density);
        card.setLayoutParams(params);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image, new LinearLayout.LayoutParams(width, width));
        // The order of the children matters: binding reads index 1 as the name and index 2 as the
        // price.
        card.addView(text(12, "#333333"));
        card.addView(text(13, "#FF2741"));
        return new Holder(card, image);
    }

    private TextView text(int sp, String color) {
        TextView view = new TextView(mContext);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor(color));
        // Long names are cut with an ellipsis, so every card keeps one line of text per row.
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With 5 items, position 12 becomes 2; this runs before super, so the base adapter also
        // gets the data position.
        position %= mData.size();
        super.onBindViewHolder(holder, position);
        Shop shop = mData.get(position);
        Holder h = (Holder) holder;
        if (bbll) {
            // Here main_img must hold a decimal drawable id, or parseInt throws
            // NumberFormatException.
            ImageLoadUtils.loadImg(mContext, h.image, Integer.parseInt(shop.getMain_img()));
        } else {
            ImageLoadUtils.loadImg1(mContext, h.image, shop.getMain_img());
        }
        ((TextView) h.card.getChildAt(1)).setText(shop.getGoods_name());
        ((TextView) h.card.getChildAt(2)).setText("¥" + shop.getPrice());
    }

    /**
     * Holds the card and its image so binding needs no view lookups; the two text rows are reached
     * through the card's children.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout card;
        final ImageView image;

        Holder(LinearLayout card, ImageView image) {
            super(card);
            this.card = card;
            this.image = image;
        }
    }
}
