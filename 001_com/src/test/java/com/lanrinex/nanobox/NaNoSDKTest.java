/*
 * Robolectric tests that drive NaNoSDK and the IxroRix channel end to end. Each test calls init,
 * the user plugin or the pay call, then checks what the game's listener heard, the "ZYSDK" log
 * lines and the dialogs. A local verify server answers the login checks, and awaitLogin pumps the
 * main looper until the posted login result arrives.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import com.lanrinex.nanobox.ixrorix.NaNoApplication;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.zy.event.utils.ReflectUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.VerifyServer;

@RunWith(RobolectricTestRunner.class)
public class NaNoSDKTest {
    /**
     * Started once for the whole class and stopped after the last test.
     */
    private static VerifyServer verifyServer;
    /**
     * Each listener call is added as text, so an assertion compares the whole ordered sequence,
     * for example "[result 1, login 1]".
     */
    private final List<String> heard = new ArrayList<>();
    private LoginResult loginResult;
    private Activity activity;

    @BeforeClass
    public static void startVerifyServer() throws Exception {
        // the port that the shipped nano_sdk.properties names
        verifyServer = new VerifyServer(18090);
    }

    @AfterClass
    public static void stopVerifyServer() {
        verifyServer.stop();
    }

    /**
     * Only IxroRixSDK is reset here. NaNoSDK's singleton carries over between tests, so its
     * listener is replaced here, and each test that needs init calls it again.
     */
    @Before
    public void setUp() {
        // IxroRixSDK keeps its state in a singleton: each test starts from a new one
        ReflectUtils.setStaticFieldValue(IxroRixSDK.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NaNoSDK.getInstance().setSDKListener(new NaNoSDK.SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                heard.add("result " + code);
            }

            @Override
            public void onLoginResult(int result, LoginResult loginResult) {
                heard.add("login " + result);
                NaNoSDKTest.this.loginResult = loginResult;
            }

            @Override
            public void onLogout() {
                heard.add("logout");
            }
        });
    }

    /**
     * Joins every message logged under the "ZYSDK" tag, one per line, so tests can search it or
     * split it.
     */
    private static String zyLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZYSDK")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /** The verify answer comes on a pool thread, then on the main looper. */
    private void awaitLogin() throws InterruptedException {
        // Gives up after 10 s without failing; a login that never arrives then shows up in the
        // assertions that follow.
        long end = System.currentTimeMillis() + 10000;
        while (!heard.toString().contains("login") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Runs the main-looper task that postAuth queued, which is what finally calls the
            // listener.
            ShadowLooper.idleMainLooper();
        }
    }

    private static void noNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what SDKTools.isNetworkAvaiable reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Robolectric builds the application before the test runs, so the attach-time params are
     * already loaded. Only the configuration change and terminate are triggered here.
     */
    @Test
    public void appStartLoadsTheSdkParamsFromAssets() {
        NaNoApplication app = (NaNoApplication) RuntimeEnvironment.getApplication();
        assertEquals("10001", NaNoSDK.getInstance().getSDKParams().getString("Zy_GameId"));
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        String log = ShadowLog.getLogsForTag("NaNoSDK").toString();
        assertTrue(log.contains("onAppCreate"));
        assertTrue(log.contains("onAppConfigurationChanged"));
        assertTrue(log.contains("onAppTerminate"));
    }

    @Test
    public void initTellsTheGameItSucceeded() {
        NaNoSDK.getInstance().init(activity);
        // init alone reports exactly one result, with code 1.
        assertEquals("[result 1]", heard.toString());
    }

    @Test
    public void initWithoutAnActivityFailsAndLoginAndPayAreRefused() {
        NaNoSDK.getInstance().init(null);
        NaNoSDK.getInstance().getUser().login();
        IxroRixSDK.getInstance().pay(activity, new PayParams());
        // A null activity makes init fail with 2, and login and pay then each report 2 as well
        // instead of running.
        assertEquals("[result 2, result 2, result 2]", heard.toString());
    }

    @Test
    public void activityLifecycleReachesTheChannelWithTheCurrentActivity() {
        NaNoSDK.getInstance().init(activity);
        NaNoSDK.getInstance().onResume();
        NaNoSDK.getInstance().onStop();
        // The channel's lifecycle lines include the activity's toString, so they prove which
        // activity was passed on.
        assertTrue(zyLog().contains("onResume " + activity));
        assertTrue(zyLog().contains("onStop " + activity));
    }

    @Test
    public void loginIsVerifiedAndTheGameHearsTheResult() throws Exception {
        NaNoSDK.getInstance().init(activity);
        NaNoSDK.getInstance().getUser().login();
        awaitLogin();
        // The result of init comes first, then the verified login, and no account switch is
        // logged.
        assertEquals("[result 1, login 1]", heard.toString());
        assertNotNull(loginResult.getToken());
        assertFalse(zyLog().contains("changeUser"));
    }

    @Test
    public void aRefusedTokenSwitchesTheAccount() throws Exception {
        NaNoSDK.getInstance().init(activity);
        VerifyToken token = new VerifyToken();
        token.setUserId("u1");
        token.setAccessToken("t1");
        token.setExtraData("{}");
        // The verify server refuses this hand-made token. The answer is login 0 with a null
        // LoginResult, preceded by a logout.
        NaNoSDK.getInstance().onLoginResult(token);
        awaitLogin();
        assertEquals("[result 1, logout, login 0]", heard.toString());
        assertNull(loginResult);
        assertTrue(zyLog().contains("changeUser"));
    }

    @Test
    public void withoutNetworkLoginAndPayAreRefused() {
        NaNoSDK.getInstance().init(activity);
        noNetwork();
        NaNoSDK.getInstance().getUser().login();
        IxroRixSDK.getInstance().pay(activity, new PayParams());
        // init still succeeds with 1; once the device is offline, login and pay each report 0.
        assertEquals("[result 1, result 0, result 0]", heard.toString());
    }

    @Test
    public void logoutTellsTheGame() {
        NaNoSDK.getInstance().init(activity);
        NaNoSDK.getInstance().getUser().logout();
        assertEquals("[result 1, logout]", heard.toString());
    }

    @Test
    public void payHandsThePriceInYuanToTheChannelAndANullOrderIsDropped() {
        NaNoSDK.getInstance().init(activity);
        // A null order is ignored and makes no listener call.
        IxroRixSDK.getInstance().pay(activity, null);
        PayParams params = new PayParams();
        params.setPrice(600);
        params.setOrderNo("o1");
        IxroRixSDK.getInstance().pay(activity, params);
        // 600 cents reach the channel as 6. The trailing ", " rules out a longer value such as 60.
        assertTrue(zyLog().contains("price=6, "));
        assertTrue(zyLog().contains("orderNo=o1"));
        assertEquals("[result 1]", heard.toString());
    }

    @Test
    public void roleDataReportsCreateEnterAndLevelUpOnly() {
        NaNoSDK.getInstance().init(activity);
        // Types 1 to 5 are sent with levels equal to their type, then type 3 with a non-numeric
        // level. Only types 2, 3 and 4 may log, in that order.
        for (int type = 1; type <= 5; type++) {
            UserExtraData data = new UserExtraData();
            data.setDataType(type);
            data.setRoleLevel(String.valueOf(type));
            NaNoSDK.getInstance().getUser().submitExtraData(data);
        }
        UserExtraData badLevel = new UserExtraData();
        badLevel.setDataType(3);
        badLevel.setRoleLevel("high");
        NaNoSDK.getInstance().getUser().submitExtraData(badLevel);
        String[] reports = zyLog().split("\n");
        // The count must be exactly three, so type 1, type 5 and the "high" level must log nothing
        // under ZYSDK.
        assertEquals(3, reports.length);
        assertTrue(reports[0].startsWith("reportRole CREATE_ROLE") && reports[0].contains("roleLevel=2"));
        assertTrue(reports[1].startsWith("reportRole ENTER_GAME") && reports[1].contains("roleLevel=3"));
        assertTrue(reports[2].startsWith("reportRole ROLE_LEVEL_UP") && reports[2].contains("roleLevel=4"));
    }

    @Test
    public void aCancelledExitKeepsTheActivity() {
        NaNoSDK.getInstance().init(activity);
        NaNoSDK.getInstance().getUser().exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Pressing the negative button of the exit dialog must leave the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void supportedMethodsMatchByExactName() {
        NaNoSDK.getInstance().init(activity);
        NaNoUserAdapter user = NaNoSDK.getInstance().getUser();
        assertTrue(user.isSupportMethod("login") && user.isSupportMethod("logout")
                && user.isSupportMethod("exit") && user.isSupportMethod("submitExtraData"));
        // Names match case-sensitively, and pay is not a user-plugin method.
        assertFalse(user.isSupportMethod("Login") || user.isSupportMethod("pay"));
    }
}
