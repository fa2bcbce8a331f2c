package com.sydalix.sdkweb.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydalix.sdkweb.SdkWebApi;
import com.sydalix.sdkweb.js.JSCommonApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's example: a host app starts the SDK, shows its screen with the bridge, and the page calls it.
 * Robolectric is the Android host; its web view runs no JavaScript, so the calls are made as the page makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        SdkWebApi.init(RuntimeEnvironment.getApplication());
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        JSCommonApi page = (JSCommonApi) shadowOf(activity.webView).getJavascriptInterface(HostActivity.BRIDGE_NAME);

        page.setToken("token-123");
        print("getToken()", page.getToken());
        page.saveContent("{\"key\":\"level\",\"value\":\"7\"}");
        print("getContent({key:level})", page.getContent("{\"key\":\"level\"}"));
        page.setTitle("{\"title\":\"Welcome\"}");
        page.showHint("{\"hint\":\"Hello from the page\"}");
        page.logout();
        shadowOf(Looper.getMainLooper()).idle();
        print("setTitle({title:Welcome}) -> title view", activity.titleView.getText());
        print("showHint({hint:...}) -> toast", ShadowToast.getTextOfLatestToast());
        print("logout() -> user handler", activity.userHandler.calls);
        print("getDeviceId()", page.getDeviceId());
        print("getPackname()", page.getPackname());
        print("getSysName()", page.getSysName());
        print("getSysVersion()", page.getSysVersion());
        print("getJsSdkVersion()", page.getJsSdkVersion());
    }

    private static void print(String call, Object result) {
        System.out.println(call + ": " + result);
    }
}
