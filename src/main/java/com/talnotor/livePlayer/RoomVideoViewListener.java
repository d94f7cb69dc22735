/*
 * Callback through which a RoomVideoView reports a kick-button tap.
 */
package com.talnotor.livePlayer;

interface RoomVideoViewListener {
    void kickOut(RoomVideoView videoView);
}
