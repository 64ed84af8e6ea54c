/*
 * Enables long-press drag reordering of RecyclerView rows, vertically only, and only while an edit
 * flag that the owner toggles with setEdit is on. Moves and swipes are passed on as adapter
 * positions to the ItemTouchHelperAdapter given to the constructor, and during a swipe the row
 * fades and shrinks as it slides.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpItemTouchHelper extends ItemTouchHelper.Callback {

    /**
     * Receiver of every move and swipe event; it is set once in the constructor and never
     * replaced.
     */
    ItemTouchHelperAdapter callback;

    /**
     * Read by isLongPressDragEnabled on each gesture, so calling setEdit takes effect on the next
     * long press without re-attaching the helper.
     */
    boolean isEdit=false;

    public SimpItemTouchHelper(ItemTouchHelperAdapter itemTouchHelperAdapter) {
        callback = itemTouchHelperAdapter;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    //设置支持的拖动和滑动的方向
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 只支持上下拖动，不支持滑动
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlag = 0;
        // Drag covers up and down only; swipe flags are zero, so no swipe direction is offered.
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    /**
     * 是否允许拖动
     *
     * @return true is open
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return isEdit();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Forwards the dragged row's and the target row's current adapter positions. Returning
        // true reports every hovered target as an accepted move.
        callback.onItemMove(viewHolder.getAdapterPosition(),target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        callback.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades and scales in proportion to the horizontal offset: with dX = -270 on a
            // 1080-pixel-wide row, alpha = 1 - 270/1080 = 0.75.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setScaleX(alpha);
            viewHolder.itemView.setScaleY(alpha);
            // Once the row has slid its full width or more, alpha reaches 0 or below and the view
            // is reset to full opacity and size.
            if (alpha <= 0) {
                viewHolder.itemView.setAlpha(1);
                viewHolder.itemView.setScaleX(1);
                viewHolder.itemView.setScaleY(1);
            }

        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
