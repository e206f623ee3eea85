/*
 * Logs each broadcast it receives and posts the string "unlock" on the default EventBus for any
 * subscribers.
 */
package com.obsatra.whatory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class PhoneUnlockReceiver extends BroadcastReceiver
{
    private final String TAG = "PhoneUnlockReceiver";

    //Posts an "unlock" event when the phone is unlocked
    @Override
    public void onReceive (Context context, Intent intent)
    {
        Log.d(TAG, "Phone Unlock");

        EventBus.getDefault().post("unlock");
    }

}
