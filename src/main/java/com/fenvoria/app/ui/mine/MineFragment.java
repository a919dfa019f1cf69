/*
 * Builds the profile tab. On each resume, and when the tab becomes visible, it checks whether
 * ApiClient holds a token. With no token it resets every header and asset field to a logged-out
 * placeholder. With a token it fetches user and affiliate JSON on a single background thread,
 * unwraps any "data" envelope and posts the results to the main thread, where updateUserInfo and
 * updateAssets fill the views from alternative key names. Click handlers gate most menu entries on
 * the same token check and send logged-out users to LoginActivity; the view fields are set once in
 * onCreateView, so every UI method relies on initViews having run.
 */
package com.fenvoria.app.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.config.AppConfig;
import com.fenvoria.app.ui.coupon.CouponFragment;
import com.fenvoria.app.ui.wallet.WalletActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * User profile screen with asset stats, coupon/point sections and settings menu.
 */
public class MineFragment extends Fragment {

    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvUserLevel;
    private TextView tvInviteCode;
    private View layoutUserHeader;

    // 资产统计区
    private TextView tvPoints;
    private TextView tvEarnings;
    private TextView tvWithdrawable;
    private TextView tvCouponCount;
    private View layoutPoints;
    private View layoutEarnings;
    private View layoutWithdrawable;
    private View layoutCoupons;

    // 功能列表
    private View layoutMyOrders;
    private View layoutAddressBook;
    private View layoutInviteEarn;
    private View layoutEarnPoints;
    private View layoutMyCoupons;
    private View layoutFeedback;
    private View layoutAbout;
    private View layoutIcp;
    private View layoutLogout;

