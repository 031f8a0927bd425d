package app.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bridedex.master.uis.FMHomeActivity;

/**
 * Shows the system input method picker
 */
public class InputMethodPickerListener implements View.OnClickListener {
    public final FMHomeActivity activity;

    public InputMethodPickerListener(FMHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes the system returns an InputMethodManager for this service name.
        InputMethodManager imeManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Opens the system dialog for choosing a keyboard; the activity itself is not changed.
        imeManager.showInputMethodPicker();
    }
}
