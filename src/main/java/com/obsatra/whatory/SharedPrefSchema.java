/*
 * Holds the key strings used to store and read settings in the app's default shared preferences.
 */
package com.obsatra.whatory;

//Keys of the shared preferences
public class SharedPrefSchema
{
    public static final String authorized = "authorized";
    //Keep screen on
    public static final String screenon = "screenon";
    public static final String time = "time";
    public static final String dismiss = "dismiss";
    public static final String multipleNotification = "multiple_notification";
    /**
     * The manage screen reads this one, using true when it has never been saved.
     */
    public static final String mostRecent = "most_recent";
    public static final String dismiss_own_notification_on_unlock = "dissmissonunlock";
    public static final String autoLaunch = "auto";
    //Vibration
    public static final String vibrate = "vibrate";
    //Sound
    public static final String sound = "sound";

    public static final String showNotification = "show_notification";
    //Apps to not show
    public static final String blacklist = "blacklist";
    public static final String group = "group";
}
