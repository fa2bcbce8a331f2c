/*
 * Example account logic for the host. It returns fixed strings for agent, app id, client id,
 * client key, role info, SDK version and RSA key. It keeps a settable token and auto-login flag,
 * and logs every action call, so tests can see which calls arrived and in what order.
 */
package com.sydalix.sdkweb.example;

import com.sydalix.sdkweb.view.IUserHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Example host account logic: keeps the token and the auto-login flag, and records each action.
 */
public class HostUserHandler implements IUserHandler {

    /**
     * Entries are the method name followed by its arguments, separated by spaces; for example
     * selectAccountLogin("[\"a\",\"b\"]", "a") logs "selectAccountLogin [\"a\",\"b\"] a". Getters
     * and setToken add nothing.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Starts empty. logout and resetToken put it back to "", and setToken replaces it without a
     * log entry.
     */
    private String token = "";
    /**
     * Starts true, so getAutoLogin reports true until autoLogin(false) is called.
     */
    private boolean autoLogin = true;

    @Override
    public void logout() {
        // The token is cleared before logging, so after logout getToken returns "".
        token = "";
        calls.add("logout");
    }

    @Override
    public void selectAccountLogin(String loginAccounts, String curAccount) {
        calls.add("selectAccountLogin " + loginAccounts + " " + curAccount);
    }

    @Override
    public void changeAccount() {
        calls.add("changeAccount");
    }

    @Override
    public String getAgent() {
        return "agent-1";
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getAppId() {
        return "app-1";
    }

    @Override
    public String getClientId() {
        return "client-1";
    }

    @Override
    public String getClientKey() {
        return "key-1";
    }

    @Override
    public void resetToken() {
        token = "";
        calls.add("resetToken");
    }

    @Override
    public String getRoleInfo() {
        return "{\"role\":\"knight\"}";
    }

    @Override
    public String getSdkVersion() {
        // Differs from the "V1.0.0" the bridge gives without a handler, so tests can tell which
        // answered.
        return "V2.0.0";
    }

    @Override
    public void completeAuth() {
        calls.add("completeAuth");
    }

    @Override
    public void switchLittleAccount() {
        calls.add("switchLittleAccount");
    }

    @Override
    public void autoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        // The log records the value passed in, e.g. "autoLogin false".
        calls.add("autoLogin " + autoLogin);
    }

    @Override
    public boolean getAutoLogin() {
        return autoLogin;
    }

    @Override
    public void authIdentify(String json) {
        calls.add("authIdentify " + json);
    }

    @Override
    public void switchFloat(int flag) {
        calls.add("switchFloat " + flag);
    }

    @Override
    public String getRsaKey() {
        return "rsa-1";
    }

    @Override
    public void notifyOpenChat() {
        calls.add("notifyOpenChat");
    }
}
