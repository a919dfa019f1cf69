/*
 * Binds the eleven views of the login layout to typed fields: its input fields, agreement
 * controls, and header and mode texts. inflate creates activity_login and calls bind, which must
 * find every view under the LinearLayout root or throw. As a result, a layout edit that drops or
 * renames any of these IDs fails at bind time rather than later on first use.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

/**
 * 登录 Activity 的 ViewBinding 类
 */
public final class ActivityLoginBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Every field is non-null once constructed, since bind refuses to build the binding if any
     * lookup fails.
     */
    public final Button btnLogin;
    public final CheckBox cbAgree;
    public final EditText etInviteCode;
    public final EditText etPassword;
    public final EditText etPhone;
    public final LinearLayout layoutAgreement;
    public final TextView tvAppName;
    public final TextView tvLogo;
    public final TextView tvModeLogin;
    public final TextView tvModeRegister;
    public final TextView tvPrivacyLink;

    private ActivityLoginBinding(
            LinearLayout rootView,
            Button btnLogin,
            CheckBox cbAgree,
            EditText etInviteCode,
            EditText etPassword,
            EditText etPhone,
            LinearLayout layoutAgreement,
            TextView tvAppName,
            TextView tvLogo,
            TextView tvModeLogin,
            TextView tvModeRegister,
            TextView tvPrivacyLink) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.cbAgree = cbAgree;
        this.etInviteCode = etInviteCode;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.layoutAgreement = layoutAgreement;
        this.tvAppName = tvAppName;
        this.tvLogo = tvLogo;
        this.tvModeLogin = tvModeLogin;
        this.tvModeRegister = tvModeRegister;
        this.tvPrivacyLink = tvPrivacyLink;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attachment; the caller still has to place the returned root.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at addView. The inflater
     * itself never attaches.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run top to bottom in field order and stop at the first absent view; id is assigned
     * before each lookup so it names that view afterwards. ViewBindings.findChildViewById searches
     * the root's descendants, and the root must be a LinearLayout for the final cast.
     */
    public static ActivityLoginBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.cbAgree;
            CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
            if (cbAgree == null) {
                break missingId;
            }

            id = R.id.etInviteCode;
            EditText etInviteCode = ViewBindings.findChildViewById(rootView, id);
            if (etInviteCode == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.layoutAgreement;
            LinearLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
            if (layoutAgreement == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvLogo;
            TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
            if (tvLogo == null) {
                break missingId;
            }

            id = R.id.tvModeLogin;
            TextView tvModeLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvModeLogin == null) {
                break missingId;
            }

            id = R.id.tvModeRegister;
            TextView tvModeRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvModeRegister == null) {
                break missingId;
            }

            id = R.id.tvPrivacyLink;
            TextView tvPrivacyLink = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyLink == null) {
                break missingId;
            }

            // Argument order must mirror the constructor parameters. Swapping two views of the
            // same type, such as etPhone and etPassword or tvModeLogin and tvModeRegister, would
            // still compile but bind the wrong widgets.
            return new ActivityLoginBinding(
                    (LinearLayout) rootView,
                    btnLogin,
                    cbAgree,
                    etInviteCode,
                    etPassword,
                    etPhone,
                    layoutAgreement,
                    tvAppName,
                    tvLogo,
                    tvModeLogin,
                    tvModeRegister,
                    tvPrivacyLink);
        }
        // Reached only through a break. getResourceName turns the stored id into its
        // package:type/entry name for the message, for example ending in id/tvPrivacyLink.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
