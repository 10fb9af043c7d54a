// Stand-in for the support library's AppCompatActivity, which is served only as AARs that Maven
// cannot put on a class path: the framework Activity, handing the Toolbar to its own action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
