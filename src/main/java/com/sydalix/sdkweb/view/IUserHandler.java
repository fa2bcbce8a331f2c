/*
 * Contract through which the bridge passes account work to the host. Action methods return
 * nothing. Getters supply the strings the page reads. The token and the auto-login flag are each
 * written and read back through a paired setter and getter.
 */
package com.sydalix.sdkweb.view;

/**
 * 宿主的账号逻辑
 */
public interface IUserHandler {

    void logout();

    void selectAccountLogin(String loginAccounts, String curAccount);

    void changeAccount();

    String getAgent();

    String getToken();

    void setToken(String token);

    String getAppId();

    String getClientId();

    String getClientKey();

    void resetToken();

    String getRoleInfo();

    String getSdkVersion();

    void completeAuth();

    void switchLittleAccount();

    void autoLogin(boolean autoLogin);

    boolean getAutoLogin();

    void authIdentify(String json);

    void switchFloat(int flag);

    String getRsaKey();

    void notifyOpenChat();
}
