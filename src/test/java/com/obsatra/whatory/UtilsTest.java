/*
 * Checks Utils.getBlacklist against the default shared preferences: it gives null before a set is
 * saved, then the saved strings.
 */
package com.obsatra.whatory;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest
{
    @Test
    public void blacklistIsNullUntilSavedThenTheSavedItems ()
    {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(Utils.getBlacklist(context));

        // commit writes before returning, so the next read sees the set.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(
                SharedPrefSchema.blacklist, new HashSet<>(Arrays.asList("a", "b"))).commit();

        // Both sides are turned into HashSets, so only the members count, not the order or the
        // collection type returned.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(Utils.getBlacklist(
                context)));
    }
}
