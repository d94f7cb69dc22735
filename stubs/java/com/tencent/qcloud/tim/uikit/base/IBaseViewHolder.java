// Stand-in for TUIKit's IBaseViewHolder: marks a message row's view holder.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseViewHolder {
}
