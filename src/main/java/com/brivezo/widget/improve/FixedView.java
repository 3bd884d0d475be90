/*
 * A plain holder with package-level fields and no behaviour; callers fill and read it directly.
 */
package com.brivezo.widget.improve;

import android.view.View;

/**
 * A header recorded before it is added to the list, with the arguments of addHeaderView.
 */
class FixedView {
	View view;
	Object data;
	boolean isSelectable;
}
