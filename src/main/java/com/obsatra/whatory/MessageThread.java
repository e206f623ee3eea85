/*
 * Holds one conversation's sender, message text and date, and orders conversations by their date.
 */
package com.obsatra.whatory;

import java.util.Date;

//Individual instances of conversations, ordered by date
public class MessageThread implements Comparable<MessageThread>
{
    private String mSenderName;
    private String mMessages;
    private Date mDate;

    public Date getDate ()
    {
        return mDate;
    }

    public void setDate (Date date)
    {
        mDate = date;
    }

    public String getSenderName ()
    {
        return mSenderName;
    }

    public String getMessages ()
    {
        return mMessages;
    }

    public void setSenderName (String senderName)
    {
        mSenderName = senderName;
    }

    public void setMessages (String messages)
    {
        mMessages = messages;
    }


    @Override
    public int compareTo (MessageThread thread)
    {
        // Orders by date, earliest first; both threads need a date set, or a NullPointerException
        // is thrown.
        return getDate().compareTo(thread.getDate());
    }
}
