/*
 * Static helpers that show toasts and MaterialDialog dialogs on the activity held by AppUtils, so
 * AppUtils.setActivity must come first. One shared field holds the current dialog. Most show
 * methods call closeDialog first, so opening a new dialog dismisses the previous one. The
 * one-argument showCustomDialog uses a second field, closed only by closeZDYDialog, so that dialog
 * can stay open alongside the others. Button callbacks report 0 for positive and 1 for negative.
 * Dialogs are built on the caller's thread, while toasts are posted to the UI thread.
 */
package com.android.app.lib.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.app.lib.R;
import com.android.app.lib.listener.OnButtonClickListener;
import com.android.app.lib.listener.OnCancelListener;
import com.android.app.lib.listener.OnMultiChoiceListener;
import com.android.app.lib.listener.OnSingleChoiceListener;

public class DialogUtils {

    /**
     * Time of the last toast request in epoch milliseconds. It is read and written only inside the
     * UI-thread runnable, and it starts at 0 so the first toast always shows.
     */
    private static long lastTime = 0L;
    /**
     * dialog is the shared slot that closeDialog clears. zdydialog is used only by
     * showCustomDialog(View) and closeZDYDialog.
     */
    private static Dialog dialog, zdydialog;

    /**
     * toast提示息
     *
     * @param text
     */
    public static void showToast(final String text) {
        // Any open shared dialog, such as a progress dialog, is dismissed even when the toast
        // itself is then throttled away.
        DialogUtils.closeDialog();
        AppUtils.refreshUI(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // A request within 1500 ms of the previous one is dropped, yet it still moves
                // lastTime forward. So calls at 0, 1000 and 2000 ms show only the first toast,
                // because each gap is 1000 ms.
                if (currentTime - lastTime < 1500) {
                    lastTime = currentTime;
                    return;
                } else {
                    lastTime = currentTime;
                }
                Toast toast = Toast.makeText(AppUtils.getActivity(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // The default view is a ViewGroup whose first child is the message TextView; text
                // toasts of Android 11+ targets have no view, and keep their own text size.
                ViewGroup toastView = (ViewGroup) toast.getView();
                if (toastView != null) {
                    TextView messageTextView = (TextView) toastView.getChildAt(0);
                    messageTextView.setTextSize(12f);
                }
                toast.show();
            }
        });
    }

