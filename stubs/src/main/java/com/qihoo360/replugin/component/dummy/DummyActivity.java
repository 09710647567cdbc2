// Stand-in for RePlugin's DummyActivity: an activity that takes the place of a plug-in's missing
// one and closes at once.
package com.qihoo360.replugin.component.dummy;

import android.app.Activity;
import android.os.Bundle;

public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
