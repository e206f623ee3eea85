/*
 * Names the SQLite table that stores message threads and its three columns: sender, messages and
 * date.
 */
package com.obsatra.whatory;

//The schema for the SQLite Database
public class MessageSchema
{
    public static final String NAME = "messages";

    public static final class Cols
    {
        public static final String SENDER = "sender";
        public static final String MESSAGE = "messages";
        public static final String DATE = "date";
    }
}
