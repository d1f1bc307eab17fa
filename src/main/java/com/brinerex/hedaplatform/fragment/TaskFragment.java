/*
 * Adds nothing to WebViewFragment; all behaviour comes from that base.
 */
package com.brinerex.hedaplatform.fragment;

public class TaskFragment extends WebViewFragment {

}
