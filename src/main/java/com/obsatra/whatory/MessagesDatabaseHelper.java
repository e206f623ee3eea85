/*
 * Opens messages.db through SQLiteOpenHelper and, the first time the file is made, creates the one
 * table that stored messages go into.
 */
package com.obsatra.whatory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//Creates the SQLite database of the stored conversations
public class MessagesDatabaseHelper extends SQLiteOpenHelper
{
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "messages.db";

    public MessagesDatabaseHelper (Context context)
    {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate (SQLiteDatabase db)
    {
        // Sender, message and date get no declared type, so SQLite keeps each value as the type it
        // was given, and autoincrement keeps _id growing.
        db.execSQL("create table " + MessageSchema.NAME + "(" +
                " _id integer primary key autoincrement, " +
                MessageSchema.Cols.SENDER + ", " +
                MessageSchema.Cols.MESSAGE + ", " +
                MessageSchema.Cols.DATE + ")");
    }

    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
