package com.fentenix.mpay.ifmgr;

/**
 * 账户管理的回调 (account callback handed to IOpenIDIF's pay hub login and register).
 */
public interface IAccountCallback {
}
