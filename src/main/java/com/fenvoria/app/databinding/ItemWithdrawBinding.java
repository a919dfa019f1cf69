/*
 * Wraps the item_withdraw layout and its five TextViews for one withdrawal entry. inflate creates
 * the views and always ends in bind. bind finds each required child under the root, in field
 * order, and builds the binding only once all are present. When one is missing, the id of that
 * view is still held in id when the labelled block is left. That id is then turned into its
 * resource name for the NullPointerException, so the message says which view the layout lacks.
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

public final class ItemWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWithdrawAmount;

  @NonNull
  public final TextView tvWithdrawMeta;

  @NonNull
  public final TextView tvWithdrawPayout;

  @NonNull
  public final TextView tvWithdrawRemark;

  @NonNull
  public final TextView tvWithdrawStatus;

  /**
   * Called only by bind, which passes views it has already found. No field is ever null or
   * reassigned.
   */
  private ItemWithdrawBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWithdrawAmount,
      @NonNull TextView tvWithdrawMeta, @NonNull TextView tvWithdrawPayout,
      @NonNull TextView tvWithdrawRemark, @NonNull TextView tvWithdrawStatus) {
    this.rootView = rootView;
    this.tvWithdrawAmount = tvWithdrawAmount;
    this.tvWithdrawMeta = tvWithdrawMeta;
    this.tvWithdrawPayout = tvWithdrawPayout;
    this.tvWithdrawRemark = tvWithdrawRemark;
    this.tvWithdrawStatus = tvWithdrawStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if one is given, supplies layout params for the root. Attaching is handled
    // below, and only when asked for.
    View root = inflater.inflate(R.layout.item_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Tracing a layout without tv_withdraw_payout: amount and meta are found, then the payout
      // lookup returns null. id is left equal to R.id.tv_withdraw_payout, and no binding is built.
      id = R.id.tv_withdraw_amount;
      TextView tvWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_meta;
      TextView tvWithdrawMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawMeta == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_payout;
      TextView tvWithdrawPayout = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawPayout == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_remark;
      TextView tvWithdrawRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawRemark == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_status;
      TextView tvWithdrawStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawStatus == null) {
        break missingId;
      }

      // All five views were found, so the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ItemWithdrawBinding((LinearLayout) rootView, tvWithdrawAmount, tvWithdrawMeta,
          tvWithdrawPayout, tvWithdrawRemark, tvWithdrawStatus);
    }
    // id is always one of the R.id values set above, so the lookup here has a real resource to
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
