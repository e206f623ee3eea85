/*
 * Bundles a status bar notification with the sender and message text taken from it.
 */
package com.obsatra.whatory;

import android.service.notification.StatusBarNotification;

//Holds a notification together with its sender and message
public class WhatsNotification
{
    /**
     * Package-private with no setters, so after construction only code in this package can change
     * them.
     */
    StatusBarNotification mStatusBarNotification;
    String mSender;
    String mMessage;

    public WhatsNotification (StatusBarNotification notification, String sender,
                              String
            message)
    {
        mStatusBarNotification = notification;
        mSender = sender;
        mMessage = message;
    }

    public StatusBarNotification getStatusBarNotification ()
    {
        return mStatusBarNotification;
    }

    public String getSender ()
    {
        return mSender;
    }

    public String getMessage ()
    {
        return mMessage;
    }
}
