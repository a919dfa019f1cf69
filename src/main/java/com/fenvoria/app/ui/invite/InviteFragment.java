/*
 * Builds the promotion tab entirely in code and fills it from four API calls. onCreateView creates
 * three stacked panels (loading, login prompt, content) and keeps the views that later receive
 * data in fields. refresh picks a panel based on whether ApiClient holds a token, runs the calls
 * in turn on one background thread, and posts the results to the main thread. There the labels are
 * set, and renderTeamList and renderCommissionList rebuild the two lists. The loaded code is kept
 * in inviteCode, which the copy buttons and sharePromote read; while it is empty those actions do
 * nothing.
 */
package com.fenvoria.app.ui.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.mine.EarningsDetailActivity;
import com.fenvoria.app.ui.mine.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推广 Tab：今日/本月佣金 + 推广码复制 + 直推/间推/团队 + 收入模拟器 + 佣金体系 + 团队成员 + 佣金明细 + 分享。
 */
public class InviteFragment extends Fragment {

    /**
     * The three top-level panels. refresh and its posted callback hide all but one of them at a
     * time. After onCreateView only waitLayout is visible, because it keeps its default visibility
     * while the other two start GONE.
     */
    private LinearLayout waitLayout;
    private LinearLayout loginHintLayout;
    private LinearLayout contentLayout;

    /**
     * Filled only by the callback posted from refresh. Until then they show the placeholder text
     * set in onCreateView.
     */
    private TextView tvTodayVal;
    private TextView tvMonthVal;
    private TextView tvCodeText;
    private TextView tvDirectVal;
    private TextView tvIndirectVal;
    private TextView tvTeamVal;
    private TextView tvTeamCount;
    private TextView tvCommissionTotal;
    /**
     * Containers that the render methods empty and rebuild on every completed refresh.
     */
    private LinearLayout llMemberList;
    private LinearLayout llCommissionList;

    /**
     * Empty until a fetch completes and stores the code from getAffiliateInfo. If that call fails
     * or returns no code, the callback stores "" again, which disables copying and sharing.
     */
    private String inviteCode = "";

