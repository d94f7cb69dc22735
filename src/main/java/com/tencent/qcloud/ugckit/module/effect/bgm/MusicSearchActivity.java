/*
 * Hosts one MusicFragment in search mode inside the listVew container and feeds it queries from a
 * text field. When the keyboard's search action fires, the trimmed text goes to the fragment's
 * onSearch, which loads the matching songs. When a downloaded song is chosen, the fragment sets
 * the song as this activity's result and finishes it. The back button finishes with no result.
 */
package com.tencent.qcloud.ugckit.module.effect.bgm;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.tencent.qcloud.ugckit.R;
import com.tencent.qcloud.ugckit.module.effect.bgm.music.MusicFragment;

import java.util.ArrayList;

public class MusicSearchActivity extends AppCompatActivity {

    private final String TAG = MusicSearchActivity.class.getSimpleName();
    private String[] mTitles;
    FragmentActivity activity ;
    private LinearLayout backBtn;
    ArrayList<Fragment> fragments;
    private TextInputEditText inputText;
    private MusicFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
         activity = MusicSearchActivity.this;
        initView();
        // In search mode the fragment skips its first category load and its paging listener, so
        // the list stays empty until the first query.
        fragment = new MusicFragment(null,true);
        getSupportFragmentManager().beginTransaction().add(R.id.listVew,fragment).commit();
    }


    private void initView() {
        backBtn = findViewById(R.id.back_ll);
        fragments= new ArrayList<>();
        inputText = findViewById(R.id.textInput);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

       inputText
               .setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               // Only the search action is consumed by returning true, and other actions return
               // false so they get default handling. An empty field still sends an empty query.
               if(actionId == EditorInfo.IME_ACTION_SEARCH){
                   Log.d("search",inputText.getText().toString().trim());
                   String s = inputText.getText().toString().trim();
                   fragment.onSearch(s);
                   return true;
               }
               return false;
           }
       });

    }

}
