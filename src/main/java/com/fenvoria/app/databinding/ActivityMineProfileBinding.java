/*
 * Gives typed access to the views of the activity_mine_profile layout. Either inflate method
 * builds the view tree from that layout and hands its root to bind. bind looks up twelve child
 * views by id and passes them, with the root cast to FrameLayout, to the private constructor.
 * Callers then reach the views through the public final fields and the whole tree through getRoot.
 * An instance is built only after every lookup succeeds, so no field is null; a missing view makes
 * bind throw a NullPointerException that names the resource.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMineProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is a FrameLayout
   * because bind casts the root it receives to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The avatar is a CircleImageView and layoutUserHeader is a LinearLayout; every other view field
   * in this class is a TextView.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView layoutAbout;

  @NonNull
  public final TextView layoutAddressBook;

  @NonNull
  public final TextView layoutFeedback;

  @NonNull
  public final TextView layoutLogout;

  @NonNull
  public final TextView layoutMyOrders;

  @NonNull
  public final LinearLayout layoutUserHeader;

  @NonNull
  public final TextView tvCoupons;

  @NonNull
  public final TextView tvEarnings;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPoints;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking that
   * it is non-null.
   */
  private ActivityMineProfileBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull TextView layoutAbout, @NonNull TextView layoutAddressBook,
      @NonNull TextView layoutFeedback, @NonNull TextView layoutLogout,
      @NonNull TextView layoutMyOrders, @NonNull LinearLayout layoutUserHeader,
      @NonNull TextView tvCoupons, @NonNull TextView tvEarnings, @NonNull TextView tvInviteCode,
      @NonNull TextView tvNickname, @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutAbout = layoutAbout;
    this.layoutAddressBook = layoutAddressBook;
    this.layoutFeedback = layoutFeedback;
    this.layoutLogout = layoutLogout;
    this.layoutMyOrders = layoutMyOrders;
    this.layoutUserHeader = layoutUserHeader;
    this.tvCoupons = tvCoupons;
    this.tvEarnings = tvEarnings;
    this.tvInviteCode = tvInviteCode;
    this.tvNickname = tvNickname;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static ActivityMineProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent still supplies
    // layout params for the root, but inflate returns the layout's own root rather than the
    // parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_mine_profile, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, so callers that pass attachToParent as true must also
      // supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was not
    // found. If several views are missing, the first one checked is reported, for example ivAvatar
    // before tvPoints.
    missingId: {
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutAbout;
      TextView layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layoutAddressBook;
      TextView layoutAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddressBook == null) {
        break missingId;
      }

      id = R.id.layoutFeedback;
      TextView layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      TextView layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layoutMyOrders;
      TextView layoutMyOrders = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyOrders == null) {
        break missingId;
      }

      id = R.id.layoutUserHeader;
      LinearLayout layoutUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserHeader == null) {
        break missingId;
      }

      id = R.id.tvCoupons;
      TextView tvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupons == null) {
        break missingId;
      }

      id = R.id.tvEarnings;
      TextView tvEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnings == null) {
        break missingId;
      }

      id = R.id.tvInviteCode;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the cast throws ClassCastException if
      // the root passed in is not a FrameLayout.
      return new ActivityMineProfileBinding((FrameLayout) rootView, ivAvatar, layoutAbout,
          layoutAddressBook, layoutFeedback, layoutLogout, layoutMyOrders, layoutUserHeader,
          tvCoupons, tvEarnings, tvInviteCode, tvNickname, tvPoints);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message reads,
    // for example, Missing required view with ID: <package>:id/tvNickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
