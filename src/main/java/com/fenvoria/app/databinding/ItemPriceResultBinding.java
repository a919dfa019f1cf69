/*
 * Wraps the item_price_result layout in a ViewBinding. Both inflate overloads build the view tree
 * and hand it to bind, which finds the three required TextViews under the root and keeps them as
 * final fields, so callers do not repeat the lookups. A layout without any of these children fails
 * when the binding is created, not when a field is first used.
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

public final class ItemPriceResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivCourierIcon;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemPriceResultBinding(@NonNull LinearLayout rootView, @NonNull TextView ivCourierIcon,
      @NonNull TextView tvCompanyName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivCourierIcon = ivCourierIcon;
    this.tvCompanyName = tvCompanyName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the parent give the root its layout params
    // for width and height without adding it yet. attachToParent true then needs a non-null parent
    // before addView.
    View root = inflater.inflate(R.layout.item_price_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceResultBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.iv_courier_icon;
      TextView ivCourierIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCourierIcon == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout, so bind only accepts
      // roots of this layout type.
      return new ItemPriceResultBinding((LinearLayout) rootView, ivCourierIcon, tvCompanyName,
          tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
