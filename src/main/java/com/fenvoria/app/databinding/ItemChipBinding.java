/*
 * Binds the item_chip layout, whose root is itself the label TextView, so bind does no child
 * lookups and places the one root view in both fields; rootView and tvChipLabel are always the
 * same object.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvoria.app.R;

/** 标签项 chip 布局 */
public final class ItemChipBinding implements ViewBinding {
    private final TextView rootView;
    /**
     * Same object as rootView, so setting text here changes the root view itself.
     */
    public final TextView tvChipLabel;

    private ItemChipBinding(@NonNull TextView rootView, @NonNull TextView tvChipLabel) {
        this.rootView = rootView;
        this.tvChipLabel = tvChipLabel;
    }

    @Override @NonNull public TextView getRoot() { return rootView; }

    @NonNull
    public static ItemChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChipBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand; with attachToParent true,
        // parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_chip, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemChipBinding bind(@NonNull View rootView) {
        // A null rootView fails here with the message "rootView" rather than later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout root is not a TextView.
        return new ItemChipBinding((TextView) rootView, (TextView) rootView);
    }
}
