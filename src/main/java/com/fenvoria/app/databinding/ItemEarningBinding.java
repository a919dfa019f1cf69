/*
 * Holds typed references to the four text views of the item_earning row, whose root is a
 * LinearLayout. Instances come from inflate, which passes the new root to bind, or from bind
 * called directly on a root inflated elsewhere. bind checks the four IDs in turn and throws on the
 * first one that is absent, so a constructed binding holds no null views.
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

/** 赚钱记录项布局 */
public final class ItemEarningBinding implements ViewBinding {
    /**
     * The row root, returned by getRoot as a LinearLayout without a cast.
     */
    private final LinearLayout rootView;
    public final TextView tvEarningAmount;
    public final TextView tvEarningTime;
    public final TextView tvEarningType;
    public final TextView tvEarningUsername;

    /**
     * Private, so it is reached only through bind after bind has checked every view.
     */
    private ItemEarningBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEarningAmount,
            @NonNull TextView tvEarningTime, @NonNull TextView tvEarningType,
            @NonNull TextView tvEarningUsername) {
        this.rootView = rootView;
        this.tvEarningAmount = tvEarningAmount;
        this.tvEarningTime = tvEarningTime;
        this.tvEarningType = tvEarningType;
        this.tvEarningUsername = tvEarningUsername;
    }

    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ItemEarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand; parent must be non-null
        // when attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_earning, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemEarningBinding bind(@NonNull View rootView) {
        // The shared id variable holds the ID being looked up, so the error message names the
        // right resource.
        int id;
        // Lookups run in the order amount, time, type, username, so a row missing both
        // tv_earning_time and tv_earning_username reports only tv_earning_time.
        id = R.id.tv_earning_amount;
        TextView tvEarningAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvEarningAmount == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_earning_time;
        TextView tvEarningTime = ViewBindings.findChildViewById(rootView, id);
        if (tvEarningTime == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_earning_type;
        TextView tvEarningType = ViewBindings.findChildViewById(rootView, id);
        if (tvEarningType == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_earning_username;
        TextView tvEarningUsername = ViewBindings.findChildViewById(rootView, id);
        if (tvEarningUsername == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ItemEarningBinding((LinearLayout) rootView, tvEarningAmount, tvEarningTime,
                tvEarningType, tvEarningUsername);
    }
}
