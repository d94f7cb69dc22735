// Stand-in for LiteAV's beauty filter (native): keeps the filter's style and levels.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public int style, beautyLevel, whitenessLevel, ruddyLevel;

    public void setBeautyStyle(int style) { this.style = style; }
    public void setBeautyLevel(int level) { beautyLevel = level; }
    public void setWhitenessLevel(int level) { whitenessLevel = level; }
    public void setRuddyLevel(int level) { ruddyLevel = level; }
}
