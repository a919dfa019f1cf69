/*
 * Gives typed access to the views of the activity_result layout. inflate builds the tree from that
 * layout and passes its root to bind. bind resolves fifteen child views, whose snake_case ids map
 * to camelCase fields, and only then constructs the binding with the root cast to
 * ConstraintLayout. Because construction waits for every lookup, each public field refers to a
 * live view and is never null. A missing id stops bind with a NullPointerException that names the
 * resource.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenvoria.app.R;

public final class ActivityResultBinding implements ViewBinding {
  /**
   * Root of the tree returned by getRoot; bind casts the root it receives to ConstraintLayout, so
   * the layout must have one at the top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOrderNow;

  @NonNull
  public final LinearLayout layoutBottomBar;

  /**
   * layoutEmpty and layoutLoading are both FrameLayout containers that callers can show or hide as
   * a unit through these fields.
   */
  @NonNull
  public final FrameLayout layoutEmpty;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutRouteInfo;

  /**
   * The RecyclerView is looked up like any other view; its adapter and layout manager are left for
   * callers to set.
   */
  @NonNull
  public final RecyclerView rvPriceList;

  /**
   * A MaterialToolbar that an activity can pass to setSupportActionBar or configure directly.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAdPlaceholder;

  @NonNull
  public final TextView tvPackageType;

  @NonNull
  public final TextView tvRouteFrom;

  @NonNull
  public final TextView tvRouteTo;

  @NonNull
  public final TextView tvSelectedName;

  @NonNull
  public final TextView tvSelectedPrice;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private, so only bind creates instances, and it does so after checking all fifteen views.
   */
  private ActivityResultBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOrderNow,
      @NonNull LinearLayout layoutBottomBar, @NonNull FrameLayout layoutEmpty,
      @NonNull FrameLayout layoutLoading, @NonNull LinearLayout layoutRouteInfo,
      @NonNull RecyclerView rvPriceList, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAdPlaceholder, @NonNull TextView tvPackageType,
      @NonNull TextView tvRouteFrom, @NonNull TextView tvRouteTo,
      @NonNull TextView tvSelectedName, @NonNull TextView tvSelectedPrice,
      @NonNull TextView tvToolbarTitle, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.btnOrderNow = btnOrderNow;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutEmpty = layoutEmpty;
    this.layoutLoading = layoutLoading;
    this.layoutRouteInfo = layoutRouteInfo;
    this.rvPriceList = rvPriceList;
    this.toolbar = toolbar;
    this.tvAdPlaceholder = tvAdPlaceholder;
    this.tvPackageType = tvPackageType;
    this.tvRouteFrom = tvRouteFrom;
    this.tvRouteTo = tvRouteTo;
    this.tvSelectedName = tvSelectedName;
    this.tvSelectedPrice = tvSelectedPrice;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvWeight = tvWeight;
  }

  /**
   * Returns the same ConstraintLayout on every call, ready for setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching.
   */
  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root for bind; a given
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    // When attachToParent is true, parent must be non-null for addView to work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is updated before each lookup, so a break out of this block leaves the id of the first
    // view found missing, in the order listed below.
    missingId: {
      // Ids in this layout are snake_case, for example btn_order_now, while the fields are
      // camelCase, such as btnOrderNow; the error message uses the resource name, not the field
      // name.
      id = R.id.btn_order_now;
      Button btnOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderNow == null) {
        break missingId;
      }

      id = R.id.layout_bottom_bar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      FrameLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_route_info;
      LinearLayout layoutRouteInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRouteInfo == null) {
        break missingId;
      }

      id = R.id.rv_price_list;
      RecyclerView rvPriceList = ViewBindings.findChildViewById(rootView, id);
      if (rvPriceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ad_placeholder;
      TextView tvAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_package_type;
      TextView tvPackageType = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageType == null) {
        break missingId;
      }

      id = R.id.tv_route_from;
      TextView tvRouteFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteFrom == null) {
        break missingId;
      }

      id = R.id.tv_route_to;
      TextView tvRouteTo = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteTo == null) {
        break missingId;
      }

      id = R.id.tv_selected_name;
      TextView tvSelectedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedName == null) {
        break missingId;
      }

      id = R.id.tv_selected_price;
      TextView tvSelectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPrice == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityResultBinding((ConstraintLayout) rootView, btnOrderNow, layoutBottomBar,
          layoutEmpty, layoutLoading, layoutRouteInfo, rvPriceList, toolbar, tvAdPlaceholder,
          tvPackageType, tvRouteFrom, tvRouteTo, tvSelectedName, tvSelectedPrice, tvToolbarTitle,
          tvWeight);
    }
    // Converts the numeric id into its package:id/name string, so a missing toolbar would read
    // Missing required view with ID: <package>:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
