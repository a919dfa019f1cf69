/*
 * Holds typed references to the item_order_list row: a LinearLayout root with one Button and four
 * text views. bind looks up each child by its camelCase ID and throws on the first one missing, so
 * every field of a constructed binding is set. inflate only builds the view tree and hands its
 * root to bind.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

/** 订单列表项布局 */
public final class ItemOrderListBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * A real android.widget.Button, unlike the TextView-typed btn fields in other bindings; a view
     * with this ID of another type makes the cast in bind throw ClassCastException.
     */
    public final Button btnAction;
    public final TextView tvExpressName;
    public final TextView tvRoute;
    public final TextView tvStatus;
    public final TextView tvTime;

    /**
     * Private, so instances come only from bind once all five lookups have succeeded.
     */
    private ItemOrderListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
            @NonNull TextView tvExpressName, @NonNull TextView tvRoute,
            @NonNull TextView tvStatus, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.tvExpressName = tvExpressName;
        this.tvRoute = tvRoute;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }

    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand; parent must be non-null
        // when attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_order_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemOrderListBinding bind(@NonNull View rootView) {
        // One id variable is reused, so the failure message names the resource of the view that
        // was not found.
        int id;
        // The camelCase IDs must match the XML exactly; the lookups stop at the first miss, so
        // with both tvRoute and tvTime absent, only tvRoute is reported.
        id = R.id.btnAction;
        Button btnAction = ViewBindings.findChildViewById(rootView, id);
        if (btnAction == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tvExpressName;
        TextView tvExpressName = ViewBindings.findChildViewById(rootView, id);
        if (tvExpressName == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tvRoute;
        TextView tvRoute = ViewBindings.findChildViewById(rootView, id);
        if (tvRoute == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tvStatus;
        TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvStatus == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tvTime;
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ItemOrderListBinding((LinearLayout) rootView, btnAction, tvExpressName,
                tvRoute, tvStatus, tvTime);
    }
}
