// Stand-in for the SpringView pull-to-refresh library (container.BaseHeader): base of the headers.
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseHeader implements SpringView.DragHander {
}
