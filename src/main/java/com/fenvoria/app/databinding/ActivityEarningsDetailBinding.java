/*
 * Holds typed references to the views of the earnings-detail layout. inflate creates
 * activity_earnings_detail and hands it to bind, which looks up each required child by ID and
 * either builds the binding or throws naming the first missing view. getRoot returns the
 * LinearLayout root that contains them all.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

/**
 * 收益明细 Activity 的 ViewBinding 类
 */
public final class ActivityEarningsDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnBack;
    public final LinearLayout layoutEmpty;
    public final ProgressBar progressBar;
    public final RecyclerView rvEarningsDetail;
    public final TextView tvTitle;

    private ActivityEarningsDetailBinding(
            LinearLayout rootView,
            TextView btnBack,
            LinearLayout layoutEmpty,
            ProgressBar progressBar,
            RecyclerView rvEarningsDetail,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.layoutEmpty = layoutEmpty;
        this.progressBar = progressBar;
        this.rvEarningsDetail = rvEarningsDetail;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEarningsDetailBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root's XML layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    public static ActivityEarningsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand afterward. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_earnings_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, and each sets id first, so breaking out of the labelled block
     * leaves id pointing at the view that was not found. rootView must itself be a LinearLayout,
     * or the cast in the return throws ClassCastException.
     */
    public static ActivityEarningsDetailBinding bind(View rootView) {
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

            id = R.id.rv_earnings_detail;
            RecyclerView rvEarningsDetail = ViewBindings.findChildViewById(rootView, id);
            if (rvEarningsDetail == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityEarningsDetailBinding(
                    (LinearLayout) rootView,
                    btnBack,
                    layoutEmpty,
                    progressBar,
                    rvEarningsDetail,
                    tvTitle);
        }
        // Reached only through a break. Example: if layout_empty is absent, id still holds
        // R.id.layout_empty and the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
