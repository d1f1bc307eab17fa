/*
 * Confirmation dialog whose views are looked up once in the constructor and kept in fields so
 * setMode can recolour them later. The constructor fills the title, message and button texts,
 * hides a button and the vertical divider when that button's text is "--", wires both buttons to
 * onClick and applies day colours. With setCancelable(false), back does not close it. onClick
 * dismisses first, then reports which button was tapped.
 */
package com.brinerex.hedaplatform.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.app.lib.listener.OnButtonClickListener;
import com.brinerex.hedaplatform.R;

/**
 * Title, message and up to two buttons. A null title or button text takes the default ("提示",
 * "取消", "确定"); "--" as a button text hides that button. A tap on a button closes the dialog and
 * tells the listener: 0 for the confirm (right) button, 1 for the cancel (left) one. Only the
 * buttons close it.
 */
public class MyDialog extends Dialog implements View.OnClickListener {
    private View llBg;
    private TextView txtTitle;
    private TextView txtMessage;
    private TextView txtCancel;
    private TextView txtConfirm;
    private View vLine;
    private View vLineV;
    private OnButtonClickListener listener;

    public MyDialog(Context context, int theme, String title, String message, String cancel, String confirm) {
        super(context, theme);
        setContentView(R.layout.dialog_my);
        setCancelable(false);
        llBg = findViewById(R.id.ll_bg);
        txtTitle = findViewById(R.id.txt_title);
        txtMessage = findViewById(R.id.txt_message);
        txtCancel = findViewById(R.id.txt_cancel);
        txtConfirm = findViewById(R.id.txt_confirm);
        vLine = findViewById(R.id.v_line);
        vLineV = findViewById(R.id.v_line_v);

        txtTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        txtMessage.setText(message);
        // isEmpty covers both null and "", so an empty string also gets the default text.
        txtCancel.setText(TextUtils.isEmpty(cancel) ? context.getString(R.string.cancel) : cancel);
        txtConfirm.setText(TextUtils.isEmpty(confirm) ? context.getString(R.string.confirm) : confirm);
        // The test is on the raw argument, so the text "--" is still set on the button before the
        // button is hidden.
        if ("--".equals(cancel)) {
            txtCancel.setVisibility(View.GONE);
            // The one vertical divider hides when either button hides.
            vLineV.setVisibility(View.GONE);
        }
        if ("--".equals(confirm)) {
            txtConfirm.setVisibility(View.GONE);
            vLineV.setVisibility(View.GONE);
        }
        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        // Day colours by default; call setMode(true) after construction for night.
        setMode(false);
    }

    /**
     * Night colours when night is true, day colours otherwise.
     */
    public void setMode(boolean night) {
        // Every coloured view is set on each call, so switching modes back and forth leaves no
        // colour from the other mode.
        Context context = getContext();
        int text = night ? Color.WHITE : ContextCompat.getColor(context, R.color.grey_900);
        int line = ContextCompat.getColor(context, night ? R.color.line_night : R.color.grey_300);
        int button = ContextCompat.getColor(context, night ? R.color.tab_light_night : R.color.main_color);
        llBg.setBackgroundColor(night ? ContextCompat.getColor(context, R.color.item_bg) : Color.WHITE);
        txtTitle.setTextColor(text);
        txtMessage.setTextColor(text);
        vLine.setBackgroundColor(line);
        vLineV.setBackgroundColor(line);
        txtCancel.setTextColor(night ? ContextCompat.getColor(context, R.color.text_night) : ContextCompat.getColor(context, R.color.grey_600));
        txtConfirm.setTextColor(button);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // Any view other than txt_confirm reports 1; only the two buttons are registered with
            // this listener, so that is the cancel button.
            listener.onClick(v.getId() == R.id.txt_confirm ? 0 : 1);
        }
    }
}
