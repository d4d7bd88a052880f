/*
 * A RequestBean subtype that adds no state or behaviour of its own.
 */
package com.ck.sdk.bean;

public class RoleDataRequestBean extends RequestBean {
}
