/*
 * Shows one plain TextView row per position, built in code with no layout file or view types.
 * Position 0 is the content string and every later position shows the card at position minus one.
 * An empty card list therefore still shows one row with the dialog's text.
 */
package com.jalrovik.cardlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;

import java.util.List;

/**
 * The list of the delete-wallet-card dialog: the dialog's text first, then one row per card name.
 */
public class WalletCardListAdapter extends RecyclerView.Adapter<WalletCardListAdapter.RowHolder> {
    private final Context context;
    private final String content;
    private final List<WltCardBean> cards;

    public WalletCardListAdapter(Context context, String content, List<WltCardBean> cards) {
        this.context = context;
        this.content = content;
        this.cards = cards;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Converts 8 dp to pixels for the screen density; at density 2 this gives 16 px top and
        // bottom and 48 px left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding * 3, padding, padding * 3, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // Subtracting one skips the text row, so position 1 shows the first card.
        holder.text.setText(position == 0 ? content : cards.get(position - 1).getCardName());
    }

    @Override
    public int getItemCount() {
        // The extra item is the content row; with three cards the list has four rows.
        return cards.size() + 1;
    }

    /** One row: the dialog's text or a card name. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
