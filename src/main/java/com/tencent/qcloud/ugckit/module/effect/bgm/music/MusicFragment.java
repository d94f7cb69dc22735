/*
 * Lists the songs of one category, or search results, and lets the user preview them, download
 * them and return a downloaded song to the host activity. onRefresh and onSearch send JSON
 * requests through TCMusicManager, and the results arrive in onBgmList, which fills
 * mTCMusicInfoList, the list the adapter shows. Tapping a row toggles preview playback through the
 * shared MusicMediaPlayer and starts a download when needed. downloadMusicInfo first fetches the
 * song's FullUrl, then the manager downloads the file and reports progress, success or failure
 * through listener callbacks that are applied on the UI thread. A row's status goes 1 → 2 → 3 (not
 * downloaded, downloading, downloaded) and drops back to 1 on failure.
 */
package com.tencent.qcloud.ugckit.module.effect.bgm.music;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.ugckit.R;
import com.tencent.qcloud.ugckit.component.progressbutton.SampleProgressButton;
import com.tencent.qcloud.ugckit.module.effect.BaseRecyclerAdapter;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicAdapter;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicInfo;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicManager;
import com.tencent.qcloud.ugckit.module.effect.bgm.view.MusicMediaPlayer;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.tencent.qcloud.ugckit.utils.TCHttpURLClient;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicFragment extends Fragment implements View.OnClickListener, TCMusicManager.LoadMusicListener {

    private final String TAG = "TCMusicActivity";
    private RecyclerView mRecyclerView;
    private LinearLayout mBackLayout;
    private View parentView;
    private List<TCMusicInfo> mTCMusicInfoList;
    private TCMusicManager mMusicManager;
    private TCMusicManager.LoadMusicListener mLoadMusicListener;
    private TCMusicAdapter mTCMusicAdapter;
    /**
     * The 1-based page last requested. onBgmList treats page 1 as a fresh list and works out
     * totalPage from that response.
     */
    private int page = 1;
    private View mEmptyView;
    private boolean isPlaying = false;
    private ImageView gif;
    private LinearLayout mask;
    /**
     * Set in onBgmList from the total count and compared against page before the next page is
     * loaded.
     */
    private int totalPage;
    private boolean isSearch = false;
    private ImageView playBtn;
    private String queryStr = null;
    /**
     * Sent as categoryId with each onRefresh request and null in search mode. It is saved across
     * recreation.
     */
    private String cateId;

    public MusicFragment(){
        mMusicManager = new TCMusicManager();
    }

    public MusicFragment(String id){
        this.cateId = id;
        mMusicManager = new TCMusicManager();
    }


    public MusicFragment(String id ,boolean isSearch){
        this.cateId = id;
        this.isSearch = true;
        mMusicManager = new TCMusicManager();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // A recreated fragment loses its constructor arguments, so the category and mode are
            // read back from saved state.
            if (savedInstanceState != null) {
                cateId = savedInstanceState.getString("cateId");
                isSearch = savedInstanceState.getBoolean("isSearch");
            }
            // initData creates the list before onCreateView builds the adapter over it.
            // initListener makes this fragment the receiver of every manager callback.
            initData();
            initListener();
        }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cateId", cateId);
        outState.putBoolean("isSearch", isSearch);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.activity_bgm_select_copy, container, false);
        mRecyclerView = parentView.findViewById(R.id.recycler_view2);

        gif = parentView.findViewById(R.id.gif);

        mask = parentView.findViewById(R.id.mask);
        // The mask is the loading overlay with the gif. An alpha of 30 out of 255 keeps its
        // background faint.
        mask.getBackground().setAlpha(30);
        Glide.with(getContext()).asGif().load(R.drawable.loading).apply(new RequestOptions().centerCrop()).into(gif);

        initView();
        // Paging is only for category lists, and search results come from a single request.
        if(!isSearch)
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;
                    int cur = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    //判断是否滚动到底部

                    if (newState == RecyclerView.SCROLL_STATE_IDLE && cur == lastItemPosition && childCount > 0) {
                        //加载更多功能的代码
                        Log.d(TAG,page+"_"+totalPage);
                        // Reached when scrolling stops with the last item visible. For a count of
                        // 40, totalPage is 3, so once page 3 is loaded a short toast is shown and
                        // no request is sent.
                        if(page >= totalPage) {
                            ToastUtil.toastShortMessage("没有更多了!");
                            return;
                        }
                        // The next page's items are appended in onBgmList because page is no
                        // longer 1.
                        page++;
                        mask.setVisibility(View.VISIBLE);
                        onRefresh(page);
                    }
                }
            });
        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A search fragment waits for onSearch instead of loading the first page.
        if (isSearch) return;
        prepareToRefresh();
    }

    private void prepareToRefresh() {
        // The page field already starts at 1, so onBgmList clears the list and takes totalPage
        // from this response.
        this.onRefresh(1);
    }

    private void initData() {
        mTCMusicInfoList = new ArrayList<>();
    }

    private void initListener() {
        mMusicManager.setOnLoadMusicListener(this);
    }


    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        mTCMusicAdapter = new TCMusicAdapter(mRecyclerView.getContext(), mTCMusicInfoList);
        // status: 1 = not downloaded, 2 = downloading, 3 = downloaded
        mTCMusicAdapter.setOnClickSubItemListener(new TCMusicAdapter.OnClickSubItemListener() {
            @Override
            public void onClickUseBtn(SampleProgressButton holder, int position) {
                TCMusicInfo musicInfo = mTCMusicInfoList.get(position);
                if (musicInfo.status == 1) {
                    musicInfo.status = 2;
                    mTCMusicAdapter.updateItem(position, musicInfo);
                    downloadMusic(position);
                } else if (musicInfo.status == 3) {
                    backToEditActivity(position, musicInfo.localPath);
                }
            }
        });
        mTCMusicAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TCMusicInfo musicInfo = mTCMusicInfoList.get(position);
                // Flips the tapped row and turns off every other playing row, so at most one row
                // shows as playing.
                musicInfo.isPlaying = !musicInfo.isPlaying;

                for (int i = 0 ; i < mTCMusicInfoList.size() ;i ++){
                    TCMusicInfo info = mTCMusicInfoList.get(i);
                    if(info.isPlaying && i != position) {
                        info.isPlaying = false;
                        mTCMusicAdapter.updateItem(i,info);
                    }
                }

                // Playback starts here only for a downloaded file. For other rows,
                // onBgmDownloadSuccess starts playback when the file arrives, if the row is still
                // toggled on.
                if (musicInfo.isPlaying && musicInfo.status == 3) {
                    if(musicInfo.isPlaying){
                        try {
                            MusicMediaPlayer.getInstance(getContext()).play(musicInfo.localPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Tapping a playing row again stops the shared player.
                if(!musicInfo.isPlaying)
                MusicMediaPlayer.getInstance(getContext()).release();

                // A tap on a row that is not downloaded starts the download whether playback is
                // being turned on or off.
                if (musicInfo.status == 1) {
                    musicInfo.status = 2;
                    downloadMusic(position);
                }
                mTCMusicAdapter.updateItem(position, musicInfo);
            }
        });
        mRecyclerView.setAdapter(mTCMusicAdapter);
        mEmptyView = parentView.findViewById(R.id.tv_bgm_empty);
    }

    private void downloadMusic(final int position) {
        final TCMusicInfo musicInfo = mTCMusicInfoList.get(position);
        // An empty localPath means the song was never downloaded. A path whose file is gone is
        // cleared and downloaded again, and an existing file leads to nothing. Status 2 with
        // progress 0 is set right after the request is sent, and later callbacks overwrite it.
        if (TextUtils.isEmpty(musicInfo.localPath)) {
            downloadMusicInfo(position, musicInfo);
            musicInfo.status = 2;
            musicInfo.progress = 0;
            mTCMusicAdapter.updateItem(position, musicInfo);
        } else {
            File file = new File(musicInfo.localPath);
            if (!file.isFile()) {
                downloadMusicInfo(position, musicInfo);
                musicInfo.localPath = "";
                musicInfo.status = 2;
                musicInfo.progress = 0;
                mTCMusicAdapter.updateItem(position, musicInfo);
            }
        }
    }

    /**
     * Sets result code 1 with the extras bgm_position, bgm_path, bgm_name and musicId on whichever
     * activity hosts this fragment, then finishes that activity.
     */
    private void backToEditActivity(int position, String path) {
        Intent intent = new Intent();
        intent.putExtra("bgm_position", position);
        intent.putExtra("bgm_path", path);
        intent.putExtra("bgm_name", mTCMusicInfoList.get(position).Name);
        intent.putExtra("musicId",mTCMusicInfoList.get(position).ItemID);
        Log.d("musicMusic",mTCMusicInfoList.get(position).toString());
            getActivity().setResult(1, intent);
        getActivity().finish();
    }

    /**
     * The parameter hides the page field, so callers keep the two in step: the scroll listener
     * increments the field first, and prepareToRefresh passes 1. The limit of 15 must match the
     * divisor used for totalPage in onBgmList.
     */
    public void onRefresh(int page) {
        JSONObject object =  new JSONObject();
        mask.setVisibility(View.VISIBLE);
        try {
            object.put("limit",15);
            object.put("page",page);
            object.put("categoryId",this.cateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mMusicManager.loadList(object.toString());
    }

    /**
     * In search mode page stays 1, so every onBgmList clears the list first and each search
     * replaces the earlier results.
     */
    public void onSearch(String query) {
        JSONObject object =  new JSONObject();
        mask.setVisibility(View.VISIBLE);
        try {
            object.put("query",query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mMusicManager.loadSearchList(object.toString());
    }

    /**
     * The first step of a two-step download: post the item id, read data.FullUrl from the reply
     * and pass it to the manager. A code other than 0, a parse error or a network error all go to
     * onDownloadFail, which resets the row.
     */
    private void downloadMusicInfo(final int position, final TCMusicInfo musicInfo) {
        String str = String.format("{\"itemId\": \"%s\"}", musicInfo.ItemID);
        TCHttpURLClient.getInstance().postJson("http://api.example/v/song/getDescribeMusic", str, new TCHttpURLClient.OnHttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);

                    JSONObject jsonObject = object.getJSONObject("data");
                    Log.d(TAG, "http request success:  result = " + 1);
                    int c = object.getInt("code");
                    if (jsonObject != null && c == 0) {
                        Log.d(TAG, "http request success:  result = " + 2);
                        mMusicManager.downloadMusicInfo(musicInfo.Name, position, jsonObject.getString("FullUrl"));
                    } else {
                        ToastUtil.toastLongMessage("获取歌曲数据失败!");
                        onDownloadFail(position, "getDescribeMusic code " + c);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onDownloadFail(position, e.toString());
                }
            }

            @Override
            public void onError() {
                ToastUtil.toastLongMessage("获取歌曲数据失败!");
                onDownloadFail(position, "getDescribeMusic failed");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener so manager callbacks that arrive after destruction do not reach
        // this fragment.
        mMusicManager.setOnLoadMusicListener(null);
        MusicMediaPlayer.getInstance(getContext()).release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is a shared instance, and it follows this fragment's resume and pause.
        MusicMediaPlayer.getInstance(getContext()).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicMediaPlayer.getInstance(getContext()).pause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ll) {
        }
    }

    /**
     * Adds mSpace pixels below each item and no space on the other sides.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpace;

        public SpaceItemDecoration(int mSpace) {
            this.mSpace = mSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = mSpace;
            outRect.top = 0;
        }
    }

    @Override
    public void onBgmList(final ArrayList<TCMusicInfo> tcBgmInfoList, final int count) {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    // count is the total number of matches. For example, 31 gives ceil(31 / 15.0)
                    // = ceil(2.07) = 3 pages. Dividing by 15.0 prevents integer division from
                    // cutting this to 2.
                    totalPage = (int) Math.ceil(count / 15.0);
                    mTCMusicInfoList.clear();
                }
                Log.d(TAG,count+"_"+totalPage);
                if (tcBgmInfoList != null) {
                    mTCMusicInfoList.addAll(tcBgmInfoList);
                }
                mTCMusicAdapter.notifyDataSetChanged();
                Log.d(TAG,mTCMusicAdapter.getItemCount()+"_"+cateId);
                mask.setVisibility(View.GONE);
                // The empty view shows only when the list is still empty after a load.
                mEmptyView.setVisibility(mTCMusicAdapter.getItemCount()==0 ? View.VISIBLE : View.GONE);
            }
        });
    }


    @Override
    public void onBgmDownloadSuccess(final int position, final String filePath) {
        final TCMusicInfo musicInfo = mTCMusicInfoList.get(position);
        try
        {
            // The callback thread waits 200 ms before posting the UI update.
            Thread.sleep(200);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                TCMusicInfo info = mTCMusicInfoList.get(position);
                info.status = 3;
                info.localPath = filePath;
                mTCMusicAdapter.updateItem(position, info);

                // Plays the new file only if the user still has this row toggled on.
                if (musicInfo.isPlaying) {
                    try {
                        MusicMediaPlayer.getInstance(getContext()).play(filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDownloadFail(final int position, String errorMsg) {
        Log.d(TAG, "onDownloadFail errorMsg:" + errorMsg);
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                TCMusicInfo musicInfo = mTCMusicInfoList.get(position);
                // Resetting to status 1 lets the row be tapped again to retry.
                musicInfo.status = 1;
                musicInfo.progress = 0;
                mTCMusicAdapter.updateItem(position, musicInfo);
                ToastUtil.toastShortMessage("下载失败");
            }
        });
    }

    @Override
    public void onDownloadProgress(final int position, final int progress) {
        Log.d(TAG, "onDownloadProgress progress:" + progress);
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Progress that arrives while the list is empty is dropped.
                if (mTCMusicInfoList == null || mTCMusicInfoList.size() <= 0) return;
                TCMusicInfo musicInfo = mTCMusicInfoList.get(position);
                if (musicInfo == null) return;
                musicInfo.status = 2;
                musicInfo.progress = progress;
                mTCMusicAdapter.updateItem(position, musicInfo);
            }
        });
    }
}
