/*
 * Shows the signed-in user's invite code, direct and indirect counts and earnings, and copies the
 * code to the clipboard on request. onViewCreated binds the views and calls loadData. loadData
 * skips the request when ApiClient.getToken() is null; otherwise it fetches affiliate info on a
 * single worker thread and posts the values to the views through mainHandler. The invite-code
 * TextView also serves as state: the copy button reads its text and skips the placeholder and
 * status messages.
 */
package com.fenvoria.app.ui.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PromoterFragment extends Fragment {

    private TextView tvInviteCode;
    private TextView tvDirectCount;
    private TextView tvIndirectCount;
    private TextView tvTotalEarnings;
    private TextView tvWithdrawable;
    private Button btnCopyCode;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, null is returned; the fragment then has no view, and onViewCreated
        // is not called.
        try {
            return inflater.inflate(R.layout.fragment_promoter, container, false);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        tvInviteCode = root.findViewById(R.id.tvInviteCode);
        tvDirectCount = root.findViewById(R.id.tvDirectCount);
        tvIndirectCount = root.findViewById(R.id.tvIndirectCount);
        tvTotalEarnings = root.findViewById(R.id.tvTotalEarnings);
        tvWithdrawable = root.findViewById(R.id.tvWithdrawable);
        btnCopyCode = root.findViewById(R.id.btnCopyCode);

        // 复制邀请码
        btnCopyCode.setOnClickListener(v -> {
            String code = tvInviteCode.getText().toString();
            // The text "--" and the status texts count as no code. A loaded code is copied as shown.
            if (!code.equals("--") && !code.equals("请先登录") && !code.equals("加载失败")) {
                ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("邀请码", code));
                Toast.makeText(requireContext(), "邀请码已复制", Toast.LENGTH_SHORT).show();
            }
        });

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    private void loadData() {
        // Without a token no request is made. The status text set here is one of those the copy
        // handler refuses to copy.
        if (ApiClient.getToken() == null) {
            tvInviteCode.setText("请先登录");
            return;
        }
        executor.execute(() -> {
            try {
                JsonObject data = ApiClient.getAffiliateInfo();
                mainHandler.post(() -> {
                    // A failure while filling the views is swallowed, and any fields not yet set
                    // keep their previous text.
                    try {
                        String inviteCode = getStr(data, "inviteCode");
                        // An empty code leaves whatever text the view already had.
                        if (!inviteCode.isEmpty()) tvInviteCode.setText(inviteCode);
                        
                        int directCount = getInt(data, "directCount");
                        int indirectCount = getInt(data, "indirectCount");
                        tvDirectCount.setText(String.valueOf(directCount));
                        tvIndirectCount.setText(String.valueOf(indirectCount));
                        
                        String totalEarnings = getStr(data, "totalEarnings");
                        // Amounts get the ¥ prefix as they are: "12.5" shows "¥12.5", and a
                        // missing or unreadable value shows "¥0".
                        tvTotalEarnings.setText(totalEarnings.isEmpty() ? "¥0" : "¥" + totalEarnings);
                        
                        String withdrawable = getStr(data, "withdrawable");
                        tvWithdrawable.setText(withdrawable.isEmpty() ? "¥0" : "¥" + withdrawable);
                    } catch (Exception ignored) {}
                });
            } catch (Exception e) {
                // Any exception from the request shows the failure text, which the copy handler
                // also refuses to copy.
                mainHandler.post(() -> tvInviteCode.setText("加载失败"));
            }
        });
    }

    /**
     * A missing key or a value that cannot be read as a string gives "", which callers treat as no
     * value. A null object also ends in "", because the exception thrown by has is caught.
     */
    private String getStr(JsonObject o, String k) {
        try { return o.has(k) ? o.get(k).getAsString() : ""; } catch (Exception e) { return ""; }
    }
    /**
     * Uses the same fallback with 0, so an absent or unreadable count displays as 0.
     */
    private int getInt(JsonObject o, String k) {
        try { return o.has(k) ? o.get(k).getAsInt() : 0; } catch (Exception e) { return 0; }
    }
}
