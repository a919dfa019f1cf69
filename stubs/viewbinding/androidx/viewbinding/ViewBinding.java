// Stand-in for androidx.viewbinding.ViewBinding, which no registry here serves. It holds only the
// member that the app's databinding classes call.
package androidx.viewbinding;

import android.view.View;

/** A binding class holds the views of one layout; getRoot returns that layout's root view. */
public interface ViewBinding {
    View getRoot();
}
