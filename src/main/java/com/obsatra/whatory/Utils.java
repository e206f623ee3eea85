/*
 * Reads the list of blacklisted apps from the default shared preferences.
 */
package com.obsatra.whatory;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Set;

public class Utils
{

    //Returns the blacklisted apps, or null if none are saved
    public static ArrayList<String> getBlacklist (Context context)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        // A null default lets the method tell "never saved" apart from a saved empty set.
        Set<String> blacklist = pref.getStringSet(SharedPrefSchema.blacklist, null);

        // The set's elements go into a new list, whose order is the set's iteration order.
        if (blacklist != null)
            return new ArrayList<>(blacklist);
        else return null;
    }

}
