package com.fentenix.pay.mobile.protocol.request;

/**
 * Asks the server for the service center's help info (its FAQ items).
 */
public class HelpInfoRequest {
}
