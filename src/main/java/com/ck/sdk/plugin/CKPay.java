/*
 * Eagerly created process-wide singleton giving access to a PayParams object and an order id
 * string, both of which start null.
 */
package com.ck.sdk.plugin;

import com.ck.sdk.bean.PayParams;

public class CKPay {
    private static final CKPay instance = new CKPay();
    private PayParams payParams;
    private String orderId;

    public static CKPay getInstance() {
        return instance;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public String getOrderId() {
        return orderId;
    }
}