    /**
     * Results are posted through this handler because the views may only be changed on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread makes the fetch runs queued by overlapping refresh calls execute one after
     * another rather than in parallel. It is shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // No layout resource is used; every view is created here, and the ones refresh needs are
        // stored in fields. This must run before refresh touches them.
        Context ctx = requireContext();

        // A ScrollView takes one direct child, so all sections go into the vertical root below it.
        ScrollView scroll = new ScrollView(ctx);
        scroll.setBackgroundColor(0xFFF5F7FA);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, 0, 0, dp(ctx, 24));
        scroll.addView(root);

        // ── loading ──
        waitLayout = new LinearLayout(ctx);
        waitLayout.setOrientation(LinearLayout.VERTICAL);
        waitLayout.setGravity(Gravity.CENTER);
        waitLayout.setPadding(0, dp(ctx, 80), 0, 0);
        waitLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView wait = new TextView(ctx);
        wait.setText("加载中...");
        wait.setTextSize(15);
        wait.setTextColor(0xFF6B7280);
        wait.setGravity(Gravity.CENTER);
        waitLayout.addView(wait);
        // waitLayout is not hidden here, so "加载中..." is what the user sees until refresh decides
        // between the login card and the content.
        root.addView(waitLayout);

        // ── 未登录引导卡（跳转 LoginActivity）──
        loginHintLayout = new LinearLayout(ctx);
        loginHintLayout.setOrientation(LinearLayout.VERTICAL);
        loginHintLayout.setGravity(Gravity.CENTER);
        loginHintLayout.setPadding(dp(ctx, 24), dp(ctx, 60), dp(ctx, 24), 0);
        loginHintLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shown only when refresh finds no token.
        loginHintLayout.setVisibility(View.GONE);

        TextView loginTitle = new TextView(ctx);
        loginTitle.setText("登录后开启推客之旅");
        loginTitle.setTextSize(20);
        loginTitle.setTextColor(0xFFB8860B);
        loginTitle.setTypeface(null, Typeface.BOLD);
        loginTitle.setGravity(Gravity.CENTER);
        loginHintLayout.addView(loginTitle);

        TextView loginSub = new TextView(ctx);
        loginSub.setText("分享推广码给好友，好友寄快递您拿订单佣金");
        loginSub.setTextSize(13);
        loginSub.setTextColor(0xFF6B7280);
        loginSub.setGravity(Gravity.CENTER);
        loginSub.setPadding(0, dp(ctx, 8), 0, 0);
        loginHintLayout.addView(loginSub);

        Button loginBtn = new Button(ctx);
        loginBtn.setText("去登录");
        loginBtn.setTextSize(15);
        loginBtn.setTextColor(Color.WHITE);
        loginBtn.setTypeface(null, Typeface.BOLD);
        loginBtn.setAllCaps(false);
        GradientDrawable gdLogin = new GradientDrawable();
        gdLogin.setCornerRadius(dp(ctx, 8));
        gdLogin.setColor(0xFFFF7A00);
        loginBtn.setBackground(gdLogin);
        LinearLayout.LayoutParams lbLoginParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lbLoginParams.setMargins(0, dp(ctx, 16), 0, 0);
        loginBtn.setLayoutParams(lbLoginParams);
        // After the login screen closes, onResume calls refresh again, and that is how this tab
        // switches from the login card to the content.
        loginBtn.setOnClickListener(v -> startActivity(new Intent(requireContext(), LoginActivity.class)));
        loginHintLayout.addView(loginBtn);

        root.addView(loginHintLayout);

        // ── 已登录内容（默认隐藏，登录后填充）──
        contentLayout = new LinearLayout(ctx);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stays hidden until the background fetch has finished and its values are applied.
        contentLayout.setVisibility(View.GONE);
        root.addView(contentLayout);

        // ── 信息卡 ──
        LinearLayout infoCard = new LinearLayout(ctx);
        infoCard.setOrientation(LinearLayout.VERTICAL);
        infoCard.setBackgroundColor(0xFFD4A017);
        infoCard.setPadding(dp(ctx, 20), dp(ctx, 24), dp(ctx, 20), dp(ctx, 20));
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ilp.setMargins(dp(ctx, 12), dp(ctx, 8), dp(ctx, 12), dp(ctx, 8));
        infoCard.setLayoutParams(ilp);

        LinearLayout summaryRow = new LinearLayout(ctx);
        summaryRow.setOrientation(LinearLayout.HORIZONTAL);
        summaryRow.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout todayCol = new LinearLayout(ctx);
        todayCol.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 on both columns splits the summary row into two equal halves.
        todayCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView todayLabel = new TextView(ctx);
        todayLabel.setText("今日推客佣金");
        todayLabel.setTextSize(12);
        todayLabel.setTextColor(0xB3FFFFFF);
        todayCol.addView(todayLabel);
        tvTodayVal = new TextView(ctx);
        // Placeholder amount, replaced by "¥ " plus the fetched value.
        tvTodayVal.setText("¥ 0.00");
        tvTodayVal.setTextSize(26);
        tvTodayVal.setTextColor(0xFFFF7A00);
        tvTodayVal.setTypeface(null, Typeface.BOLD);
        todayCol.addView(tvTodayVal);
        summaryRow.addView(todayCol);

        LinearLayout monthCol = new LinearLayout(ctx);
        monthCol.setOrientation(LinearLayout.VERTICAL);
        monthCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView monthLabel = new TextView(ctx);
        monthLabel.setText("本月累计");
        monthLabel.setTextSize(12);
        monthLabel.setTextColor(0x80FFFFFF);
        monthCol.addView(monthLabel);
        tvMonthVal = new TextView(ctx);
        tvMonthVal.setText("¥ 0.00");
        tvMonthVal.setTextSize(18);
        tvMonthVal.setTextColor(Color.WHITE);
        tvMonthVal.setTypeface(null, Typeface.BOLD);
        monthCol.addView(tvMonthVal);
        summaryRow.addView(monthCol);

        infoCard.addView(summaryRow);

        // 推广码条（可点复制）
        LinearLayout codeBox = new LinearLayout(ctx);
        codeBox.setOrientation(LinearLayout.VERTICAL);
        codeBox.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16));
        GradientDrawable codeBg = new GradientDrawable();
        codeBg.setCornerRadius(dp(ctx, 10));
        // The stroke width here is raw pixels, not run through dp, so it stays one pixel on every
        // screen density.
        codeBg.setStroke(1, 0x33FFFFFF);
        codeBg.setColor(0x14FFFFFF);
        codeBox.setBackground(codeBg);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.setMargins(0, dp(ctx, 16), 0, 0);
        codeBox.setLayoutParams(clp);

        TextView codeLabel = new TextView(ctx);
        codeLabel.setText("您的专属推广码");
        codeLabel.setTextSize(12);
        codeLabel.setTextColor(0x99FFFFFF);
        codeBox.addView(codeLabel);

        tvCodeText = new TextView(ctx);
        tvCodeText.setText("加载中...");
        tvCodeText.setTextSize(28);
        tvCodeText.setTextColor(0xFFFF7A00);
        tvCodeText.setTypeface(null, Typeface.BOLD);
        tvCodeText.setLetterSpacing(0.06f);
        codeBox.addView(tvCodeText);

        TextView codeHint = new TextView(ctx);
        codeHint.setText("点击复制 · 分享推广码即可获得佣金");
        codeHint.setTextSize(12);
        codeHint.setTextColor(0x80FFFFFF);
        codeBox.addView(codeHint);

        // The lambda uses ctx from onCreateView. Tapping before a code has loaded returns
        // silently, with no toast.
        codeBox.setOnClickListener(v -> {
            if (inviteCode.isEmpty()) return;
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("推广码", inviteCode));
            Toast.makeText(ctx, "推广码已复制", Toast.LENGTH_SHORT).show();
        });
        infoCard.addView(codeBox);

        // 直推 / 间推 / 团队
        LinearLayout statRow = new LinearLayout(ctx);
        statRow.setOrientation(LinearLayout.HORIZONTAL);
        statRow.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The label order here must match the field assignments after the loop. Index 0 becomes
        // tvDirectVal, 1 tvIndirectVal and 2 tvTeamVal.
        String[] statLabels = {"直推", "间推", "团队"};
        // Kept in an array so the loop can create the value views and hand them to the three
        // fields by index afterwards.
        TextView[] statVals = new TextView[statLabels.length];
        for (int i = 0; i < statLabels.length; i++) {
            LinearLayout statCol = new LinearLayout(ctx);
            statCol.setOrientation(LinearLayout.VERTICAL);
            statCol.setGravity(Gravity.CENTER);
            statCol.setPadding(0, dp(ctx, 10), 0, dp(ctx, 10));
            statCol.setBackgroundColor(0x0FFFFFFF);
            // Each of the three columns takes an equal third of the row through weight 1.
            statCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            statVals[i] = new TextView(ctx);
            statVals[i].setText("0");
            statVals[i].setTextSize(20);
            statVals[i].setTextColor(Color.WHITE);
            statVals[i].setTypeface(null, Typeface.BOLD);
            statCol.addView(statVals[i]);

            TextView sl = new TextView(ctx);
            sl.setText(statLabels[i]);
            sl.setTextSize(11);
            sl.setTextColor(0x99FFFFFF);
            statCol.addView(sl);

            statRow.addView(statCol);
        }
        // Mapping from column position to field. Reordering statLabels without changing these
        // lines would show values under the wrong labels.
        tvDirectVal = statVals[0];
        tvIndirectVal = statVals[1];
        tvTeamVal = statVals[2];

        infoCard.addView(statRow);
        contentLayout.addView(infoCard);

        // ── 收入模拟器 ──
        addSectionTitle(contentLayout, ctx, "收入模拟器");
        LinearLayout calcCard = new LinearLayout(ctx);
        calcCard.setOrientation(LinearLayout.VERTICAL);
        calcCard.setBackgroundColor(Color.WHITE);
        calcCard.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16));
        LinearLayout.LayoutParams calcLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        calcLp.setMargins(dp(ctx, 12), 0, dp(ctx, 12), dp(ctx, 8));
        calcCard.setLayoutParams(calcLp);

        // Each row is {badge text, title, description}. The text is fixed here and is not computed
        // from any fetched figure.
        String[][] playRows = {
                {"10人", "每月持续佣金", "10 位好友寄快递 · 每单您得 10%"},
                {"100人", "团队规模滚动收益", "100 位好友 · 直推 10% + 间推 10% 一直拿"},
        };
        // One badge-and-title line plus a grey description is built per row, in array order.
        for (String[] pr : playRows) {
            LinearLayout prBox = new LinearLayout(ctx);
            prBox.setOrientation(LinearLayout.VERTICAL);
            prBox.setPadding(0, dp(ctx, 10), 0, dp(ctx, 10));

            LinearLayout prTop = new LinearLayout(ctx);
            prTop.setOrientation(LinearLayout.HORIZONTAL);
            prTop.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setCornerRadius(dp(ctx, 20));
            badgeBg.setColor(0xFFFF7A00);
            TextView badge = new TextView(ctx);
            badge.setText(pr[0]);
            badge.setTextSize(13);
            badge.setTextColor(Color.WHITE);
            badge.setTypeface(null, Typeface.BOLD);
            badge.setGravity(Gravity.CENTER);
            badge.setPadding(dp(ctx, 12), dp(ctx, 4), dp(ctx, 12), dp(ctx, 4));
            badge.setBackground(badgeBg);
            prTop.addView(badge);

            TextView prName = new TextView(ctx);
            prName.setText(pr[1]);
            prName.setTextSize(15);
            prName.setTextColor(0xFFFF7A00);
            prName.setTypeface(null, Typeface.BOLD);
            prName.setPadding(dp(ctx, 10), 0, 0, 0);
            // Weight 1 lets the title take the width left over after the badge.
            prName.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            prTop.addView(prName);

            prBox.addView(prTop);

            TextView prDesc = new TextView(ctx);
            prDesc.setText(pr[2]);
            prDesc.setTextSize(11);
            prDesc.setTextColor(0xFF9CA3AF);
            prDesc.setPadding(0, dp(ctx, 4), 0, 0);
            prBox.addView(prDesc);

            calcCard.addView(prBox);
        }
        contentLayout.addView(calcCard);

        // ── 佣金体系 ──
        addSectionTitle(contentLayout, ctx, "佣金体系");
        LinearLayout levelRow = new LinearLayout(ctx);
        levelRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lrp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lrp.setMargins(dp(ctx, 12), 0, dp(ctx, 12), dp(ctx, 8));
        levelRow.setLayoutParams(lrp);

        // Each entry is {percentage, who it applies to, commission type}. These percentages are
        // static text and are not read from the API.
        String[][] commLevels = {
                {"10%", "直接邀请的好友寄快递", "直推佣金"},
                {"10%", "好友再邀请的人寄快递", "间推佣金"},
        };
        for (String[] cl : commLevels) {
            LinearLayout cBox = new LinearLayout(ctx);
            cBox.setOrientation(LinearLayout.VERTICAL);
            cBox.setGravity(Gravity.CENTER);
            cBox.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16));
            cBox.setBackgroundColor(Color.WHITE);
            // Weight 1 gives the two level boxes equal width in levelRow.
            cBox.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            GradientDrawable cBg = new GradientDrawable();
            cBg.setCornerRadius(dp(ctx, 10));
            cBg.setColor(Color.WHITE);
            cBox.setBackground(cBg);

            TextView pct = new TextView(ctx);
            pct.setText(cl[0]);
            pct.setTextSize(24);
            pct.setTextColor(0xFFFF7A00);
            pct.setTypeface(null, Typeface.BOLD);
            pct.setGravity(Gravity.CENTER);
            cBox.addView(pct);

            TextView clLabel = new TextView(ctx);
            clLabel.setText(cl[1]);
            clLabel.setTextSize(12);
            clLabel.setTextColor(0xFF6B7280);
            clLabel.setGravity(Gravity.CENTER);
            cBox.addView(clLabel);

            TextView clType = new TextView(ctx);
            clType.setText(cl[2]);
            clType.setTextSize(11);
            clType.setTextColor(0xFFB8860B);
            clType.setGravity(Gravity.CENTER);
            clType.setPadding(0, dp(ctx, 4), 0, 0);
            cBox.addView(clType);

            levelRow.addView(cBox);
        }
        contentLayout.addView(levelRow);

        // ── 行动区：分享 + 复制推广码 ──
        LinearLayout actionRow = new LinearLayout(ctx);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams arp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arp.setMargins(dp(ctx, 12), dp(ctx, 4), dp(ctx, 12), dp(ctx, 8));
        actionRow.setLayoutParams(arp);

        Button shareBtn = new Button(ctx);
        shareBtn.setText("分享推广链接");
        shareBtn.setTextSize(14);
        shareBtn.setTextColor(Color.WHITE);
        shareBtn.setTypeface(null, Typeface.BOLD);
        shareBtn.setAllCaps(false);
        shareBtn.setBackgroundColor(0xFFFF7A00);
        shareBtn.setLayoutParams(new LinearLayout.LayoutParams(0, dp(ctx, 44), 1f));
        // Shares using the context captured from onCreateView. sharePromote itself checks whether
        // a code has loaded.
        shareBtn.setOnClickListener(v -> sharePromote(ctx));
        actionRow.addView(shareBtn);

        Button copyBtn = new Button(ctx);
        copyBtn.setText("复制推广码");
        copyBtn.setTextSize(13);
        copyBtn.setTextColor(0xFF1A3366);
        copyBtn.setAllCaps(false);
        copyBtn.setBackgroundColor(Color.WHITE);
        copyBtn.setLayoutParams(new LinearLayout.LayoutParams(0, dp(ctx, 44), 1f));
        // Same copy action as tapping the code box, with a longer toast; it also does nothing
        // while inviteCode is empty.
        copyBtn.setOnClickListener(v -> {
            if (inviteCode.isEmpty()) return;
            ClipboardManager cb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            cb.setPrimaryClip(ClipData.newPlainText("推广码", inviteCode));
            Toast.makeText(ctx, "推广码已复制到剪贴板", Toast.LENGTH_SHORT).show();
        });
        actionRow.addView(copyBtn);

        contentLayout.addView(actionRow);

        // ── 团队成员 ──
        TextView teamTitle = new TextView(ctx);
        teamTitle.setText("👥 团队成员");
        teamTitle.setTextSize(17);
        teamTitle.setTypeface(null, Typeface.BOLD);
        teamTitle.setTextColor(0xFFB8860B);
        teamTitle.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 4));
        contentLayout.addView(teamTitle);

        LinearLayout teamInfoRow = new LinearLayout(ctx);
        teamInfoRow.setOrientation(LinearLayout.HORIZONTAL);
        teamInfoRow.setPadding(dp(ctx, 12), 0, dp(ctx, 12), dp(ctx, 4));
        teamInfoRow.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The row is attached before its children are added. That order has no effect, because
        // children added later still appear in it.
        contentLayout.addView(teamInfoRow);

        tvTeamCount = new TextView(ctx);
        tvTeamCount.setText("团队 0 人");
        tvTeamCount.setTextSize(13);
        tvTeamCount.setTextColor(0xFF6B7280);
        // Weight 1 makes the count take the free width, which pushes tvCommissionTotal to the
        // right edge.
        tvTeamCount.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        teamInfoRow.addView(tvTeamCount);

        tvCommissionTotal = new TextView(ctx);
        tvCommissionTotal.setText("累计可提现 ¥0.00");
        tvCommissionTotal.setTextSize(13);
        tvCommissionTotal.setTextColor(0xFF6B7280);
        teamInfoRow.addView(tvCommissionTotal);

        // The team rows go here. renderTeamList clears it before adding rows or its empty-state
        // text.
        llMemberList = new LinearLayout(ctx);
        llMemberList.setOrientation(LinearLayout.VERTICAL);
        llMemberList.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams mllp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mllp.setMargins(dp(ctx, 12), 0, dp(ctx, 12), dp(ctx, 8));
        llMemberList.setLayoutParams(mllp);
        contentLayout.addView(llMemberList);

        // ── 佣金明细 ──
        LinearLayout comHeaderRow = new LinearLayout(ctx);
        comHeaderRow.setOrientation(LinearLayout.HORIZONTAL);
        comHeaderRow.setGravity(Gravity.CENTER_VERTICAL);
        comHeaderRow.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 4));
        TextView comTitle = new TextView(ctx);
        comTitle.setText("💰 佣金明细");
        comTitle.setTextSize(17);
        comTitle.setTypeface(null, Typeface.BOLD);
        comTitle.setTextColor(0xFFB8860B);
        comTitle.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        comHeaderRow.addView(comTitle);
        TextView comMore = new TextView(ctx);
        comMore.setText("查看全部 ›");
        comMore.setTextSize(13);
        comMore.setTextColor(0xFFFF7A00);
        // Taps are ignored without a token. With one, the full earnings screen opens, while this
        // tab only lists the first entries.
        comMore.setOnClickListener(v -> {
            if (ApiClient.getToken() == null) return;
            startActivity(new Intent(requireContext(), EarningsDetailActivity.class));
        });
        comHeaderRow.addView(comMore);
        contentLayout.addView(comHeaderRow);

        // The commission rows go here, rebuilt by renderCommissionList on each completed refresh.
        llCommissionList = new LinearLayout(ctx);
        llCommissionList.setOrientation(LinearLayout.VERTICAL);
        llCommissionList.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams cllp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cllp.setMargins(dp(ctx, 12), 0, dp(ctx, 12), dp(ctx, 8));
        llCommissionList.setLayoutParams(cllp);
        contentLayout.addView(llCommissionList);

        // ── 提示 ──
        LinearLayout tipBox = new LinearLayout(ctx);
        tipBox.setOrientation(LinearLayout.VERTICAL);
        tipBox.setBackgroundColor(Color.WHITE);
        tipBox.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16));
        LinearLayout.LayoutParams tblp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tblp.setMargins(dp(ctx, 12), dp(ctx, 4), dp(ctx, 12), dp(ctx, 8));
        tipBox.setLayoutParams(tblp);

        TextView tipTitle = new TextView(ctx);
        tipTitle.setText("💡 推广小贴士");
        tipTitle.setTextSize(14);
        tipTitle.setTypeface(null, Typeface.BOLD);
        tipTitle.setTextColor(0xFF374151);
        tipTitle.setPadding(0, 0, 0, dp(ctx, 8));
        tipBox.addView(tipTitle);

        TextView tipText = new TextView(ctx);
        // Static guidance text; the blank lines between steps come from the doubled newlines.
        tipText.setText(
                "1. 点「分享推广链接」发给微信好友\n\n" +
                "2. 好友通过链接注册并输入你的推广码\n\n" +
                "3. 好友寄快递，你拿订单佣金（永久有效）\n\n" +
                "或直接「复制推广码」发给好友，注册时填写即可绑定");
        tipText.setTextSize(13);
        tipText.setTextColor(0xFF6B7280);
        tipText.setLineSpacing(dp(ctx, 3), 1f);
        tipBox.addView(tipText);
        contentLayout.addView(tipBox);

        return scroll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, for example after LoginActivity closes, so login state
        // and figures are re-read each time.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After shutdown the executor accepts no new tasks, so refresh must not run once the
        // fragment is destroyed. Tasks already queued still finish, and their posted callbacks
        // stop at the isAdded check.
        executor.shutdown();
    }

    public void refresh() {
        // Does nothing while the fragment is detached. It also relies on the views from
        // onCreateView already being in the fields.
        if (!isAdded()) return;
        // Login state is decided only by whether ApiClient returns a non-null token.
        boolean loggedIn = ApiClient.getToken() != null;

        // All three panels are reset first, then exactly one is shown. Logged out leaves only the
        // login card; logged in continues to the loading panel.
        waitLayout.setVisibility(View.GONE);
        loginHintLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        if (!loggedIn) return;

        // Content stays hidden during the fetch even if it holds data from an earlier run, so each
        // refresh shows the loading text again.
        waitLayout.setVisibility(View.VISIBLE);

        // Each of the four calls has its own try block. A failure or a non-success reply leaves
        // that call's defaults ("" code, zero counts, "0.00" amounts, null lists) and does not
        // stop the others.
        executor.execute(() -> {
            String code = "";
            int direct = 0, indirect = 0, teamSize = 0;
            String today = "0.00", month = "0.00", commTotal = "0.00";
            JsonArray members = null;
            JsonArray commissions = null;

            // 1. 推客信息
            try {
                // The counts, the invite code and the withdrawable amount all come from the data
                // object of this response. Any other shape keeps the defaults.
                JsonObject r = ApiClient.getAffiliateInfo();
                if (isOk(r) && r.has("data") && r.get("data").isJsonObject()) {
                    JsonObject d = r.getAsJsonObject("data");
                    code = optStr(d, "inviteCode");
                    direct = optInt(d, "directCount");
                    indirect = optInt(d, "indirectCount");
                    teamSize = optInt(d, "teamSize");
                    long comm = optLong(d, "withdrawable");
                    // withdrawable is treated as an integer number of hundredths and divided by
                    // 100 with two decimals. For example, 12345 becomes "123.45", and a missing
                    // value gives "0.00".
                    commTotal = String.format(Locale.CHINA, "%.2f", comm / 100.0);
                }
            } catch (Exception ignored) {}

            // 2. 推客看板
            try {
                JsonObject r2 = ApiClient.getAffiliateSummary();
                if (isOk(r2) && r2.has("data") && r2.get("data").isJsonObject()) {
                    JsonObject s = r2.getAsJsonObject("data");
                    // The summary already supplies yuan strings. A missing or empty field falls
                    // back to "0.00", so the label never shows just "¥ ".
                    today = optStr(s, "todayCommissionYuan");
                    if (today.length() <= 0) today = "0.00";
                    month = optStr(s, "monthCommissionYuan");
                    if (month.length() <= 0) month = "0.00";
                }
            } catch (Exception ignored) {}

            // 3. 团队成员
            try {
                JsonObject r3 = ApiClient.getAffiliateTeam();
                if (isOk(r3) && r3.has("data") && r3.get("data").isJsonObject()) {
                    JsonObject t = r3.getAsJsonObject("data");
                    // Only an array is accepted for members. Anything else leaves members null,
                    // which renderTeamList shows as its empty message.
                    if (t.has("members") && t.get("members").isJsonArray()) {
                        members = t.getAsJsonArray("members");
                    }
                }
            } catch (Exception ignored) {}

            // 4. 佣金明细
            try {
                // data may be either the array itself or an object with a list array. Any other
                // shape leaves commissions null and shows "暂无佣金记录".
                JsonObject r4 = ApiClient.getEarnings(1);
                if (isOk(r4) && r4.has("data")) {
                    if (r4.get("data").isJsonArray()) {
                        commissions = r4.getAsJsonArray("data");
                    } else if (r4.get("data").isJsonObject()) {
                        JsonObject obj = r4.getAsJsonObject("data");
                        if (obj.has("list") && obj.get("list").isJsonArray()) {
                            commissions = obj.getAsJsonArray("list");
                        }
                    }
                }
            } catch (Exception ignored) {}

            // The lambda below can only capture effectively final locals, and the variables above
            // were reassigned, so their final values are copied here.
            final String fCode = code;
            final int fDirect = direct, fIndirect = indirect, fTeamSize = teamSize;
            final String fToday = today, fMonth = month, fCommTotal = commTotal;
            final JsonArray fMembers = members, fCommissions = commissions;

            // The fetched values are applied on the main thread, in one pass.
            mainHandler.post(() -> {
                // The fragment can be detached while the requests run. Without this check,
                // requireContext() in the render methods would throw on a detached fragment. A
                // logout meanwhile keeps the login card that the later refresh showed.
                if (!isAdded() || ApiClient.getToken() == null) return;
                waitLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                // Replacing inviteCode here is what enables the copy and share actions. It always
                // holds the code from the most recent completed fetch.
                inviteCode = fCode;
                tvCodeText.setText(fCode.isEmpty() ? "暂无推广码" : fCode);

                tvDirectVal.setText(String.valueOf(fDirect));
                tvIndirectVal.setText(String.valueOf(fIndirect));
                tvTeamVal.setText(String.valueOf(fTeamSize));
                // The team size from the info call appears both in the stat row and in the team
                // header. It is not the number of member rows shown.
                tvTeamCount.setText("团队 " + fTeamSize + " 人");

                tvTodayVal.setText("¥ " + fToday);
                tvMonthVal.setText("¥ " + fMonth);

                tvCommissionTotal.setText("累计可提现 ¥" + fCommTotal);

                // Both render methods call requireContext, which is only reached after the isAdded
                // check above.
                renderTeamList(fMembers);
                renderCommissionList(fCommissions);
            });
        });
    }

    private void sharePromote(Context ctx) {
        // Like the copy buttons, nothing is shared before a code has loaded.
        if (inviteCode.isEmpty()) return;
        // The loaded code is appended as the query parameter of the download link, and it also
        // appears in the message text.
        String link = "https://app.example/download?code=" + inviteCode;
        String title = "寄快递也能省钱赚钱？一个真实的推客经历分享";
        String content = "📢 寄快递也能省钱赚钱？一个真实的推客经历分享\n\n"
                + "0成本副业，发发朋友圈就能赚佣金。\n"
                + "用我的推广码：" + inviteCode + " 注册，一起试试！\n\n"
                + "下载注册：" + link + "\n\n"
                + "— 来自「省心寄」APP";
        // A plain-text send intent carries the subject and the body, so any app that accepts
        // shared text can receive it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser makes the app picker appear every time instead of reusing a default share
        // target.
        ctx.startActivity(Intent.createChooser(intent, "分享给好友"));
    }

    // --- 团队成员渲染 ---
    private void renderTeamList(JsonArray members) {
        // Called only from the posted callback, after it has confirmed the fragment is attached.
        Context ctx = requireContext();
        // Clearing first keeps repeated refreshes from stacking new rows under the old ones.
        llMemberList.removeAllViews();
        // Both null and an empty array show the invitation hint instead of rows.
        if (members == null || members.size() == 0) {
            TextView empty = new TextView(ctx);
            empty.setText("暂无团队成员，分享推广链接邀请好友");
            empty.setTextSize(13);
            empty.setTextColor(0xFF9CA3AF);
            empty.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16));
            empty.setGravity(Gravity.CENTER);
            llMemberList.addView(empty);
            return;
        }

        // At most 20 members are drawn. With 35 entries, only the first 20 appear, in the order
        // the server sent them.
        int show = Math.min(members.size(), 20);
        for (int i = 0; i < show; i++) {
            JsonElement el = members.get(i);
            // Entries that are not JSON objects are skipped without a row.
            if (el == null || !el.isJsonObject()) continue;
            JsonObject m = el.getAsJsonObject();
            String nickName = optStr(m, "nickName");
            // A missing or empty nickname becomes "用户" plus the id. With no id, optInt returns 0
            // and the name reads "用户0".
            if (nickName.length() == 0) nickName = "用户" + optInt(m, "id");
            String levelLabel = optStr(m, "levelLabel");
            String earned = optStr(m, "totalEarnedYuan");
            // The yuan string is preferred. Otherwise the integer field is divided by 100, so
            // totalEarnedFen 250 shows as "2.50", and a missing value shows "0.00".
            if (earned.length() == 0) earned = String.format(Locale.CHINA, "%.2f", optLong(m, "totalEarnedFen") / 100.0);
            String today = optStr(m, "todayCommissionYuan");
            if (today.length() == 0) today = String.format(Locale.CHINA, "%.2f", optLong(m, "todayCommissionFen") / 100.0);

            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(ctx, 16), dp(ctx, 12), dp(ctx, 16), dp(ctx, 12));
            row.setBackgroundColor(Color.WHITE);

            TextView nameTv = new TextView(ctx);
            // Only the label "间推" adds the "[间推] " prefix. Any other label, or none, shows the
            // bare name.
            nameTv.setText(("间推".equals(levelLabel) ? "[间推] " : "") + nickName);
            nameTv.setTextSize(14);
            nameTv.setTextColor(0xFF1A1A2E);
            nameTv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(nameTv);

            TextView statTv = new TextView(ctx);
            statTv.setText("累计¥" + earned + " · 今日+¥" + today);
            statTv.setTextSize(12);
            statTv.setTextColor(0xFF9CA3AF);
            row.addView(statTv);

            llMemberList.addView(row);

            // A one-pixel divider goes between rows but not after the last drawn index.
            if (i < show - 1) {
                View divider = new View(ctx);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(0xFFF0F0F0);
                llMemberList.addView(divider);
            }
        }
    }

    // --- 佣金明细渲染 ---
    private void renderCommissionList(JsonArray list) {
        // Same lifecycle rule as renderTeamList: it relies on being called while the fragment is
        // attached.
        Context ctx = requireContext();
        llCommissionList.removeAllViews();
        if (list == null || list.size() == 0) {
            TextView empty = new TextView(ctx);
            empty.setText("暂无佣金记录");
            empty.setTextSize(13);
            empty.setTextColor(0xFF9CA3AF);
            empty.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16));
            empty.setGravity(Gravity.CENTER);
            llCommissionList.addView(empty);
            return;
        }

        // Shows at most the first 10 entries. The full history is on EarningsDetailActivity,
        // reached through "查看全部".
        int show = Math.min(list.size(), 10);
        for (int i = 0; i < show; i++) {
            JsonElement el = list.get(i);
            if (el == null || !el.isJsonObject()) continue;
            JsonObject c = el.getAsJsonObject();
            String username = optStr(c, "username");
            // A missing username falls back to the generic "用户".
            if (username.length() == 0) username = "用户";
            String levelLabel = optStr(c, "levelLabel");
            String amount = optStr(c, "amountYuan");
            // Same fallback as for members: amountYuan if present, otherwise amountFen divided by
            // 100. For example, 99 gives "0.99".
            if (amount.length() == 0) amount = String.format(Locale.CHINA, "%.2f", optLong(c, "amountFen") / 100.0);
            // fmtTime returns "" for a missing time, which the detail line below handles.
            String time = fmtTime(optStr(c, "time"));
            String status = optStr(c, "statusLabel");
            // An entry without a status label is shown as "已结算".
            if (status.length() == 0) status = "已结算";
            String orderType = optStr(c, "orderType");

            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(ctx, 16), dp(ctx, 10), dp(ctx, 16), dp(ctx, 10));
            row.setBackgroundColor(Color.WHITE);

            LinearLayout topRow = new LinearLayout(ctx);
            topRow.setOrientation(LinearLayout.HORIZONTAL);

            TextView nameTv = new TextView(ctx);
            // Indirect commissions are marked with a trailing "(间推)". Other levels show the name
            // alone.
            nameTv.setText(username + ("间推".equals(levelLabel) ? "(间推)" : ""));
            nameTv.setTextSize(14);
            nameTv.setTextColor(0xFF1A1A2E);
            nameTv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            topRow.addView(nameTv);

            TextView amtTv = new TextView(ctx);
            amtTv.setText("+¥" + amount);
            amtTv.setTextColor(0xFF10B981);
            amtTv.setTextSize(18);
            amtTv.setTypeface(null, Typeface.BOLD);
            topRow.addView(amtTv);

            TextView detailTv = new TextView(ctx);
            // Separators are added only next to present parts. With an empty time and no order
            // type, the line is just the status; with all three present, it reads time · status ·
            // orderType.
            String detail = time + (time.length() > 0 ? " · " : "") + status
                    + (orderType.length() > 0 ? " · " + orderType : "");
            detailTv.setText(detail);
            detailTv.setTextSize(11);
            detailTv.setTextColor(0xFF9CA3AF);
            detailTv.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            row.addView(topRow);
            row.addView(detailTv);
            llCommissionList.addView(row);

            if (i < show - 1) {
                View divider = new View(ctx);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(0xFFF0F0F0);
                llCommissionList.addView(divider);
            }
        }
    }

    // --- 工具 ---
    private boolean isOk(JsonObject r) {
        // success must be a JSON primitive that Gson reads as true. The string "true" passes
        // through Gson's boolean parsing, while the number 1 does not.
        return r != null && r.has("success") && r.get("success").isJsonPrimitive()
                && r.get("success").getAsBoolean();
    }

    private int optInt(JsonObject obj, String key) {
        // Missing keys and JSON null give 0. Values Gson cannot read as an int, such as an object
        // or a non-numeric string, are caught and also give 0.
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) return 0;
        try {
            return obj.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    private long optLong(JsonObject obj, String key) {
        // Same rules as optInt, with a long result. It is used for the integer hundredths amounts.
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) return 0;
        try {
            return obj.get(key).getAsLong();
        } catch (Exception e) {
            return 0;
        }
    }

    private String optStr(JsonObject obj, String key) {
        // Missing keys and JSON null give "". A numeric primitive comes back as its text, and an
        // object throws inside Gson, which is caught as "".
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) return "";
        try {
            return obj.get(key).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    private String fmtTime(String raw) {
        // Returns "" for null or blank input, and in those cases the commission detail line omits
        // the time part.
        if (raw == null) return "";
        String s = raw.trim();
        if (s.length() == 0) return "";

        // Only strings containing "T" are treated as ISO-style timestamps. Others go straight to
        // the plain truncation at the end.
        if (s.contains("T")) {
            // UTC 时间转为东八区显示
            if (s.endsWith("Z") || s.contains("+00:00")) {
                try {
                    // The trailing Z is removed and fractional seconds are cut off, so the pattern
                    // without zone or fraction can read the rest.
                    String iso = s.endsWith("Z") ? s.substring(0, s.length() - 1) : s;
                    if (iso.contains(".")) iso = iso.substring(0, iso.indexOf('.'));
                    SimpleDateFormat inFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
                    inFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // DateFormat.parse ignores text after the seconds, so a "+00:00" suffix left
                    // on iso does not make parsing fail.
                    Date d = inFmt.parse(iso);
                    if (d != null) {
                        SimpleDateFormat outFmt = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                        outFmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                        // The output is month-day hour:minute in GMT+8. For example, 16:30 UTC
                        // shows as 00:30 on the following day.
                        return outFmt.format(d);
                    }
                } catch (Exception ignored) {}
            }
            // This is reached for non-UTC offsets or a failed parse. Every T becomes a space, the
            // fraction is removed, and the result is cut to 16 characters, which drops seconds and
            // any offset without converting the time.
            String t = s.replace("T", " ");
            if (t.contains(".")) t = t.substring(0, t.indexOf('.'));
            if (t.length() > 16) t = t.substring(0, 16);
            return t;
        }
        // A string without "T" is cut to 16 characters, as long as "yyyy-MM-dd HH:mm", without any
        // time-zone handling.
        return s.length() > 16 ? s.substring(0, 16) : s;
    }

    /**
     * Adds a bold section heading with the same size, colour and padding as the hand-built team
     * and commission headers.
     */
    private void addSectionTitle(LinearLayout parent, Context ctx, String title) {
        TextView tv = new TextView(ctx);
        tv.setText(title);
        tv.setTextSize(17);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(0xFFB8860B);
        tv.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 4));
        parent.addView(tv);
    }

    private int dp(Context ctx, int dp) {
        // Multiplies by the screen density and adds 0.5 so the cast rounds instead of truncating.
        // For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8 pixels rather than 7.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
