// Stand-in for the ExpandableTextView library: a plain TextView.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Always shows all text; the library can collapse it.
 */
public class ExpandableTextView extends TextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
