/*
 * Bottom sheet built through Builder. addOption collects options in order, and create passes the
 * list to the private constructor. The constructor inflates the layout, pins the window to the
 * bottom at full width and adds one centred row per option to ll_options, with 1 px dividers
 * between rows. Colours are picked once at construction from the saved night flag, so a later
 * change of the flag does not recolour an open sheet. The cancel row and touches outside only
 * close the sheet.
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

import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet at the bottom of the screen: the options added to its Builder, one row each in the
 * given text colour, and a "取消" row. A tap on an option closes the sheet and runs the option's
 * listener. Night colours follow the saved "mode_night".
 */
public class IosBottomDialog extends Dialog {

    /**
     * Called after the sheet has already been dismissed.
     */
    public interface OnOptionClickListener {
        void onOptionClick();
    }

    private static class Option {
        String text;
        int color;
        OnOptionClickListener listener;
    }

    public static class Builder {
        private Context context;
        /**
         * Addition order is also the top-to-bottom row order.
         */
        private List<Option> options = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addOption(String text, int color, OnOptionClickListener listener) {
            Option option = new Option();
            option.text = text;
            option.color = color;
            option.listener = listener;
            options.add(option);
            // Returns the builder for chaining; the same text added twice gets two rows.
            return this;
        }

        public IosBottomDialog create() {
            // The builder's own list is handed over but read only during construction, so later
            // addOption calls affect only dialogs created afterwards.
            return new IosBottomDialog(context, options);
        }
    }

    private IosBottomDialog(Context context, List<Option> options) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_ios_bottom);
        setCanceledOnTouchOutside(true);
        // The window gets bottom gravity and full width, so the sheet spans the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The night flag is read once from the shared local store; both the option rows and the
        // cancel row use the colours chosen here.
        boolean night = new SharedLocalData().getBooleanFALSE("mode_night");
        int background = night ? ContextCompat.getColor(context, R.color.item_bg) : Color.WHITE;
        int line = ContextCompat.getColor(context, night ? R.color.line_night : R.color.grey_300);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.margin_12);

        LinearLayout llOptions = findViewById(R.id.ll_options);
        llOptions.setBackgroundColor(background);
        for (int i = 0; i < options.size(); i++) {
            // Final so the click listener below can capture this option.
            final Option option = options.get(i);
            // Dividers go only between rows: three options give two lines, one option gives none.
            if (i > 0) {
                View vLine = new View(context);
                vLine.setBackgroundColor(line);
                // The height of 1 is in pixels, not dp.
                llOptions.addView(vLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView txtOption = new TextView(context);
            txtOption.setText(option.text);
            txtOption.setTextColor(option.color);
            // setTextSize without a unit takes sp.
            txtOption.setTextSize(16);
            txtOption.setGravity(Gravity.CENTER);
            txtOption.setPadding(padding, padding, padding, padding);
            txtOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so a listener that opens another dialog
                    // does so with this one already closed.
                    dismiss();
                    if (option.listener != null) {
                        option.listener.onOptionClick();
                    }
                }
            });
            llOptions.addView(txtOption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView txtCancel = findViewById(R.id.txt_cancel);
        txtCancel.setBackgroundColor(background);
        txtCancel.setTextColor(night ? Color.WHITE : ContextCompat.getColor(context, R.color.grey_900));
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
