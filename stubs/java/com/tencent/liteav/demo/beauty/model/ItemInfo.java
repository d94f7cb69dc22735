// Stand-in for an item of the LiteAV demo beauty panel.
package com.tencent.liteav.demo.beauty.model;

public class ItemInfo {
    public int level;
}
