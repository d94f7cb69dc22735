// Stand-in for TUIKit's settings holder (this app sets none).
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
}
