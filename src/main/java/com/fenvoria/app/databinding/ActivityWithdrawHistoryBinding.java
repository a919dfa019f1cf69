/*
 * Binds the activity_withdraw_history layout: a LinearLayout root over the btnBack TextView, an
 * empty-state LinearLayout, a ProgressBar, a SwipeRefreshLayout, a RecyclerView and a summary
 * TextView. inflate builds the tree and hands it to bind, which must find all six views before the
 * private constructor runs; otherwise no binding is made.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

public final class ActivityWithdrawHistoryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Holds the RecyclerView as laid out; the binding sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvWithdraw;

    /**
     * Lookup is by id alone, so this and rvWithdraw are found wherever they sit below the root,
     * independent of each other.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvWithdrawSummary;

    /**
     * Private; only bind calls it, after all six lookups succeeded.
     */
    private ActivityWithdrawHistoryBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnBack,
            @NonNull LinearLayout layoutEmpty,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvWithdraw,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView tvWithdrawSummary) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.layoutEmpty = layoutEmpty;
        this.progressBar = progressBar;
        this.rvWithdraw = rvWithdraw;
        this.swipeRefresh = swipeRefresh;
        this.tvWithdrawSummary = tvWithdrawSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWithdrawHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout parameters.
        return ActivityWithdrawHistoryBinding.inflate(inflater, /* parent= */ null, /* attachToParent= */ false);
    }

    @NonNull
    public static ActivityWithdrawHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout parameters; attaching is left to addView below,
        // which throws NullPointerException if attachToParent is true and parent is null.
        android.view.View root = inflater.inflate(R.layout.activity_withdraw_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityWithdrawHistoryBinding.bind(root);
    }

    @NonNull
    public static ActivityWithdrawHistoryBinding bind(@NonNull android.view.View rootView) {
        // id is set before each lookup so that, after a break, it names the absent view. Example:
        // with no progress_bar, btn_back and layout_empty are found, id becomes R.id.progress_bar,
        // and rv_withdraw, swipe_refresh and tv_withdraw_summary are never searched.
        int id;
        missingId: {
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rv_withdraw;
            RecyclerView rvWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (rvWithdraw == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tv_withdraw_summary;
            TextView tvWithdrawSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawSummary == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout, even after
            // every view was found.
            return new ActivityWithdrawHistoryBinding((LinearLayout) rootView, btnBack, layoutEmpty, progressBar,
                    rvWithdraw, swipeRefresh, tvWithdrawSummary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
