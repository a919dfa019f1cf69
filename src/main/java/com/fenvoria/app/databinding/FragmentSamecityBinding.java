/*
 * Holds typed references to the views of the fragment_samecity layout, so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which inflates the layout and
 * hands the root to bind, or they call bind directly on a root that is already inflated. bind
 * resolves every required child by ID and throws before construction if any one is absent, so a
 * constructed instance never holds a null view. The root must be a ScrollView, because bind casts
 * it to that type.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

/** 同城急送 Fragment 视图绑定 */
public final class FragmentSamecityBinding implements ViewBinding {
    /**
     * The layout root, kept private and returned by getRoot as a ScrollView, so callers get the
     * concrete type without casting.
     */
    private final ScrollView rootView;

    /**
     * The three btn-prefixed views are typed as TextView, so callers can use only TextView and
     * View methods on them without a cast.
     */
    public final TextView btnCompare;
    public final TextView btnFromAddress;
    public final TextView btnToAddress;
    /**
     * Three LinearLayout containers found by the layout_empty, layout_loading and layout_results
     * IDs; the binding only holds them, and switching which one is visible is left to callers.
     */
    public final LinearLayout layoutEmpty;
    public final LinearLayout layoutLoading;
    public final LinearLayout layoutResults;
    /**
     * Three RecyclerView lists; bind attaches no adapter or layout manager, so the caller must set
     * both before the lists show anything.
     */
    public final RecyclerView rvItemTypes;
    public final RecyclerView rvRiderResults;
    public final RecyclerView rvWeights;
    public final TextView tvEmptyMessage;
    public final TextView tvSelectedItemType;
    public final TextView tvSelectedWeight;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentSamecityBinding(
            @NonNull ScrollView rootView,
            @NonNull TextView btnCompare,
            @NonNull TextView btnFromAddress,
            @NonNull TextView btnToAddress,
            @NonNull LinearLayout layoutEmpty,
            @NonNull LinearLayout layoutLoading,
            @NonNull LinearLayout layoutResults,
            @NonNull RecyclerView rvItemTypes,
            @NonNull RecyclerView rvRiderResults,
            @NonNull RecyclerView rvWeights,
            @NonNull TextView tvEmptyMessage,
            @NonNull TextView tvSelectedItemType,
            @NonNull TextView tvSelectedWeight) {
        this.rootView = rootView;
        this.btnCompare = btnCompare;
        this.btnFromAddress = btnFromAddress;
        this.btnToAddress = btnToAddress;
        this.layoutEmpty = layoutEmpty;
        this.layoutLoading = layoutLoading;
        this.layoutResults = layoutResults;
        this.rvItemTypes = rvItemTypes;
        this.rvRiderResults = rvRiderResults;
        this.rvWeights = rvWeights;
        this.tvEmptyMessage = tvEmptyMessage;
        this.tvSelectedItemType = tvSelectedItemType;
        this.tvSelectedWeight = tvSelectedWeight;
    }

    /**
     * Returns the same ScrollView that was given to bind, narrowing the ViewBinding return type.
     */
    @Override @NonNull public ScrollView getRoot() { return rootView; }

    /**
     * Passes no parent, so the root's XML layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static FragmentSamecityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false, then adds the root by hand when attachToParent is true;
     * passing parent still lets the inflater build layout parameters that suit that parent type.
     * If attachToParent is true, parent must be non-null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static FragmentSamecityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_samecity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentSamecityBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup, so the exception message names the resource
        // of the view that was just missing.
        int id;
        // Each lookup searches the views under rootView, and the first missing ID ends bind with a
        // NullPointerException whose message is the full resource name; for example, a layout
        // without btn_compare fails here before any later ID is checked.
        id = R.id.btn_compare;
        TextView btnCompare = ViewBindings.findChildViewById(rootView, id);
        if (btnCompare == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.btn_from_address;
        TextView btnFromAddress = ViewBindings.findChildViewById(rootView, id);
        if (btnFromAddress == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.btn_to_address;
        TextView btnToAddress = ViewBindings.findChildViewById(rootView, id);
        if (btnToAddress == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.layout_empty;
        LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
        if (layoutEmpty == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.layout_loading;
        LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
        if (layoutLoading == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.layout_results;
        LinearLayout layoutResults = ViewBindings.findChildViewById(rootView, id);
        if (layoutResults == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.rv_item_types;
        RecyclerView rvItemTypes = ViewBindings.findChildViewById(rootView, id);
        if (rvItemTypes == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.rv_rider_results;
        RecyclerView rvRiderResults = ViewBindings.findChildViewById(rootView, id);
        if (rvRiderResults == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.rv_weights;
        RecyclerView rvWeights = ViewBindings.findChildViewById(rootView, id);
        if (rvWeights == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_empty_message;
        TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyMessage == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_selected_item_type;
        TextView tvSelectedItemType = ViewBindings.findChildViewById(rootView, id);
        if (tvSelectedItemType == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.tv_selected_weight;
        TextView tvSelectedWeight = ViewBindings.findChildViewById(rootView, id);
        if (tvSelectedWeight == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // The cast throws ClassCastException if the root is not a ScrollView, for example when
        // bind is called with a child view instead of the inflated layout root.
        return new FragmentSamecityBinding((ScrollView) rootView, btnCompare, btnFromAddress,
                btnToAddress, layoutEmpty, layoutLoading, layoutResults, rvItemTypes,
                rvRiderResults, rvWeights, tvEmptyMessage, tvSelectedItemType, tvSelectedWeight);
    }
}
