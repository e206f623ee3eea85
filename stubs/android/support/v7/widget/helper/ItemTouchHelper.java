/*
 * The held row is not drawn under the finger and swaps with any row the finger is over; the
 * support library's helper moves the view with the finger and swaps only past a move threshold.
 */
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

//Stand-in for the support library's ItemTouchHelper, drag only (it never swipes): a long press
//(or startDrag) holds a row whose movement flags allow drag, moving over another row asks the
//Callback to move it, release lets it go
public class ItemTouchHelper implements View.OnTouchListener
{
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_DRAG = 2;
    public static final int UP = 1;
    public static final int DOWN = 2;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;
    private RecyclerView.ViewHolder mSelected;

    public ItemTouchHelper (Callback callback)
    {
        mCallback = callback;
    }

    public void attachToRecyclerView (RecyclerView recyclerView)
    {
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener()
                {
                    @Override
                    public void onLongPress (MotionEvent event)
                    {
                        View row = mRecyclerView.findChildViewUnder(event.getX(), event.getY());

                        if (row != null && mCallback.isLongPressDragEnabled())
                            startDrag(mRecyclerView.getChildViewHolder(row));
                    }
                });
        recyclerView.setOnItemTouchListener(this);
    }

    public void startDrag (RecyclerView.ViewHolder viewHolder)
    {
        if (mCallback.getMovementFlags(mRecyclerView, viewHolder) >> 8 == 0)
            return;

        mSelected = viewHolder;
        mCallback.onSelectedChanged(viewHolder, ACTION_STATE_DRAG);
    }

    @Override
    public boolean onTouch (View view, MotionEvent event)
    {
        mGestureDetector.onTouchEvent(event);

        if (mSelected == null)
            return false;

        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_MOVE)
        {
            View row = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
            RecyclerView.ViewHolder target = row == null ? null : mRecyclerView
                    .getChildViewHolder(row);

            if (target != null && target != mSelected)
            {
                int fromPos = mSelected.getAdapterPosition();
                int toPos = target.getAdapterPosition();

                if (mCallback.onMove(mRecyclerView, mSelected, target))
                    mCallback.onMoved(mRecyclerView, mSelected, fromPos, target, toPos,
                            (int) event.getX(), (int) event.getY());
            }
        }
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            mCallback.clearView(mRecyclerView, mSelected);
            mSelected = null;
            mCallback.onSelectedChanged(null, ACTION_STATE_IDLE);
        }

        return true;
    }

    public abstract static class Callback
    {
        //Drag directions above the low byte, swipe directions in it
        public static int makeMovementFlags (int dragFlags, int swipeFlags)
        {
            // The support library packs these differently, with drag directions 16 bits up and
            // swipe 8 up, so only startDrag here reads this layout.
            return dragFlags << 8 | swipeFlags;
        }

        public abstract int getMovementFlags (RecyclerView recyclerView, RecyclerView.ViewHolder
                viewHolder);

        public abstract void onSwiped (RecyclerView.ViewHolder viewHolder, int direction);

        public abstract boolean isLongPressDragEnabled ();

        public abstract boolean onMove (RecyclerView recyclerView, RecyclerView.ViewHolder
                viewHolder, RecyclerView.ViewHolder target);

        public abstract void onMoved (RecyclerView recyclerView, RecyclerView.ViewHolder
                viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y);

        public abstract void onSelectedChanged (RecyclerView.ViewHolder viewHolder, int
                actionState);

        public abstract void clearView (RecyclerView recyclerView, RecyclerView.ViewHolder
                viewHolder);
    }
}
