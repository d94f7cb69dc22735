package com.tencent.qcloud.ugckit.module.effect.bgm.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * One player shared by every caller. The application Context of the latest getInstance call is
 * kept in a static field and is the one the next play uses.
 */
public class MusicMediaPlayer {
    private static Context mContext;
    private static MusicMediaPlayer mInstance;
    private MediaPlayer mediaPlayer;
    protected MusicMediaPlayer(Context context) {
        mediaPlayer = new MediaPlayer();
    }

    public static MusicMediaPlayer getInstance(Context context){
        if(mInstance == null){
            mInstance  = new MusicMediaPlayer(context);
        }
        mContext =  context.getApplicationContext();
        return mInstance;
    }

    public void play(String musicPath) throws IOException {
        // A player kept by its caller after release plays on a fresh shared instance.
        getInstance(mContext);
        // Reset first so setDataSource is valid whatever state the player is in. This lets play be
        // called again to switch tracks.
        mInstance.mediaPlayer.reset();
        mInstance.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mInstance.mediaPlayer.setDataSource(mContext, Uri.parse(musicPath));
        // Synchronous prepare: it blocks until the source is ready.
        mInstance.mediaPlayer.prepare();
        mInstance.mediaPlayer.setLooping(true);
        mInstance.mediaPlayer.start();
    }

    public void pause(){
        if(mInstance != null){
            mInstance.mediaPlayer.pause();
        }
    }

    public void start(){
        if(mInstance != null){
            mInstance.mediaPlayer.start();
        }
    }

    public void release(){
        if(mInstance != null){
            mInstance.mediaPlayer.release();
            // The next getInstance builds a fresh MediaPlayer. Until then, pause and start do
            // nothing.
            mInstance = null;
        }
    }
}
