/*
 * Declares hooks to shift a ViewGroup's children vertically or horizontally by an offset.
 */
package com.brivezo.widget.hlv;

import android.view.ViewGroup;

interface IViewCompat {
	void offsetChildrenTopAndBottom(ViewGroup v, int offset);
	void offsetChildrenLeftAndRight(ViewGroup v, int offset);
	
}
