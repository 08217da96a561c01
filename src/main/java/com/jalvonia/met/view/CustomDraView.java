/*
 * An Activity subclass with no members, so it behaves as a plain Activity.
 */
package com.jalvonia.met.view;

import android.app.Activity;

public class CustomDraView extends Activity 
{
}
