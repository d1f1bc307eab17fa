/*
 * Pushes any cursor or selection change back to the end of the text after the framework applies
 * it.
 */
package com.brinerex.hedaplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Password field whose cursor always stays after the last character.
 */
public class FixedCursorEditText extends EditText {

    public FixedCursorEditText(Context context) {
        super(context);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // setSelection calls back into this method; the check ends that loop, because on the
        // second call both ends already equal the length.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }
}
