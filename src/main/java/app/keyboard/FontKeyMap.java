package app.keyboard;

import java.util.HashMap;

/**
 * One font: the characters it types, keyed by a key code's decimal text ("97" for 'a').
 */
public class FontKeyMap {
    public HashMap<String, KeyItem> lowerKeys = new HashMap<>();
    /**
     * Upper-case characters use the same decimal text, e.g. "65" for 'A', which the font strip's
     * sample reads.
     */
    public HashMap<String, KeyItem> upperKeys = new HashMap<>();

    public class KeyItem {
        public String text;
        public int code;

        public KeyItem(String text) {
            this.text = text;
        }
    }
}