    /**
     * 显示等待dialog
     *
     * @param text 等待提示语句
     */
    public static void showProgressDialog(String text) {
        DialogUtils.closeDialog();
        // Null or empty text becomes the loading string. The dialog cannot be cancelled, so only
        // closeDialog removes it.
        if (TextUtils.isEmpty(text)) {
            text = ResourcesUtils.getString(R.string.loading);
        }
        dialog = new MaterialDialog.Builder(AppUtils.getActivity())
                .content(text)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    /**
     * 等待dialog
     */
    public static void showProgressDialog() {
        // Calls the text overload with the loading string.
        showProgressDialog(ResourcesUtils.getString(R.string.loading));
    }

    /**
     * 带取消功能的dialog
     *
     * @param text
     * @param canCancel      是否可以取消
     * @param onCancelListener
     */
    public static void showProgressDialog(String text, boolean canCancel, final OnCancelListener onCancelListener) {
        DialogUtils.closeDialog();
        if (TextUtils.isEmpty(text)) {
            text = ResourcesUtils.getString(R.string.loading);
        }
        dialog = new MaterialDialog.Builder(AppUtils.getActivity())
                .content(text)
                .progress(true, 0)
                .cancelable(canCancel)
                .show();
        // The cancel listener is registered only when cancelling is allowed. On cancel it runs
        // closeDialog, then the caller's listener if one was given.
        if (canCancel) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DialogUtils.closeDialog();
                    if (onCancelListener != null) {
                        onCancelListener.onCancel();
                    }
                }
            });
        }
    }

    /**
     * 带取消功能的dialog
     *
     * @param canCancel        是否可以取消
     * @param onCancelListener
     */
    public static void showProgressDialog(boolean canCancel, OnCancelListener onCancelListener) {
        // Calls the cancellable overload with the loading string.
        showProgressDialog(ResourcesUtils.getString(R.string.loading), canCancel, onCancelListener);
    }

    /**
     * 多选dialog
     *
     * @param items             数据
     * @param initialSelection  初始化选中的位置
     * @param onMultiChoiceListener
     */
    public static void showMultiChoiceDialog(CharSequence[] items, Integer[] initialSelection, final OnMultiChoiceListener onMultiChoiceListener) {
        DialogUtils.closeDialog();
        // With null or empty items nothing is shown, but closeDialog has already run, so the
        // previous dialog is gone either way.
        if (items != null && items.length > 0) {
            dialog = new MaterialDialog.Builder(AppUtils.getActivity())
                    .items(items)
                    .itemsCallbackMultiChoice(initialSelection, new MaterialDialog.ListCallbackMultiChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                            if (onMultiChoiceListener != null) {
                                onMultiChoiceListener.onSelection(which, text);
                            }
                            // Returning true lets the dialog accept the selection that was passed
                            // on.
                            return true;
                        }
                    })
                    .positiveText(R.string.confirm)
                    .positiveColorRes(R.color.main_color)
                    .show();
        }
    }

    /**
     * 单选dialog
     *
     * @param items           数据
     * @param onSingleChoiceListener
     */
    public static void showSingleChoiceDialog(CharSequence[] items, final OnSingleChoiceListener onSingleChoiceListener) {
        DialogUtils.closeDialog();
        if (items != null && items.length > 0) {
            dialog = new MaterialDialog.Builder(AppUtils.getActivity())
                    .items(items)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            if (onSingleChoiceListener != null) {
                                // The CharSequence is turned into a String for the listener.
                                onSingleChoiceListener.onSelection(which, text.toString());
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 普通提示框
     *
     * @param message              提示信息
     * @param onButtonClickListener 回调
     */
    public static void showInfoDialog(String message, final OnButtonClickListener onButtonClickListener) {
        // The positive button reports 0 and the negative reports 1. The listener may be null, in
        // which case clicks only reach the dialog itself.
        DialogUtils.closeDialog();
        dialog = new MaterialDialog.Builder(AppUtils.getActivity())
                .content(message)
                .positiveColorRes(R.color.main_color)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onClick(0);
                        }
                    }
                })
                .negativeColorRes(R.color.main_color)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onClick(1);
                        }
                    }
                })
                .show();
    }

    /**
     * 普通带按钮增效提示框
     *
     * @param message              提示信息
     * @param positiveString       积极语句
     * @param negativeString       消极语句
     * @param onButtonClickListener 回调
     */
    public static void showInfoDialog(String message, String positiveString, String negativeString,boolean flag, final OnButtonClickListener onButtonClickListener) {
        // When flag is false the previous dialog stays open but loses its reference here. A later
        // closeDialog then dismisses only this new dialog.
        if(flag) DialogUtils.closeDialog();
        dialog = new MaterialDialog.Builder(AppUtils.getActivity())
                .content(message)
                .positiveColorRes(R.color.main_color)
                .positiveText(positiveString)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onClick(0);
                        }
                    }
                })
                .negativeColorRes(R.color.main_color)
                .negativeText(negativeString)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onClick(1);
                        }
                    }
                })
                .show();
    }

    /**
     * 普通确认消息
     *
     * @param message              提示信息
     * @param onButtonClickListener 回调
     * @param cancel               是否可取消
     */
    public static void showConfirmDialog(String message, final OnButtonClickListener onButtonClickListener, boolean... cancel) {
        DialogUtils.closeDialog();
        boolean isCanCancel = true;
        int confirmText = R.string.confirm;
        // Passing any extra argument does two things: cancellability takes its value, and the
        // button label switches to the know string, even when true is passed. For example, (msg,
        // l) is cancellable with the confirm label, while (msg, l, false) cannot be cancelled and
        // shows the know label.
        if (cancel != null && cancel.length > 0) {
            isCanCancel = cancel[0];
            confirmText = R.string.know;
        }
        dialog = new MaterialDialog.Builder(AppUtils.getActivity())
                .content(message)
                .positiveText(confirmText)
                .positiveColorRes(R.color.main_color)
                .cancelable(isCanCancel)
                .canceledOnTouchOutside(isCanCancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onClick(0);
                        }
                    }
                })
                .show();
    }

    /**
     * 自定义dialog
     *
     * @param view
     * @param onButtonClickListener
     */
    public static void showCustomDialog(View view, final OnButtonClickListener onButtonClickListener) {
        DialogUtils.closeDialog();
        // The view is wrapped in a scroll view because of the true argument. Only a positive
        // button is shown, and it reports 0.
        dialog = new MaterialDialog.Builder(AppUtils.getActivity())
                .customView(view, true)
                .positiveText(R.string.confirm)
                .positiveColorRes(R.color.main_color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onClick(0);
                        }
                    }
                }).show();
    }

    /**
     * 自定义dialog
     *
     * @param view
     */
    public static void showCustomDialog(View view) {
        // This dialog has no buttons and cannot be cancelled or dismissed by an outside touch. It
        // is not the shared slot, so closeDialog leaves it open and only closeZDYDialog removes it
        // here.
        zdydialog = new MaterialDialog.Builder(AppUtils.getActivity())
                .customView(view, true).canceledOnTouchOutside(false)
                .cancelable(false).show();
    }

    /**
     * 关闭dialog
     */
    public static void closeDialog() {
        // The reference is cleared only while the dialog is still showing. A dialog closed by its
        // own buttons stays referenced until the next call.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void closeZDYDialog() {
        // Same rule as closeDialog, applied to the custom-view slot.
        if (zdydialog != null && zdydialog.isShowing()) {
            zdydialog.dismiss();
            zdydialog = null;
        }
    }

}
