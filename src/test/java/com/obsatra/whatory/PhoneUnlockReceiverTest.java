/*
 * Checks that sending ACTION_USER_PRESENT to the app posts the single String event unlock on
 * EventBus's default bus.
 */
package com.obsatra.whatory;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneUnlockReceiverTest
{
    /**
     * Collects each String event posted while this object is registered.
     */
    private final List<String> mEvents = new ArrayList<>();

    @Subscribe
    public void onEvent (String event)
    {
        mEvents.add(event);
    }

    @Test
    public void unlockPostsUnlockEvent ()
    {
        EventBus.getDefault().register(this);
        try
        {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            // Delivers the queued broadcast before the test unregisters.
            shadowOf(getMainLooper()).idle();
        }
        finally
        {
            // Done in finally so the shared default bus drops this object even when the send
            // throws.
            EventBus.getDefault().unregister(this);
        }

        assertEquals(Arrays.asList("unlock"), mEvents);
    }
}
