/*
 * Robolectric tests for EventCore that post to a local report server and inspect each JSON line it
 * receives. Each test sets the report URL property and initialises a per-module EventCore, then
 * waits for the app_start line. It then pushes events or user operations and moves the main looper
 * ten seconds ahead so the next batch is sent. Lines are checked in arrival order, so index 0 is
 * the start line of the first init.
 */
package com.zy.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.EventReportServer;

@RunWith(RobolectricTestRunner.class)
public class EventCoreTest {
    /**
     * A new server is started for each test, so line counts begin at zero every time.
     */
    private EventReportServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port. The server's URL is set as the report URL property before
        // any init runs.
        server = new EventReportServer(0, "key");
        System.setProperty("zy.event.report_url", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the stand-in to accept count lines, then gives each line's JSON. */
    private JSONObject[] received(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, then asserts the exact count. Missing lines and extra lines both
        // fail, with the lines as the message.
        while (server.lines().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<String> lines = server.lines();
        assertEquals(lines.toString(), count, lines.size());
        JSONObject[] items = new JSONObject[count];
        for (int i = 0; i < count; i++) {
            items[i] = new JSONObject(lines.get(i));
        }
        return items;
    }

    private static HashMap<String, Object> map(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** The next batch goes out on the 10 s loop. */
    private static void nextRound() {
        // Moves the main looper's clock ten seconds ahead and runs any task that falls due in that
        // window.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    @Test
    public void initSendsAppStartWithDeviceDataThenBatchesEveryTenSeconds() throws Exception {
        EventCore core = EventCore.get("init");
        core.init(app, "p1", "key");
        JSONObject start = received(1)[0];
        assertEquals("track", start.getString("type"));
        assertEquals("app_start", start.getJSONObject("data").getString("name"));
        JSONObject data = start.getJSONObject("data").getJSONObject("data");
        // The start event's data carries $-prefixed device fields and is_first_day, which is true
        // in this fresh test app.
        assertEquals("v8", data.getString("$sdk_type"));
        assertEquals("android", data.getString("$os"));
        assertEquals("sdk", data.getString("$source"));
        assertTrue(data.getBoolean("is_first_day"));

        // Queued events wait for the next ten-second round, which is why the second line is
        // checked only after nextRound.
        core.pushEvent(EventName.ROLE_LOGIN, "acc", map("level", 3));
        nextRound();
        assertEquals("role_login", received(2)[1].getJSONObject("data").getString("name"));
    }

    @Test
    public void eventsGoInQueueOrderAndEmptyPropertiesAreDropped() throws Exception {
        EventCore core = EventCore.get("track");
        core.init(app, "p1", "key");
        received(1);
        core.pushEvent("first", "acc", map("a", 1));
        // The empty property map is dropped and the null account id is sent as an empty string, so
        // three lines come back, not four.
        core.pushEvent("dropped", "acc", new HashMap<String, Object>());
        core.pushEvent(EventName.TASK, null, map("b", 2));
        nextRound();
        // a trailing newline would add an empty third line
        JSONObject[] items = received(3);
        assertEquals("first", items[1].getJSONObject("data").getString("name"));
        assertEquals("acc", items[1].getJSONObject("data").getString("account_id"));
        assertEquals("task", items[2].getJSONObject("data").getString("name"));
        assertEquals("", items[2].getJSONObject("data").getString("account_id"));
    }

    @Test
    public void eventsPushedFromWorkersWhileTheLoopFlushesAreAllSent() throws Exception {
        EventCore core = EventCore.get("worker");
        core.init(app, "p1", "key");
        received(1);
        // Two threads push 10000 events each while the main thread changes public data and
        // flushes. The one start line plus all 20000 events must arrive, with none lost or
        // doubled.
        Runnable pushes = () -> {
            for (int i = 0; i < 10000; i++) {
                core.pushEvent("tick", "acc", map("i", i));
            }
        };
        Thread first = new Thread(pushes);
        Thread second = new Thread(pushes);
        first.start();
        second.start();
        while (first.isAlive() || second.isAlive()) {
            core.addOrUpdatePublicData("round", 1);
            core.removePublicData("round");
            nextRound();
        }
        // One last round sends whatever was queued after the final flush inside the loop.
        nextRound();
        received(20001);
    }

    @Test
    public void userPropertiesKeepTheirTypesAndUnsetSendsOnlyKeys() throws Exception {
        EventCore core = EventCore.get("user");
        core.init(app, "p1", "key");
        received(1);
        core.userSet("acc", map("vip", 1));
        HashMap<String, Integer> add = new HashMap<>();
        add.put("coins", 5);
        core.userAdd("acc", add);
        core.userOnce("acc", map("first_server", "s1"));
        core.userUnset("acc", "vip");
        core.userDel("acc");
        // A null account drops the operation, so six lines come back: the start line, then the
        // five user operations in call order.
        core.userSet(null, map("ignored", 1));
        nextRound();
        JSONObject[] items = received(6);
        String[] types = {"user_set", "user_add", "user_once", "user_unset", "user_del"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], items[i + 1].getString("type"));
        }
        // The added value stays an integer and unset sends only a JSON array of keys. The del line
        // still carries the $sdk_type field.
        assertEquals(5, items[2].getJSONObject("data").getJSONObject("data").getInt("coins"));
        assertEquals("[\"vip\"]", items[4].getJSONObject("data").getJSONArray("data").toString());
        assertEquals("v8", items[5].getJSONObject("data").getJSONObject("data").getString("$sdk_type"));
    }

    @Test
    public void publicDataIsMergedAndAnEventOverridesItForItselfOnly() throws Exception {
        EventCore core = EventCore.get("public");
        // Public data set before init already reaches the start line, and the removed key is
        // absent from later events.
        core.addOrUpdatePublicData("channel", "c1");
        core.addOrUpdatePublicData(map("server", "s1"));
        core.addOrUpdatePublicData("gone", "x");
        core.removePublicData("gone");
        core.init(app, "p1", "key");
        received(1);
        core.pushEvent("pay", "acc", map("server", "s2"));
        core.pushEvent("chat", "acc", map("n", 1));
        nextRound();
        JSONObject[] items = received(3);
        JSONObject pay = items[1].getJSONObject("data").getJSONObject("data");
        JSONObject chat = items[2].getJSONObject("data").getJSONObject("data");
        assertEquals("c1", items[0].getJSONObject("data").getJSONObject("data").getString("channel"));
        // The event's own server value overrides the public s1 for that event only; the next event
        // sees s1 again.
        assertEquals("s2", pay.getString("server"));
        assertEquals("s1", chat.getString("server"));
        assertFalse(chat.has("gone"));
    }

    @Test
    public void eachModuleKeepsItsInstanceAndQueueAndOnlyTheFirstLaunchIsFirst() throws Exception {
        // Instances are per module name: the same name returns the same object, and different
        // names return different ones.
        assertSame(EventCore.get("a"), EventCore.get("a"));
        assertNotSame(EventCore.get("a"), EventCore.get("b"));
        // Module b's event is queued before b is initialised and is sent only after b's init. It
        // arrives ahead of the third line, whose is_first is false because a was launched first.
        EventCore.get("b").pushEvent("b_only", "acc", map("n", 1));
        EventCore.get("a").init(app, "pa", "key");
        JSONObject first = received(1)[0].getJSONObject("data").getJSONObject("data");
        assertTrue(first.getBoolean("is_first"));
        EventCore.get("b").init(app, "pb", "key");
        JSONObject[] items = received(3);
        assertEquals("b_only", items[1].getJSONObject("data").getString("name"));
        assertFalse(items[2].getJSONObject("data").getJSONObject("data").getBoolean("is_first"));
    }

    @Test
    public void initRefusesANullContextOrId() {
        EventCore core = EventCore.get("refused");
        // A null context, a null id or a null key each makes init throw.
        assertThrows(RuntimeException.class, () -> core.init(null, "p1", "key"));
        assertThrows(RuntimeException.class, () -> core.init(app, null, "key"));
        assertThrows(RuntimeException.class, () -> core.init(app, "p1", null));
    }
}
