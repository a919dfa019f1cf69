/*
 * Binds the fragment_promoter layout, whose root is a CoordinatorLayout, to a copy button and
 * seven text views for income, counts, invite code and withdrawable amount. Both inflate paths
 * finish in bind, which looks up the eight children by id in a fixed order and throws on the first
 * one missing. The constructor runs only after every lookup succeeds, so each public field is
 * non-null. getRoot returns the CoordinatorLayout.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

public final class FragmentPromoterBinding implements ViewBinding {
  /**
   * Unlike the other layouts bound alongside it, this root is an androidx CoordinatorLayout; bind
   * casts its argument to that type, so a different root fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCopyCode;

  @NonNull
  public final TextView tvDailyIncome;

  @NonNull
  public final TextView tvDirectCount;

  @NonNull
  public final TextView tvIndirectCount;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvMonthlyIncome;

  @NonNull
  public final TextView tvTotalEarnings;

  @NonNull
  public final TextView tvWithdrawable;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private FragmentPromoterBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnCopyCode,
      @NonNull TextView tvDailyIncome, @NonNull TextView tvDirectCount,
      @NonNull TextView tvIndirectCount, @NonNull TextView tvInviteCode,
      @NonNull TextView tvMonthlyIncome, @NonNull TextView tvTotalEarnings,
      @NonNull TextView tvWithdrawable) {
    this.rootView = rootView;
    this.btnCopyCode = btnCopyCode;
    this.tvDailyIncome = tvDailyIncome;
    this.tvDirectCount = tvDirectCount;
    this.tvIndirectCount = tvIndirectCount;
    this.tvInviteCode = tvInviteCode;
    this.tvMonthlyIncome = tvMonthlyIncome;
    this.tvTotalEarnings = tvTotalEarnings;
    this.tvWithdrawable = tvWithdrawable;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the parent only informs the root's
    // layout params and the adding is done below; attachToParent true needs a non-null parent, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_promoter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // These ids are camelCase, such as btnCopyCode, and must match the layout exactly. A null
    // lookup breaks out with id still set to that view's id, so if tvDirectCount and
    // tvWithdrawable are both missing, only tvDirectCount is reported.
    missingId: {
      id = R.id.btnCopyCode;
      Button btnCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCode == null) {
        break missingId;
      }

      id = R.id.tvDailyIncome;
      TextView tvDailyIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyIncome == null) {
        break missingId;
      }

      id = R.id.tvDirectCount;
      TextView tvDirectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectCount == null) {
        break missingId;
      }

      id = R.id.tvIndirectCount;
      TextView tvIndirectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvIndirectCount == null) {
        break missingId;
      }

      id = R.id.tvInviteCode;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tvMonthlyIncome;
      TextView tvMonthlyIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyIncome == null) {
        break missingId;
      }

      id = R.id.tvTotalEarnings;
      TextView tvTotalEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEarnings == null) {
        break missingId;
      }

      id = R.id.tvWithdrawable;
      TextView tvWithdrawable = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawable == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new FragmentPromoterBinding((CoordinatorLayout) rootView, btnCopyCode, tvDailyIncome,
          tvDirectCount, tvIndirectCount, tvInviteCode, tvMonthlyIncome, tvTotalEarnings,
          tvWithdrawable);
    }
    // getResourceName yields a name of the form package:id/entry, for example ending in
    // id/tvInviteCode, for the message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
