package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose left drawable and text are centred together as one group when the gravity is
 * horizontally centred (a plain TextView keeps the drawable at the left edge).
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is already centred in the room right of the drawable; only the drawable has
        // to move, by half the free space, to sit just before it.
        Drawable left = getCompoundDrawables()[0];
        if (left != null && (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            float content = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            int shift = (int) Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2);
            Rect bounds = left.getBounds();
            if (bounds.left != shift) {
                left.setBounds(shift, bounds.top, shift + bounds.width(), bounds.bottom);
            }
        }
        super.onDraw(canvas);
    }
}
