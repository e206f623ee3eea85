package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

//Stand-in for the support library's FragmentActivity: hands on to the framework's fragments
public class FragmentActivity extends Activity
{
    public FragmentManager getSupportFragmentManager ()
    {
        // Framework manager, unlike the support library's own.
        return getFragmentManager();
    }
}
