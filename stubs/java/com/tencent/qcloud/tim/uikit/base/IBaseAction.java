// Stand-in for TUIKit's IBaseAction: marks an input "more" action.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseAction {
}
