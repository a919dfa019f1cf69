/*
 * Binds the fragment_mine layout to typed fields: an avatar image, a user header, fifteen layouts
 * and eight text views. The two inflate methods inflate fragment_mine and pass the root to bind;
 * bind can also take a root inflated elsewhere. bind searches for all twenty-three children by id,
 * one at a time and in a fixed order, and stops with a NullPointerException naming the first id it
 * cannot find. Only when all have been found does the private constructor run, so every public
 * field of an instance holds a view. getRoot returns the FrameLayout at the top.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Top view of fragment_mine; bind casts the given root to FrameLayout, so any other root type
   * fails with a ClassCastException, but only after all twenty-three lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A CircleImageView from the de.hdodenhof library rather than a platform view; the typed lookup
   * in bind means the layout's view with id iv_avatar must be of this class or a subclass, or the
   * assignment throws a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutAddressBook;

  @NonNull
  public final LinearLayout layoutCoupons;

  @NonNull
  public final LinearLayout layoutEarnPoints;

  @NonNull
  public final LinearLayout layoutEarnings;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutIcp;

  @NonNull
  public final LinearLayout layoutInviteEarn;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final LinearLayout layoutMyCoupons;

  @NonNull
  public final LinearLayout layoutMyOrders;

  @NonNull
  public final LinearLayout layoutPoints;

  /**
   * The only RelativeLayout among the bound views; changing its element type in the layout
   * requires changing this field, the constructor parameter and the lookup in bind together.
   */
  @NonNull
  public final RelativeLayout layoutUserHeader;

  @NonNull
  public final LinearLayout layoutWithdrawable;

  @NonNull
  public final TextView tvCouponCount;

  @NonNull
  public final TextView tvEarnings;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvWithdrawable;

  /**
   * Private so that the only path to an instance is bind, which has confirmed each of these
   * twenty-three views is present; the argument order must match the call at the end of bind.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull LinearLayout layoutAbout, @NonNull LinearLayout layoutAddressBook,
      @NonNull LinearLayout layoutCoupons, @NonNull LinearLayout layoutEarnPoints,
      @NonNull LinearLayout layoutEarnings, @NonNull LinearLayout layoutFeedback,
      @NonNull LinearLayout layoutIcp, @NonNull LinearLayout layoutInviteEarn,
      @NonNull LinearLayout layoutLogout, @NonNull LinearLayout layoutMyCoupons,
      @NonNull LinearLayout layoutMyOrders, @NonNull LinearLayout layoutPoints,
      @NonNull RelativeLayout layoutUserHeader, @NonNull LinearLayout layoutWithdrawable,
      @NonNull TextView tvCouponCount, @NonNull TextView tvEarnings, @NonNull TextView tvIcp,
      @NonNull TextView tvInviteCode, @NonNull TextView tvNickname, @NonNull TextView tvPoints,
      @NonNull TextView tvUserLevel, @NonNull TextView tvWithdrawable) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutAbout = layoutAbout;
    this.layoutAddressBook = layoutAddressBook;
    this.layoutCoupons = layoutCoupons;
    this.layoutEarnPoints = layoutEarnPoints;
    this.layoutEarnings = layoutEarnings;
    this.layoutFeedback = layoutFeedback;
    this.layoutIcp = layoutIcp;
    this.layoutInviteEarn = layoutInviteEarn;
    this.layoutLogout = layoutLogout;
    this.layoutMyCoupons = layoutMyCoupons;
    this.layoutMyOrders = layoutMyOrders;
    this.layoutPoints = layoutPoints;
    this.layoutUserHeader = layoutUserHeader;
    this.layoutWithdrawable = layoutWithdrawable;
    this.tvCouponCount = tvCouponCount;
    this.tvEarnings = tvEarnings;
    this.tvIcp = tvIcp;
    this.tvInviteCode = tvInviteCode;
    this.tvNickname = tvNickname;
    this.tvPoints = tvPoints;
    this.tvUserLevel = tvUserLevel;
    this.tvWithdrawable = tvWithdrawable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container, so no parent layout params apply and the result is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; the parent, when given, only shapes the root's layout
    // params, and the view is added by the check that follows. Passing attachToParent true with a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its id in id and breaks out of this labeled block on a null
    // result, leaving id equal to the missing view's id. The order below decides what is reported:
    // if layout_logout and tv_points are both absent, the message names layout_logout, because it
    // is searched first.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_about;
      LinearLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_address_book;
      LinearLayout layoutAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddressBook == null) {
        break missingId;
      }

      id = R.id.layout_coupons;
      LinearLayout layoutCoupons = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupons == null) {
        break missingId;
      }

      id = R.id.layout_earn_points;
      LinearLayout layoutEarnPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutEarnPoints == null) {
        break missingId;
      }

      id = R.id.layout_earnings;
      LinearLayout layoutEarnings = ViewBindings.findChildViewById(rootView, id);
      if (layoutEarnings == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_icp;
      LinearLayout layoutIcp = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcp == null) {
        break missingId;
      }

      id = R.id.layout_invite_earn;
      LinearLayout layoutInviteEarn = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteEarn == null) {
        break missingId;
      }

      id = R.id.layout_logout;
      LinearLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layout_my_coupons;
      LinearLayout layoutMyCoupons = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyCoupons == null) {
        break missingId;
      }

      id = R.id.layout_my_orders;
      LinearLayout layoutMyOrders = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyOrders == null) {
        break missingId;
      }

      id = R.id.layout_points;
      LinearLayout layoutPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoints == null) {
        break missingId;
      }

      // Typed as RelativeLayout, matching the layoutUserHeader field; a view with this id of
      // another type fails the assignment with a ClassCastException.
      id = R.id.layout_user_header;
      RelativeLayout layoutUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserHeader == null) {
        break missingId;
      }

      id = R.id.layout_withdrawable;
      LinearLayout layoutWithdrawable = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawable == null) {
        break missingId;
      }

      id = R.id.tv_coupon_count;
      TextView tvCouponCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCount == null) {
        break missingId;
      }

      id = R.id.tv_earnings;
      TextView tvEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnings == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_user_level;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.tv_withdrawable;
      TextView tvWithdrawable = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawable == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned a view; the arguments follow the
      // constructor's parameter order exactly.
      return new FragmentMineBinding((FrameLayout) rootView, ivAvatar, layoutAbout,
          layoutAddressBook, layoutCoupons, layoutEarnPoints, layoutEarnings, layoutFeedback,
          layoutIcp, layoutInviteEarn, layoutLogout, layoutMyCoupons, layoutMyOrders, layoutPoints,
          layoutUserHeader, layoutWithdrawable, tvCouponCount, tvEarnings, tvIcp, tvInviteCode,
          tvNickname, tvPoints, tvUserLevel, tvWithdrawable);
    }
    // getResourceName converts the integer id into a name of the form package:id/entry, for
    // example one ending in id/tv_nickname, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
