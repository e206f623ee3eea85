/*
 * setLayoutManager ignores its argument, and each notifyDataSetChanged rebuilds every row at once;
 * the support library's RecyclerView lays rows out through its layout manager on a later layout
 * pass.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

//Stand-in for the support library's RecyclerView, which no registry here serves: a vertical
//list that asks its Adapter for one ViewHolder per item and binds it, without recycling
public class RecyclerView extends LinearLayout
{
    private Adapter mAdapter;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private OnTouchListener mItemTouchListener;

    public RecyclerView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager (LayoutManager layout)
    {
    }

    public void setAdapter (Adapter adapter)
    {
        mAdapter = adapter;
        adapter.mRecyclerView = this;
        adapter.notifyDataSetChanged();
    }

    public Adapter getAdapter ()
    {
        return mAdapter;
    }

    //The listener sees each touch event before the rows; while it takes them the rows are cancelled
    public void setOnItemTouchListener (OnTouchListener listener)
    {
        // The support library has no such setter; it adds OnItemTouchListener objects through
        // addOnItemTouchListener.
        mItemTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent event)
    {
        if (mItemTouchListener == null || !mItemTouchListener.onTouch(this, event))
            return super.dispatchTouchEvent(event);

        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    public View findChildViewUnder (float x, float y)
    {
        for (int i = 0; i < getChildCount(); ++i)
        {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child
                    .getBottom())
                return child;
        }
        return null;
    }

    public ViewHolder getChildViewHolder (View child)
    {
        return mHolders.get(indexOfChild(child));
    }

    private void rebuild ()
    {
        removeAllViews();
        mHolders.clear();

        for (int i = 0; i < mAdapter.getItemCount(); ++i)
        {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            mHolders.add(holder);
            addView(holder.itemView);
            mAdapter.onBindViewHolder(holder, i);
        }
    }

    private void move (int fromPosition, int toPosition)
    {
        ViewHolder holder = mHolders.remove(fromPosition);
        mHolders.add(toPosition, holder);
        removeViewAt(fromPosition);
        addView(holder.itemView, toPosition);
        //Place the rows now, so that the next touch finds them where they are shown
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
    }

    public abstract static class LayoutManager
    {
    }

    public abstract static class ViewHolder
    {
        public final View itemView;

        public ViewHolder (View itemView)
        {
            this.itemView = itemView;
        }

        public final int getAdapterPosition ()
        {
            ViewGroup parent = (ViewGroup) itemView.getParent();
            return parent == null ? -1 : parent.indexOfChild(itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder>
    {
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder (ViewGroup parent, int viewType);

        public abstract void onBindViewHolder (VH holder, int position);

        public abstract int getItemCount ();

        public final void notifyDataSetChanged ()
        {
            if (mRecyclerView != null)
                mRecyclerView.rebuild();
        }

        /**
         * Moves the row at once with no animation, unlike the support library's default item
         * animator.
         */
        public final void notifyItemMoved (int fromPosition, int toPosition)
        {
            if (mRecyclerView != null)
                mRecyclerView.move(fromPosition, toPosition);
        }
    }
}
