/*
 * Adds nothing to ColorModeView: each of its four constructors passes its arguments straight to
 * the matching superclass constructor, so it behaves exactly like its parent under a separate
 * type.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvidex.toastlight.impl.ColorModeView;

public class YusheView extends ColorModeView {
	public YusheView(Context context) {
		super(context);
	}

	public YusheView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YusheView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public YusheView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

}
