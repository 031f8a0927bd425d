/*
 * Binds the fonts in items to rows of a horizontal RecyclerView strip. onCreateViewHolder inflates
 * item_font and finds its text view, and onBindViewHolder writes a sample built from that font's
 * key maps and routes the row's tap to the listener given at construction. getItemCount and
 * onBindViewHolder read items directly, so whoever fills or replaces the list must call the
 * adapter's notify methods for the strip to redraw.
 */
package app.keyboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridedex.master.turnon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of fonts: each item shows a short sample in its font, and a tap hands that font to the
 * listener.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontHolder> {

    public interface OnItemClickListener {
        void onItemClick(FontKeyMap keyMap);
    }

    public final OnItemClickListener listener;
    public List<FontKeyMap> items = new ArrayList<>();

    public FontListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        // This is final so the click listener below captures the font of this binding; a recycled
        // holder gets a fresh listener on its next bind.
        final FontKeyMap keyMap = items.get(position);
        // The sample is "Abc" in the font: 65 from the upper map, 98 and 99 from the lower one.
        StringBuilder sample = new StringBuilder();
        // A code missing from its map is skipped, so a font lacking some of these letters shows a
        // shorter sample, and one lacking all three shows empty text.
        if (keyMap.upperKeys.containsKey("65")) sample.append(keyMap.upperKeys.get("65").text);
        for (String code : new String[]{"98", "99"}) {
            if (keyMap.lowerKeys.containsKey(code)) sample.append(keyMap.lowerKeys.get(code).text);
        }
        holder.fontView.setText(sample);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(keyMap);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FontHolder extends RecyclerView.ViewHolder {
        public final TextView fontView;

        public FontHolder(View itemView) {
            super(itemView);
            fontView = itemView.findViewById(R.id.tv_font);
        }
    }
}
