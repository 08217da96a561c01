/*
 * Keeps the soft keyboard from appearing when the dial search input gains focus; losing focus
 * changes nothing.
 */
package com.jalvonia.met.fragment;

import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;

 final class FocusSoftInputListener implements View.OnFocusChangeListener {
    private BaseDialListFragment fragment;

    FocusSoftInputListener(BaseDialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus)
            return;
        // On API level 10 and below the keyboard is suppressed by giving the input the TYPE_NULL
        // input type.
        if (Build.VERSION.SDK_INT <= 10) {
            fragment.searchInput.setInputType(InputType.TYPE_NULL);
        } else {
            // Newer levels hide the keyboard for the whole window and also turn off show-on-focus
            // for this EditText.
            fragment.getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // Looked up by reflection; if the method is missing or the call fails, the
                // exception is printed and only the window-level hiding applies.
                setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(fragment.searchInput, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
