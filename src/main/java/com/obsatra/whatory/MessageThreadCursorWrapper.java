/*
 * Builds a MessageThread from the row the cursor is currently on, finding each column by its name
 * in MessageSchema.
 */
package com.obsatra.whatory;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Date;

//Reads message threads from a cursor over the SQLite database
public class MessageThreadCursorWrapper extends CursorWrapper
{
    public MessageThreadCursorWrapper (Cursor cursor)
    {
        super(cursor);
    }

    public MessageThread getThread ()
    {
        // Reads the current row, so the caller must position the cursor on a valid row first.
        String senderName = getString(getColumnIndex(MessageSchema.Cols.SENDER));
        String messages = getString(getColumnIndex(MessageSchema.Cols.MESSAGE));
        // The date column holds epoch milliseconds, which are turned back into a Date below.
        long date = getLong(getColumnIndex(MessageSchema.Cols.DATE));

        MessageThread messageThread = new MessageThread();

        messageThread.setSenderName(senderName);
        messageThread.setMessages(messages);
        messageThread.setDate(new Date(date));

        return messageThread;
    }
}
