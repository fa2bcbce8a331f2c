/*
 * Gives the device's ANDROID_ID, read through the utilcode DeviceUtils helper, as the device id.
 */
package com.sydalix.sdkjar.util;

import com.blankj.utilcode.util.DeviceUtils;

public class SayxPhoneUtil {

    /**
     * 获取设备标示
     *
     * @return ANDROID_ID,没有时为""
     */
    public static String getDeviceId() {
        return DeviceUtils.getAndroidID();
    }
}
