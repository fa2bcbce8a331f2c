/*
 * Checks that SdkWebApi.init registers the application behind the context it is given, even when a
 * different application is already registered.
 */
package com.sydalix.sdkweb;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkWebApiTest {

    @Test
    public void initRegistersTheApplicationOfTheGivenContext() {
        Application app = RuntimeEnvironment.getApplication();
        SdkWebApi.init(app);
        Utils.init(new Application()); // another application registered since, as by an earlier start

        // The base context is not the Application itself, so init has to reach the application
        // from it. The assertion passes only if init replaces the application set just above.
        SdkWebApi.init(app.getBaseContext());

        assertSame(app, Utils.getApp());
    }
}
