/*
 * Runs the example game end to end inside one Robolectric method. It starts both servers, points
 * event reporting at the local one, builds the activity, then runs login, a role submit, a pay, a
 * logout and two event pushes. Progress is awaited by polling the log and the server's line list;
 * nothing is asserted, and the results are only printed.
 */
package example;

import android.app.Activity;

import com.lanrinex.nanobox.IxroRixSDK;
import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.zy.event.EventCore;
import com.zy.event.EventName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import stubs.EventReportServer;
import stubs.VerifyServer;

/**
 * Runs the example game under Robolectric, which creates NaNoApplication from 001_com's manifest,
 * against the stand-in servers of stubs/ on this machine. Not a test: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // The verify server listens on the fixed port 18090.
        VerifyServer verifyServer = new VerifyServer(18090);
        // Port 0 lets the system choose a free port, which url() then reports. The key is the
        // activity's, so the signs the event SDK sends can match.
        EventReportServer eventServer = new EventReportServer(0, ExampleGameActivity.EVENT_PROJECT_KEY);
        // Set before the activity is built, so the property is already there when onCreate inits
        // the event core.
        System.setProperty("zy.event.report_url", eventServer.url());
        ShadowLog.stream = System.out;
        try {
            // setup() drives the activity through create, start and resume, so both SDKs have been
            // initialised before login.
            Activity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

            NaNoSDK.getInstance().getUser().login();
            // Polls at most 100 times, 50 ms apart, which is about 5 seconds. It idles the main
            // looper each round so that callbacks posted to the main thread run, and it stops
            // early once a NaNoSDK log line mentions onPostAuth. If that line never appears, the
            // run simply goes on.
            for (int i = 0; i < 100 && !ShadowLog.getLogsForTag("NaNoSDK").toString().contains("onPostAuth"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            UserExtraData role = new UserExtraData();
            role.setDataType(3);
            role.setRoleID("r1");
            role.setRoleName("Hero");
            role.setRoleLevel("12");
            role.setServerID(1);
            role.setServerName("S1");
            NaNoSDK.getInstance().getUser().submitExtraData(role);

            PayParams order = new PayParams();
            order.setPrice(600);
            order.setProductName("60 gems");
            order.setOrderNo("order-1");
            order.setRoleId("r1");
            IxroRixSDK.getInstance().pay(game, order);

            NaNoSDK.getInstance().getUser().logout();

            HashMap<String, Object> properties = new HashMap<>();
            properties.put("role_id", "r1");
            EventCore.get("game").pushEvent(EventName.ROLE_LOGIN, "acc-1", properties);
            // amount is added to the same map, so the map handed over for ORDER_CREATE holds both
            // role_id and amount.
            properties.put("amount", 6);
            EventCore.get("game").pushEvent(EventName.ORDER_CREATE, "acc-1", properties);
            // Runs main-looper tasks due within the next 10 seconds of Robolectric's clock.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // Waits up to about 5 more seconds until the server holds at least 3 accepted lines. A
            // batch ending in a newline adds an empty line to that count.
            for (int i = 0; i < 100 && eventServer.lines().size() < 3; i++) {
                Thread.sleep(50);
            }
            System.out.println("[example] the event server accepted " + eventServer.lines().size() + " lines");
        } finally {
            // Runs even when a step throws: log echo is switched off and both servers are stopped,
            // which frees their ports.
            ShadowLog.stream = null;
            verifyServer.stop();
            eventServer.stop();
        }
    }
}
