/*
 * Builds a dialog body from a list of strings: the constructor adds one centred, padded TextView
 * per string to ll_items, puts a 1-pixel divider View between neighbouring rows, then colours
 * everything for day mode. setMode recolours by walking the children and telling rows from
 * dividers by type, so it can be called again at any time after construction. Each row's click
 * handler reads the listener field only when tapped, so setListener may come after construction.
 */
package com.brinerex.hedaplatform.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.listener.OnItemClickListener;

import java.util.List;

/**
 * A list of choices, one row each. A tap on a row closes the dialog and gives the row's index to
 * the listener; a tap outside closes it without a choice.
 */
public class MySingleDialog extends Dialog {
    /**
     * Children alternate row, divider, row, and so on; setMode relies on dividers being the only
     * children that aren't TextViews.
     */
    private LinearLayout llItems;
    private OnItemClickListener listener;

    public MySingleDialog(Context context, int theme, List<String> items) {
        super(context, theme);
        setContentView(R.layout.dialog_single);
        setCanceledOnTouchOutside(true);
        llItems = findViewById(R.id.ll_items);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.margin_12);
        for (int i = 0; i < items.size(); i++) {
            // Dividers go only between rows: 3 items give row, line, row, line, row, 5 children in
            // all. An empty list adds nothing.
            if (i > 0) {
                View line = new View(context);
                llItems.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // A final copy of the loop index, so each anonymous listener reports its own row's
            // position.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back; with no listener, the tap only closes the
                    // dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            llItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Dividers have no colour until this runs, so the constructor always starts in day mode.
        setMode(false);
    }

    /**
     * Night colours when night is true, day colours otherwise.
     */
    public void setMode(boolean night) {
        Context context = getContext();
        llItems.setBackgroundColor(night ? ContextCompat.getColor(context, R.color.item_bg) : Color.WHITE);
        for (int i = 0; i < llItems.getChildCount(); i++) {
            View child = llItems.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(night ? Color.WHITE : ContextCompat.getColor(context, R.color.grey_900));
            } else {
                child.setBackgroundColor(ContextCompat.getColor(context, night ? R.color.line_night : R.color.grey_300));
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
