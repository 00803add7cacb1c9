package cn.dradaria.sdk.util;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountInfo;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.account.AdjunctMarkName;

/**
 * The in-memory state of each game package: its app info, its account (made on first use), the
 * DESede key its packets are sealed with (24 random bytes, made on first use), the totals and
 * unread flags of the float toolbar; and the account detail of the signed-in user.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private final Map<String, AppInfo2> appInfos = new HashMap<>();
    private final Map<String, AccountRelativeInfo> accounts = new HashMap<>();
    private final Map<String, byte[]> desKeys = new HashMap<>();
    private final Map<String, Integer> giftTotals = new HashMap<>();
    private final Map<String, Long> hotPointTotals = new HashMap<>();
    private final Set<String> unreadInbox = new HashSet<>();
    private final Set<String> unreadable = new HashSet<>();
    private final Set<String> softFlags = new HashSet<>();
    private final Set<String> packageFlags = new HashSet<>();
    private AccountDetail accountDetail = new AccountDetail();
    private String currentPackage;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    // ---- session state, called statically too ----

    /** The package's login no longer holds: the user must sign in again. */
    public static void expireSession(String pkg) {
        AccountRelativeInfo info = INSTANCE.getAccountInfo(pkg);
        info.setLoggedIn(false);
        info.setUserLogin(false);
    }

    public static boolean isLoggedIn(String pkg) {
        return INSTANCE.getAccountInfo(pkg).isLoggedIn();
    }

    /**
     * Forgets the package's account; the next lookup makes a fresh one, which keeps the session
     * that init gave, as the next sign-in is sent under it.
     */
    public static void resetAccount(String pkg) {
        synchronized (INSTANCE) {
            AccountRelativeInfo old = INSTANCE.accounts.remove(pkg);
            if (old != null) {
                INSTANCE.getAccountInfo(pkg).setTempSessionId(old.getTempSessionId());
            }
        }
    }

    /** The session that init gave is no longer valid (the server said so). */
    public void invalidateSession(String pkg) {
        AccountRelativeInfo info = getAccountInfo(pkg);
        info.setTempSessionId("");
        info.setSessionId("");
        info.setLoggedIn(false);
    }

    public void updateSession(String pkg, String sessionId, String serverTime, String servicePhone,
            String behaviorConfig, int behaviorConfigBits) {
        AccountRelativeInfo info = getAccountInfo(pkg);
        info.setTempSessionId(sessionId);
        info.setServerTime(serverTime);
        info.setServicePhone(servicePhone);
        info.setConfig(behaviorConfig);
        info.setBehaviorDataConfig(behaviorConfigBits);
        info.fillDefaults();
    }

    public void updateAccount(String pkg, String sessionId, String uid, boolean userLogin,
            boolean enable, List<AdjunctMarkName> all, List<AdjunctMarkName> enabled) {
        AccountRelativeInfo info = getAccountInfo(pkg);
        info.setSessionId(sessionId);
        info.setUid(uid);
        info.setUserLogin(userLogin);
        info.setAccountEnable(enable);
        info.setAdjunctAccountList(all);
        info.setValidAdjunctAccountList(enabled);
    }

    /** Copies an account read back from the database into the package's account. */
    public void saveAccountInfo(String pkg, AccountInfo restored) {
        AccountRelativeInfo info = getAccountInfo(pkg);
        info.setUid(restored.getUid());
        info.setSessionId(restored.getSessionId());
        info.setNeoStoreSessionId(restored.getNeoStoreSessionId());
        info.setLastGameId(restored.getLastGameId());
        info.setAccountEnable(restored.isAccountEnable());
    }

    public void setPassword(String pkg, String password) {
        getAccountInfo(pkg).setPassword(password);
    }

    public void setAccountLogin(String pkg, boolean login) {
        getAccountInfo(pkg).setUserLogin(login);
    }

    public void setAccountEnable(String pkg, boolean enable) {
        getAccountInfo(pkg).setAccountEnable(enable);
    }

    // ---- the account: never null ----

    public synchronized AccountRelativeInfo getAccountInfo(String pkg) {
        AccountRelativeInfo info = accounts.get(pkg);
        if (info == null) {
            info = new AccountRelativeInfo();
            info.setPublicKey(pkg);
            accounts.put(pkg, info);
        }
        return info;
    }

    public synchronized AccountDetail getAccountDetail() {
        return accountDetail;
    }

    public synchronized void saveAccountDetail(AccountDetail detail) {
        accountDetail = detail != null ? detail : new AccountDetail();
    }

    // ---- app info and key ----

    public synchronized AppInfo2 getAppInfo(String pkg) {
        return appInfos.get(pkg);
    }

    public synchronized void saveAppInfo(String pkg, AppInfo2 info) {
        appInfos.put(pkg, info);
    }

    public synchronized byte[] getDesKey(String pkg) {
        byte[] key = desKeys.get(pkg);
        if (key == null) {
            key = new byte[24];
            new SecureRandom().nextBytes(key);
            for (int i = 0; i < key.length; i++) {
                // odd parity in each byte, as DES keys have
                int b = key[i] & 0xFE;
                key[i] = (byte) (b | (Integer.bitCount(b) % 2 == 0 ? 1 : 0));
            }
            desKeys.put(pkg, key);
        }
        return key;
    }

    public synchronized void saveDesKey(String pkg, byte[] key) {
        desKeys.put(pkg, key);
    }

    public synchronized void setCurrentPackage(String pkg) {
        currentPackage = pkg;
    }

    public synchronized String getCurrentPackage() {
        return currentPackage;
    }

    // ---- totals and flags of the float toolbar ----

    /** Drops the package's totals and flags. */
    public synchronized void removeAppState(String pkg) {
        giftTotals.remove(pkg);
        hotPointTotals.remove(pkg);
        unreadInbox.remove(pkg);
        unreadable.remove(pkg);
        softFlags.remove(pkg);
        packageFlags.remove(pkg);
    }

    public synchronized void saveGiftTotal(String pkg, int total) {
        giftTotals.put(pkg, total);
    }

    public synchronized int getGiftCount(String pkg) {
        Integer total = giftTotals.get(pkg);
        return total != null ? total : 0;
    }

    public synchronized void saveHotPointTotal(String pkg, long total) {
        hotPointTotals.put(pkg, total);
    }

    public synchronized long getHotPointCount(String pkg) {
        Long total = hotPointTotals.get(pkg);
        return total != null ? total : 0L;
    }

    public synchronized boolean hasUnreadInbox(String pkg) {
        return unreadInbox.contains(pkg);
    }

    public synchronized void setInboxUnread(String pkg, boolean unread) {
        flag(unreadInbox, pkg, unread);
    }

    public synchronized boolean isUnreadable(String pkg) {
        return unreadable.contains(pkg);
    }

    public synchronized void setUnreadable(String pkg, boolean value) {
        flag(unreadable, pkg, value);
    }

    /** Whether the package has unread soft activities cached. */
    public synchronized boolean hasCachedAppInfo(String pkg) {
        return softFlags.contains(pkg);
    }

    public synchronized void setSoftFlag(String pkg, boolean value) {
        flag(softFlags, pkg, value);
    }

    public synchronized boolean hasPackageFlag(String pkg) {
        return packageFlags.contains(pkg);
    }

    public synchronized void setPackageFlag(String pkg, boolean value) {
        flag(packageFlags, pkg, value);
    }

    private static void flag(Set<String> set, String pkg, boolean on) {
        if (on) {
            set.add(pkg);
        } else {
            set.remove(pkg);
        }
    }
}
