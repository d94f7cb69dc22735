// Stand-in for the LiteAV demo beauty panel's settings: background colour and tabs.
package com.tencent.liteav.demo.beauty.model;

import java.util.ArrayList;
import java.util.List;

public class BeautyInfo {
    public String beautyBg;
    public List<TabInfo> tabs = new ArrayList<>();

    public void setBeautyBg(String colour) { beautyBg = colour; }
}
