/*
 * Passes the application context, cast to Application, to Utils.init so the utility library's
 * helpers can be used afterwards.
 */
package com.sydalix.sdkweb;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.sydalix.sdkjar.util.NotProguard;

@NotProguard
public class SdkWebApi {
    @NotProguard
    public static void init(Context app) {
        Utils.init((Application) app.getApplicationContext());
    }
}
