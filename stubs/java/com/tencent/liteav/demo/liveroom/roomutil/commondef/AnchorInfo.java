// Stand-in for the MLVB live-room module's anchor record.
package com.tencent.liteav.demo.liveroom.roomutil.commondef;

public class AnchorInfo {
}
