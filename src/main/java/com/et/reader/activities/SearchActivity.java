package com.et.reader.activities;

import android.os.Bundle;

import com.et.reader.fragments.SearchListFragment;

/**
 * Search screen, started from the home screen's search action. It shows SearchListFragment;
 * results open their detail screens inside this activity, and back from the search list closes
 * it.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(-1);
        // On recreation the fragment manager restores the list, so adding it again would show it
        // twice.
        if (savedInstanceState == null) {
            // Kept off the back stack, so back on the search list finishes the activity.
            changeFragment(new SearchListFragment(), null, false, false);
        }
    }
}
