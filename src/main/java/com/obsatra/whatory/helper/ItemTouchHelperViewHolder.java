package com.obsatra.whatory.helper;

//A row that shows when it is held
public interface ItemTouchHelperViewHolder
{
    /**
     * Called when a drag takes this row; onItemClear when it ends.
     */
    void onItemSelected ();

    void onItemClear ();

    void onItemClicked ();
}