    /**
     * One worker thread, so repeated loads from onResume and visibility changes run one at a time
     * in submit order; it is shut down in onDestroy, after which it takes no new loads.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Carries results from the worker back to the UI thread, the only thread allowed to touch
     * views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run before setupClickListeners, which attaches listeners to the fields this fills.
        initViews(view);
        setupClickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from LoginActivity or the
        // coupon overlay, so a newly set or cleared token shows at once.
        checkLoginState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isAdded check skips hints that arrive while the fragment is not attached.
        if (isVisibleToUser && isAdded()) {
            checkLoginState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load already running still completes; its posted block checks isAdded before touching
        // views.
        executor.shutdown();
    }

    private void initViews(View root) {
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvNickname = root.findViewById(R.id.tv_nickname);
        tvUserLevel = root.findViewById(R.id.tv_user_level);
        tvInviteCode = root.findViewById(R.id.tv_invite_code);
        layoutUserHeader = root.findViewById(R.id.layout_user_header);

        tvPoints = root.findViewById(R.id.tv_points);
        tvEarnings = root.findViewById(R.id.tv_earnings);
        tvWithdrawable = root.findViewById(R.id.tv_withdrawable);
        tvCouponCount = root.findViewById(R.id.tv_coupon_count);
        layoutPoints = root.findViewById(R.id.layout_points);
        layoutEarnings = root.findViewById(R.id.layout_earnings);
        layoutWithdrawable = root.findViewById(R.id.layout_withdrawable);
        layoutCoupons = root.findViewById(R.id.layout_coupons);

        layoutMyOrders = root.findViewById(R.id.layout_my_orders);
        layoutAddressBook = root.findViewById(R.id.layout_address_book);
        layoutInviteEarn = root.findViewById(R.id.layout_invite_earn);
        layoutEarnPoints = root.findViewById(R.id.layout_earn_points);
        layoutMyCoupons = root.findViewById(R.id.layout_my_coupons);
        layoutFeedback = root.findViewById(R.id.layout_feedback);
        layoutAbout = root.findViewById(R.id.layout_about);
        layoutIcp = root.findViewById(R.id.layout_icp);
        layoutLogout = root.findViewById(R.id.layout_logout);
    }

    private void setupClickListeners() {
        // The header acts only when logged out; with a token a tap does nothing.
        layoutUserHeader.setOnClickListener(v -> {
            if (ApiClient.getToken() == null) {
                navigateToLogin();
            }
        });

        // 资产统计区
        layoutPoints.setOnClickListener(v -> {
            // The points and coupon tiles only toast when logged in and ignore taps otherwise,
            // whereas the earnings and withdrawable tiles redirect to login.
            if (isLoggedIn()) {
                Toast.makeText(getContext(), "积分明细", Toast.LENGTH_SHORT).show();
            }
        });
        layoutEarnings.setOnClickListener(v -> {
            if (isLoggedIn()) {
                startActivity(new Intent(getContext(), EarningsDetailActivity.class));
            } else {
                navigateToLogin();
            }
        });
        layoutWithdrawable.setOnClickListener(v -> {
            if (isLoggedIn()) {
                startActivity(new Intent(getContext(), WalletActivity.class));
            } else {
                navigateToLogin();
            }
        });
        layoutCoupons.setOnClickListener(v -> {
            if (isLoggedIn()) {
                Toast.makeText(getContext(), "优惠券", Toast.LENGTH_SHORT).show();
            }
        });

        layoutMyOrders.setOnClickListener(v -> {
            if (isLoggedIn()) {
                Toast.makeText(getContext(), "订单列表", Toast.LENGTH_SHORT).show();
            } else {
                navigateToLogin();
            }
        });
        layoutAddressBook.setOnClickListener(v -> {
            if (isLoggedIn()) {
                Toast.makeText(getContext(), "地址簿", Toast.LENGTH_SHORT).show();
            } else {
                navigateToLogin();
            }
        });
        layoutInviteEarn.setOnClickListener(v -> {
            if (isLoggedIn()) {
                Toast.makeText(getContext(), "邀请赚钱", Toast.LENGTH_SHORT).show();
            } else {
                navigateToLogin();
            }
        });
        // Shown whatever the login state.
        layoutEarnPoints.setOnClickListener(v -> Toast.makeText(getContext(), "赚钱", Toast.LENGTH_SHORT).show());
        layoutMyCoupons.setOnClickListener(v -> {
            if (isLoggedIn()) {
                // The coupon centre covers the activity until Back; this tab pauses meanwhile, so
                // its onResume reloads the coupon count on return.
                getParentFragmentManager().beginTransaction()
                        .add(android.R.id.content, new CouponFragment())
                        .setMaxLifecycle(this, Lifecycle.State.STARTED)
                        .addToBackStack(null)
                        .commit();
            } else {
                navigateToLogin();
            }
        });
        layoutFeedback.setOnClickListener(v -> {
            // 从系统配置读取客服微信
            String wechat = AppConfig.get("contact_wechat", "");
            // The default passed to AppConfig.get is empty, so an absent key and a key set to
            // nothing both take the unconfigured branch.
            if (wechat.length() == 0) {
                Toast.makeText(getContext(), "意见反馈：暂未配置客服，请联系平台", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "客服微信：" + wechat, Toast.LENGTH_LONG).show();
            }
        });
        layoutAbout.setOnClickListener(v -> {
            // 从系统配置读取关于文本
            String aboutText = AppConfig.get("about_text", "");
            if (aboutText.length() == 0) {
                // Fallback text when no about text is configured; the registration line is
                // appended in both cases.
                aboutText = "关于省心寄 v1.0.0";
            }
            Toast.makeText(getContext(), aboutText + "\n备案号：苏ICP备2026003399号-3A", Toast.LENGTH_LONG).show();
        });
        layoutIcp.setOnClickListener(v -> openIcpBeian());

        layoutLogout.setOnClickListener(v -> {
            if (isLoggedIn()) {
                performLogout();
            }
        });
    }

    private void openIcpBeian() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://beian.miit.gov.cn/"));
            // Starts the browser in its own task rather than on top of this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // Reached when startActivity throws, for example when no app can handle the view
            // intent; the registration number is then shown as a toast instead.
            Toast.makeText(getContext(), "备案号：苏ICP备2026003399号-3A\n可访问 beian.miit.gov.cn 查询", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检查登录状态 — 有 Token 则加载数据，否则显示未登录状态
     */
    private void checkLoginState() {
        if (ApiClient.getToken() != null) {
            loadUserData();
        } else {
            showLoggedOutState();
        }
    }

