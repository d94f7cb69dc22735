// Stand-in for LiteAV's stream pusher (native, pushes camera video): keeps the paused state and tells its owner.
package com.tencent.rtmp;

public class TXLivePusher {
    private final Runnable changed;
    private boolean paused;

    public TXLivePusher(Runnable changed) { this.changed = changed; }

    public void pausePusher() { paused = true; changed.run(); }

    public void resumePusher() { paused = false; changed.run(); }

    public boolean isPaused() { return paused; }
}
