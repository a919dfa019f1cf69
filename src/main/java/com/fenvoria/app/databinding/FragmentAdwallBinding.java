/*
 * Binds the fragment_adwall layout, whose root must be a CoordinatorLayout, to fifteen views:
 * three Buttons, a CardView, a SwipeRefreshLayout, three RecyclerViews and seven TextViews. Either
 * inflate overload builds the tree and passes the root to bind. bind fetches each view by id in
 * declaration order and calls the private constructor only when all of them are found. Unlike the
 * activity bindings in this package, the ids here are camelCase, so each R.id constant in bind
 * equals its field name.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

public final class FragmentAdwallBinding implements ViewBinding {

    /**
     * Typed as CoordinatorLayout because bind casts the root to it; getRoot returns it with that
     * type, so callers need no cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnCheckIn;

    @NonNull
    public final Button btnGoWallet;

    @NonNull
    public final Button btnJoinPromoter;

    /**
     * Held as a CardView; the element at R.id.cardPoints must be one or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CardView cardPoints;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * rvDailyTasks, rvPointsHistory and rvVideoTasks are stored as laid out; the binding sets no
     * adapter or layout manager on any of them.
     */
    @NonNull
    public final RecyclerView rvDailyTasks;

    @NonNull
    public final RecyclerView rvPointsHistory;

    @NonNull
    public final RecyclerView rvVideoTasks;

    @NonNull
    public final TextView tvAdCommissionDesc;

    @NonNull
    public final TextView tvAdProgress;

    @NonNull
    public final TextView tvHistoryEmpty;

    @NonNull
    public final TextView tvPointsBalance;

    @NonNull
    public final TextView tvPointsNote;

    @NonNull
    public final TextView tvPointsTitle;

    @NonNull
    public final TextView tvWithdrawable;

    /**
     * Private, called only by bind once all fifteen views are in hand; it stores them without
     * checks.
     */
    private FragmentAdwallBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull Button btnCheckIn,
            @NonNull Button btnGoWallet,
            @NonNull Button btnJoinPromoter,
            @NonNull CardView cardPoints,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView rvDailyTasks,
            @NonNull RecyclerView rvPointsHistory,
            @NonNull RecyclerView rvVideoTasks,
            @NonNull TextView tvAdCommissionDesc,
            @NonNull TextView tvAdProgress,
            @NonNull TextView tvHistoryEmpty,
            @NonNull TextView tvPointsBalance,
            @NonNull TextView tvPointsNote,
            @NonNull TextView tvPointsTitle,
            @NonNull TextView tvWithdrawable) {
        this.rootView = rootView;
        this.btnCheckIn = btnCheckIn;
        this.btnGoWallet = btnGoWallet;
        this.btnJoinPromoter = btnJoinPromoter;
        this.cardPoints = cardPoints;
        this.refreshLayout = refreshLayout;
        this.rvDailyTasks = rvDailyTasks;
        this.rvPointsHistory = rvPointsHistory;
        this.rvVideoTasks = rvVideoTasks;
        this.tvAdCommissionDesc = tvAdCommissionDesc;
        this.tvAdProgress = tvAdProgress;
        this.tvHistoryEmpty = tvHistoryEmpty;
        this.tvPointsBalance = tvPointsBalance;
        this.tvPointsNote = tvPointsNote;
        this.tvPointsTitle = tvPointsTitle;
        this.tvWithdrawable = tvWithdrawable;
    }

    /**
     * Returns the CoordinatorLayout passed to the constructor, the same object on every call.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and gets no layout parameters from a
     * container.
     */
    @NonNull
    public static FragmentAdwallBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentAdwallBinding.inflate(inflater, /* parent= */ null, /* attachToParent= */ false);
    }

    @NonNull
    public static FragmentAdwallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater resolve the root's layout parameters while attach stays
        // false; the root is attached below only on request.
        android.view.View root = inflater.inflate(R.layout.fragment_adwall, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws with the root already in parent.
        return FragmentAdwallBinding.bind(root);
    }

    @NonNull
    public static FragmentAdwallBinding bind(@NonNull android.view.View rootView) {
        // id is assigned before each lookup, so on break it holds the id of the first view not
        // found. Example: without tvAdProgress, the nine lookups before it succeed, id is
        // R.id.tvAdProgress, and the last five views are never searched.
        int id;
        missingId: {
            // Each lookup's field, local variable and R.id constant share one camelCase name, so
            // renaming a view in the layout means renaming all three here.
            id = R.id.btnCheckIn;
            Button btnCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckIn == null) {
                break missingId;
            }

            id = R.id.btnGoWallet;
            Button btnGoWallet = ViewBindings.findChildViewById(rootView, id);
            if (btnGoWallet == null) {
                break missingId;
            }

            id = R.id.btnJoinPromoter;
            Button btnJoinPromoter = ViewBindings.findChildViewById(rootView, id);
            if (btnJoinPromoter == null) {
                break missingId;
            }

            id = R.id.cardPoints;
            CardView cardPoints = ViewBindings.findChildViewById(rootView, id);
            if (cardPoints == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rvDailyTasks;
            RecyclerView rvDailyTasks = ViewBindings.findChildViewById(rootView, id);
            if (rvDailyTasks == null) {
                break missingId;
            }

            id = R.id.rvPointsHistory;
            RecyclerView rvPointsHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvPointsHistory == null) {
                break missingId;
            }

            id = R.id.rvVideoTasks;
            RecyclerView rvVideoTasks = ViewBindings.findChildViewById(rootView, id);
            if (rvVideoTasks == null) {
                break missingId;
            }

            id = R.id.tvAdCommissionDesc;
            TextView tvAdCommissionDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAdCommissionDesc == null) {
                break missingId;
            }

            id = R.id.tvAdProgress;
            TextView tvAdProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvAdProgress == null) {
                break missingId;
            }

            id = R.id.tvHistoryEmpty;
            TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryEmpty == null) {
                break missingId;
            }

            id = R.id.tvPointsBalance;
            TextView tvPointsBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsBalance == null) {
                break missingId;
            }

            id = R.id.tvPointsNote;
            TextView tvPointsNote = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsNote == null) {
                break missingId;
            }

            id = R.id.tvPointsTitle;
            TextView tvPointsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsTitle == null) {
                break missingId;
            }

            id = R.id.tvWithdrawable;
            TextView tvWithdrawable = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawable == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a CoordinatorLayout, even when
            // all fifteen views were found.
            return new FragmentAdwallBinding((CoordinatorLayout) rootView, btnCheckIn, btnGoWallet, btnJoinPromoter,
                    cardPoints, refreshLayout, rvDailyTasks, rvPointsHistory, rvVideoTasks, tvAdCommissionDesc,
                    tvAdProgress, tvHistoryEmpty, tvPointsBalance, tvPointsNote, tvPointsTitle, tvWithdrawable);
        }
        // getResourceName turns the failing id into a full name, such as
        // "com.fenvoria.app:id/btnCheckIn". The NullPointerException reports only that first
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing view gives the same exception type; callers tell the failing id apart only
        // by the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
