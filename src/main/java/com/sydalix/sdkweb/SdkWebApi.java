package com.sydalix.sdkweb;

import android.content.Context;

import com.sydalix.sdkjar.util.NotProguard;

@NotProguard
public class SdkWebApi {
    @NotProguard
    public static void init(Context app) {
    }
}
