/*
 * Keeps a clear icon as the right compound drawable, taken from the layout or a system fallback,
 * and adds or removes it on each focus change and text change. A tap released over the icon's
 * strip at the right edge empties the text, which in turn hides the icon through the text watcher.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a clear button at the right end, shown while it has focus and text; a tap on
 * it empties the field.
 */
public class DeletableEditText extends AppCompatEditText {
    private Drawable deleteDrawable;

    public DeletableEditText(Context context) {
        super(context);
        init();
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A right drawable set in the layout becomes the clear icon.
        deleteDrawable = getCompoundDrawables()[2];
        if (deleteDrawable == null) {
            deleteDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is a square 1.2 times the text size, e.g. 48 px for 40 px text;
        // setCompoundDrawables uses these bounds as they are.
        int size = (int) (getTextSize() * 1.2f);
        deleteDrawable.setBounds(0, 0, size, size);
        // This takes the view's single focus listener slot, so a later setOnFocusChangeListener
        // replaces it and the icon stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateDelete());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDelete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateDelete();
    }

    private void updateDelete() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteDrawable.getBounds().width()) {
            setText("");
            // Consuming the release keeps it from reaching the base class.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
