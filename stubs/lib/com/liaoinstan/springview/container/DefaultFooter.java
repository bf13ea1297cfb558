// Stand-in for the SpringView pull-to-refresh library (container.DefaultFooter).
package com.liaoinstan.springview.container;

import android.content.Context;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultFooter implements SpringView.DragHander {

    public DefaultFooter(Context context) {
    }
}
