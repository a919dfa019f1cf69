// Stand-in for the app's backend, which can't be had here. This file holds its in-memory state:
// users and their tokens, points, coupons, orders, commissions and withdrawals.
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

final class Store {
    /** Days and months are counted in China's time zone, GMT+8. */
    static final ZoneId CHINA = ZoneOffset.ofHours(8);

    static final class User {
        long id;
        String phone, salt, passwordHash, inviteCode;
        /** The direct promoter: the owner of the invite code given at registration. */
        User inviter;
        int points;
        long totalEarningFen, withdrawableFen;
        final List<PointsEntry> pointsLog = new ArrayList<>();
        /** Claimed coupon ids with the GMT+8 day of the claim, in claim order. */
        final Map<String, LocalDate> coupons = new LinkedHashMap<>();
        /** The last GMT+8 day on which each task was completed. */
        final Map<String, LocalDate> tasksDone = new HashMap<>();
        /** Completed ad views, keyed by "day|slotId". */
        final Map<String, Integer> adViews = new HashMap<>();
    }

    static final class PointsEntry {
        final String reason; final int amount; final Instant time;
        PointsEntry(String reason, int amount, Instant time) { this.reason = reason; this.amount = amount; this.time = time; }
    }

    /** A promoter's share of an order; level 1 is direct (直推), level 2 indirect (间推). */
    static final class Commission {
        User earner, buyer; int level; long amountFen; String orderNo; Instant time;
    }

    static final class Order {
        String orderNo, status; User user; long priceFen, finalFen; int pointsUsed, payAttempts; JsonObject request; Instant createdAt;
    }

    static final class Withdrawal {
        User user; long amountFen, taxFen; String method, account, realName, idCard, status, payoutMode; Instant createdAt;
    }

    final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<String, User> usersByCode = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    final List<Commission> commissions = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<JsonObject> adEvents = new ArrayList<>(), crashes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private int orderSeq;

    /** Adds a user with a fresh, unique invite code of six capital letters (no I or O). */
    User addUser(String phone, String password, User inviter) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.salt = hex(8);
        u.passwordHash = hash(u.salt, password);
        u.inviter = inviter;
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ".charAt(random.nextInt(24)));
            u.inviteCode = code.toString();
        } while (usersByCode.containsKey(u.inviteCode));
        usersByPhone.put(phone, u);
        usersByCode.put(u.inviteCode, u);
        return u;
    }

    boolean passwordMatches(User u, String password) { return u.passwordHash.equals(hash(u.salt, password)); }

    /** Issues a fresh token for the user; earlier tokens stay valid. */
    String issueToken(User u) {
        String token = hex(24);
        usersByToken.put(token, u);
        return token;
    }

    User userForToken(String token) { return token == null ? null : usersByToken.get(token); }

    /** Changes the points balance and writes the change to the user's history. */
    void addPoints(User u, int amount, String reason) {
        u.points += amount;
        u.pointsLog.add(new PointsEntry(reason, amount, now()));
    }

    /** The users whose promoter is u (depth 1) or whose promoter's promoter is u (depth 2). */
    List<User> members(User u, int depth) {
        List<User> out = new ArrayList<>();
        for (User m : usersByPhone.values()) {
            User p = depth == 1 ? m.inviter : m.inviter == null ? null : m.inviter.inviter;
            if (p == u) out.add(m);
        }
        return out;
    }

    /** Order numbers read like SX20261216163000 (GMT+8) plus a running number. */
    String nextOrderNo() {
        return "SX" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(now().atZone(CHINA)) + String.format("%04d", ++orderSeq);
    }

    static Instant now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS); }
    static LocalDate today() { return LocalDate.now(CHINA); }
    static LocalDate dayOf(Instant t) { return t.atZone(CHINA).toLocalDate(); }
    /** ISO-8601 in UTC, e.g. 2026-12-16T08:30:00Z. */
    static String iso(Instant t) { return DateTimeFormatter.ISO_INSTANT.format(t); }

    /** Shows a phone number as 138****0000. */
    static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Passwords are kept as salted SHA-256 digests. */
    private static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
