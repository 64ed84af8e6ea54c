package zzll.cn.com.trader.ownView.recyclerview;

/**
 * Implemented by an adapter whose rows SimpItemTouchHelper drags or swipes. The adapter moves or
 * removes its own data.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
