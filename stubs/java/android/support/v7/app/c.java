// Stand-in for the support library's action-bar activity: a plain framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.app.ActionBar;

public class c extends Activity {

    /** The action bar, or null when the window has none. */
    public a_2 g() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a_2(actionBar);
    }
}
