package com.fentenix.pay.mobile.protocol.response;

/**
 * The pay server's charge list answer, kept in MyApplication for the pay flow.
 */
public class ChargeListResponse {
}
