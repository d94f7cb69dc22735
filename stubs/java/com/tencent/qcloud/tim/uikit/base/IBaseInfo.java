// Stand-in for TUIKit's IBaseInfo: marks a row's info.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseInfo {
}
