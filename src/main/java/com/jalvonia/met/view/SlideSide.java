/*
 * Two-value enum naming a slide direction, right or left.
 */
package com.jalvonia.met.view;

public enum SlideSide {
	RIGHT, LEFT
}
