/*
 * Activity that finishes itself as soon as it is created, showing no content.
 */
package com.et.reader.activities;

import android.app.Activity;
import android.os.Bundle;

public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
