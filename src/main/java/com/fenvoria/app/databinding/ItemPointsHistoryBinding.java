/*
 * Holds typed references to the three text views of the item_points_history row, whose root is a
 * LinearLayout. inflate creates the row and passes its root to bind, which looks up each camelCase
 * ID and throws a NullPointerException naming the first one missing. A binding therefore exists
 * only when all three views were found.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

/** 积分记录项布局 */
public final class ItemPointsHistoryBinding implements ViewBinding {
    /**
     * The row root, returned by getRoot as a LinearLayout.
     */
    private final LinearLayout rootView;
    public final TextView tvHistoryAmount;
    public final TextView tvHistoryReason;
    public final TextView tvHistoryTime;

    /**
     * Private, so it is reached only through bind after the null checks.
     */
    private ItemPointsHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHistoryAmount,
            @NonNull TextView tvHistoryReason, @NonNull TextView tvHistoryTime) {
        this.rootView = rootView;
        this.tvHistoryAmount = tvHistoryAmount;
        this.tvHistoryReason = tvHistoryReason;
        this.tvHistoryTime = tvHistoryTime;
    }

    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ItemPointsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPointsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand; with attachToParent true,
        // parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_points_history, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemPointsHistoryBinding bind(@NonNull View rootView) {
        // id holds the ID of the current lookup, so the exception message names the view that was
        // missing.
        int id;
        // Lookups run in the order amount, reason, time and stop at the first miss; a row lacking
        // tvHistoryReason is rejected before tvHistoryTime is checked.
        id = R.id.tvHistoryAmount;
        TextView tvHistoryAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvHistoryAmount == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tvHistoryReason;
        TextView tvHistoryReason = ViewBindings.findChildViewById(rootView, id);
        if (tvHistoryReason == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tvHistoryTime;
        TextView tvHistoryTime = ViewBindings.findChildViewById(rootView, id);
        if (tvHistoryTime == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ItemPointsHistoryBinding((LinearLayout) rootView, tvHistoryAmount,
                tvHistoryReason, tvHistoryTime);
    }
}
