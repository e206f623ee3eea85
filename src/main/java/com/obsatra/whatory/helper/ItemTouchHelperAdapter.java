package com.obsatra.whatory.helper;

//An adapter whose rows can be dragged into another order
public interface ItemTouchHelperAdapter
{
    /**
     * Returns whether the move was made; onItemMoved follows only when it was.
     */
    boolean onItemMove (int fromPosition, int toPosition);

    void onItemDismiss (int position);

    void onItemMoved (int fromPos, int toPos);

    //The held row is released
    void onFinishTouch ();
}
