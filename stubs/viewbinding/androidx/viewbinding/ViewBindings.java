// Stand-in for androidx.viewbinding.ViewBindings, which no registry here serves. It holds only the
// member that the app's databinding classes call.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {}

    /**
     * Finds the view with the given id below rootView: each child's subtree is searched in turn,
     * and rootView itself is not matched. A root that is not a ViewGroup has no children, so the
     * result is null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return (T) found;
        }
        return null;
    }
}
