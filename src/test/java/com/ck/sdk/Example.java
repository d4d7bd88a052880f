/*
 * Walks through what a game does with the SDK. It initialises the SDK with one host for both gift
 * and online requests, then redeems each gift code from the codes property, submits a role and
 * records an event. After each network step it idles until the SDK logs that reply, so the printed
 * results come out in order.
 */
package com.ck.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ck.sdk.bean.Gift;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.utils.GameState;
import com.ck.sdk.utils.GiftBagUtil;
import com.ck.sdk.utils.net.SubmitExtraDataUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// What a game does with the SDK, run by hand against stubs/CKServer.java (see README).
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws InterruptedException {
        // Sends Robolectric's captured Log output to the console so the SDK's own log lines show
        // up.
        ShadowLog.stream = System.out;
        // Override with -Dck.host; the default matches a CKServer started on port 8080.
        String host = System.getProperty("ck.host", "http://127.0.0.1:8080");
        CKSDK.getInstance().init(RuntimeEnvironment.getApplication(),
                new SDKParams(Map.of("CKAppID", "1001", "CurrChannel", "1", "GiftRequestUrl", host, "OLHost", host)));

        // The -1 limit keeps empty pieces, so codes=VIP, also tries an empty code.
        for (final String code : System.getProperty("codes", "VIP").split(",", -1)) {
            GiftBagUtil.getGift(code, new GiftBagUtil.GiftCallback() {
                @Override
                public void onSucess(List<Gift> gifts) {
                    for (Gift gift : gifts)
                        System.out.println("[" + code + "] got " + gift.getNumber() + " x " + gift.getName());
                }

                @Override
                public void onFailed(String msg) {
                    System.out.println("[" + code + "] failed: " + msg);
                }
            });
            idleUntilLogged("gift result");
        }

        UserExtraData role = new UserExtraData();
        role.setRoleID("10001");
        role.setRoleName("Hero");
        role.setServerID("1");
        SubmitExtraDataUtil.submitExtraData(role, 1);
        idleUntilLogged("角色信息");

        SubmitExtraDataUtil.submitOrSaveData(100);
        System.out.println("gameLastAction = " + GameState.gameLastAction);
    }

    // the SDK logs each reply just before it hands it on
    private static void idleUntilLogged(String tag) throws InterruptedException {
        // Gives up quietly after 1000 rounds of about 10 ms each, roughly ten seconds, without
        // failing.
        for (int i = 0; i < 1000 && ShadowLog.getLogsForTag(tag).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Clearing the log keeps the next wait from matching an earlier entry with the same tag.
        ShadowLog.clear();
    }
}
