/*
 * Input method service that builds the font keyboard. onCreateInputView inflates the layout, reads
 * letter_keyboard.json from assets and parses its font rows into the shared KeyMapStore. It then
 * lists the fonts in a horizontal RecyclerView and applies the first one to the keyboard. Tapping
 * a font in the list passes its FontKeyMap to FMKeyboardView.applyKeyMap, which relabels the
 * letter keys.
 */
package com.bridedex.master.fmboard;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.FontKeyMap;
import app.keyboard.FontListAdapter;
import app.keyboard.KeyMapStore;

import com.bridedex.master.turnon.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class FMInputMethodService extends InputMethodService {

    public FontListAdapter adapter;

    public FMKeyboardView keyboardView;

    /**
     * keyboardView is assigned in onCreateInputView before this listener is handed to the adapter,
     * so it is set by the time a click arrives.
     */
    public FontListAdapter.OnItemClickListener adapterListener = new FontListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(FontKeyMap keyMap) {
            keyboardView.applyKeyMap(keyMap);
        }
    };

    @Override
    public View onCreateInputView() {

        View view = getLayoutInflater().inflate(R.layout.fmboard_global, null);
        keyboardView = view.findViewById(R.id.keyboardView);

        RecyclerView recycleView = view.findViewById(R.id.recycle_view);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.HORIZONTAL);
        recycleView.setLayoutManager(lm);

        // Stays null if the asset cannot be opened or read; the exception is only printed and the
        // parsing below is skipped.
        String letterContent = null;
        try {
            InputStream is = getAssets().open("letter_keyboard.json");
            InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with no separator before the
                // whole text is parsed as one JSON object.
                sb.append(line);
            }
            isr.close();
            reader.close();
            letterContent = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null store fails here at once, before any keyMaps access.
        KeyMapStore model = KeyMapStore.getInstance();
        if (null == model) {
            throw new NullPointerException();
        }

        // Null, blank or literal "null" content skips parsing entirely, and keyMaps then keeps
        // whatever it already held.
        if (null != letterContent && letterContent.trim().length() != 0 && !letterContent.equals("null")) {//letter font
            try {
                JSONObject fontObject = new JSONObject(letterContent);
                // Reads 32 fonts. Key "1-t-0-0-0" holds the lowercase row of font t and
                // "1-t-0-0-1" its uppercase row. A missing key throws from getJSONArray, and the
                // outer catch stops loading the remaining fonts. A re-created input view reloads
                // them in place of the earlier ones.
                model.keyMaps.clear();
                for (int t = 0; t < 32; t++) {
                    FontKeyMap keyMap = new FontKeyMap();
                    String key = "1-" + t + "-0-0-0";
                    String keyUppercase = "1-" + t + "-0-0-1";
                    JSONArray keyFont = fontObject.getJSONArray(key);//normal
                    if (null != keyFont) {
                        int startNumber = 0;
                        int startLetter = 0;
                        try {
                            // Index 0 to 8 get codes 49 to 57 ('1' to '9'), index 9 gets 48 ('0'),
                            // and index 10 onward count up from 97. For example, index 12 gets 97
                            // + 2 = 99, 'c'. Each item is keyed by its decimal code string, the
                            // same form FMKeyboardView looks up.
                            for (int i = 0; i < keyFont.length(); i++) {
                                String content = keyFont.getString(i);
                                FontKeyMap.KeyItem item = keyMap.new KeyItem(content);
                                if (i < 9) {
                                    item.code = 49 + startNumber;
                                    startNumber++;
                                } else if (i == 9) {
                                    item.code = 48;
                                } else {
                                    item.code = 97 + startLetter;
                                    startLetter++;
                                }
                                keyMap.lowerKeys.put(String.valueOf(item.code), item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    keyFont = fontObject.getJSONArray(keyUppercase);//uppercase
                    if (null != keyFont) {
                        int startNumber = 0;
                        int startLetter = 0;
                        try {
                            for (int i = 0; i < keyFont.length(); i++) {
                                String content = keyFont.getString(i);
                                FontKeyMap.KeyItem item = keyMap.new KeyItem(content);
                                if (i < 9) {
                                    item.code = 49 + startNumber;
                                    startNumber++;
                                } else if (i == 9) {
                                    item.code = 48;
                                } else {
                                    // The uppercase row follows the same layout, except letters
                                    // start at 65, so index 10 becomes 'A'. Digit codes are the
                                    // same as in the lowercase row.
                                    item.code = 65 + startLetter;
                                    startLetter++;
                                }
                                keyMap.upperKeys.put(String.valueOf(item.code), item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached only when both row keys exist. An entry error inside either row
                    // still adds the map with the items read so far.
                    model.keyMaps.add(keyMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new adapter is built each time the input view is created and filled from the current
        // keyMaps.
        adapter = new FontListAdapter(adapterListener);

        for (FontKeyMap f : model.keyMaps) {
            adapter.items.add(f);
            adapter.notifyDataSetChanged();
        }
        recycleView.setAdapter(adapter);

        // Requires keyMaps to hold at least one map, because get(0) throws on an empty list.
        keyboardView.applyKeyMap(model.keyMaps.get(0));
        return view;
    }

    @Override
    public View onCreateCandidatesView() {
        // Supplies a TextView with a fixed string as the candidates view.
        TextView textView=new TextView(getBaseContext());
        textView.setText("fdsfdsf");
        return textView;
    }
}
