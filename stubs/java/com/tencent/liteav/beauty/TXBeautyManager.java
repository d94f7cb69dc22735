// Stand-in for LiteAV's beauty filter (native): keeps the filter's beauty level.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public int beautyLevel;

    public void setBeautyLevel(int level) { beautyLevel = level; }
}
