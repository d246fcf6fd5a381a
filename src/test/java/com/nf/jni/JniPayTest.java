/*
 * Checks that JniService.toPay and the subscription calls reach a PaymentLibrary registered under
 * one of two adapter keys. register() starts the app and adds a library that appends each callback
 * and its argument to calls, so the string shows which callbacks ran and in what order.
 */
package com.nf.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import app.AppRun;
import app.core.ServiceHub;
import nf.payment.PaymentLibrary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JniPayTest {
    private final StringBuilder calls = new StringBuilder();

    private PaymentLibrary register(String key) {
        PaymentLibrary lib = new PaymentLibrary() {
            @Override
            public void pay(int payType) {
                calls.append("pay").append(payType).append(',');
            }

            @Override
            public void onOrderSuccess(int payType) {
                calls.append("ok").append(payType).append(',');
            }

            @Override
            public void onOrderFailure(int payType) {
                calls.append("fail").append(payType).append(',');
            }

            @Override
            public void checkSubscriptions() {
                calls.append("subs,");
            }
        };
        AppRun.start();
        ServiceHub.getAdSdkHost().addAdapter(key, lib);
        return lib;
    }

    @Test
    public void payLibPaysAndTheDelegateOnlyLogs() {
        // Under the pay-lib key, toPay calls pay with its first argument whatever the second is,
        // and checkSubs calls checkSubscriptions; subscribeState on the old bridge adds no call.
        register("nf_google_pay_lib");
        JniService.toPay(3, 1);
        JniService.toPay(4, 0);
        JniService.customMethod("checkSubs", "");
        com.nf.service.JniService.subscribeState("vip");
        assertEquals("pay3,pay4,subs,", calls.toString());
        // Besides calling the library, the bridge logs each pay call at INFO under nf_common_lib.
        assertTrue(ShadowLog.getLogsForTag("nf_common_lib").stream().anyMatch(l -> l.type == Log.INFO
                && l.msg.equals("[WY]---调用了支付函数，payId:3，payType:1")));
        assertTrue(ShadowLog.getLogsForTag("nf_common_lib").stream().anyMatch(l -> l.msg.equals("[WY]---检查一次订阅状态")));
    }

    @Test
    public void playLibReportsTheOrderResult() {
        // Under the play-lib key, toPay reports an order result instead: a second argument of 1
        // gives onOrderSuccess, 2 gives onOrderFailure and 0 gives neither, while lib.type stays
        // 1.
        PaymentLibrary lib = register("nf_google_play_lib");
        JniService.toPay(1, 1);
        JniService.toPay(2, 2);
        JniService.toPay(3, 0);
        assertEquals(1, lib.type);
        assertEquals("ok1,fail2,", calls.toString());
    }
}
