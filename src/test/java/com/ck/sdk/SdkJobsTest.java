/*
 * Checks gift redemption and role submission end to end against an in-process HTTP server under
 * Robolectric. The server queues each request's path and body and answers with whatever reply
 * holds. So a test sets reply, triggers the SDK, then reads back with request() what was sent.
 * initSdk resets the SDK and empties the queue before every test, so requests cannot leak from one
 * test to the next.
 */
package com.ck.sdk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ck.sdk.bean.Gift;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.utils.GameState;
import com.ck.sdk.utils.GiftBagUtil;
import com.ck.sdk.utils.net.SubmitExtraDataUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    // what the test server got, as {path, form body}, and what it answers ("" for HTTP 500)
    private static final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    /**
     * Marked volatile because the server thread reads it while the test thread writes it.
     */
    private static volatile String reply;
    private static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and host is then built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new String[]{exchange.getRequestURI().getPath(), new String(exchange.getRequestBody().readAllBytes(), UTF_8)});
            byte[] out = reply.getBytes(UTF_8);
            // A length of -1 tells HttpServer there is no body, so the zero-byte write below sends
            // nothing.
            exchange.sendResponseHeaders(out.length == 0 ? 500 : 200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Before
    public void initSdk() {
        // OLHost and GiftRequestUrl both point at the test server, so gift and role requests reach
        // the same handler.
        CKSDK.getInstance().init(RuntimeEnvironment.getApplication(), new SDKParams(Map.of("CKAppID", "app1",
                "CurrChannel", "ch1", "SubCKAppId", "subapp1", "SubChannelID", "subch1", "AID", "aid1",
                "OLHost", host, "GiftRequestUrl", host)));
        requests.clear();
    }

    @Test
    public void giftCode2000ReachesOnSucess() throws Exception {
        // Each item's a, b and c become id, name and number, so the first item reads g1 Gold 100.
        reply = "{\"result\":{\"a\":2000,\"b\":\"ok\"},\"gift\":{\"e\":[{\"a\":\"g1\",\"b\":\"Gold\",\"c\":100},{\"a\":\"g2\",\"b\":\"Gem\",\"c\":5}]}}";
        StringBuilder got = new StringBuilder();
        for (Gift gift : (List<Gift>) redeem("VIP"))
            got.append(gift.getId()).append(' ').append(gift.getName()).append(' ').append(gift.getNumber()).append(';');
        assertEquals("g1 Gold 100;g2 Gem 5;", got.toString());
        // The gift form carries CKAppID as a, CurrChannel as b and the redeemed code as d.
        assertEquals("/game/app/2/0/0 gift={\"a\":\"app1\",\"b\":\"ch1\",\"d\":\"VIP\"}", request());
    }

    @Test
    public void giftFailuresReachOnFailed() throws Exception {
        reply = "{\"result\":{\"a\":2005,\"b\":\"used\"}}";
        // For code 2005 the server's own message, field b, is what onFailed receives.
        assertEquals("used", redeem("VIP"));
        // another code, 2000 without gifts, a reply that is not JSON, one without "result", and HTTP 500
        for (String other : new String[]{"{\"result\":{\"a\":2001,\"b\":\"no code\"}}", "{\"result\":{\"a\":2000}}", "not json", "{}", ""}) {
            reply = other;
            // Passing other as the assertion message names which reply broke the expectation.
            assertEquals(other, "礼包兑换失败", redeem("VIP"));
        }
    }

    @Test
    public void roleDataPostsVersionAndRole() throws Exception {
        UserExtraData extraData = new UserExtraData();
        extraData.setRoleID("r1");
        extraData.setRoleName("Hero");
        extraData.setServerID("s1");
        extraData.setServerName("North");
        extraData.setRoleLevel("12");
        extraData.setZoneId("z1");
        reply = "{}";
        SubmitExtraDataUtil.submitExtraData(extraData, 3);
        // m is the submitExtraData argument, here 3, while a, b, j, k and n carry CKAppID,
        // CurrChannel, SubCKAppId, SubChannelID and AID.
        assertEquals("/netpay/role version={\"a\":\"1.1.0\"}&role={\"a\":\"app1\",\"b\":\"ch1\",\"c\":\"unknow\","
                + "\"d\":\"r1\",\"f\":\"Hero\",\"g\":\"s1\",\"h\":\"North\",\"i\":\"12\",\"l\":\"z1\","
                + "\"j\":\"subapp1\",\"k\":\"subch1\",\"m\":3,\"n\":\"aid1\"}", request());
        // without extra data the role keys d, f, g, h, i and l are left out
        SubmitExtraDataUtil.submitExtraData(null, 4);
        assertEquals("/netpay/role version={\"a\":\"1.1.0\"}&role={\"a\":\"app1\",\"b\":\"ch1\",\"c\":\"unknow\","
                + "\"j\":\"subapp1\",\"k\":\"subch1\",\"m\":4,\"n\":\"aid1\"}", request());
    }

    @Test
    public void eachSubmitOrSaveDataRecordsTheLastEvent() {
        SubmitExtraDataUtil.submitOrSaveData(101);
        assertEquals(101, GameState.gameLastAction);
        SubmitExtraDataUtil.submitOrSaveData(402, 3, "p1");
        assertEquals(402, GameState.gameLastAction);
        // All three overloads, taking 1, 3 and 6 arguments, store the event code even when the
        // other arguments are null.
        SubmitExtraDataUtil.submitOrSaveData(null, 500, null, null, null, null);
        assertEquals(500, GameState.gameLastAction);
    }

    private static Object redeem(String data) throws InterruptedException {
        // A one-element array lets the anonymous callback hand back a value: the gift List or the
        // failure String.
        final Object[] got = new Object[1];
        GiftBagUtil.getGift(data, new GiftBagUtil.GiftCallback() {
            @Override
            public void onSucess(List<Gift> gift) {
                got[0] = gift;
            }

            @Override
            public void onFailed(String msg) {
                got[0] = msg;
            }
        });
        // Idling the main looper delivers the callback; after about ten seconds without one,
        // redeem returns null.
        for (int i = 0; i < 1000 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got[0];
    }

    // the next request the test server got: its path and its decoded form body
    private static String request() throws Exception {
        // poll gives null after ten seconds without a request, and indexing that null throws,
        // which fails the test.
        String[] request = requests.poll(10, TimeUnit.SECONDS);
        // The body is URL-decoded so the assertions can compare readable JSON text.
        return request[0] + " " + URLDecoder.decode(request[1], "UTF-8");
    }
}
