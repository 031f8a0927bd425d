/*
 * Drives the keyboard service against a real EditText. It checks the loaded font strip, picks a
 * font, types through it, and then presses the special key codes for case, delete, enter, layout
 * switching and the picker. Picker shadows the input method manager, so the picker key only raises
 * a counter.
 */
package com.bridedex.master.turnon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;
import android.widget.EditText;

import com.bridedex.master.fmboard.FMInputMethodService;
import com.bridedex.master.fmboard.FMKeyboardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Picker.class)
public class KeyboardTest {

    @Test
    public void aFontPickedFromTheStripTypesItsCharacters() throws Exception {
        Host.reset();
        Picker.shown = 0;
        EditText editor = StartKeyboard.editor();
        FMInputMethodService service = StartKeyboard.bind(editor);
        FMKeyboardView view = service.keyboardView;
        FMKeyboardView.KeyActionListener keys = view.new KeyActionListener();
        // There are 32 fonts after binding. The same count after onCreateInputView runs again
        // shows that rebuilding the view adds no second copy of the fonts.
        assertEquals(32, service.adapter.getItemCount());

        StartKeyboard.pick(service, 6);
        // Characters the font maps come out in its form, while the space and '#' pass through
        // unchanged.
        StartKeyboard.type(service, "aB1 #");
        assertEquals("\uD835\uDD52\uD835\uDD39\uD835\uDFD9 #", editor.getText().toString());
        Keyboard.Key a = view.letterKeyboard.getKeys().stream().filter(key -> key.codes[0] == 'a').findFirst().get();
        assertEquals("\uD835\uDD52", a.label);
        // -1 toggles case: the 'a' key now shows the font's capital and sends 'A'.
        keys.onKey(-1, null);
        assertEquals("\uD835\uDD38", a.label);
        assertEquals('A', a.codes[0]);

        // -5 deletes one character, here the '#'. Delete and enter post their edits to the main
        // looper, so the looper is idled before each check.
        keys.onKey(-5, null);
        ShadowLooper.idleMainLooper();
        assertEquals("\uD835\uDD52\uD835\uDD39\uD835\uDFD9 ", editor.getText().toString());
        List<Integer> enter = new ArrayList<>();
        // The listener records each event's action and returns false, so enter still reaches the
        // editor as a down and up pair and inserts a newline.
        editor.setOnKeyListener((v, code, event) -> enter.add(event.getAction()) && false);
        keys.onKey(-4, null);
        ShadowLooper.idleMainLooper();
        assertEquals("\uD835\uDD52\uD835\uDD39\uD835\uDFD9 \n", editor.getText().toString());
        assertEquals(Arrays.asList(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP), enter);

        // -101, -103 and -102 switch to the digit, symbol and letter layouts in turn.
        keys.onKey(-101, null);
        assertSame(view.digitKeyboard, view.getKeyboard());
        keys.onKey(-103, null);
        assertSame(view.symbolKeyboard, view.getKeyboard());
        keys.onKey(-102, null);
        assertSame(view.letterKeyboard, view.getKeyboard());
        // -105 asks for the device's input method picker.
        keys.onKey(-105, null);
        assertEquals(1, Picker.shown);

        service.onCreateInputView();
        assertEquals(32, service.adapter.getItemCount());
    }
}
