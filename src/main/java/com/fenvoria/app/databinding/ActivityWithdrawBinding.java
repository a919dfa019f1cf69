/*
 * Binds the activity_withdraw layout: nineteen views under a LinearLayout root, among them four
 * EditText inputs, four LinearLayout groups and a Button. The inflate overloads create the tree
 * and pass its root to bind. bind looks up every view by id in declaration order and builds the
 * object through the private constructor only if none is missing. The fields are final and public,
 * so callers read and change the widgets directly; the binding keeps no other state.
 */
package com.fenvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvoria.app.R;

public final class ActivityWithdrawBinding implements ViewBinding {

    /**
     * The root given to bind, holding all the bound views below it; getRoot returns this same
     * object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as a TextView, not a Button; the element at R.id.btn_back in this layout must be a
     * TextView or subclass for bind's assignment to succeed.
     */
    @NonNull
    public final TextView btnBack;

    @NonNull
    public final Button btnSubmit;

    /**
     * The four EditText fields are references to the widgets, not copies of their text, so reading
     * them later gives whatever is entered at that time.
     */
    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etAmount;

    @NonNull
    public final EditText etIdcard;

    @NonNull
    public final EditText etRealname;

    /**
     * This field and the next three are LinearLayout-typed, so the matching layout elements must
     * be LinearLayouts or subclasses, or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout layoutAccount;

    @NonNull
    public final LinearLayout layoutMethodAlipay;

    @NonNull
    public final LinearLayout layoutMethodWechat;

    @NonNull
    public final LinearLayout layoutRealname;

    @NonNull
    public final TextView tvAccountLabel;

    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvCheckAlipay;

    @NonNull
    public final TextView tvCheckWechat;

    @NonNull
    public final TextView tvWechatDesc;

    @NonNull
    public final TextView tvWithdrawActual;

    @NonNull
    public final TextView tvWithdrawBalance;

    @NonNull
    public final TextView tvWithdrawNote;

    @NonNull
    public final TextView tvWithdrawPeriod;

    /**
     * Private; reached only from bind after all nineteen lookups succeeded, so it performs no
     * checks of its own.
     */
    private ActivityWithdrawBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnBack,
            @NonNull Button btnSubmit,
            @NonNull EditText etAccount,
            @NonNull EditText etAmount,
            @NonNull EditText etIdcard,
            @NonNull EditText etRealname,
            @NonNull LinearLayout layoutAccount,
            @NonNull LinearLayout layoutMethodAlipay,
            @NonNull LinearLayout layoutMethodWechat,
            @NonNull LinearLayout layoutRealname,
            @NonNull TextView tvAccountLabel,
            @NonNull TextView tvAll,
            @NonNull TextView tvCheckAlipay,
            @NonNull TextView tvCheckWechat,
            @NonNull TextView tvWechatDesc,
            @NonNull TextView tvWithdrawActual,
            @NonNull TextView tvWithdrawBalance,
            @NonNull TextView tvWithdrawNote,
            @NonNull TextView tvWithdrawPeriod) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSubmit = btnSubmit;
        this.etAccount = etAccount;
        this.etAmount = etAmount;
        this.etIdcard = etIdcard;
        this.etRealname = etRealname;
        this.layoutAccount = layoutAccount;
        this.layoutMethodAlipay = layoutMethodAlipay;
        this.layoutMethodWechat = layoutMethodWechat;
        this.layoutRealname = layoutRealname;
        this.tvAccountLabel = tvAccountLabel;
        this.tvAll = tvAll;
        this.tvCheckAlipay = tvCheckAlipay;
        this.tvCheckWechat = tvCheckWechat;
        this.tvWechatDesc = tvWechatDesc;
        this.tvWithdrawActual = tvWithdrawActual;
        this.tvWithdrawBalance = tvWithdrawBalance;
        this.tvWithdrawNote = tvWithdrawNote;
        this.tvWithdrawPeriod = tvWithdrawPeriod;
    }

    /**
     * Returns the LinearLayout stored by the constructor, never a new view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument inflate with a null parent and attachToParent false, leaving the
     * root detached and without container layout parameters.
     */
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityWithdrawBinding.inflate(inflater, /* parent= */ null, /* attachToParent= */ false);
    }

    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach always false, so the parent only shapes the root's layout
        // parameters; the root is added below when attachToParent is set, and a null parent with
        // attachToParent true fails at addView with NullPointerException.
        android.view.View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws with the root already inside parent.
        return ActivityWithdrawBinding.bind(root);
    }

    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull android.view.View rootView) {
        // Each step records its id in id before the lookup and leaves the labeled block on the
        // first null. Example: if et_idcard is absent, btn_back through et_amount are found, id
        // holds R.id.et_idcard, and the fourteen later views are never searched.
        int id;
        missingId: {
            id = R.id.btn_back;
            // findChildViewById searches the children of rootView and their descendants, but not
            // rootView itself; if an id appears twice, the match under the earlier child wins.
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_account;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.et_amount;
            EditText etAmount = ViewBindings.findChildViewById(rootView, id);
            if (etAmount == null) {
                break missingId;
            }

            id = R.id.et_idcard;
            EditText etIdcard = ViewBindings.findChildViewById(rootView, id);
            if (etIdcard == null) {
                break missingId;
            }

            id = R.id.et_realname;
            EditText etRealname = ViewBindings.findChildViewById(rootView, id);
            if (etRealname == null) {
                break missingId;
            }

            id = R.id.layout_account;
            LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccount == null) {
                break missingId;
            }

            id = R.id.layout_method_alipay;
            LinearLayout layoutMethodAlipay = ViewBindings.findChildViewById(rootView, id);
            if (layoutMethodAlipay == null) {
                break missingId;
            }

            id = R.id.layout_method_wechat;
            LinearLayout layoutMethodWechat = ViewBindings.findChildViewById(rootView, id);
            if (layoutMethodWechat == null) {
                break missingId;
            }

            id = R.id.layout_realname;
            LinearLayout layoutRealname = ViewBindings.findChildViewById(rootView, id);
            if (layoutRealname == null) {
                break missingId;
            }

            id = R.id.tv_account_label;
            TextView tvAccountLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountLabel == null) {
                break missingId;
            }

            id = R.id.tv_all;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tv_check_alipay;
            TextView tvCheckAlipay = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckAlipay == null) {
                break missingId;
            }

            id = R.id.tv_check_wechat;
            TextView tvCheckWechat = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckWechat == null) {
                break missingId;
            }

            id = R.id.tv_wechat_desc;
            TextView tvWechatDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatDesc == null) {
                break missingId;
            }

            id = R.id.tv_withdraw_actual;
            TextView tvWithdrawActual = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawActual == null) {
                break missingId;
            }

            id = R.id.tv_withdraw_balance;
            TextView tvWithdrawBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawBalance == null) {
                break missingId;
            }

            id = R.id.tv_withdraw_note;
            TextView tvWithdrawNote = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawNote == null) {
                break missingId;
            }

            id = R.id.tv_withdraw_period;
            TextView tvWithdrawPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawPeriod == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new ActivityWithdrawBinding((LinearLayout) rootView, btnBack, btnSubmit, etAccount, etAmount,
                    etIdcard, etRealname, layoutAccount, layoutMethodAlipay, layoutMethodWechat, layoutRealname,
                    tvAccountLabel, tvAll, tvCheckAlipay, tvCheckWechat, tvWechatDesc, tvWithdrawActual,
                    tvWithdrawBalance, tvWithdrawNote, tvWithdrawPeriod);
        }
        // Turns the failing id into its full name, for example com.fenvoria.app:id/et_idcard,
        // which the message below then ends with.
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing view yields this same exception type; only the message tells which id was
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
