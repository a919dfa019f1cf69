/*
 * Holds the item_team_member layout and its five TextViews for one team member row. Views come
 * either from inflate, which creates them and passes the root to bind, or from bind directly on an
 * existing root. bind resolves each id in a fixed order, builds the binding only when all are
 * present, and otherwise throws a NullPointerException naming the first id it could not find. The
 * fields are final and set once, so a binding stays tied to the same views for its whole life.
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

public final class ItemTeamMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMemberLevel;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberTime;

  @NonNull
  public final TextView tvMemberToday;

  @NonNull
  public final TextView tvMemberTotal;

  /**
   * Called only from bind, so the five views handed in here are never null.
   */
  private ItemTeamMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMemberLevel,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberTime,
      @NonNull TextView tvMemberToday, @NonNull TextView tvMemberTotal) {
    this.rootView = rootView;
    this.tvMemberLevel = tvMemberLevel;
    this.tvMemberName = tvMemberName;
    this.tvMemberTime = tvMemberTime;
    this.tvMemberToday = tvMemberToday;
    this.tvMemberTotal = tvMemberTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The root is added as the parent's last child
   * after inflation, and only then bound.
   */
  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Checks run from tv_member_level to tv_member_total. When tv_member_time is missing, for
      // example, the first two views found are dropped and id still holds tv_member_time when the
      // block is left.
      id = R.id.tv_member_level;
      TextView tvMemberLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberLevel == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_time;
      TextView tvMemberTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTime == null) {
        break missingId;
      }

      id = R.id.tv_member_today;
      TextView tvMemberToday = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberToday == null) {
        break missingId;
      }

      id = R.id.tv_member_total;
      TextView tvMemberTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTotal == null) {
        break missingId;
      }

      // Casting to LinearLayout fixes the root type this binding accepts. Any other root type
      // throws ClassCastException.
      return new ItemTeamMemberBinding((LinearLayout) rootView, tvMemberLevel, tvMemberName,
          tvMemberTime, tvMemberToday, tvMemberTotal);
    }
    // The full resource name reads like "com.fenvoria.app:id/tv_member_total", which says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
