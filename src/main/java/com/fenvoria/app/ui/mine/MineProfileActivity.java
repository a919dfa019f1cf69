/*
 * Shows a standalone profile screen. With a token, a one-off thread fetches user, affiliate and
 * points JSON and fills nickname, invite code, points, coupons and earnings on the UI thread.
 * Without a token it shows a not-logged-in label and hides logout. Data loads only once, in
 * onCreate; menu rows just show toasts, and logout clears the token and closes the screen.
 */
package com.fenvoria.app.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class MineProfileActivity extends AppCompatActivity {

    private CircleImageView ivAvatar;
    private TextView tvNickname, tvInviteCode, tvPoints, tvEarnings, tvCoupons;
    private View layoutLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_profile);

        // Must follow setContentView, since initViews looks the views up in that layout.
        initViews();
        loadData();

        findViewById(R.id.layoutMyOrders).setOnClickListener(v -> Toast.makeText(this, "订单列表", Toast.LENGTH_SHORT).show());
        findViewById(R.id.layoutAddressBook).setOnClickListener(v -> Toast.makeText(this, "地址簿", Toast.LENGTH_SHORT).show());
        findViewById(R.id.layoutFeedback).setOnClickListener(v -> Toast.makeText(this, "意见反馈", Toast.LENGTH_SHORT).show());
        findViewById(R.id.layoutAbout).setOnClickListener(v -> Toast.makeText(this, "关于省心寄 v1.0.0", Toast.LENGTH_SHORT).show());

        layoutLogout.setOnClickListener(v -> {
            ApiClient.clearToken();
            Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
            // Closes the screen instead of resetting its fields to a logged-out state.
            finish();
        });
    }

    private void initViews() {
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvInviteCode = findViewById(R.id.tvInviteCode);
        tvPoints = findViewById(R.id.tvPoints);
        tvEarnings = findViewById(R.id.tvEarnings);
        tvCoupons = findViewById(R.id.tvCoupons);
        layoutLogout = findViewById(R.id.layoutLogout);
    }

    private void loadData() {
        if (ApiClient.getToken() == null) {
            tvNickname.setText("未登录");
            layoutLogout.setVisibility(View.GONE);
            return;
        }

        new Thread(() -> {
            try {
                // Load user info
                JsonObject user = ApiClient.getUserInfo();
                JsonObject affiliate = ApiClient.getAffiliateInfo();
                JsonObject points = ApiClient.getPoints();

                runOnUiThread(() -> {
                    // Nickname
                    String name = getStr(user, "nickName");
                    // Falls back from nickname to phone, then to a fixed placeholder.
                    if (name.isEmpty()) name = getStr(user, "phone");
                    tvNickname.setText(name.isEmpty() ? "用户" : name);

                    // Invite code
                    String code = getStr(user, "inviteCode");
                    tvInviteCode.setText(code.isEmpty() ? "" : "邀请码: " + code);
                    tvInviteCode.setVisibility(code.isEmpty() ? View.GONE : View.VISIBLE);

                    // Stats
                    JsonObject pObj = points != null && points.has("data") && points.get("data").isJsonObject() ? points.getAsJsonObject("data") : null;
                    int pointsBal = pObj != null ? getInt(pObj, pObj.has("balance") ? "balance" : "points") : 0;
                    // A missing envelope or a zero balance falls back to the user's pointsBalance.
                    if (pointsBal == 0) pointsBal = getInt(user, "pointsBalance");
                    tvPoints.setText(String.valueOf(pointsBal));
                    tvCoupons.setText(String.valueOf(getInt(user, "couponCount")));

                    // Unlike the points lookup, a missing envelope here falls back to the raw
                    // affiliate object instead of null.
                    JsonObject afData = affiliate != null && affiliate.has("data") && affiliate.get("data").isJsonObject() ? affiliate.getAsJsonObject("data") : affiliate;
                    long earnings = getLong(afData, "totalEarning");
                    if (earnings == 0) earnings = getLong(afData, "totalEarnings");
                    // Locale.CHINA fixes the decimal separator, so 250 cents always shows as
                    // ¥2.50.
                    tvEarnings.setText("¥" + String.format(Locale.CHINA, "%.2f", earnings / 100.0));
                });
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * Each getter catches every exception, so a null object, JSON null or wrong type yields the
     * empty default instead of crashing the UI thread.
     */
    private String getStr(JsonObject o, String k) { try { return o.has(k) ? o.get(k).getAsString() : ""; } catch (Exception e) { return ""; } }
    private int getInt(JsonObject o, String k) { try { return o.has(k) ? o.get(k).getAsInt() : 0; } catch (Exception e) { return 0; } }
    private long getLong(JsonObject o, String k) { try { return o.has(k) ? o.get(k).getAsLong() : 0; } catch (Exception e) { return 0; } }
}
