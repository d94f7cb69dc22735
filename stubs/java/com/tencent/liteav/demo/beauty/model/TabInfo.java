// Stand-in for a tab of the LiteAV demo beauty panel.
package com.tencent.liteav.demo.beauty.model;

import java.util.ArrayList;
import java.util.List;

public class TabInfo {
    public String name;
    public List<ItemInfo> items = new ArrayList<>();
}
