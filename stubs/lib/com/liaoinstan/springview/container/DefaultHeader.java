// Stand-in for the SpringView pull-to-refresh library (container.DefaultHeader).
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends BaseHeader {

    public DefaultHeader(Context context) {
    }
}
