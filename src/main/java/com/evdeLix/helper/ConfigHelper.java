/*
 * Gives a new TUIKitConfigs with default settings on every call.
 */
package com.evdeLix.helper;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class ConfigHelper {
    public TUIKitConfigs getConfigs() {
        return new TUIKitConfigs();
    }
}
