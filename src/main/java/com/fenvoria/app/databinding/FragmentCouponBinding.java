/*
 * Gives typed access to the views of the fragment_coupon layout, so callers can reach its buttons,
 * tabs, list and loading overlay without looking each one up again. Both inflate methods build the
 * view tree and then hand its root to bind, and callers with an already inflated root can call
 * bind directly. bind looks up all eleven required children by id, and the private constructor
 * runs only once every lookup has succeeded, so each public field is non-null for the life of the
 * object. getRoot hands back the FrameLayout at the top of the layout.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

public final class FragmentCouponBinding implements ViewBinding {
  /**
   * Top view of the layout, held privately and exposed through getRoot; bind casts the view it
   * receives to FrameLayout, so a root of any other type fails with a ClassCastException after all
   * children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAdReward;

  @NonNull
  public final LinearLayout layoutAdReward;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCouponList;

  @NonNull
  public final TextView tabAd;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabExpress;

  @NonNull
  public final TextView tabSamecity;

  @NonNull
  public final TextView tvLoadingText;

  /**
   * Private, so instances only come from bind, which passes a view it has already checked for
   * every argument.
   */
  private FragmentCouponBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAdReward,
      @NonNull LinearLayout layoutAdReward, @NonNull LinearLayout layoutTabs,
      @NonNull FrameLayout loadingOverlay, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvCouponList, @NonNull TextView tabAd, @NonNull TextView tabAll,
      @NonNull TextView tabExpress, @NonNull TextView tabSamecity, @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.btnAdReward = btnAdReward;
    this.layoutAdReward = layoutAdReward;
    this.layoutTabs = layoutTabs;
    this.loadingOverlay = loadingOverlay;
    this.progressBar = progressBar;
    this.rvCouponList = rvCouponList;
    this.tabAd = tabAd;
    this.tabAll = tabAll;
    this.tabExpress = tabExpress;
    this.tabSamecity = tabSamecity;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must place getRoot into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params for the root, and the
    // adding happens by hand below; with attachToParent true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, and a null result breaks out of this
    // labeled block with id still holding the id that failed. Lookups run top to bottom, so if
    // both tab_ad and tab_all are missing, only tab_ad is reported.
    missingId: {
      id = R.id.btn_ad_reward;
      TextView btnAdReward = ViewBindings.findChildViewById(rootView, id);
      if (btnAdReward == null) {
        break missingId;
      }

      id = R.id.layout_ad_reward;
      LinearLayout layoutAdReward = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdReward == null) {
        break missingId;
      }

      id = R.id.layout_tabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_coupon_list;
      RecyclerView rvCouponList = ViewBindings.findChildViewById(rootView, id);
      if (rvCouponList == null) {
        break missingId;
      }

      id = R.id.tab_ad;
      TextView tabAd = ViewBindings.findChildViewById(rootView, id);
      if (tabAd == null) {
        break missingId;
      }

      id = R.id.tab_all;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tab_express;
      TextView tabExpress = ViewBindings.findChildViewById(rootView, id);
      if (tabExpress == null) {
        break missingId;
      }

      id = R.id.tab_samecity;
      TextView tabSamecity = ViewBindings.findChildViewById(rootView, id);
      if (tabSamecity == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new FragmentCouponBinding((FrameLayout) rootView, btnAdReward, layoutAdReward,
          layoutTabs, loadingOverlay, progressBar, rvCouponList, tabAd, tabAll, tabExpress,
          tabSamecity, tvLoadingText);
    }
    // Turns the integer id into a readable resource name of the form package:id/entry, so a
    // missing tab_ad shows up in the message as ending in id/tab_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
