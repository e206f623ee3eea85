/*
 * Relays ItemTouchHelper events to the adapter and its rows. A long press starts a drag, and each
 * pass over another row goes to onItemMove and, when that returns true, to onItemMoved. Release
 * clears the row's look before onFinishTouch.
 */
package com.obsatra.whatory.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

//Joins the ItemTouchHelper's drag to an ItemTouchHelperAdapter and its rows
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback
{
    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback (ItemTouchHelperAdapter adapter)
    {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled ()
    {
        return true;
    }

    @Override
    public int getMovementFlags (RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // Allows vertical drags only; with no swipe flags, a swipe never reaches onSwiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove (RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                           RecyclerView.ViewHolder target)
    {
        return mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onMoved (RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int
            fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y)
    {
        mAdapter.onItemMoved(fromPos, toPos);
    }

    @Override
    public void onSwiped (RecyclerView.ViewHolder viewHolder, int direction)
    {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged (RecyclerView.ViewHolder viewHolder, int actionState)
    {
        // The helper also calls this with null when it returns to idle; the check limits
        // onItemSelected to the start of a drag or swipe.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof
                ItemTouchHelperViewHolder)
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
    }

    @Override
    public void clearView (RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        if (viewHolder instanceof ItemTouchHelperViewHolder)
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();

        // Runs after the row's own clear, once for each released row.
        mAdapter.onFinishTouch();
    }
}
