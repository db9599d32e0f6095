package com.bytedance.frameworks.plugin.stub;

import android.app.Activity;
import android.os.Bundle;

/**
 * The host's stand-ins for plug-in activities, one class per launch mode as the manifest
 * declares them. At launch ActivityThreadHook puts the plug-in activity in the stub's place; a
 * stub that is started on its own has nothing to show and closes.
 */
public class StubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public static class Standard extends StubActivity {
    }

    public static class SingleTop extends StubActivity {
    }

    public static class SingleTask extends StubActivity {
    }

    public static class SingleInstance extends StubActivity {
    }
}
