/*
 * Binds the fragment_home layout to typed fields: a compare button, three text inputs, a package
 * type spinner, a deals list, a login text and a loading overlay. inflate always ends in bind,
 * which finds each of the ten children by id in a fixed order and throws on the first one absent.
 * Because the constructor only receives views that were found, every field is non-null once an
 * instance exists. The root returned by getRoot is the FrameLayout the layout starts with.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top of the layout; bind casts its argument to FrameLayout, so a root of another type throws a
   * ClassCastException once all ten children have been found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCompare;

  @NonNull
  public final EditText etFromAddress;

  @NonNull
  public final EditText etToAddress;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvHotDeals;

  @NonNull
  public final Spinner spPackageType;

  @NonNull
  public final TextView tvLoadingText;

  @NonNull
  public final TextView tvLoginBtn;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull Button btnCompare,
      @NonNull EditText etFromAddress, @NonNull EditText etToAddress, @NonNull EditText etWeight,
      @NonNull FrameLayout loadingOverlay, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvHotDeals, @NonNull Spinner spPackageType,
      @NonNull TextView tvLoadingText, @NonNull TextView tvLoginBtn) {
    this.rootView = rootView;
    this.btnCompare = btnCompare;
    this.etFromAddress = etFromAddress;
    this.etToAddress = etToAddress;
    this.etWeight = etWeight;
    this.loadingOverlay = loadingOverlay;
    this.progressBar = progressBar;
    this.rvHotDeals = rvHotDeals;
    this.spPackageType = spPackageType;
    this.tvLoadingText = tvLoadingText;
    this.tvLoginBtn = tvLoginBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching; the root's layout params then come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, while attaching is left to
    // the check below; attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup the break leaves id set to the missing view's id, which the code after
    // the block turns into the error message. Only the first missing view, in the order listed
    // here, is ever reported.
    missingId: {
      id = R.id.btn_compare;
      Button btnCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnCompare == null) {
        break missingId;
      }

      id = R.id.et_from_address;
      EditText etFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (etFromAddress == null) {
        break missingId;
      }

      id = R.id.et_to_address;
      EditText etToAddress = ViewBindings.findChildViewById(rootView, id);
      if (etToAddress == null) {
        break missingId;
      }

      id = R.id.et_weight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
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

      id = R.id.rv_hot_deals;
      RecyclerView rvHotDeals = ViewBindings.findChildViewById(rootView, id);
      if (rvHotDeals == null) {
        break missingId;
      }

      id = R.id.sp_package_type;
      Spinner spPackageType = ViewBindings.findChildViewById(rootView, id);
      if (spPackageType == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // This id is written as tvLoginBtn, unlike the snake_case ids above, so renaming it in the
      // layout means changing it here too.
      id = R.id.tvLoginBtn;
      TextView tvLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBtn == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new FragmentHomeBinding((FrameLayout) rootView, btnCompare, etFromAddress, etToAddress,
          etWeight, loadingOverlay, progressBar, rvHotDeals, spPackageType, tvLoadingText,
          tvLoginBtn);
    }
    // getResourceName gives a name of the form package:id/entry, for example ending in
    // id/et_weight if that input was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
