/*
 * Exercises the bridge as registered in the example host activity. Each test starts the SDK,
 * builds the activity and takes the same bridge object the web view holds. Account actions,
 * toasts, started screens and title changes are checked only after draining the main looper,
 * because the tests show these are queued rather than run at once. Value getters, token writes,
 * storage and the clipboard answer directly. Device, package, network and clipboard facts come
 * from Robolectric shadows set up before the call. Several methods are also fed bad JSON to check
 * that they fall back without throwing.
 */
package com.sydalix.sdkweb.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.sydalix.sdkweb.SdkWebApi;
import com.sydalix.sdkweb.example.HostActivity;
import com.sydalix.sdkweb.example.HostUserHandler;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JSCommonApiTest {

    /**
     * Replaced before every test by setUp, so no state carries over between tests.
     */
    private HostActivity activity;
    private HostUserHandler handler;
    private JSCommonApi api;

    @Before
    public void setUp() {
        // The SDK is started with the test application before the activity and its bridge are
        // built, in the same order as the example host.
        SdkWebApi.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        handler = activity.userHandler;
        // The cast holds because HostActivity registers a JSCommonApi under BRIDGE_NAME; this is
        // the object a page would call.
        api = (JSCommonApi) shadowOf(activity.webView).getJavascriptInterface(HostActivity.BRIDGE_NAME);
    }

    /**
     * Runs every task posted to the main looper so far; assertions on queued work must follow it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowPackageManager packageManager() {
        return shadowOf(activity.getPackageManager());
    }

    /**
     * Makes exactly this action and data URI resolve to a dummy activity of another package.
     * Without it, the same intent matches nothing, which the test for unresolved screens relies
     * on.
     */
    private void resolve(String action, String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.other";
        info.activityInfo.name = "com.example.other.Main";
        packageManager().addResolveInfoForIntent(new Intent(action, Uri.parse(uri)), info);
    }

    /**
     * Pops the most recently started intent from Robolectric's record, or returns null when none
     * are left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void accountActionsReachTheHandlerOnTheMainLooper() {
        api.logout();
        api.selectAccountLogin("[\"a\",\"b\"]", "a");
        api.changeAccount();
        api.resetToken();
        api.completeAuth();
        api.switchLittleAccount();
        api.autoLogin(false);
        api.setIdentify("{\"name\":\"n\"}");
        api.switchFloat(2);
        api.notifyOpenChat();
        // Nothing has reached the handler yet: each action is queued on the main looper, not
        // called inline.
        assertTrue(handler.calls.isEmpty());

        idle();

        // The log follows call order, and setIdentify arrives as authIdentify with its JSON
        // unchanged.
        assertEquals(Arrays.asList("logout", "selectAccountLogin [\"a\",\"b\"] a", "changeAccount", "resetToken",
                "completeAuth", "switchLittleAccount", "autoLogin false", "authIdentify {\"name\":\"n\"}",
                "switchFloat 2", "notifyOpenChat"), handler.calls);
        // Reads the handler's flag, which the queued autoLogin(false) has changed by now.
        assertFalse(api.getAutoLogin());
    }

    @Test
    public void accountValuesComeFromTheHandler() {
        // No idle is needed here: setToken and getToken pass straight through to the handler.
        api.setToken("t-1");
        assertEquals("t-1", api.getToken());
        assertEquals("agent-1", api.getAgent());
        assertEquals("app-1", api.getAppId());
        assertEquals("client-1", api.getClientId());
        assertEquals("key-1", api.getClientKey());
        assertEquals("{\"role\":\"knight\"}", api.getRoleInfo());
        assertEquals("V2.0.0", api.getSdkVersion());
        assertEquals("rsa-1", api.getRsaKey());
    }

    @Test
    public void withoutAHandlerActionsDoNothingAndValuesAreDefaults() {
        // After the handler is detached, actions are dropped and setToken no longer reaches the
        // old handler. Getters give "", except the SDK version "V1.0.0" and auto-login true.
        api.setIUserHandler(null);
        api.logout();
        api.autoLogin(false);
        api.switchFloat(1);
        api.setToken("t-1");
        idle();

        assertTrue(handler.calls.isEmpty());
        assertEquals("", handler.getToken());
        for (String value : Arrays.asList(api.getAgent(), api.getToken(), api.getAppId(), api.getClientId(),
                api.getClientKey(), api.getRoleInfo(), api.getRsaKey())) {
            assertEquals("", value);
        }
        assertEquals("V1.0.0", api.getSdkVersion());
        assertTrue(api.getAutoLogin());
    }

    @Test
    public void pageStorageKeepsValuesInJsdataUntilCleaned() {
        api.saveContent("{\"key\":\"level\",\"value\":\"7\"}");
        assertEquals("7", api.getContent("{\"key\":\"level\"}"));
        // The value is stored in the "jsdata" SharedPreferences file under the given key, so it
        // outlives the bridge object.
        assertEquals("7", activity.getSharedPreferences("jsdata", Context.MODE_PRIVATE).getString("level", null));
        // An unknown key and an unreadable argument both give "" rather than null or an exception.
        assertEquals("", api.getContent("{\"key\":\"other\"}"));
        assertEquals("", api.getContent("not json"));

        // Saving bad JSON must not throw; cleanContent then removes the earlier "level" entry.
        api.saveContent("not json");
        api.cleanContent();

        assertEquals("", api.getContent("{\"key\":\"level\"}"));
    }

    @Test
    public void installedAppsAreFoundAndOpenedWithTypeOne() {
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        // A launcher activity is registered so the package counts as installed and openApp has a
        // component to start.
        packageManager().addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager().addIntentFilterForActivity(game, launcher);

        assertEquals(1, api.isInstallApplication("{\"packageName\":\"com.example.game\"}"));
        api.openApp("com.example.game");

        Intent started = nextStarted();
        assertEquals(game, started.getComponent());
        // getIntExtra falls back to 0, so reading 1 proves the bridge set "type" itself.
        assertEquals(1, started.getIntExtra("type", 0));
    }

    @Test
    public void missingAppsAreReportedAndNotOpened() {
        assertEquals(0, api.isInstallApplication("{\"packageName\":\"com.example.none\"}"));
        // An unreadable argument gives -1, kept apart from 0 for an app that is not installed.
        assertEquals(-1, api.isInstallApplication("not json"));
        api.openApp("com.example.none");
        assertNull(nextStarted());

        // With the host's own package removed, the same query gives -1 instead of 0, so -1 covers
        // more than bad JSON.
        packageManager().removePackage(activity.getPackageName());
        assertEquals(-1, api.isInstallApplication("{\"packageName\":\"com.example.none\"}"));
    }

    @Test
    public void showHintShowsAToast() {
        api.showHint("{\"hint\":\"Saved\"}");
        idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        api.showHint("not json");
        idle();
        // The count stays at 1, so bad JSON shows no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void deviceAndAppFactsAreRead() {
        // Every fact the getters read is planted first: ANDROID_ID, line number, version name and
        // an active connected WiFi network.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("13800000000");
        packageManager().getInternalMutablePackageInfo(activity.getPackageName()).versionName = "3.2.1";
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The orientation comes back as a string, here "1" for a fresh activity.
        assertEquals("1", api.getScreenOrientation());
        assertEquals("a1b2c3", api.getDeviceId());
        // No MAC is planted, so only a non-null answer is required.
        assertNotNull(api.getMac());
        assertEquals("13800000000", api.getMobile());
        assertEquals(activity.getPackageName(), api.getPackname());
        assertEquals("3.2.1", api.getVersionName());
        assertEquals(Build.MODEL, api.getDeviceName());
        // An active WiFi network is reported as "NETWORK_WIFI".
        assertEquals("NETWORK_WIFI", api.getNetworkType());
        assertEquals("android", api.getSysName());
        assertEquals(Build.VERSION.RELEASE, api.getSysVersion());
        // The environment and JS SDK version are fixed strings that do not depend on the device.
        assertEquals("andsdk", api.getEnvironment());
        assertEquals("1.0", api.getJsSdkVersion());
    }

    @Test
    public void outsideScreensAreStartedWhereTheyResolve() {
        // All three targets resolve, so the bridge starts each one.
        resolve(Intent.ACTION_SENDTO, "smsto:10086");
        resolve(Intent.ACTION_DIAL, "tel:10086");
        resolve(Intent.ACTION_VIEW, "https://example.com/help");

        api.sendSMS("{\"mobile\":\"10086\",\"content\":\"hi\"}");
        api.openPhone("{\"mobile\":\"10086\"}");
        api.outWeb("{\"url\":\"https://example.com/help\"}");
        idle();

        // most recent first
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/help", view.getDataString());
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        // The SMS text travels as the "sms_body" extra, next to the "smsto:" URI built from the
        // mobile field.
        assertEquals("hi", sms.getStringExtra("sms_body"));
    }

    @Test
    public void outsideScreensThatDoNotResolveOrBadJsonStartNothing() {
        api.sendSMS("{\"mobile\":\"10086\",\"content\":\"hi\"}");
        api.openPhone("{\"mobile\":\"10086\"}");
        api.outWeb("{\"url\":\"https://example.com/help\"}");
        api.outWeb("not json");
        idle();

        // None of the three targets resolve and the last argument is not JSON, so nothing is
        // started at all.
        assertNull(nextStarted());
    }

    @Test
    public void pageChromeIsSetThroughTheHostViews() {
        api.setTitle("{\"title\":\"Shop\"}");
        api.setTitleColor("{\"color\":\"#FF0000\"}");
        api.setTitleVisibility("{\"type\":0}");
        api.setStatusVisibility("{\"type\":0}");
        api.setScreenOrientation("{\"orientation\":0}");
        idle();

        assertEquals("Shop", activity.titleView.getText().toString());
        // "#FF0000" is parsed to opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, activity.titleView.getCurrentTextColor());
        // Type 0 hides the title with GONE (not INVISIBLE), status type 0 sets FLAG_FULLSCREEN,
        // and orientation 0 asks for landscape.
        assertEquals(View.GONE, activity.titleView.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Value 1 reverses each change: title visible, fullscreen flag cleared, portrait
        // orientation.
        api.setTitleVisibility("{\"type\":1}");
        api.setStatusVisibility("{\"type\":1}");
        api.setScreenOrientation("{\"orientation\":1}");
        idle();

        assertEquals(View.VISIBLE, activity.titleView.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void pageChromeWithoutATitleViewOrWebViewChangesNothing() {
        // The first bridge's web view has a null title view and the second has no web view at all;
        // neither may throw.
        JSCommonApi noTitle = new JSCommonApi(activity, new HostActivity.HostWebView(activity, null));
        noTitle.setTitle("{\"title\":\"Shop\"}");
        noTitle.setTitleVisibility("{\"type\":0}");
        new JSCommonApi(activity, null).setScreenOrientation("{\"orientation\":0}");
        api.setTitle("not json");
        idle();

        // The title stays empty and visible and the orientation stays unspecified, so nothing was
        // applied.
        assertEquals("", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.titleView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void copyStringSetsTheClipboard() {
        api.copyString("{\"content\":\"CODE-42\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is set at once; no looper idle is needed.
        assertEquals("CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void closeUiAndCloseWebMarkTheUiClosedAndFinishTheActivity() {
        api.closeUI();
        // markUiClose runs at once, but finish happens only after idle, so finishing is posted to
        // the main looper.
        assertTrue(activity.webView.uiClosed);
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());

        HostActivity other = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Even with a null web view, closeWeb still finishes its activity.
        new JSCommonApi(other, null).closeWeb();
        idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void closeAppFinishesTheTask() {
        api.closeApp();
        idle();
        // closeApp both marks the UI closed and finishes the activity.
        assertTrue(activity.webView.uiClosed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isSupportMethodFindsTheBridgeMethodWithoutCallingIt() {
        api.setToken("t-1");
        // The answer is the string "1" or "0". Asking about setToken leaves the token as it was.
        assertEquals("1", api.isSupportMethod("{\"methodName\":\"setToken\"}"));
        assertEquals("t-1", handler.getToken());
        assertEquals("1", api.isSupportMethod("{\"methodName\":\"logout\"}"));
        idle();
        // Asking about logout did not run it: even after idle, the handler's log is still empty.
        assertEquals(Collections.emptyList(), handler.calls);
        assertEquals("0", api.isSupportMethod("{\"methodName\":\"noSuchMethod\"}"));
        // Bad JSON is answered with "0", the same as an unknown method.
        assertEquals("0", api.isSupportMethod("not json"));
    }

    @Test
    public void logOnlyCallsChangeNothing() {
        // These three calls change nothing the test can see: no handler calls, no started screens,
        // no finishing.
        api.getDeviceInfo();
        api.openUrlByNewUI("{\"url\":\"https://example.com\"}");
        api.saveToAlbum();
        idle();

        assertEquals(Collections.emptyList(), handler.calls);
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }
}
