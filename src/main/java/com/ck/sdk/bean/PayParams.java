/*
 * Payment parameters carrying an integer price, exposed only through a getter.
 */
package com.ck.sdk.bean;

public class PayParams {
    private int price;

    public int getPrice() {
        return price;
    }
}
