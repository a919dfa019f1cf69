/*
 * Gives typed, final references to the eleven views of the activity_wallet layout, whose top
 * element must be a LinearLayout. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each required child by id in a fixed order and calls the private constructor
 * only after all of them are found. A binding therefore holds every view or is never created, and
 * callers can use its fields without null checks.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

public final class ActivityWalletBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Named as a button but held as a TextView; the view at R.id.btn_back must be a TextView or
     * subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final TextView btnBack;

    @NonNull
    public final Button btnGotoWithdraw;

    @NonNull
    public final TextView layoutEarningsDetail;

    @NonNull
    public final TextView layoutTeam;

    @NonNull
    public final TextView layoutWithdrawHistory;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWalletCoins;

    @NonNull
    public final TextView tvWalletModeHint;

    @NonNull
    public final TextView tvWalletNote;

    @NonNull
    public final TextView tvWalletTotal;

    @NonNull
    public final TextView tvWalletWithdrawable;

    /**
     * Private, so bind is the only caller; it stores each argument unchecked, relying on bind
     * having already rejected any missing view.
     */
    private ActivityWalletBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnBack,
            @NonNull Button btnGotoWithdraw,
            @NonNull TextView layoutEarningsDetail,
            @NonNull TextView layoutTeam,
            @NonNull TextView layoutWithdrawHistory,
            @NonNull TextView tvTitle,
            @NonNull TextView tvWalletCoins,
            @NonNull TextView tvWalletModeHint,
            @NonNull TextView tvWalletNote,
            @NonNull TextView tvWalletTotal,
            @NonNull TextView tvWalletWithdrawable) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnGotoWithdraw = btnGotoWithdraw;
        this.layoutEarningsDetail = layoutEarningsDetail;
        this.layoutTeam = layoutTeam;
        this.layoutWithdrawHistory = layoutWithdrawHistory;
        this.tvTitle = tvTitle;
        this.tvWalletCoins = tvWalletCoins;
        this.tvWalletModeHint = tvWalletModeHint;
        this.tvWalletNote = tvWalletNote;
        this.tvWalletTotal = tvWalletTotal;
        this.tvWalletWithdrawable = tvWalletWithdrawable;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * container.
     */
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityWalletBinding.inflate(inflater, /* parent= */ null, /* attachToParent= */ false);
    }

    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater only so the root's layout parameters are resolved
        // against it; attach is always false here and is done, if asked, by addView below.
        android.view.View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        // If attachToParent is true and parent is null, parent.addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing the exception is thrown with the root
        // already added to parent.
        return ActivityWalletBinding.bind(root);
    }

    @NonNull
    public static ActivityWalletBinding bind(@NonNull android.view.View rootView) {
        // id is written before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        missingId: {
            // Lookups stop at the first miss. Example: if tv_wallet_note is absent, the first
            // eight succeed, id is set to R.id.tv_wallet_note and the block is left;
            // tv_wallet_total and tv_wallet_withdrawable are never searched.
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_goto_withdraw;
            Button btnGotoWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (btnGotoWithdraw == null) {
                break missingId;
            }

            id = R.id.layout_earnings_detail;
            TextView layoutEarningsDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutEarningsDetail == null) {
                break missingId;
            }

            id = R.id.layout_team;
            TextView layoutTeam = ViewBindings.findChildViewById(rootView, id);
            if (layoutTeam == null) {
                break missingId;
            }

            id = R.id.layout_withdraw_history;
            TextView layoutWithdrawHistory = ViewBindings.findChildViewById(rootView, id);
            if (layoutWithdrawHistory == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_wallet_coins;
            TextView tvWalletCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletCoins == null) {
                break missingId;
            }

            id = R.id.tv_wallet_mode_hint;
            TextView tvWalletModeHint = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletModeHint == null) {
                break missingId;
            }

            id = R.id.tv_wallet_note;
            TextView tvWalletNote = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletNote == null) {
                break missingId;
            }

            id = R.id.tv_wallet_total;
            TextView tvWalletTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletTotal == null) {
                break missingId;
            }

            id = R.id.tv_wallet_withdrawable;
            TextView tvWalletWithdrawable = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletWithdrawable == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned a view; the cast throws
            // ClassCastException if rootView is not a LinearLayout.
            return new ActivityWalletBinding((LinearLayout) rootView, btnBack, btnGotoWithdraw, layoutEarningsDetail,
                    layoutTeam, layoutWithdrawHistory, tvTitle, tvWalletCoins, tvWalletModeHint, tvWalletNote,
                    tvWalletTotal, tvWalletWithdrawable);
        }
        // Reached only through a break. The message carries the full resource name, such as
        // "com.fenvoria.app:id/btn_back".
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view gives the same exception type, so only the message tells which id
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
