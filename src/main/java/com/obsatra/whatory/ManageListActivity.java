/*
 * Hosts a ManageListFragment as the whole content of the launcher activity's window.
 */
package com.obsatra.whatory;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

//The launcher activity: shows the Manage conversations screen
public class ManageListActivity extends FragmentActivity
{
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A restored state brings the fragment back by itself, so adding it again would stack two.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ManageListFragment())
                    .commit();
    }
}
