/*
 * Bridges JavaScript in a web page to native Android features: every method marked
 * @JavascriptInterface can be called from script, and the WebView invokes them on its own bridge
 * thread rather than the main thread. Methods that touch views, start activities, show toasts or
 * call account actions on the user handler post a Runnable to mainHandler. Getters run on the
 * calling thread and return their value to script straight away. Account and session calls go to
 * an optional IUserHandler set after construction, and each falls back to a default when none is
 * set. Web key/value data is kept in a private SharedPreferences file, and window controls go
 * through the IWebView and its title view.
 */
package com.sydalix.sdkweb.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.sydalix.sdkjar.util.NotProguard;
import com.sydalix.sdkjar.util.SayxPhoneUtil;
import com.sydalix.sdkweb.view.ITitleView;
import com.sydalix.sdkweb.view.IUserHandler;
import com.sydalix.sdkweb.view.IWebView;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSCommonApi {

    /**
     * Name of the private SharedPreferences file used by saveContent, getContent and cleanContent;
     * changing it leaves data already written under the old name unreachable.
     */
    public static final String SHARED_PREFS_NAME = "jsdata";
    /**
     * Version string returned to script by getJsSdkVersion, separate from the SDK version the user
     * handler reports.
     */
    public static final String JS_VERSION = "1.0";
    private final Activity activity;
    private final IWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setIUserHandler is called; every method that uses it checks for null first and
     * skips the call or returns a default, except getRoleInfo, which relies on its catch block.
     */
    private IUserHandler userHandler;

    /**
     * 保证jsInterface mActivity耦合JavaScriptInterface的生命周期
     */
    @NotProguard
    public JSCommonApi(Activity activity, IWebView webView) {
        // The activity supplies the context for preferences, system services and intents, and it
        // is the one finished by closeWeb, closeUI and closeApp. webView may be null, in which
        // case the title, status-bar and orientation setters return without doing anything.
        this.activity = activity;
        this.webView = webView;
    }

    @NotProguard
    public void setIUserHandler(IUserHandler userHandler) {
        // Replaces any earlier handler; passing null switches the account methods back to their
        // empty or default results.
        this.userHandler = userHandler;
    }

    /**
     * 外部JS调用,网页清除登陆信息
     */
    @JavascriptInterface
    public void logout() {
        // The null check happens on the bridge thread, while the handler call is posted, so it
        // runs on the UI thread after this method has already returned to script.
        if (userHandler != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    userHandler.logout();
                }
            });
        }
    }

    /**
     * 外部JS调用，选择账号登陆
     */
    @JavascriptInterface
    public void selectAccountLogin(final String loginAccounts, final String curAccount) {
        // Both strings are passed through unchanged with no JSON parsing here, so their format is
        // whatever the handler expects.
        if (userHandler != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    userHandler.selectAccountLogin(loginAccounts,curAccount);
                }
            });
        }
    }

    @JavascriptInterface
    public void changeAccount(){
        if (userHandler != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    userHandler.changeAccount();
                }
            });
        }
    }
    /**
     * 外部JS调用，获取渠道号
     *
     * @return 渠道号
     */
    @JavascriptInterface
    public String getAgent() {
        // Getters like this one call the handler synchronously on the bridge thread instead of
        // posting, because the value has to be returned to script; with no handler the script
        // receives an empty string.
        if(userHandler!=null){
            return userHandler.getAgent();
        }
        return "";
    }

    /**
     * 外部JS调用，获取token
     *
     * @return token
     */
    @JavascriptInterface
    public String getToken() {
        String token = "";
        if (userHandler!=null){
            token = userHandler.getToken();
        }
        return token;
    }

    /**
     * 外部JS调用，设置token
     *
     * @param token token
     */
    @JavascriptInterface
    public void setToken(String token) {
        // Unlike logout, this is not posted, so the handler has received the token before the
        // script call returns.
        if (userHandler != null) {
            userHandler.setToken(token);
        }
    }

    /**
     * 外部JS调用，获取APP id
     *
     * @return APP id
     */
    @JavascriptInterface
    public String getAppId() {
        String appid = "";
        if (userHandler!=null){
            appid = userHandler.getAppId();
        }
        return appid;
    }

    /**
     * 外部JS调用，获取client id
     *
     * @return SAYX id
     */
    @JavascriptInterface
    public String getClientId() {
        String clientId = "";
        if (userHandler!=null){
            clientId = userHandler.getClientId();
        }
        return clientId;
    }

    /**
     * 外部JS调用，获取client key
     *
     * @return SAYX key
     */
    @JavascriptInterface
    public String getClientKey() {
        String key = "";
        if (userHandler!=null){
            key = userHandler.getClientKey();
        }
        return key;
    }

    /**
     * 判断应用是否已安装
     *
     * @param packagename 包名
     * @return -1无法获取应用列表,0未安装,1已安装
     */
    public static int queryInstalled(Context mContext, String packagename) {
        // Lists all installed packages with no flags; a null or empty list is treated as the list
        // being unavailable and yields -1 rather than 0.
        List<PackageInfo> pinfo = mContext.getPackageManager()
                .getInstalledPackages(0);
        if (null == pinfo || pinfo.size() == 0) {
            return -1;
        }
        int ret_val = 0;
        if (null != pinfo) {
            // Linear search by exact, case-sensitive package name: with installed packages [a.b,
            // c.d], the name "c.d" matches the second entry and gives 1, while "C.d" gives 0.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packagename)) {
                    ret_val = 1;
                    break;
                }
            }
        }
        return ret_val;
    }

    /**
     * 打开app
     *
     * @param appId 包名
     */
    @JavascriptInterface
    public void openApp(String appId) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and the call then does nothing; this runs on the bridge thread, not
        // posted.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(appId);
        if (launchIntent == null) {
            return;
        }
        // The launched app's activity receives the integer extra "type" with value 1.
        launchIntent.putExtra("type", 1);
        activity.startActivity(launchIntent);
    }

    /**
     * 判断是否安装
     */
    @JavascriptInterface
    public int isInstallApplication(String json) {
        // Expects JSON like {"packageName":"x.y"}; a missing field gives an empty name, which
        // matches no package and returns 0 (or -1 if the package list is empty), and malformed
        // JSON is caught and returns -1.
        String pn = null;
        try {
            JSONObject obj = new JSONObject(json);
            pn = obj.optString("packageName");
            return queryInstalled(activity, pn);
        } catch (Exception e) {
            Log.e("abner", "isInstallApplication:" + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 外部JS调用,显示提示
     */
    @JavascriptInterface
    public void showHint(final String json) {
        // The JSON is parsed inside the posted Runnable, so a parse error is caught on the UI
        // thread and no toast appears; a missing "hint" field shows an empty toast.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(json);
                    String content = obj.optString("hint");
                    Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 外部JS调用,重置登陆信息
    @JavascriptInterface
    public void resetToken() {
        // Posted to the UI thread like logout, and skipped entirely when no handler is set.
        if (userHandler!=null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    userHandler.resetToken();
                }
            });
        }

    }

    //保存web本地数据
    @JavascriptInterface
    public void saveContent(String json) {
        // optString returns an empty string for a missing field, so {"value":"x"} stores x under
        // the empty key and {"key":"k"} stores an empty value; every value is saved as a string.
        try {
            JSONObject obj = new JSONObject(json);
            String key = obj.optString("key");
            String value = obj.optString("value");

            SharedPreferences mSharedPreferences =
                    activity.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // commit writes to disk before returning, and this happens on the bridge thread rather
            // than the UI thread; only JSONException is caught here.
            editor.putString(key, value).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取web本地数据
    @JavascriptInterface
    public String getContent(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String key = obj.optString("key");
            SharedPreferences mSharedPreferences =
                    activity.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            // A key that was never saved returns an empty string, the same result as malformed
            // JSON, so script cannot tell these cases apart.
            return mSharedPreferences.getString(key, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //删除web本地数据
    @JavascriptInterface
    public void cleanContent() {
        try {
            SharedPreferences mSharedPreferences =
                    activity.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // Removes every key in the file, not only the keys written by the current page.
            editor.clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取角色信息
    @JavascriptInterface
    public String getRoleInfo() {
        try {
            // There is no null check here: with no handler set, the NullPointerException is caught
            // below and the script receives an empty string.
            return userHandler.getRoleInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public String getSdkVersion() {
        if (userHandler!=null){
            return userHandler.getSdkVersion();
        }
        // Fallback version, reported only when no handler is set.
        return "V1.0.0";
    }

    //更新登录状态
    @JavascriptInterface
    public void completeAuth() {
        LogUtils.e("completeAuth");
        if (userHandler != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    userHandler.completeAuth();
                }
            });
        }
    }

    //切换小号
    @JavascriptInterface
    public void switchLittleAccount() {
        LogUtils.d("sayx_sdk", "switchLittleAccount:" + "");
        if (userHandler!=null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    userHandler.switchLittleAccount();
                }
            });
        }
    }

    //设置自动登录
    @JavascriptInterface
    public void autoLogin(final boolean autoLogin) {
        // The boolean from script is captured by the posted Runnable and handed to the handler on
        // the UI thread.
        LogUtils.d("sayx_sdk", "autoLogin:" + autoLogin);
        if (userHandler!=null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    userHandler.autoLogin(autoLogin);
                }
            });
        }
    }

    @JavascriptInterface
    public boolean getAutoLogin() {
        // Defaults to true when no handler is set, so script sees auto-login as enabled in that
        // case.
        boolean autoLogin = true;
        if (userHandler!=null){
            autoLogin = userHandler.getAutoLogin();
        }
        LogUtils.d("sayx_sdk", "getAutoLogin:" + autoLogin);
        return autoLogin;
    }

    //获取js版本号
    @JavascriptInterface
    public String getJsSdkVersion() {
        return JS_VERSION;
    }

    /**
     * 设置实名认证信息
     *
     * @param json 认证json字符串
     */
    @JavascriptInterface
    public void setIdentify(final String json) {
        LogUtils.d("sayx_sdk", "setIdentify:" + json);
        if (userHandler!=null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The raw JSON string goes to authIdentify unparsed; parsing and checking it
                    // is left to the handler.
                    userHandler.authIdentify(json);
                }
            });
        }

    }

    /**
     * 检查JS相应功能手否支持
     *
     * @param json json字符串
     * @return 1支持0不支持
     */
    @JavascriptInterface
    public String isSupportMethod(String json) {
        LogUtils.d("sayx_sdk", "isSupportMethod:" + json);

        try {
            JSONObject obj = new JSONObject(json);
            String methodName = obj.optString("methodName");
            // getMethods lists public methods, inherited ones included, and only those carrying
            // @JavascriptInterface count. For example, {"methodName":"getToken"} gives "1", while
            // "queryInstalled" or "placeholderA" give "0" because they lack the annotation. Only
            // the name is compared, so overloads are not told apart.
            for (Method method : getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JavascriptInterface.class)) {
                    return "1";
                }
            }
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 获取设备横竖屏状态
     *
     * @return 1竖屏,其他0
     */
    @JavascriptInterface
    public String getScreenOrientation() {
        LogUtils.d("sayx_sdk", "getScreenOrientation");
        // Reads the current configuration: only ORIENTATION_PORTRAIT maps to "1", while landscape
        // and undefined both give "0".
        int screenOrientation = activity.getResources().getConfiguration().orientation;
        switch (screenOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "1";
            default:
                return "0";
        }
    }

    /**
     * 获取当前登录ENV环境
     *
     * @return andsdk
     */
    @JavascriptInterface
    public String getEnvironment() {
        // Fixed value; it does not depend on the handler or the device.
        String env = "andsdk";
        LogUtils.d("sayx_sdk", "getEnvironment = " + env);
        return env;
    }


    public void placeholderA() {
    }

    public void placeholderB() {
    }

    /**
     * 打开在线客服
     */
    @JavascriptInterface
    public void notifyOpenChat() {
        // Posted to the UI thread, and skipped when no handler is set.
        if (userHandler != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    userHandler.notifyOpenChat();
                }
            });
        }
    }

    /**
     * 关闭游戏
     */
    @JavascriptInterface
    public void closeWeb() {
        LogUtils.d("sayx_sdk", "closeWeb");
        // markUiClose runs synchronously before finish is queued, so the web view is marked before
        // the activity starts finishing; finish itself is posted so that it runs on the UI thread.
        if (webView != null) {
            webView.markUiClose();
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * 获取设备标示
     *
     * @return DeviceId
     */
    @JavascriptInterface
    public String getDeviceId() {
        // Returned exactly as the helper produces it, on the bridge thread; the value is also
        // written to the debug log.
        String sDeviceId = SayxPhoneUtil.getDeviceId();
        LogUtils.d("sayx_sdk", "getDeviceId:" + sDeviceId);
        return sDeviceId;
    }

    /**
     * 获取Mac地址
     *
     * @return mac
     */
    @JavascriptInterface
    public String getMac() {
        String mac = DeviceUtils.getMacAddress();
        LogUtils.d("sayx_sdk", "getMac:" + mac);
        return mac;
    }

    /**
     * 发送短信
     *
     * @param json 发送短信json字符串
     */
    @JavascriptInterface
    public void sendSMS(final String json) {
        LogUtils.d("sayx_sdk", "sendSMS:" + json);
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(json);
                    String mobile = obj.optString("mobile");
                    String content = obj.optString("content");
                    // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient
                    // and body filled in; the user still has to send the message.
                    Uri smsToUri = Uri.parse("smsto:" + mobile);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", content);
                    // The resolveActivity check avoids ActivityNotFoundException: when no app can
                    // handle the intent, nothing happens and script gets no signal.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 启动拨号界面
     *
     * @param json 号码json字符串
     */
    @JavascriptInterface
    public void openPhone(final String json) {
        LogUtils.d("sayx_sdk", "openPhone:" + json);
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(json);
                    String mobile = obj.optString("mobile");
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; the number is concatenated exactly as given.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 切换float显示
     *
     * @param flag 显示标志
     */
    @JavascriptInterface
    public void switchFloat(final int flag) {
        LogUtils.d("sayx_sdk", "switchFloat:" + flag);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the other account methods, the handler check is inside the Runnable, so
                // the handler present when the Runnable runs decides the outcome.
                if (userHandler!=null){
                    userHandler.switchFloat(flag);
                }
            }
        });
    }

    @JavascriptInterface
    public String getRsaKey() {
        LogUtils.d("sayx_sdk", "getRsaKey:" + "");
        if (userHandler!=null){
            return userHandler.getRsaKey();
        }
        return "";
    }

    /**
     * 外部浏览器打开url
     *
     * @param json url json字符串
     */
    @JavascriptInterface
    public void outWeb(final String json) {
        LogUtils.d("sayx_sdk", "outWeb:" + json);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(json);
                    String url = obj.optString("url");
                    // Uri.parse does not validate the string; a url that no installed app can open
                    // takes the else branch and is only logged.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        Log.e("", "not exists");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置标题头是否可见
     *
     * @param json visibility json字符串
     */
    @JavascriptInterface
    public void setTitleVisibility(final String json) {
        LogUtils.d("sayx_sdk", "setTitleVisibility:" + json);
        if (webView == null) {
            return;
        }
        mainHandler.post(
                () -> {
                    try {
                        JSONObject obj = new JSONObject(json);
                        // Only type 1 shows the title; any other value, including a missing field
                        // that optInt reads as 0, hides it with GONE, which also frees its layout
                        // space. For example, {"type":1} shows it and {"type":2} hides it.
                        int visibility = obj.optInt("type");
                        // getTitleView may return null, in which case the call does nothing.
                        ITitleView header = webView.getTitleView();
                        if (header != null) {
                            header.setVisibility(visibility == 1 ? View.VISIBLE : View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 设置状态栏是否可见
     *
     * @param json visibility json字符串
     */
    @JavascriptInterface
    public void setStatusVisibility(final String json) {
        LogUtils.d("sayx_sdk", "setStatusVisibility:" + json);
        if (webView == null) {
            return;
        }
        mainHandler.post(
                () -> {
                    try {
                        JSONObject obj = new JSONObject(json);
                        int visibility = obj.optInt("type");
                        // Same rule as the title: type 1 shows the status bar and anything else
                        // hides it. The webView null check above applies here too, even though the
                        // status bar belongs to the activity.
                        BarUtils.setStatusBarVisibility(activity, visibility == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 保存到相册（暂未实现）
     */
    @JavascriptInterface
    public void saveToAlbum() {
        LogUtils.d("sayx_sdk", "saveToAlbum:" );
        if (webView == null) {
            return;
        }
        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * 替换标题
     *
     * @param json title json字符串
     */
    @JavascriptInterface
    public void setTitle(final String json) {
        LogUtils.d("sayx_sdk", "setTitle:" + json);
        if (webView == null) {
            return;
        }
        mainHandler.post(
                () -> {
                    try {
                        JSONObject obj = new JSONObject(json);
                        // A missing "title" field sets an empty title rather than leaving the old
                        // one.
                        String title = obj.optString("title");
                        ITitleView header = webView.getTitleView();
                        if (header != null) {
                            header.setTitle(title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 替换标题字体颜色
     *
     * @param json title color json字符串
     */
    @JavascriptInterface
    public void setTitleColor(final String json) {
        LogUtils.d("sayx_sdk", "setTitleColor:" + json);
        if (webView == null) {
            return;
        }
        mainHandler.post(
                () -> {
                    try {
                        JSONObject obj = new JSONObject(json);
                        // The color string is handed to the title view unparsed, so its accepted
                        // format is whatever the ITitleView implementation accepts.
                        String color = obj.optString("color");
                        ITitleView header = webView.getTitleView();
                        if (header != null) {
                            header.setTitleColor(color);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 设置横竖屏显示
     *
     * @param json orientation json字符串
     */
    @JavascriptInterface
    public void setScreenOrientation(final String json) {
        LogUtils.d("sayx_sdk", "setScreenOrientation:" + json);
        if (webView == null) {
            return;
        }
        mainHandler.post(
                () -> {
                    try {
                        JSONObject obj = new JSONObject(json);
                        int orientation = obj.optInt("orientation");
                        // Orientation 1 locks portrait; any other value, including 0 or a missing
                        // field, locks landscape, so this method cannot return to sensor-driven or
                        // unspecified orientation.
                        activity.setRequestedOrientation(orientation == 1 ?
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }


    /**
     * 设置剪切板
     *
     * @param json 剪切板json字符串
     */
    @JavascriptInterface
    public void copyString(String json) {
        // Runs directly on the bridge thread, not posted; a missing "content" field copies an
        // empty string, and the clip label is always "text".
        LogUtils.d("sayx_sdk", "copyString:" + json);
        try {
            JSONObject obj = new JSONObject(json);
            String content = obj.optString("content");
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", content);
            cmb.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户电话
     *
     * @return 手机号码
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    public String getMobile() {
        LogUtils.d("sayx_sdk", "getMobile:" + "");
        try {
            TelephonyManager tManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can return null or an empty string when the SIM does not hold the
            // number; any exception, such as SecurityException without the phone-state permission,
            // is caught and gives an empty string.
            return tManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用包名
     *
     * @return packname
     */
    @JavascriptInterface
    public String getPackname() {
        LogUtils.d("sayx_sdk", "getPackname:" + "");
        try {
            return activity.getApplication().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取版本号
     *
     * @return version
     */
    @JavascriptInterface
    public String getVersionName() {
        LogUtils.d("sayx_sdk", "getVersionName:" + "");
        return AppUtils.getAppVersionName();
    }

    /**
     * 获取设备型号
     *
     * @return DeviceName
     */
    @JavascriptInterface
    public String getDeviceName() {
        LogUtils.d("sayx_sdk", "getDeviceName:" + "");
        return DeviceUtils.getModel();
    }

    /**
     * 获取网络类型
     *
     * @return Network Type
     */
    @JavascriptInterface
    public String getNetworkType() {
        LogUtils.d("sayx_sdk", "getNetworkType:" + "");
        // Returns the library enum constant's name rather than a display label, so script must
        // compare against those constant names.
        return NetworkUtils.getNetworkType().name();
    }

    /**
     * 获取系统系称
     *
     * @return sys os
     */
    @JavascriptInterface
    public String getSysName() {
        LogUtils.d("sayx_sdk", "getSysName:" + "");
        return "android";
    }

    /**
     * 获取系统版本号
     *
     * @return sys version
     */
    @JavascriptInterface
    public String getSysVersion() {
        LogUtils.d("sayx_sdk", "getSysVersion:" + "");
        return DeviceUtils.getSDKVersionName();
    }

    /**
     * 关闭游戏页面
     */
    @JavascriptInterface
    public void closeUI() {
        // Same sequence as closeWeb: mark the web view, then post finish for this activity only.
        LogUtils.d("sayx_sdk", "closeUI:" + "");
        if (webView != null) {
            webView.markUiClose();
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * 外部JS调用,关闭app
     */
    @JavascriptInterface
    public void closeApp() {
        LogUtils.d("sayx_sdk", "closeApp:" + "");
        if (webView != null) {
            webView.markUiClose();
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // finishAffinity finishes this activity and the activities below it in the task
                // that share its affinity, rather than only this one as closeUI does.
                activity.finishAffinity();
            }
        });
    }

    /**
     * 外部JS调用,获取设备信息（仅记录日志）
     */
    @JavascriptInterface
    public void getDeviceInfo() {
        LogUtils.d("sayx_sdk", "getDeviceInfo:" + "");
    }

    /**
     * 通过新界面打开url（仅记录日志）
     */
    @JavascriptInterface
    public void openUrlByNewUI(String json) {
        LogUtils.d("sayx_sdk", "openUrlByNewUI:" + json);
    }

}
