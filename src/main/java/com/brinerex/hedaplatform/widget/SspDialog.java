package com.brinerex.hedaplatform.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.listener.OnBottomClickListener;

/**
 * The "more" sheet of a short video: share it or report it. A tap on an entry closes the sheet
 * and gives the listener the entry's code ("share", "report"), which the feed passes on as the
 * video's action.
 */
public class SspDialog extends Dialog implements View.OnClickListener {
    private OnBottomClickListener listener;

    public SspDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_ssp);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.txt_share).setOnClickListener(this);
        findViewById(R.id.txt_report).setOnClickListener(this);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
    }

    public void setListener(OnBottomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null || v.getId() == R.id.txt_cancel) {
            return;
        }
        listener.onClick(v.getId() == R.id.txt_share ? "share" : "report");
    }
}
