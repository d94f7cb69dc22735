/*
 * Shows a chat screen by putting a ChatFragment into the layout's container. This happens on first
 * launch and again for each later intent delivered to a running instance. Pressing back calls
 * EvdeLixModule.sendEvent with "msg", "onNewMessages" and an empty map, then finishes.
 */
package com.evdeLix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.talnotor.R;

/**
 * Hosts a ChatFragment for the ChatInfo passed in the "chatInfo" extra. The newest instance and
 * its chat info are kept in static fields; the instance until it is destroyed.
 */
public class ChatActivity extends AppCompatActivity {
    public static Activity activity;
    public ChatFragment mChatFragment;
    public ChatLayout mChatLayout;
    public static ChatInfo mChatInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_chat);
        // Runs after setContentView because chat() replaces into R.id.empty_view1, which must
        // already be inflated.
        chat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the shown fragment with one for the new intent's chat. getIntent() still
        // returns the first intent, because setIntent is not called.
        chat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still refers to this instance, so a newer instance that set it in
        // its own onCreate keeps its reference.
        if (activity == this) activity = null;
    }
    private void chat(Intent intent){
        Bundle bundle = intent.getExtras();
        if(bundle == null){
            return;
        }
        // Set before the null check, so an extras bundle without "chatInfo" leaves this static
        // field null.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        mChatFragment = new ChatFragment();
        // Passes the whole extras bundle, so the fragment can read both "chatInfo" and "chatData"
        // from its arguments.
        mChatFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Allowing state loss lets the replace run even after state is saved, such as from
        // onNewIntent while stopped; the change may then be missing after restore.
        transaction.replace(R.id.empty_view1, mChatFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        WritableMap map = Arguments.createMap();
        EvdeLixModule.sendEvent("msg","onNewMessages",map);
        finish();
    }
}
