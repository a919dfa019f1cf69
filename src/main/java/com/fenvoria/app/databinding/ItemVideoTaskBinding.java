/*
 * Binds the item_video_task layout, whose root is a CardView holding a MaterialButton and four
 * TextViews. inflate builds the views from the resource and passes the root to bind. bind looks up
 * each required child and returns a binding only when all five exist. The final fields give direct
 * access to the button and the task text views without repeated searches.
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

public final class ItemVideoTaskBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnWatch;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskRemaining;

  @NonNull
  public final TextView tvTaskReward;

  /**
   * Private constructor that bind reaches only after every lookup has succeeded. That keeps all
   * fields non-null.
   */
  private ItemVideoTaskBinding(@NonNull CardView rootView, @NonNull MaterialButton btnWatch,
      @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskName, @NonNull TextView tvTaskRemaining,
      @NonNull TextView tvTaskReward) {
    this.rootView = rootView;
    this.btnWatch = btnWatch;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskName = tvTaskName;
    this.tvTaskRemaining = tvTaskRemaining;
    this.tvTaskReward = tvTaskReward;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the card. It is not attached here, so the
    // addView below is the only attach.
    View root = inflater.inflate(R.layout.item_video_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoTaskBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The button is looked up first, so a missing btnWatch is reported even when text views are
      // also absent. These ids use the camelCase entry names that the layout defines.
      id = R.id.btnWatch;
      MaterialButton btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.tvTaskDesc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tvTaskRemaining;
      TextView tvTaskRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskRemaining == null) {
        break missingId;
      }

      id = R.id.tvTaskReward;
      TextView tvTaskReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskReward == null) {
        break missingId;
      }

      // The root is cast to CardView, and getRoot returns that type. A root of any other type
      // throws ClassCastException here.
      return new ItemVideoTaskBinding((CardView) rootView, btnWatch, tvTaskDesc, tvTaskName,
          tvTaskRemaining, tvTaskReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
