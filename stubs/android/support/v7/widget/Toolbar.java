// Stand-in for the support library's Toolbar, which is served only as AARs that Maven cannot put on
// a class path: the framework android.widget.Toolbar, inflatable from a layout.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
