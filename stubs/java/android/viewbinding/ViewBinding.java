/*
 * Stand-in for android.viewbinding.ViewBinding (the data binding library 9.x asks for the
 * view binding artifact, which no registry serves): a binding gives its root view.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
