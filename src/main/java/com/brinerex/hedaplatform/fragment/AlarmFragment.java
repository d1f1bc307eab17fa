/*
 * Adds nothing of its own; all behaviour comes from WebViewFragment.
 */
package com.brinerex.hedaplatform.fragment;

public class AlarmFragment extends WebViewFragment {
}
