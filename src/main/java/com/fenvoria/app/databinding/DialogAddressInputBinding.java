/*
 * Binds the dialog_address_input layout, a LinearLayout root holding an EditText and a TextView:
 * inflate builds the tree and bind looks up both children by id, creating the binding only if both
 * exist.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

public final class DialogAddressInputBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A reference to the input widget, so its text is read from it at the time of use, not at bind
     * time.
     */
    @NonNull
    public final EditText etAddress;

    @NonNull
    public final TextView tvHint;

    private DialogAddressInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddress,
            @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.etAddress = etAddress;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddressInputBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogAddressInputBinding.inflate(inflater, /* parent= */ null, /* attachToParent= */ false);
    }

    @NonNull
    public static DialogAddressInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here; addView below attaches when asked and throws
        // NullPointerException if parent is null.
        android.view.View root = inflater.inflate(R.layout.dialog_address_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogAddressInputBinding.bind(root);
    }

    @NonNull
    public static DialogAddressInputBinding bind(@NonNull android.view.View rootView) {
        // Example: if et_address is missing, id stays R.id.et_address and tv_hint is never
        // searched; if only tv_hint is missing, id is R.id.tv_hint.
        int id;
        missingId: {
            id = R.id.et_address;
            EditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new DialogAddressInputBinding((LinearLayout) rootView, etAddress, tvHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
