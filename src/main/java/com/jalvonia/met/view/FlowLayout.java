package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;

import com.easylink.view.XCFlowLayout;

/**
 * Lays its children out left to right and wraps to a new line when a row is full (tags): the UI
 * kit's flow layout.
 */
public class FlowLayout extends XCFlowLayout {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
