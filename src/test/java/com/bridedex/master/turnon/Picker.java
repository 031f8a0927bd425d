/*
 * A Robolectric shadow that counts showInputMethodPicker calls in a static field. Because the
 * field outlives test instances, each test sets it to zero first.
 */
package com.bridedex.master.turnon;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** Counts the device's input-method picker being shown. */
@Implements(InputMethodManager.class)
public class Picker extends ShadowInputMethodManager {
    public static int shown;

    @Implementation
    protected void showInputMethodPicker() {
        shown++;
    }
}
