/*
 * Checks the login, bind, logout and account-deletion flows started through CSharpCallJava and
 * SDKLoginApi against the local AccountServer. Each call is followed by settle, and results are
 * read from three places: Unity messages (1 login, 2 login failure, 3 bind, 4 bind failure),
 * AccountServer's maps of users, open accounts, sessions and refresh tokens, and SDK analytics
 * events counted by reported from an index taken before the call. Open accounts are keyed as user
 * type, colon, platform account: "3:" plus AppParameter.uuid() for a guest, "4:" plus the account
 * for Google.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.text.TextUtils;

import com.q1.sdk.SDKLoginApi;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.platform.SignInStandIn;
import com.q1.sdk.platform.google.GoogleSDK;
import com.q1.server.AccountServer;
import com.q1.stub.analytics.ThinkingAnalytics;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends AppTestBase {

    /** The user fields of the last message of this type (1 login, 3 bind). */
    private static JSONObject lastUser(int type) throws Exception {
        List<JSONObject> messages = unity(type);
        // Fails naming the type if none was sent in this test; success messages carry the user as
        // a JSON string in args.
        assertFalse("no type " + type + " message", messages.isEmpty());
        return new JSONObject(messages.get(messages.size() - 1).getString("args"));
    }

    /** The last failure message of this type (2 login, 4 bind). */
    private static JSONObject lastFail(int type) throws Exception {
        List<JSONObject> messages = unity(type);
        assertFalse("no type " + type + " message", messages.isEmpty());
        // Failure messages hold code and errormsg at the top level, so the message itself is
        // returned.
        return messages.get(messages.size() - 1);
    }

    /** This install's account on the platform's sign-in stand-in. */
    private static String account(PlatformConstants platform) {
        // Throws ClassCastException if the platform's SDK is not a SignInStandIn.
        return ((SignInStandIn) LoginFunPlatformManager.getInstance().findSDK(platform)).accountId();
    }

    /** How many SDK analytics events with this name and platform were reported since index from. */
    private static int reported(String name, PlatformConstants platform, int from) {
        int count = 0;
        synchronized (ThinkingAnalytics.events) {
            // from must not exceed the current size, or subList throws; an event without a
            // platform property yields an empty string and matches no platform tag.
            for (ThinkingAnalytics.Event event : ThinkingAnalytics.events.subList(from, ThinkingAnalytics.events.size())) {
                if (event.project.equals("THINKING_SDK") && event.name.equals(name)
                        && platform.getPlatformTag().equals(event.properties.optString("platform"))) {
                    count++;
                }
            }
        }
        return count;
    }

    private void assertThirdLogin(Runnable call, PlatformConstants platform) throws Exception {
        // Counts cover the whole test, so exactly one login reply and no failure mean this call is
        // the only login in it.
        call.run();
        settle();
        assertEquals(1, unity(1).size());
        assertTrue(unity(2).isEmpty());
        JSONObject user = lastUser(1);
        String account = account(platform);
        String userId = user.getString("mUserId");
        // For Google, user type 4, the key is "4:" plus the account, and it must map to the userId
        // Unity received; the session must map back to that same user.
        assertEquals(AccountServer.openAccounts.get(platform.getUserType() + ":" + account), userId);
        assertEquals(userId, AccountServer.sessions.get(user.getString("mSession")));
        // A fresh third-party login lists only its own user type, e.g. {"usertypelist":"4"} and
        // [4] for Google.
        assertEquals("{\"usertypelist\":\"" + platform.getUserType() + "\"}", user.getString("mOpenInfo"));
        assertEquals("[" + platform.getUserType() + "]", user.getString("mUserType"));
        // The display name ends with the account's last six characters; an account shorter than
        // six would throw StringIndexOutOfBoundsException here.
        assertTrue(new JSONObject(user.getString("mExtra")).getString("displayName")
                .endsWith(account.substring(account.length() - 6)));
    }

    @Test
    public void googleLoginSendsType1() throws Exception {
        assertThirdLogin(CSharpCallJava::GoogleLogin, PlatformConstants.GOOGLE);
    }

    @Test
    public void faceBookLoginSendsType1() throws Exception {
        assertThirdLogin(CSharpCallJava::FaceBookLogin, PlatformConstants.Facebook);
    }

    @Test
    public void hwLoginSendsType1() throws Exception {
        assertThirdLogin(CSharpCallJava::HWLogin, PlatformConstants.Huawei);
    }

    @Test
    public void autoLoginIsGuestFirstThenRefresh() throws Exception {
        // With nothing stored, AutoLogin makes a guest login keyed by AppParameter.uuid(), and the
        // refresh token it stores is one the server issued.
        CSharpCallJava.AutoLogin();
        settle();
        JSONObject guest = lastUser(1);
        String userId = guest.getString("mUserId");
        assertEquals(AccountServer.openAccounts.get("3:" + AppParameter.uuid()), userId);
        String firstToken = UserSpUtils.getRefreshToken();
        assertTrue(AccountServer.refreshTokens.containsKey(firstToken));
        // Events before this index belong to the guest login and are not counted below.
        int from = ThinkingAnalytics.events.size();

        CSharpCallJava.AutoLogin();
        settle();
        assertEquals(2, unity(1).size());
        JSONObject refreshed = lastUser(1);
        assertEquals(userId, refreshed.getString("mUserId"));
        assertNotEquals(guest.getString("mSession"), refreshed.getString("mSession"));
        // A refresh, not a second guest login: the stored token was spent for a new one.
        assertFalse(AccountServer.refreshTokens.containsKey(firstToken));
        // The newly stored token maps to the same user on the server.
        assertEquals(userId, AccountServer.refreshTokens.get(UserSpUtils.getRefreshToken()));
        // Exactly one refresh success, reported under the Guest platform.
        assertEquals(1, reported("login_refresh_suc", PlatformConstants.Guest, from));
    }

    @Test
    public void googleBindAfterGuestLoginSendsType3() throws Exception {
        CSharpCallJava.AutoLogin();
        settle();
        String guestId = lastUser(1).getString("mUserId");
        CSharpCallJava.GoogleBind();
        settle();
        assertTrue(unity(4).isEmpty());
        JSONObject bound = lastUser(3);
        assertEquals(guestId, bound.getString("mUserId"));
        // The bound account lists both user types, guest 3 and Google 4, and Google's open account
        // now points at the guest's user.
        assertEquals("{\"usertypelist\":\"3,4\"}", bound.getString("mOpenInfo"));
        assertEquals(guestId, AccountServer.openAccounts.get("4:" + account(PlatformConstants.GOOGLE)));

        // The binding flag is cleared: the next Google sign-in is a login, into the guest's account.
        CSharpCallJava.GoogleLogin();
        settle();
        // Still one bind reply: this second sign-in gave a login (type 1), not another bind.
        assertEquals(1, unity(3).size());
        assertEquals(guestId, lastUser(1).getString("mUserId"));
    }

    @Test
    public void logoutLogsOutAndReportsEveryPlatform() throws Exception {
        int from = ThinkingAnalytics.events.size();
        CSharpCallJava.Logout();
        settle();
        // Once from logoutAll and once when the platform reports its LOGOUT result.
        for (PlatformConstants platform : new PlatformConstants[]{PlatformConstants.GOOGLE,
                PlatformConstants.Facebook, PlatformConstants.Huawei, PlatformConstants.Guest}) {
            assertEquals(platform.name(), 2, reported("logout", platform, from));
        }
    }

    @Test
    public void cancelAccountDeletesUserAndClearsStoredUser() throws Exception {
        CSharpCallJava.AutoLogin();
        settle();
        String userId = lastUser(1).getString("mUserId");

        CSharpCallJava.CancelAccount();
        settle();
        // The server forgets the user, every open account and every session pointing at it.
        assertFalse(AccountServer.users.containsKey(userId));
        assertFalse(AccountServer.openAccounts.containsValue(userId));
        assertFalse(AccountServer.sessions.containsValue(userId));
        // Locally the session, the refresh token and the user id are cleared too.
        assertTrue(TextUtils.isEmpty(UserSpUtils.getSession()));
        assertTrue(TextUtils.isEmpty(UserSpUtils.getRefreshToken()));
        assertEquals(null, UserSpUtils.getUserInfo().getUserId());

        // With nothing stored, AutoLogin is a guest login again, into a new account.
        CSharpCallJava.AutoLogin();
        settle();
        assertEquals(2, unity(1).size());
        assertNotEquals(userId, lastUser(1).getString("mUserId"));
    }

    @Test
    public void emptyAppKeyFailsWith1005() throws Exception {
        // Edits the installed package's meta-data Bundle in place; the finally block restores the
        // key even when the login throws.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        String appKey = metaData.getString("Q1_APPKEY");
        int from = ThinkingAnalytics.events.size();
        metaData.putString("Q1_APPKEY", "");
        try {
            CSharpCallJava.GoogleLogin();
            settle();
        } finally {
            metaData.putString("Q1_APPKEY", appKey);
        }
        // The empty key is rejected before any login_begin is reported, with code 1005 and the tip
        // message of Q1_APPKEY_CONFIG_EMPTY.
        JSONObject fail = lastFail(2);
        assertEquals(1005, fail.getInt("code"));
        assertEquals(LoginErrorType.Q1_APPKEY_CONFIG_EMPTY.getTipMessage(), fail.getString("errormsg"));
        assertTrue(unity(1).isEmpty());
        assertEquals(0, reported("login_begin", PlatformConstants.GOOGLE, from));
    }

    @Test
    public void notIntegratedPlatformFailsWith1004() throws Exception {
        // Amazon is not integrated: the login fails with 1004 as a type 2 message.
        SDKLoginApi.getInstance().login(PlatformConstants.Amazon);
        settle();
        assertEquals(1004, lastFail(2).getInt("code"));

        SDKLoginApi.getInstance().bindingThird(PlatformConstants.Twitter);
        settle();
        // The bind failure goes out as type 4, so the type 2 count stays at the one from the
        // Amazon login.
        assertEquals(1, unity(2).size());
        assertEquals(1004, lastFail(4).getInt("code"));
        // The failed bind leaves no binding behind: the next login is a plain one.
        CSharpCallJava.GoogleLogin();
        settle();
        assertEquals(1, unity(1).size());
    }

    @Test
    public void platformCancelAndFailReachUnityWithNumericCodes() throws Exception {
        int from = ThinkingAnalytics.events.size();
        // nextResult picks the outcome of the next Google sign-in: a cancel here.
        GoogleSDK.nextResult = SignInStandIn.CANCEL;
        CSharpCallJava.GoogleLogin();
        settle();
        // The stand-in's developer code is not a number; Unity still gets the kind's code.
        JSONObject cancel = lastFail(2);
        assertEquals(2001, cancel.getInt("code"));
        assertEquals(LoginErrorType.LOGIN_CANCEL.getTipMessage(), cancel.getString("errormsg"));
        assertEquals(1, reported("login_cancel", PlatformConstants.GOOGLE, from));
        // A cancel is reported only as login_cancel, not also as login_fail.
        assertEquals(0, reported("login_fail", PlatformConstants.GOOGLE, from));

        GoogleSDK.nextResult = SignInStandIn.FAIL;
        CSharpCallJava.GoogleLogin();
        settle();
        assertEquals(2002, lastFail(2).getInt("code"));
        assertEquals(1, reported("login_fail", PlatformConstants.GOOGLE, from));

        // While binding, the same results become binding errors (type 4).
        GoogleSDK.nextResult = SignInStandIn.CANCEL;
        CSharpCallJava.GoogleBind();
        settle();
        // While binding, a cancel maps to 2003 and a failure to 2004, against 2001 and 2002 for a
        // login.
        assertEquals(2003, lastFail(4).getInt("code"));
        assertEquals(1, reported("bind_cancel", PlatformConstants.GOOGLE, from));
        GoogleSDK.nextResult = SignInStandIn.FAIL;
        CSharpCallJava.GoogleBind();
        settle();
        assertEquals(2004, lastFail(4).getInt("code"));
        // Only the two login failures are type 2; nothing succeeded, so no type 1 or 3 was sent.
        assertEquals(2, unity(2).size());
        assertTrue(unity(1).isEmpty() && unity(3).isEmpty());
    }

    @Test
    public void failedRefreshLogsInWithLastPlatformOrAsGuest() throws Exception {
        CSharpCallJava.GoogleLogin();
        settle();
        String googleUser = lastUser(1).getString("mUserId");
        int from = ThinkingAnalytics.events.size();
        // A token the server never issued, so the refresh fails.
        UserSpUtils.setRefreshToken("spent-token");

        CSharpCallJava.AutoLogin();
        settle();
        // The failed refresh is reported under GOOGLE, the last platform stored, and is not sent
        // to Unity as a failure; the app logs in with Google again, reaching the same user with
        // user type [4].
        assertEquals(1, reported("login_refresh_fail", PlatformConstants.GOOGLE, from));
        assertTrue(unity(2).isEmpty());
        assertEquals(2, unity(1).size());
        assertEquals(googleUser, lastUser(1).getString("mUserId"));
        assertEquals("[4]", lastUser(1).getString("mUserType"));

        // No last platform stored: the fallback is a guest login.
        UserSpUtils.removeLatestLoginPlatform();
        UserSpUtils.setRefreshToken("spent-token");
        CSharpCallJava.AutoLogin();
        settle();
        assertTrue(unity(2).isEmpty());
        // A third login reply, this time the guest account keyed by AppParameter.uuid().
        assertEquals(3, unity(1).size());
        assertEquals(AccountServer.openAccounts.get("3:" + AppParameter.uuid()), lastUser(1).getString("mUserId"));
    }

    @Test
    public void newUserLoginAlsoReportsRegistration() throws Exception {
        int from = ThinkingAnalytics.events.size();
        CSharpCallJava.FaceBookLogin();
        settle();
        assertEquals(1, reported("login_suc", PlatformConstants.Facebook, from));
        // The first login of this Facebook account also counts as a registration.
        assertEquals(1, reported("register_suc", PlatformConstants.Facebook, from));

        // The same account again is not new: a login without a registration.
        CSharpCallJava.FaceBookLogin();
        settle();
        assertEquals(2, reported("login_suc", PlatformConstants.Facebook, from));
        // register_suc stays at one while login_suc reaches two.
        assertEquals(1, reported("register_suc", PlatformConstants.Facebook, from));
    }
}
