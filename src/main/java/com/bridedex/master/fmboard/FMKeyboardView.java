/*
 * KeyboardView subclass that switches among letter, digit and symbol layouts and shows the letter
 * keys in the chosen font's characters. It commits those characters to the connected editor.
 * applyKeyMap stores the current FontKeyMap and relabels the letter keys, while the inner
 * KeyActionListener toggles shift by rewriting key labels and codes and switches layouts on
 * negative custom codes. The listener maps other codes through keyMap before committing. The view
 * must be hosted by FMInputMethodService, because onKey casts its context to it, and applyKeyMap
 * must run before any key press that reads keyMap.
 */
package com.bridedex.master.fmboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import app.keyboard.FontKeyMap;

import com.bridedex.master.turnon.FMApplication;
import com.bridedex.master.turnon.R;

import java.util.List;

import ui.support.Dimens;

public class FMKeyboardView extends KeyboardView {

    public Keyboard letterKeyboard;
    public Keyboard digitKeyboard;
    public Keyboard symbolKeyboard;

    public FontKeyMap keyMap;

    /**
     * True while the letter keys carry uppercase codes. Only the shift branch of onKey flips it,
     * and applyKeyMap reads it to pick the upper or lower map.
     */
    public boolean shifted;

    public FMKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.letterKeyboard = new Keyboard(context, R.xml.letter_key);
        this.digitKeyboard = new Keyboard(context, R.xml.digit_key);
        this.symbolKeyboard = new Keyboard(context, R.xml.symbol_key);
        // Starts on the letter layout with keyMap still null, until applyKeyMap is called.
        setKeyboard(letterKeyboard);
        setOnKeyboardActionListener(new KeyActionListener());
    }

    /**
     * Relabels letter keys in place from the upper or lower map, depending on the shift state.
     * Space (32) and enter are skipped, and unmatched keys keep their label. Key codes are not
     * changed here, so while shifted they already hold the uppercase codes that upperKeys uses.
     */
    public void applyKeyMap(FontKeyMap keyMap) {
        this.keyMap = keyMap;
        if (shifted) {
            List<Keyboard.Key> keyList = letterKeyboard.getKeys();
            for (Keyboard.Key key : keyList) {
                if (key.codes[0] == 32 || key.codes[0] == Keyboard.KEYCODE_DONE) {
                    continue;
                }
                String code = String.valueOf(key.codes[0]);
                if (keyMap.upperKeys.containsKey(code)) {
                    key.label = keyMap.upperKeys.get(code).text;
                }
            }
        } else {
            List<Keyboard.Key> keyList = letterKeyboard.getKeys();
            for (Keyboard.Key key : keyList) {
                if (key.codes[0] == 32 || key.codes[0] == Keyboard.KEYCODE_DONE) {
                    continue;
                }
                String code = String.valueOf(key.codes[0]);
                if (keyMap.lowerKeys.containsKey(code)) {
                    key.label = keyMap.lowerKeys.get(code).text;
                }
            }
        }
        // Setting the letter keyboard again also switches the view back to letters when digits or
        // symbols were showing.
        setKeyboard(letterKeyboard);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Icons are painted over keys that super has already drawn. The shift and switch checks
        // are independent, while delete, enter and the layout keys exclude one another.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {// shift
                drawKeyIcon(R.drawable.keyboard_fm_shift, canvas, key);
            }
            if (key.codes[0] == -105) {// switch input method
                drawKeyIcon(R.drawable.keyboard_fm_switch, canvas, key);
            }
            if (key.codes[0] == Keyboard.KEYCODE_DELETE) {// delete
                drawKeyIcon(R.drawable.keyboard_fm_delete, canvas, key);
            } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {// enter
                drawKeyIcon(R.drawable.keyboard_enter, canvas, key);
            } else if (key.codes[0] == -103 || key.codes[0] == -102 || key.codes[0] == -101) { // symbol // letter // number
                drawKeyIcon(R.drawable.keyboard_fm_gray, canvas, key);
                Rect bounds = new Rect();
                bounds.set(key.x, key.y, key.x + key.width, key.y + key.height);
                Paint textPaint = new Paint();
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(30);
                textPaint.setAntiAlias(true);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setColor(Keyboard.KEYCODE_DONE == key.codes[0] ? Color.WHITE : ContextCompat.getColor(FMApplication.instance, android.R.color.black));
                if (key.label != null) {
                    // getTextBounds replaces bounds with the measured text box, and half its
                    // height is added to the key's center to place the baseline. A 20px-tall label
                    // on a key at y = 0 with height 100 gets baseline 50 + 10 = 60.
                    textPaint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), bounds);
                    canvas.drawText(key.label.toString(), key.x + key.width / 2, key.y + key.height / 2 + bounds.height() / 2, textPaint);
                }
            }
        }
    }

    /**
     * 绘制key图标
     *
     * @param drawableId key图标drawable资源id
     * @param canvas     画布
     * @param key        key
     */
    public final void drawKeyIcon(int drawableId, Canvas canvas, Keyboard.Key key) {
        Drawable dr = getContext().getResources().getDrawable(drawableId);// icon
        // 根据状态位移背景颜色
        int[] state = key.getCurrentDrawableState();
        // Keys with code 0 draw in the drawable's default state; every other key passes its
        // pressed and checked state so a state-list drawable can show presses.
        if (key.codes[0] != 0) {
            dr.setState(state);
        }
        dr.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);// key图标绘制区域
        dr.draw(canvas);
    }

    /**
     * Touch-down position, kept so that ACTION_MOVE can measure how far the finger has moved.
     */
    public float downX;
    public float downY;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float eventX = e.getX();
        float eventY = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Any move turns the key preview off; a move beyond 10dp on either axis from the
                // down point also resets the popup offset to zero.
                setPreviewEnabled(false);
                if (Math.abs(eventX - downX) > Dimens.dpToPx(10) || Math.abs(eventY - downY) > Dimens.dpToPx(10)) {
                    setPopupOffset(0, Dimens.dpToPx(0));
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = eventX;
                downY = eventY;
                break;
        }
        // Every event still reaches super, so key detection itself is unchanged.
        return super.onTouchEvent(e);
    }

    /**
     * Inner class, so it reads and writes the outer view's keyMap, shifted and keyboard fields
     * directly.
     */
    public class KeyActionListener implements OnKeyboardActionListener {

        @Override
        public void onPress(int primaryCode) {
            // Function keys press with the preview off: shift, delete, enter, space, mode change,
            // the custom codes -100 to -103 and the picker code -105. Character keys show the
            // preview.
            if (primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == Keyboard.KEYCODE_DELETE || primaryCode == Keyboard.KEYCODE_DONE || primaryCode == 32 || primaryCode == -102 || primaryCode == -101
                    || primaryCode == -103 || primaryCode == -100 || primaryCode == -105
                    || primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                setPreviewEnabled(false);
            } else {
                setPreviewEnabled(true);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The cast requires this view to be created inside FMInputMethodService.
            FMInputMethodService service = (FMInputMethodService) getContext();
            Keyboard currentKeyboard;
            InputConnection connection = service.getCurrentInputConnection();
            if (primaryCode == -105) {//changed inputMethod
                ((InputMethodManager) service.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
                return;
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// shift
                // Shift always works on letterKeyboard. It falls through to setKeyboard below, so
                // pressing it while digits or symbols show brings the letter layout back.
                currentKeyboard = letterKeyboard;
                Resources resources = FMApplication.instance.getResources();
                List<Keyboard.Key> keyList = currentKeyboard.getKeys();
                if (shifted) {//from shift to normal shift resume
                    for (Keyboard.Key key : keyList) {
                        if (!TextUtils.isEmpty(key.label) && key.codes[0] != 32 && key.codes[0] != Keyboard.KEYCODE_DONE) {
                            // Unshifting adds 32 to an uppercase code to find the lowercase entry,
                            // so 'A' (65) looks up 97 and takes that item's label and code. A
                            // digit key at 49 looks up 81, finds nothing and keeps its label.
                            String code = String.valueOf(key.codes[0] + 32);
                            if (keyMap.lowerKeys.containsKey(code)) {
                                key.label = keyMap.lowerKeys.get(code).text;
                                key.codes[0] = keyMap.lowerKeys.get(code).code;
                            }
                            // Labeled keys skip the icon update below, so only an unlabeled sticky
                            // shift key gets its icon swapped.
                            continue;
                        }
                        if (key.sticky && key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                            key.icon = resources.getDrawable(R.mipmap.key_shift);
                            key.pressed = false;
                        }
                    }
                } else {//from normal to shift
                    for (Keyboard.Key key : keyList) {
                        if (!TextUtils.isEmpty(key.label) && key.codes[0] != 32 && key.codes[0] != Keyboard.KEYCODE_DONE) {
                            // Shifting subtracts 32: 97 looks up 65 in upperKeys. Digit keys look
                            // up 17, find nothing and stay as they are.
                            String code = String.valueOf(key.codes[0] - 32);
                            if (keyMap.upperKeys.containsKey(code)) {
                                key.label = keyMap.upperKeys.get(code).text;
                                key.codes[0] = keyMap.upperKeys.get(code).code;
                            }
                            continue;
                        }
                        if (key.sticky && key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                            key.icon = resources.getDrawable(R.mipmap.key_shift_down);
                            key.pressed = true;
                        }
                    }
                }
                // Flipped after the relabeling so applyKeyMap and the next shift press see the new
                // state.
                shifted = !shifted;
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// delete
                if (connection != null) {
                    // Sends a DEL key down and up pair through the connection; nothing is sent
                    // when no editor is connected.
                    connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
                return;
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                // Enter is delivered the same way as a KEYCODE_ENTER down and up pair.
                connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                return;
            } else {
                // Code -100 does nothing here.
                if (primaryCode == -100) {
                    return;
                } else if (primaryCode == -101) {//number
                    currentKeyboard = digitKeyboard;
                } else if (primaryCode == -102) {//letter
                    currentKeyboard = letterKeyboard;
                } else if (primaryCode == -103) {//symbol
                    currentKeyboard = symbolKeyboard;
                } else {
                    // The code is looked up as a decimal string, lower map first, so digit codes
                    // present in both maps always take the lowercase row's text. With a font map
                    // loaded, 99 commits that font's 'c' text. A code found in neither map is
                    // committed as its plain character.
                    char code = (char) primaryCode;
                    String content = null;
                    String target = String.valueOf((int) code);
                    if (keyMap.lowerKeys.containsKey(target)) {
                        content = keyMap.lowerKeys.get(target).text;
                    } else if (keyMap.upperKeys.containsKey(target)) {
                        content = keyMap.upperKeys.get(target).text;
                    }
                    if (null == content) {
                        connection.commitText(String.valueOf(code), 1);
                    } else {
                        connection.commitText(content, 1);
                    }
                    return;
                }
            }
            // Reached only after shift or a layout switch; every other branch returns earlier.
            setKeyboard(currentKeyboard);
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    }
}
