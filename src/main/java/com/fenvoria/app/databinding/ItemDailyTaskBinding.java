/*
 * Holds typed references to the item_daily_task layout, a CardView root with an action button and
 * two text views. bind finds each child by its camelCase ID and throws if any is missing. Only
 * then does it construct the binding, so the three public fields are never null.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenvoria.app.R;

/** 每日任务项布局 */
public final class ItemDailyTaskBinding implements ViewBinding {
    private final CardView rootView;
    /**
     * Typed as MaterialButton; the assignment in bind casts the lookup result, so a view with this
     * ID of another type throws ClassCastException in bind rather than on first use.
     */
    public final MaterialButton btnDailyAction;
    public final TextView tvDailyName;
    public final TextView tvDailyReward;

    private ItemDailyTaskBinding(@NonNull CardView rootView, @NonNull MaterialButton btnDailyAction,
            @NonNull TextView tvDailyName, @NonNull TextView tvDailyReward) {
        this.rootView = rootView;
        this.btnDailyAction = btnDailyAction;
        this.tvDailyName = tvDailyName;
        this.tvDailyReward = tvDailyReward;
    }

    /**
     * Returns the CardView root given to bind.
     */
    @Override @NonNull public CardView getRoot() { return rootView; }

    @NonNull
    public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand; with attachToParent true
        // and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_daily_task, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemDailyTaskBinding bind(@NonNull View rootView) {
        int id;
        // These IDs are camelCase, unlike the snake_case IDs of several other item layouts, so
        // they must match the XML spelling exactly; each failed lookup throws a
        // NullPointerException that names the missing resource.
        id = R.id.btnDailyAction;
        MaterialButton btnDailyAction = ViewBindings.findChildViewById(rootView, id);
        if (btnDailyAction == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tvDailyName;
        TextView tvDailyName = ViewBindings.findChildViewById(rootView, id);
        if (tvDailyName == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tvDailyReward;
        TextView tvDailyReward = ViewBindings.findChildViewById(rootView, id);
        if (tvDailyReward == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Throws ClassCastException if the root is not a CardView.
        return new ItemDailyTaskBinding((CardView) rootView, btnDailyAction, tvDailyName, tvDailyReward);
    }
}
