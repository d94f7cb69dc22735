/*
 * Shows music categories as swipeable tabs, one MusicFragment per category. onCreate inflates the
 * layout, and initViewPager wires the back and search buttons and starts initData, which posts a
 * JSON request for the station list. On a response with errno 0, each entry's Name becomes a tab
 * title and its CategoryID a new fragment, and the tab bar is then bound to the pager on the main
 * thread through the handler. The search button opens MusicSearchActivity for a result, and a
 * returned song intent is passed straight back to this activity's caller before it closes.
 */
package com.tencent.qcloud.ugckit.module.effect.bgm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.qcloud.ugckit.R;
import com.tencent.qcloud.ugckit.module.effect.bgm.music.MusicFragment;
import com.tencent.qcloud.ugckit.utils.TCHttpURLClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicActivity extends AppCompatActivity implements  View.OnClickListener {

    private final String TAG = MusicActivity.class.getSimpleName();
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Filled only from the station response, in the same order as fragments, so index i in both
     * arrays belongs to the same category.
     */
    private String[] mTitles;
    FragmentActivity activity ;
    private MyPagerAdapter mAdapter;
    private LinearLayout backBtn;
    private FrameLayout searchBar;
    /**
     * Created before the request is sent, so the response callback can append to it.
     */
    ArrayList<Fragment> fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
         viewPager = findViewById(R.id.viewPager);
         activity = MusicActivity.this;
        initViewPager();
    }


    private void initViewPager() {
        tabLayout = findViewById(R.id.tabLayout);
        backBtn = findViewById(R.id.back_ll);
        searchBar = findViewById(R.id.search_bar);

        fragments= new ArrayList<>();

        backBtn.setOnClickListener(this);

        searchBar.setOnClickListener(this);

        initData();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.d("click",String.valueOf(id));
        // Matches on view ids, so the back and search views need distinct ids in the layout.
        if(id == backBtn.getId()){
            this.finish();
        }else if(id == searchBar.getId()){
            Intent intent = new Intent(this,MusicSearchActivity.class);
            // Request code 1 is the case onActivityResult handles when forwarding the chosen song.
            startActivityForResult(intent,1);
        }
    }

    private void initData() {
        // The body asks for page 0 with at most 20 stations. The callback may not run on the main
        // thread, so building the tabs is posted to handler instead of done here.
        TCHttpURLClient.getInstance().postJson("http://api.example/v/song/getDescribeStations","{\"limit\":20,\"page\":0}",new TCHttpURLClient.OnHttpCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "http request success:  result = " + result);

                try {
                    JSONObject object = new JSONObject(result);

                    JSONArray jsonArray = object.getJSONArray("data");
                    int c = object.getInt("errno");
                    // If errno is not 0, no tabs are built. A missing "data" or "errno" key throws
                    // a JSONException, which is only printed. A response with three entries gives
                    // mTitles of length 3 and three fragments.
                    if (jsonArray != null && c == 0) {
                        mTitles = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            mTitles[i] = jsonObject.getString("Name");
                            fragments.add(new MusicFragment(jsonObject.getString("CategoryID")));
                        }

                        handler.post(new MyThread());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1 :
                // Leaving the search screen with its back button gives null data, and this
                // activity then stays open.
                if(data == null)return ;
                Log.d("music__","得到到");
                // Passes the same intent upward with result code 1, carrying the song extras that
                // MusicFragment put in it.
                setResult(1,data);
                finish();
                break;
        }
    }

    /**
     * Page count comes from the shared fragments list, and getPageTitle indexes mTitles at the
     * same position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return  fragments.size() ;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }
    }

    //主线程Handler
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper through handler and binds tabLayout to viewPager with the titles and
     * fragments built from the response.
     */
    class MyThread implements Runnable{
        public void run() {
            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            tabLayout.setViewPager(viewPager,mTitles,activity,fragments);
        }
    }
    }
