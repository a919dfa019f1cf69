/*
 * Holds typed references to the five text views of the item_hot_deal row, whose root is a
 * LinearLayout. inflate creates the row and delegates to bind, which resolves each child by ID and
 * throws a NullPointerException naming the first missing one. A binding therefore exists only when
 * all five views were found. Callers fill the views afterwards through the public fields.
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

/** 热门优惠项布局 */
public final class ItemHotDealBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * All five fields are plain TextViews; bind sets no text or styling, so any formatting of the
     * price views is left to callers.
     */
    public final TextView tvDealDiscount;
    public final TextView tvDealIcon;
    public final TextView tvDealName;
    public final TextView tvDealOriginalPrice;
    public final TextView tvDealPrice;

    /**
     * Private, so bind is the only caller and the arguments are already checked for null.
     */
    private ItemHotDealBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDealDiscount,
            @NonNull TextView tvDealIcon, @NonNull TextView tvDealName,
            @NonNull TextView tvDealOriginalPrice, @NonNull TextView tvDealPrice) {
        this.rootView = rootView;
        this.tvDealDiscount = tvDealDiscount;
        this.tvDealIcon = tvDealIcon;
        this.tvDealName = tvDealName;
        this.tvDealOriginalPrice = tvDealOriginalPrice;
        this.tvDealPrice = tvDealPrice;
    }

    /**
     * Returns the LinearLayout root given to bind.
     */
    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ItemHotDealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand; with attachToParent true,
        // parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_hot_deal, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemHotDealBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the exception message always names the ID that
        // just failed.
        int id;
        // Lookups follow field order and stop at the first miss; a row lacking tv_deal_name and
        // tv_deal_price reports only tv_deal_name.
        id = R.id.tv_deal_discount;
        TextView tvDealDiscount = ViewBindings.findChildViewById(rootView, id);
        if (tvDealDiscount == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_deal_icon;
        TextView tvDealIcon = ViewBindings.findChildViewById(rootView, id);
        if (tvDealIcon == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_deal_name;
        TextView tvDealName = ViewBindings.findChildViewById(rootView, id);
        if (tvDealName == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_deal_original_price;
        TextView tvDealOriginalPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvDealOriginalPrice == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_deal_price;
        TextView tvDealPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvDealPrice == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ItemHotDealBinding((LinearLayout) rootView, tvDealDiscount, tvDealIcon,
                tvDealName, tvDealOriginalPrice, tvDealPrice);
    }
}
