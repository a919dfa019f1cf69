/*
 * Holds typed references to the views of the item_coupon list row. inflate builds the row and
 * passes its root to bind, which looks up seven required children by ID and throws if any is
 * missing, so every public field is non-null once the binding exists. The row root must be a
 * LinearLayout, because bind casts it to that type.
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

/** 优惠券列表项布局 */
public final class ItemCouponBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * btnClaim is typed as TextView, not Button, so callers use View methods such as
     * setOnClickListener on it.
     */
    public final TextView btnClaim;
    /**
     * A LinearLayout container found by the layout_amount ID; bind only requires that it exists
     * and sets nothing on it.
     */
    public final LinearLayout layoutAmount;
    public final TextView tvCouponAmount;
    public final TextView tvCouponMinAmount;
    public final TextView tvCouponName;
    public final TextView tvCouponSource;
    public final TextView tvCouponValidity;

    /**
     * Private, so bind is the only way to create an instance, and it runs after the null checks.
     */
    private ItemCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClaim,
            @NonNull LinearLayout layoutAmount, @NonNull TextView tvCouponAmount,
            @NonNull TextView tvCouponMinAmount, @NonNull TextView tvCouponName,
            @NonNull TextView tvCouponSource, @NonNull TextView tvCouponValidity) {
        this.rootView = rootView;
        this.btnClaim = btnClaim;
        this.layoutAmount = layoutAmount;
        this.tvCouponAmount = tvCouponAmount;
        this.tvCouponMinAmount = tvCouponMinAmount;
        this.tvCouponName = tvCouponName;
        this.tvCouponSource = tvCouponSource;
        this.tvCouponValidity = tvCouponValidity;
    }

    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand; parent must be non-null
        // when attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_coupon, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemCouponBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so a failure message reports the resource name of
        // the view that was not found.
        int id;
        // Lookups run in field order and the first failure throws, so if both tv_coupon_name and
        // tv_coupon_validity were absent, only tv_coupon_name would be reported.
        id = R.id.btn_claim;
        TextView btnClaim = ViewBindings.findChildViewById(rootView, id);
        if (btnClaim == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.layout_amount;
        LinearLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
        if (layoutAmount == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_coupon_amount;
        TextView tvCouponAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvCouponAmount == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_coupon_min_amount;
        TextView tvCouponMinAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvCouponMinAmount == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_coupon_name;
        TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
        if (tvCouponName == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_coupon_source;
        TextView tvCouponSource = ViewBindings.findChildViewById(rootView, id);
        if (tvCouponSource == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_coupon_validity;
        TextView tvCouponValidity = ViewBindings.findChildViewById(rootView, id);
        if (tvCouponValidity == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Throws ClassCastException if the root passed in is not a LinearLayout.
        return new ItemCouponBinding((LinearLayout) rootView, btnClaim, layoutAmount,
                tvCouponAmount, tvCouponMinAmount, tvCouponName, tvCouponSource, tvCouponValidity);
    }
}
