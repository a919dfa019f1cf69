/*
 * Gives typed access to the views of the activity_order layout. Either inflate method builds the
 * tree from that layout and passes its root to bind. bind checks thirty-one child views by id in a
 * fixed order, stopping at the first missing one, and only then calls the private constructor with
 * the root cast to RelativeLayout. The binding holds only references to the views it was given.
 * Text typed into the EditText fields and the state of the points switch live in those views and
 * are read from them directly. Every view field is set once in the constructor and is never null
 * afterwards.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

public final class ActivityOrderBinding implements ViewBinding {
  /**
   * Root of the tree returned by getRoot; it must be a RelativeLayout, or the cast in bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * The single Button in this binding; any click handling is attached by whoever holds the
   * binding.
   */
  @NonNull
  public final Button btnPay;

  /**
   * The seven EditText fields, etReceiverAddress through etSenderPhone, are the editable inputs of
   * this screen. Their current text comes from the views themselves, since nothing here stores or
   * checks it.
   */
  @NonNull
  public final EditText etReceiverAddress;

  @NonNull
  public final EditText etReceiverName;

  @NonNull
  public final EditText etReceiverPhone;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final EditText etSenderAddress;

  @NonNull
  public final EditText etSenderName;

  @NonNull
  public final EditText etSenderPhone;

  /**
   * layoutPointsDeduct, layoutPointsDiscount and layoutSelectedExpress are LinearLayout containers
   * that can be shown, hidden or filled as a whole through these references.
   */
  @NonNull
  public final LinearLayout layoutPointsDeduct;

  @NonNull
  public final LinearLayout layoutPointsDiscount;

  @NonNull
  public final LinearLayout layoutSelectedExpress;

  /**
   * Direct reference to the ScrollView, so callers can scroll the content programmatically without
   * another lookup.
   */
  @NonNull
  public final ScrollView scrollContent;

  /**
   * Six TextViews in three numbered pairs, step1Num/step1Text through step3Num/step3Text; bind
   * requires all six, so none can be left out of the layout.
   */
  @NonNull
  public final TextView step1Num;

  @NonNull
  public final TextView step1Text;

  @NonNull
  public final TextView step2Num;

  @NonNull
  public final TextView step2Text;

  @NonNull
  public final TextView step3Num;

  @NonNull
  public final TextView step3Text;

  /**
   * A SwitchCompat toggle; its checked state is read from and set on this view, not held by the
   * binding.
   */
  @NonNull
  public final SwitchCompat switchPoints;

  /**
   * Four TextViews, tvExpressDays through tvExpressPrice, looked up consecutively in bind.
   */
  @NonNull
  public final TextView tvExpressDays;

  @NonNull
  public final TextView tvExpressIcon;

  @NonNull
  public final TextView tvExpressName;

  @NonNull
  public final TextView tvExpressPrice;

  /**
   * Plain TextViews whose contents are set by callers; the binding only guarantees that each one
   * exists.
   */
  @NonNull
  public final TextView tvFreight;

  @NonNull
  public final TextView tvPackageType;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final TextView tvPointsDiscount;

  @NonNull
  public final TextView tvPointsInfo;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private, so every instance comes from bind with all thirty-two arguments already checked for
   * null; the argument order must match the call in bind, because many neighbouring parameters
   * share the same type and a swap would still compile.
   */
  private ActivityOrderBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull Button btnPay, @NonNull EditText etReceiverAddress,
      @NonNull EditText etReceiverName, @NonNull EditText etReceiverPhone,
      @NonNull EditText etRemark, @NonNull EditText etSenderAddress, @NonNull EditText etSenderName,
      @NonNull EditText etSenderPhone, @NonNull LinearLayout layoutPointsDeduct,
      @NonNull LinearLayout layoutPointsDiscount, @NonNull LinearLayout layoutSelectedExpress,
      @NonNull ScrollView scrollContent, @NonNull TextView step1Num, @NonNull TextView step1Text,
      @NonNull TextView step2Num, @NonNull TextView step2Text, @NonNull TextView step3Num,
      @NonNull TextView step3Text, @NonNull SwitchCompat switchPoints,
      @NonNull TextView tvExpressDays, @NonNull TextView tvExpressIcon,
      @NonNull TextView tvExpressName, @NonNull TextView tvExpressPrice,
      @NonNull TextView tvFreight, @NonNull TextView tvPackageType, @NonNull TextView tvPayAmount,
      @NonNull TextView tvPointsDiscount, @NonNull TextView tvPointsInfo,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvWeight) {
    // Each assignment copies a reference, so the fields point at the live views in the tree, not
    // at snapshots of them.
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnPay = btnPay;
    this.etReceiverAddress = etReceiverAddress;
    this.etReceiverName = etReceiverName;
    this.etReceiverPhone = etReceiverPhone;
    this.etRemark = etRemark;
    this.etSenderAddress = etSenderAddress;
    this.etSenderName = etSenderName;
    this.etSenderPhone = etSenderPhone;
    this.layoutPointsDeduct = layoutPointsDeduct;
    this.layoutPointsDiscount = layoutPointsDiscount;
    this.layoutSelectedExpress = layoutSelectedExpress;
    this.scrollContent = scrollContent;
    this.step1Num = step1Num;
    this.step1Text = step1Text;
    this.step2Num = step2Num;
    this.step2Text = step2Text;
    this.step3Num = step3Num;
    this.step3Text = step3Text;
    this.switchPoints = switchPoints;
    this.tvExpressDays = tvExpressDays;
    this.tvExpressIcon = tvExpressIcon;
    this.tvExpressName = tvExpressName;
    this.tvExpressPrice = tvExpressPrice;
    this.tvFreight = tvFreight;
    this.tvPackageType = tvPackageType;
    this.tvPayAmount = tvPayAmount;
    this.tvPointsDiscount = tvPointsDiscount;
    this.tvPointsInfo = tvPointsInfo;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWeight = tvWeight;
  }

  /**
   * Returns the same RelativeLayout on every call; this is the view to hand to setContentView or
   * to add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, which suits an activity that passes
   * getRoot to setContentView.
   */
  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout's own root rather than the
    // parent; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    // Attaching is done here instead of inside inflate, and it needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view fails here even after
    // addView has already taken place.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step writes id before it searches, so a break out of this block leaves id holding the
    // view that was not found, and the code after the block turns it into a message.
    missingId: {
      // The lookups run in the order of the fields; if both bottomBar and tvWeight were missing,
      // only bottomBar would be reported.
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.etReceiverAddress;
      EditText etReceiverAddress = ViewBindings.findChildViewById(rootView, id);
      if (etReceiverAddress == null) {
        break missingId;
      }

      id = R.id.etReceiverName;
      EditText etReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (etReceiverName == null) {
        break missingId;
      }

      id = R.id.etReceiverPhone;
      EditText etReceiverPhone = ViewBindings.findChildViewById(rootView, id);
      if (etReceiverPhone == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.etSenderAddress;
      EditText etSenderAddress = ViewBindings.findChildViewById(rootView, id);
      if (etSenderAddress == null) {
        break missingId;
      }

      id = R.id.etSenderName;
      EditText etSenderName = ViewBindings.findChildViewById(rootView, id);
      if (etSenderName == null) {
        break missingId;
      }

      id = R.id.etSenderPhone;
      EditText etSenderPhone = ViewBindings.findChildViewById(rootView, id);
      if (etSenderPhone == null) {
        break missingId;
      }

      // findChildViewById returns null when no descendant has the id, and that null is the only
      // thing that stops the chain.
      id = R.id.layoutPointsDeduct;
      LinearLayout layoutPointsDeduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointsDeduct == null) {
        break missingId;
      }

      id = R.id.layoutPointsDiscount;
      LinearLayout layoutPointsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointsDiscount == null) {
        break missingId;
      }

      id = R.id.layoutSelectedExpress;
      LinearLayout layoutSelectedExpress = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedExpress == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // From here to tvWeight the pattern is the same: set id, look it up, break on null. Adding a
      // view to the layout means adding a step here, a field and a constructor parameter together.
      id = R.id.step1Num;
      TextView step1Num = ViewBindings.findChildViewById(rootView, id);
      if (step1Num == null) {
        break missingId;
      }

      id = R.id.step1Text;
      TextView step1Text = ViewBindings.findChildViewById(rootView, id);
      if (step1Text == null) {
        break missingId;
      }

      id = R.id.step2Num;
      TextView step2Num = ViewBindings.findChildViewById(rootView, id);
      if (step2Num == null) {
        break missingId;
      }

      id = R.id.step2Text;
      TextView step2Text = ViewBindings.findChildViewById(rootView, id);
      if (step2Text == null) {
        break missingId;
      }

      id = R.id.step3Num;
      TextView step3Num = ViewBindings.findChildViewById(rootView, id);
      if (step3Num == null) {
        break missingId;
      }

      id = R.id.step3Text;
      TextView step3Text = ViewBindings.findChildViewById(rootView, id);
      if (step3Text == null) {
        break missingId;
      }

      // Typed as SwitchCompat, so the view with this id in the layout must be one, or the
      // assignment from findChildViewById fails with a ClassCastException.
      id = R.id.switchPoints;
      SwitchCompat switchPoints = ViewBindings.findChildViewById(rootView, id);
      if (switchPoints == null) {
        break missingId;
      }

      id = R.id.tvExpressDays;
      TextView tvExpressDays = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressDays == null) {
        break missingId;
      }

      id = R.id.tvExpressIcon;
      TextView tvExpressIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressIcon == null) {
        break missingId;
      }

      id = R.id.tvExpressName;
      TextView tvExpressName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressName == null) {
        break missingId;
      }

      id = R.id.tvExpressPrice;
      TextView tvExpressPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressPrice == null) {
        break missingId;
      }

      id = R.id.tvFreight;
      TextView tvFreight = ViewBindings.findChildViewById(rootView, id);
      if (tvFreight == null) {
        break missingId;
      }

      id = R.id.tvPackageType;
      TextView tvPackageType = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageType == null) {
        break missingId;
      }

      id = R.id.tvPayAmount;
      TextView tvPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmount == null) {
        break missingId;
      }

      id = R.id.tvPointsDiscount;
      TextView tvPointsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsDiscount == null) {
        break missingId;
      }

      id = R.id.tvPointsInfo;
      TextView tvPointsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsInfo == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the cast throws ClassCastException if
      // the root view is not a RelativeLayout.
      return new ActivityOrderBinding((RelativeLayout) rootView, bottomBar, btnPay,
          etReceiverAddress, etReceiverName, etReceiverPhone, etRemark, etSenderAddress,
          etSenderName, etSenderPhone, layoutPointsDeduct, layoutPointsDiscount,
          layoutSelectedExpress, scrollContent, step1Num, step1Text, step2Num, step2Text, step3Num,
          step3Text, switchPoints, tvExpressDays, tvExpressIcon, tvExpressName, tvExpressPrice,
          tvFreight, tvPackageType, tvPayAmount, tvPointsDiscount, tvPointsInfo, tvTotalPrice,
          tvWeight);
    }
    // The numeric id is turned into its readable package:id/name form so the failure message
    // points at the exact view, for example id/etRemark.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException because a required view would otherwise be a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
