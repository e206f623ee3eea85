/*
 * Lists the stored message threads in a RecyclerView so the user can delete one thread, delete all
 * of them, or drag them into a new order. Every read and write goes through the shared SQLite
 * handle that onCreate opens, so onCreate must run before any query. updateUI reloads the whole
 * table and switches between SlotAdapter and a one-row empty adapter. A drag swaps entries in the
 * adapter's list as it moves. When the touch ends, the table is wiped and rewritten in the list's
 * order. Delete dialogs change the table and then call updateUI, so the list is read back from the
 * database.
 */
package com.obsatra.whatory;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatra.whatory.helper.ItemTouchHelperAdapter;
import com.obsatra.whatory.helper.ItemTouchHelperViewHolder;
import com.obsatra.whatory.helper.OnStartDragListener;
import com.obsatra.whatory.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManageListFragment extends Fragment implements OnStartDragListener
{
    final String TAG = "SLOT_LIST_FRAGMENT";

    /**
     * Set in onCreate from the mostRecent preference, which defaults to true when it was never
     * saved.
     */
    boolean reversed = true;

    /**
     * Static, so all instances share it; each onCreate opens a new writable handle and replaces
     * the old one.
     */
    private static SQLiteDatabase mSQLiteDatabase;
    private RecyclerView mSlotRecyclerView;
    private SlotAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_slot_list, container, false);
        mSlotRecyclerView = view
                .findViewById(R.id.slot_recycler_view);
        mSlotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run before the touch helper is built below, because updateUI is what first creates
        // mAdapter.
        updateUI();

        // The callback gets mAdapter, so drag events reach SlotAdapter's onItemMove and
        // onFinishTouch.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mSlotRecyclerView);

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads the table each time the fragment comes back to the foreground, so rows changed
        // while it was away show up.
        updateUI();
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getActivity().setTitle(getString(R.string.manage_conversations_title));

        mSQLiteDatabase = new MessagesDatabaseHelper(getContext()).getWritableDatabase();
        reversed = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean(SharedPrefSchema.mostRecent, true);

        // Without this, onCreateOptionsMenu is never called and the delete-all item is not shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.delete_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        boolean result;

        // Returning true marks the delete-all item as handled; other items fall through to the
        // default handling.
        if (item.getItemId() == R.id.delete_all)
        {
            displayDeleteAllDialog();
            result = true;
        }
        else
            result = super.onOptionsItemSelected(item);

        return result;
    }

    @Override
    public void onStartDrag (RecyclerView.ViewHolder viewHolder)
    {
        // Lets a view holder start a drag itself, by passing it to the touch helper attached in
        // onCreateView.
        mItemTouchHelper.startDrag(viewHolder);

    }

    //Update the recyclerview
    public void updateUI ()
    {
        // Reads a fresh list from the database on every call; the adapter is built only once and
        // is later just handed the new list.
        List<MessageThread> threads = getMessageThreads();
        EmptyRecyclerViewAdapter emptyAdapter = new
                EmptyRecyclerViewAdapter(getString(R.string.empty_view_manage));

        for (int i = 0; i < threads.size(); ++i)
            Log.d(TAG, "ON UPDATE: POSITION: " + i + ", TITLE: " + threads.get(i).getSenderName());

        // On the first call the adapter is created with this fragment as its drag listener; if the
        // table is empty, the placeholder is attached instead.
        if (mAdapter == null)
        {
            mAdapter = new SlotAdapter(threads, getActivity(), this);

            if (threads.size() != 0)
                mSlotRecyclerView.setAdapter(mAdapter);
            else
                mSlotRecyclerView.setAdapter(emptyAdapter);
        }
        else if (threads.size() != 0)
        {
            mAdapter.setSlots(threads);
            //The empty view may still be shown from an earlier empty list
            if (mSlotRecyclerView.getAdapter() != mAdapter)
                mSlotRecyclerView.setAdapter(mAdapter);
            // Rebinds every row, because the whole backing list was replaced rather than edited.
            mAdapter.notifyDataSetChanged();
        }
        else mSlotRecyclerView.setAdapter(emptyAdapter);

    }

    public MessageThreadCursorWrapper queryMessageThreads (String whereClause,
                                                           String[] whereArgs)
    {
        // Passing null as the column list selects all columns. No ORDER BY is given, so callers
        // get rows in the order SQLite returns them, and they must close the wrapper.
        Cursor cursor = mSQLiteDatabase.query(
                MessageSchema.NAME,
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return new MessageThreadCursorWrapper(cursor);
    }

    //Get the list of message threads (message container). Can be used with .sort() to
    // get the top X most recent threads
    public List<MessageThread> getMessageThreads ()
    {
        List<MessageThread> threads = new ArrayList<>();

        // Null where-clause and arguments read the whole table.
        MessageThreadCursorWrapper cursorWrapper = queryMessageThreads(null, null);
        try
        {
            // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list comes back.
            cursorWrapper.moveToFirst();

            while (!cursorWrapper.isAfterLast())
            {
                threads.add(cursorWrapper.getThread());
                cursorWrapper.moveToNext();
            }
        }
        finally
        {
            // Runs even if getThread throws, so the cursor is always released.
            cursorWrapper.close();
        }

        return threads;
    }

    public void removeSlot (MessageThread thread)
    {
        // Deletes by sender name, so every row with that sender is removed; for example, two rows
        // for the same sender both go in one call.
        mSQLiteDatabase.delete(
                MessageSchema.NAME,
                MessageSchema.Cols.SENDER + " = ?",
                new String[]{thread.getSenderName()}
        );
    }

    public void updateAfterSwap (List<MessageThread> newThreadList)
    {
        // Deletes every row and reinserts the list in its current order; for example, a list
        // dragged into the order B, A gives a table where B is inserted before A.
        mSQLiteDatabase.delete(
                MessageSchema.NAME, null, null
        );

        for (int i = 0; i < newThreadList.size(); ++i)
        {
            MessageThread messageThread = new MessageThread();

            messageThread.setSenderName(newThreadList.get(i).getSenderName());
            messageThread.setMessages(newThreadList.get(i).getMessages());
            messageThread.setDate(newThreadList.get(i).getDate());

            // Each entry is rebuilt from its sender, messages and date, then inserted through the
            // same path as a new thread.
            addThread(messageThread);
        }
    }

    public void addThread (MessageThread thread)
    {
        ContentValues values = getContentValues(thread);

        mSQLiteDatabase.insert(MessageSchema.NAME, null, values);
    }

    private static ContentValues getContentValues (MessageThread thread)
    {
        ContentValues values = new ContentValues();

        values.put(MessageSchema.Cols.SENDER, thread.getSenderName());
        values.put(MessageSchema.Cols.MESSAGE, thread.getMessages());
        // Dates are stored as epoch milliseconds, so the thread's date must be set or getTime
        // throws.
        values.put(MessageSchema.Cols.DATE, thread.getDate().getTime());

        return values;
    }


    /**
     * Shows one thread's sender name and changes its background while the touch helper has it
     * selected.
     */
    private class SlotHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder
    {
        private TextView mTitleTextView;

        private LinearLayout mContainer;

        private MessageThread mThread;


        public SlotHolder (View itemView)
        {
            super(itemView);

            mTitleTextView = itemView.findViewById(R.id
                    .list_item_slot_title_text_view);

            mContainer = itemView.findViewById(R.id.container);
        }

        public void bindSlot (MessageThread thread)
        {
            mThread = thread;
            mTitleTextView.setText(mThread.getSenderName());
        }

        @Override
        public void onItemSelected ()
        {
            // Light grey marks the row as picked up; onItemClear sets it back to transparent when
            // the touch ends.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear ()
        {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onItemClicked ()
        {

        }
    }

    private class SlotAdapter extends RecyclerView.Adapter<SlotHolder> implements
            ItemTouchHelperAdapter
    {
        /**
         * The same list object that updateUI passed in; drags reorder it in place and
         * onFinishTouch writes that order back to the database.
         */
        private List<MessageThread> mMessageThreads;

        private final OnStartDragListener mDragStartListener;


        public SlotAdapter (List<MessageThread> threads, Context context, OnStartDragListener
                dragListener)
        {
            mMessageThreads = threads;
            mDragStartListener = dragListener;
        }

        @Override
        public SlotHolder onCreateViewHolder (final ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.list_item_slot, parent, false);

            return new SlotHolder(view);
        }

        @Override
        public void onBindViewHolder (SlotHolder holder, int position)
        {
            // Declared final so the click listener below captures this row's thread.
            final MessageThread thread = mMessageThreads.get(position);

            holder.bindSlot(thread);

            // Tapping the row's container asks to delete that thread.
            holder.mContainer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    displayDeleteDialog(thread);
                }
            });
        }

        @Override
        public int getItemCount ()
        {
            return mMessageThreads.size();
        }

        public void setSlots (List<MessageThread> threads)
        {
            mMessageThreads = threads;
        }

        @Override
        public boolean onItemMove (int fromPosition, int toPosition)
        {
            // Swaps the two positions in the backing list on each call; for example, A,B,C with
            // moves 0→1 and then 1→2 becomes B,A,C and then B,C,A.
            Collections.swap(mMessageThreads, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss (int position)
        {
        }

        @Override
        public void onItemMoved (int fromPos, int toPos)
        {
        }

        @Override
        public void onFinishTouch ()
        {
            for (int i = 0; i < mMessageThreads.size(); ++i)
                Log.d(TAG, "FINISH TOUCH. Position: " + i + "And title is" + mMessageThreads
                        .get(i).getSenderName());

            // Saves the order left after the drag by rewriting the whole table.
            updateAfterSwap(mMessageThreads);
        }
    }

    /**
     * Asks for confirmation before deleting a thread. Yes deletes the thread's sender rows and
     * reloads the list; No only closes the dialog.
     */
    private void displayDeleteDialog(final MessageThread thread)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.delete_prompt))
                .setPositiveButton(R.string.positive_confirmation, new DialogInterface
                        .OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {
                        removeSlot(thread);
                        dialog.dismiss();
                        // Reloads from the database; if that was the last thread, the empty
                        // placeholder replaces the list.
                        updateUI();
                    }
                })
                .setNegativeButton(R.string.negative_confirmation, new DialogInterface
                        .OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();
    }

    private void displayDeleteAllDialog()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.delete_all_prompt))
                .setPositiveButton(R.string.positive_confirmation, new DialogInterface
                        .OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {
                        // Removes every row and then reloads, which leaves the empty placeholder
                        // on screen.
                        deleteAll();
                        dialog.dismiss();
                        updateUI();
                    }
                })
                .setNegativeButton(R.string.negative_confirmation, new DialogInterface
                        .OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();
    }

    private void deleteAll()
    {
        // Deletes sender by sender; a sender that appears twice is cleared on its first pass, and
        // the second pass then matches nothing.
        List<MessageThread> threads = getMessageThreads();

        for (int i = 0; i < threads.size(); ++i)
            removeSlot(threads.get(i));
    }

    /**
     * Placeholder adapter used when there are no threads; it shows a single message row.
     */
    public class EmptyRecyclerViewAdapter extends RecyclerView
            .Adapter<EmptyRecyclerViewAdapter.ViewHolder>
    {

        final private String mMessage;

        public EmptyRecyclerViewAdapter ()
        {
            mMessage = null;
        }

        public EmptyRecyclerViewAdapter (String message)
        {
            mMessage = message;
        }

        @Override
        public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view, parent, false);
            final ViewHolder viewHolder = new ViewHolder(view);

            // With the no-argument constructor the layout's own text is left as it is.
            if (mMessage != null)
                viewHolder.mMessageView.setText(mMessage);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder (ViewHolder holder, int position)
        {
        }

        @Override
        public int getItemCount ()
        {
            // Always one row, so the message is visible even though there is no data.
            return 1;
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {

            public final View mView;
            public final TextView mMessageView;

            public ViewHolder (View view)
            {
                super(view);
                mView = view;
                mMessageView = view.findViewById(R.id.empty_view_message);
            }
        }
    }

}