    private boolean isLoggedIn() {
        // Token presence is the only login signal; the token is not validated here, and an expired
        // one is cleared only when loadUserData gets a 401.
        return ApiClient.getToken() != null;
    }

    /**
     * Resets only text, avatar and visibility; listeners stay attached, and the logged-in-only
     * handlers check isLoggedIn at tap time.
     */
    private void showLoggedOutState() {
        tvNickname.setText("登录 / 注册");
        tvUserLevel.setVisibility(View.GONE);
        tvInviteCode.setVisibility(View.GONE);
        ivAvatar.setImageResource(R.drawable.ic_default_avatar);
        tvPoints.setText("0");
        tvEarnings.setText("¥0.00");
        tvWithdrawable.setText("¥0.00");
        tvCouponCount.setText("0");
        layoutLogout.setVisibility(View.GONE);
    }

    /**
     * 加载用户数据（在子线程调用 HTTP，回到主线程更新 UI）
     */
    private void loadUserData() {
        executor.execute(() -> {
            try {
                // 子线程中调用 HTTP 接口
                JsonObject userInfoRaw = ApiClient.getUserInfo();
                JsonObject affiliateInfoRaw = ApiClient.getAffiliateInfo();

                // Accepts both an enveloped and a flat response; a null response stays null, which
                // the getters read as empty or zero.
                JsonObject userInfo = unwrapData(userInfoRaw);
                JsonObject affiliateInfo = unwrapData(affiliateInfoRaw);

                // 回到主线程更新 UI
                mainHandler.post(() -> {
                    // The fragment may be detached by the time this posted block runs, and then
                    // its views must not be touched. A logout meanwhile leaves the logged-out state.
                    if (!isAdded() || ApiClient.getToken() == null) return;

                    // 用户信息
                    updateUserInfo(userInfo, affiliateInfo);

                    // 资产数据
                    updateAssets(userInfo, affiliateInfo);

                    // The logout row is hidden by showLoggedOutState and shown again only after a
                    // successful load.
                    layoutLogout.setVisibility(View.VISIBLE);
                });

            } catch (ApiClient.ApiException e) {
                mainHandler.post(() -> {
                    if (!isAdded()) return;
                    // A 401 means the server rejected the token, so it is dropped and the tab
                    // falls back to the logged-out view; other failures leave the current values
                    // on screen.
                    if (e.code == 401) {
                        // Token 过期 — 清除 Token，显示未登录
                        ApiClient.clearToken();
                        showLoggedOutState();
                        Toast.makeText(getContext(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "获取用户信息失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 更新用户基本信息（主线程调用）
     */
    private void updateUserInfo(JsonObject userInfo, JsonObject affiliateInfo) {
        // 昵称
        String nickname = getJsonString(userInfo, "nickName");
        // Tries the camel-case key first, then the lowercase one; if neither has a value, the
        // current text, such as the logged-out prompt, stays.
        if (TextUtils.isEmpty(nickname)) {
            nickname = getJsonString(userInfo, "nickname");
        }
        if (!TextUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }

        // 推客等级
        String level = getJsonString(affiliateInfo, "level");
        // Level prefers the affiliate object, while the invite code below prefers the user object.
        if (TextUtils.isEmpty(level)) {
            level = getJsonString(userInfo, "level");
        }
        if (!TextUtils.isEmpty(level)) {
            // These rows only become visible here and are hidden again only by showLoggedOutState.
            tvUserLevel.setVisibility(View.VISIBLE);
            tvUserLevel.setText("推客等级: " + level);
        }

        // 邀请码
        String inviteCode = getJsonString(userInfo, "inviteCode");
        if (TextUtils.isEmpty(inviteCode)) {
            inviteCode = getJsonString(affiliateInfo, "inviteCode");
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            tvInviteCode.setVisibility(View.VISIBLE);
            tvInviteCode.setText("邀请码: " + inviteCode);
        }

        // 头像
        String avatarUrl = getJsonString(userInfo, "avatar");
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Glide.with(this) ties the image request to this fragment's lifecycle.
            Glide.with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .into(ivAvatar);
        }
    }

    /**
     * 更新资产数据（主线程调用），金额以分为单位
     */
    private void updateAssets(JsonObject userInfo, JsonObject affiliateInfo) {
        // 积分
        int points = getJsonInt(userInfo, "pointsBalance");
        // A real zero looks the same as a missing or unparsable key, so a zero balance also
        // triggers the fallback key, which yields either its own value or zero.
        if (points == 0) {
            points = getJsonInt(userInfo, "points");
        }
        tvPoints.setText(String.valueOf(points));

        // 累计收益
        long totalEarnings = getJsonLong(affiliateInfo, "totalEarning");
        if (totalEarnings == 0) {
            totalEarnings = getJsonLong(affiliateInfo, "totalEarnings");
        }
        // Amounts are integer cents: 12345 becomes 123.45 and is shown as ¥123.45.
        tvEarnings.setText("¥" + String.format("%.2f", totalEarnings / 100.0));

        // 可提现
        long withdrawable = getJsonLong(affiliateInfo, "withdrawable");
        if (withdrawable == 0) {
            withdrawable = getJsonLong(affiliateInfo, "availableAmount");
        }
        tvWithdrawable.setText("¥" + String.format("%.2f", withdrawable / 100.0));

        // 优惠券
        int couponCount = getJsonInt(userInfo, "couponCount");
        // Negative counts are clamped, so -1 displays as 0.
        tvCouponCount.setText(String.valueOf(Math.max(0, couponCount)));
    }

    private void performLogout() {
        // The token is cleared first so that any load still in flight finds no token in its posted
        // block and leaves the logged-out view alone.
        ApiClient.clearToken();
        showLoggedOutState();
        Toast.makeText(getContext(), "已退出登录", Toast.LENGTH_SHORT).show();
    }

    private void navigateToLogin() {
        // requireContext throws if the fragment is not attached.
        Intent intent = new Intent(requireContext(), LoginActivity.class);
        startActivity(intent);
    }

    // ===== JsonObject 安全解析工具方法 =====

    private String getJsonString(JsonObject obj, String key) {
        // Null object, missing key and JSON null all give an empty string, so callers test all
        // three with TextUtils.isEmpty.
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) return "";
        return obj.get(key).getAsString();
    }

    private int getJsonInt(JsonObject obj, String key) {
        // Missing or null values give 0, and so do a non-numeric string (NumberFormatException)
        // and a non-primitive value (UnsupportedOperationException).
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) return 0;
        try {
            return obj.get(key).getAsInt();
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0;
        }
    }

    private double getJsonDouble(JsonObject obj, String key) {
        // Same fallback rules as getJsonInt, for fractional values.
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) return 0;
        try {
            return obj.get(key).getAsDouble();
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0;
        }
    }

    private long getJsonLong(JsonObject obj, String key) {
        // Same fallback rules as getJsonInt, with a long range for cent amounts.
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) return 0;
        try {
            return obj.get(key).getAsLong();
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0;
        }
    }

    private JsonObject unwrapData(JsonObject raw) {
        if (raw == null) return null;
        // Unwraps only when "data" is itself an object; otherwise the raw response is treated as
        // the payload.
        if (raw.has("data") && raw.get("data").isJsonObject()) {
            return raw.getAsJsonObject("data");
        }
        return raw;
    }
}
