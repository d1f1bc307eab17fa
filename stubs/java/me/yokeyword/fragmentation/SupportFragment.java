/*
 * Stand-in for the Fragmentation library's SupportFragment (no served artifact): a support
 * Fragment that may take the activity's back press.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    /**
     * @return true when the fragment handled the back press
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
