// Stand-in for TUIKit's voice-message player; this chat plays no voice messages, so there is never anything to stop.
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();

    public static AudioPlayer getInstance() { return instance; }
    public void stopPlay() { }
}
