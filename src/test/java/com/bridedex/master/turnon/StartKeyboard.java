package com.bridedex.master.turnon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridedex.master.fmboard.FMInputMethodService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the keyboard as Android would and types with it: mvn test -Dtest=StartKeyboard
 * [-Dfont=position in the strip] [-Dtext=...]. Prints the editor's text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartKeyboard {

    /** An editor with focus on a screen, as the keyboard's key events need a window. */
    public static EditText editor() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        EditText editor = new EditText(screen);
        screen.setContentView(editor);
        editor.requestFocus();
        return editor;
    }

    /** The keyboard bound to the editor, its input view made. */
    public static FMInputMethodService bind(EditText editor) throws Exception {
        FMInputMethodService service = Robolectric.setupService(FMInputMethodService.class);
        // Android gives the service's inflater the service as its context.
        Field inflater = InputMethodService.class.getDeclaredField("mInflater");
        // mInflater is private to InputMethodService, hence reflection; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        inflater.setAccessible(true);
        inflater.set(service, LayoutInflater.from(service).cloneInContext(service));
        View input = service.onCreateInputView();
        RecyclerView strip = input.findViewById(R.id.recycle_view);
        // The strip is measured 1080 wide, up to 1800 tall, and laid out, since a RecyclerView
        // creates view holders only during layout and pick needs one.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 1080, strip.getMeasuredHeight());
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
        return service;
    }

    /** Taps the font at this position of the strip. */
    public static void pick(FMInputMethodService service, int position) {
        RecyclerView strip = (RecyclerView) service.keyboardView.getRootView().findViewById(R.id.recycle_view);
        // scrollToPosition takes effect at the next layout, so the strip is laid out again at its
        // own size; otherwise a position off screen has no view holder and the click throws.
        strip.scrollToPosition(position);
        strip.layout(0, 0, strip.getWidth(), strip.getHeight());
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Presses the keys for the text: shift for capitals, the layout keys for other symbols. */
    public static void type(FMInputMethodService service, String text) {
        KeyboardView.OnKeyboardActionListener keys = service.keyboardView.new KeyActionListener();
        for (char c : text.toCharArray()) {
            if (c == '\n') {
                keys.onKey(-4, null);
            } else if (Character.isUpperCase(c)) {
                // Shift goes before the capital and again after it: "Hi" sends -1, 'H', -1, 'i'.
                keys.onKey(-1, null);
                keys.onKey(c, null);
                keys.onKey(-1, null);
            } else if (Character.isLetterOrDigit(c) || c == ' ') {
                keys.onKey(c, null);
            } else {
                // Symbols in this string take -101, any other -103, and -102 follows each: '!'
                // sends -101, '!', -102; '#' sends -103, '#', -102.
                keys.onKey("-/:;()$&@\".,?!'".indexOf(c) >= 0 ? -101 : -103, null);
                keys.onKey(c, null);
                keys.onKey(-102, null);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Host.reset();
        EditText editor = editor();
        FMInputMethodService service = bind(editor);
        pick(service, Integer.parseInt(System.getProperty("font", "3")));
        type(service, System.getProperty("text", "Hello World 2026!"));
        // Work the keyboard posted to the main looper may still be queued; idling runs it before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== editor: " + editor.getText());
    }
}
