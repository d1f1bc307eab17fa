/*
 * Base fragment that gives subclasses two helpers: one opens a BaseActivity subclass, passing the
 * bundle as extras, and the others show toasts through DialogUtils. The toast text comes from a
 * fixed network-error string, the model's msg or message field, or a raw string. SUCCESS and
 * FAILURE are shared int constants for result codes.
 */
package com.android.app.lib.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.android.app.lib.R;
import com.android.app.lib.activity.BaseActivity;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ResourcesUtils;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {

    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;

    public void startActivity(Class<? extends BaseActivity> activityClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityClass);
        // The bundle is attached only when it is non-null and holds at least one entry, so an
        // empty bundle starts the activity with no extras.
        if (bundle != null && bundle.size() > 0) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showNetworkError() {
        DialogUtils.showToast(ResourcesUtils.getString(R.string.network_error));
    }

    public void showMsg(BaseModel model) {
        DialogUtils.showToast(model.getMsg());
    }

    public void showMsg(String msg) {
        DialogUtils.showToast(msg);
    }

    public void showMessage(BaseModel model) {
        DialogUtils.showToast(model.getMessage());
    }

    public void showMessage(String msg) {
        DialogUtils.showToast(msg);
    }

}
