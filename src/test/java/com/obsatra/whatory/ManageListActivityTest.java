/*
 * Seeds messages.db, then checks what the list draws (shown) and what the fragment holds (stored)
 * after taps, confirmation dialogs, the delete_all menu item and a long-press drag. The first test
 * stores nothing and expects the empty view, so each test counts on the table starting empty.
 */
package com.obsatra.whatory;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

//Starts the launcher activity, as the app does, and uses the Manage conversations screen
@RunWith(RobolectricTestRunner.class)
public class ManageListActivityTest
{
    /**
     * Set by every start(); a second start points it at the new activity, so the helpers read that
     * one.
     */
    private ManageListActivity mActivity;

    /**
     * Inserts one row per sender in argument order, all with the same date, so the tests can check
     * that the list keeps that order.
     */
    private void store (String... senders)
    {
        SQLiteDatabase db = new MessagesDatabaseHelper(RuntimeEnvironment
                .getApplication()).getWritableDatabase();

        for (String sender : senders)
        {
            ContentValues values = new ContentValues();
            values.put(MessageSchema.Cols.SENDER, sender);
            values.put(MessageSchema.Cols.MESSAGE, "hi " + sender);
            values.put(MessageSchema.Cols.DATE, 1000L);
            db.insert(MessageSchema.NAME, null, values);
        }
    }

    private ActivityController<ManageListActivity> start ()
    {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // rows exist when this returns.
        ActivityController<ManageListActivity> controller = Robolectric.buildActivity(
                ManageListActivity.class).setup();
        mActivity = controller.get();
        return controller;
    }

    private ViewGroup list ()
    {
        return mActivity.findViewById(R.id.slot_recycler_view);
    }

    private List<String> shown ()
    {
        List<String> titles = new ArrayList<>();

        for (int i = 0; i < list().getChildCount(); ++i)
            titles.add(((TextView) list().getChildAt(i).findViewById(
                    R.id.list_item_slot_title_text_view)).getText().toString());
        return titles;
    }

    private List<String> stored ()
    {
        List<String> senders = new ArrayList<>();

        // Reads the fragment's threads rather than the views, so a delete or drag must change the
        // data as well as the rows.
        for (MessageThread thread : ((ManageListFragment) mActivity.getFragmentManager()
                .findFragmentById(android.R.id.content)).getMessageThreads())
            senders.add(thread.getSenderName());
        return senders;
    }

    private void assertEmptyView ()
    {
        // With nothing stored, the list's only child is the empty view carrying the
        // empty_view_manage text.
        assertEquals(1, list().getChildCount());
        assertEquals(mActivity.getString(R.string.empty_view_manage), ((TextView) list()
                .findViewById(R.id.empty_view_message)).getText().toString());
    }

    //Answers the dialog shown last, after checking its prompt
    private void answer (int promptId, int button)
    {
        // Only the newest dialog is read, so each prompt must be answered before the next one
        // opens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mActivity.getString(promptId), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Runs the work the click queued on the main looper before the list is checked.
        shadowOf(getMainLooper()).idle();
    }

    private void touch (int action, long downTime, View row)
    {
        // Centres the event on the row in list coordinates; the shared downTime makes all the
        // events one gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        list().dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void startShowsTitleAndEmptyView ()
    {
        start();

        assertEquals(mActivity.getString(R.string.manage_conversations_title), mActivity
                .getTitle().toString());
        assertEmptyView();
    }

    @Test
    public void listShowsOneRowPerConversationInStoredOrder ()
    {
        store("Bob", "Alice", "Carol");
        start();

        assertEquals(Arrays.asList("Bob", "Alice", "Carol"), shown());
    }

    @Test
    public void listLeavesTheEmptyViewWhenConversationsArrive ()
    {
        ActivityController<ManageListActivity> controller = start();
        store("Alice");
        // Rows stored after the first load must appear once the screen pauses and resumes.
        controller.pause().resume();

        assertEquals(Arrays.asList("Alice"), shown());
    }

    @Test
    public void tappingARowDeletesItOnlyWhenConfirmed ()
    {
        store("Alice", "Bob");
        start();

        // The negative answer keeps both rows. Each positive one drops the first row from view and
        // from the fragment, and the last brings back the empty view.
        list().getChildAt(0).performClick();
        answer(R.string.delete_prompt, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Alice", "Bob"), shown());

        list().getChildAt(0).performClick();
        answer(R.string.delete_prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Bob"), shown());
        assertEquals(Arrays.asList("Bob"), stored());

        list().getChildAt(0).performClick();
        answer(R.string.delete_prompt, DialogInterface.BUTTON_POSITIVE);
        assertEmptyView();
    }

    @Test
    public void deleteAllEmptiesTheTableOnlyWhenConfirmed ()
    {
        store("Alice", "Bob");
        start();

        shadowOf(mActivity).clickMenuItem(R.id.delete_all);
        answer(R.string.delete_all_prompt, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Alice", "Bob"), stored());

        shadowOf(mActivity).clickMenuItem(R.id.delete_all);
        answer(R.string.delete_all_prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, stored().size());
        assertEmptyView();
    }

    @Test
    public void longPressDragReordersAndKeepsTheOrder ()
    {
        store("A", "B", "C");
        start();
        View rowA = list().getChildAt(0);
        long downTime = SystemClock.uptimeMillis();

        touch(MotionEvent.ACTION_DOWN, downTime, rowA);
        // Waiting past the long-press timeout lets the gesture detector fire, so row A is held and
        // turns light grey.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration
                .getLongPressTimeout() + 100));
        assertEquals(Color.LTGRAY, ((ColorDrawable) rowA.getBackground()).getColor());

        // Moving onto the second row's centre swaps A and B, giving B, A, C; the UP then lands on
        // A at its new place.
        touch(MotionEvent.ACTION_MOVE, downTime, list().getChildAt(1));
        touch(MotionEvent.ACTION_UP, downTime, rowA);
        shadowOf(getMainLooper()).idle();

        assertEquals(Color.TRANSPARENT, ((ColorDrawable) rowA.getBackground()).getColor());
        // The drag took the touch and cancelled the rows, so no click and no delete prompt may
        // follow.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("B", "A", "C"), shown());
        assertEquals(Arrays.asList("B", "A", "C"), stored());

        // A fresh start loads the list again, so the new order must have been saved, not only
        // drawn.
        start();
        assertEquals(Arrays.asList("B", "A", "C"), shown());
    }
}
