/*
 * Home screen that shows video channels as swipeable pages under a sliding tab strip. setThisView,
 * called from BaseActivity.onCreate, scales the title and tab bar, fills videoChannel, then builds
 * the pager whose page count and titles are read from that list. Channels are read from local
 * storage; a server request saves its list there, and if nothing has been read locally a default
 * list from string resources is stored and read instead. A back press shows a toast, and only a
 * second press within two seconds closes the activity.
 */
package com.belnofen.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnofen.video.R;
import com.belnofen.video.entity.NewNewsTab;
import com.belnofen.video.entity.NewNewsTabObj;
import com.belnofen.video.fragment.VideoFragment;
import com.belnofen.video.source.local.LocalDataSourceManager;
import com.belnofen.video.source.remote.RemoteDataSourceManager;
import com.belnofen.video.storage.sp.SharedPreferences;
import com.belnofen.video.util.GsonUtils;
import com.belnofen.video.util.PhoneScreenUtils;
import com.belnofen.video.view.SlidingTab;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.slidingTab)
    SlidingTab slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private PhoneScreenUtils phoneScreenUtils;

    private List<NewNewsTab> videoChannel;
    private List<Fragment> fragmentList;
    private Context context;

    private FragmentStatePagerAdapter adapter;
    private VideoFragment videoFragment;

    /**
     * Time of the last back press that showed the exit toast; zero means none yet.
     */
    private long currentBackPressedTime = 0;
    private static final int BACK_PRESSED_INTERVAL = 2000;

    @Override
    protected int getThisLayout() {
        return R.layout.video_act_main;
    }

    @Override
    protected void setThisView() {
        context = this;
        videoChannel = new ArrayList<>();
        fragmentList = new ArrayList<>();
        phoneScreenUtils = PhoneScreenUtils.getInstance(context);

        tvTitle.setText(R.string.app_name);
        tvTitle.getLayoutParams().height = phoneScreenUtils.getScaleHeight(130f);
        tvTitle.setTextSize(phoneScreenUtils.getScaleTextSize(40));
        slidingTab.getLayoutParams().height = phoneScreenUtils.getScaleHeight(80f);

        // initData must fill videoChannel before initViewPager, because the adapter's count and
        // titles come straight from that list.
        initData();
        initViewPager();
        slidingTab.initTabText(0xff333333, 0xffe05151, 30);
        slidingTab.setIndicatorColor(0xffe05151);
        slidingTab.setShouldExpand(false);
        slidingTab.setTabPaddingLeftRight(40);
    }

    private void initData() {
        //获取视频 服务器频道列表
        RemoteDataSourceManager.getTaskRemoteDataSource().videoPressChannelObservable("","",0,"video").subscribe(
                data -> {
                    Log.e("data--------------->", GsonUtils.toJson(data));
                    if (data != null)
                        new SharedPreferences(context).putBoolean("new_news_channel", false);
                    LocalDataSourceManager.getTaskLocalDataSource().saveNewVideoTabObj(data, "video");
                }, e -> e.printStackTrace()
        );
        //获取本地存储的频道对象
        LocalDataSourceManager.getTaskLocalDataSource()
                .getNewVideoTabObj("video").subscribe(
                videoData -> {
                    Log.e("videoData------->", GsonUtils.toJson(videoData));
                    for (NewNewsTab newNewsTab : videoData.getRecommend()) {
                        videoChannel.add(newNewsTab);
                    }
                }, e -> {}
        );

        // Runs right after the subscribe calls above, so it sees only channels appended by then;
        // if none, the video_channel string resource is parsed as JSON into a NewNewsTabObj, saved
        // under "video" and read back.
        if (videoChannel.isEmpty()) {
            Log.e("VideoNewsPressFragment", "视频获取失败");
            try {
                //持久化默认频道
                LocalDataSourceManager.getTaskLocalDataSource()
                        .saveNewVideoTabObj(
                                GsonUtils.loadAs(getResources().getString(R.string.video_channel), NewNewsTabObj.class), "video");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //获取本地频道 , 由于服务器没有获取到,所以是默认频道
            LocalDataSourceManager.getTaskLocalDataSource().getNewVideoTabObj("video").subscribe(
                    data -> {
                        for (NewNewsTab newNewsTab : data.getRecommend()) {
                            videoChannel.add(newNewsTab);
                        }
                    }, e -> {}
            );
        }
    }

    private void initViewPager() {
        int pageSize = videoChannel.size();
        videoFragment = VideoFragment.newInstance();
        for (int i = 0; i < pageSize; i++) {
            fragmentList.add(videoFragment);
        }

        if (adapter == null) {
            // Created once; getItem builds a new VideoFragment per position carrying its index and
            // the channel's ch value, so pages do not share fragment state, while getPageTitle
            // gives each tab the channel's display value.
            adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    VideoFragment mVideoFragment = VideoFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("title", videoChannel.get(position).getCh());
                    mVideoFragment.setArguments(bundle);
                    return mVideoFragment;
                }
                @Override
                public CharSequence getPageTitle(int position) {
                    return videoChannel.get(position).getDisplay();
                }
                @Override
                public int getCount() {
                    return videoChannel.size();
                }
            };
        }
        viewPager.setAdapter(adapter);
        slidingTab.initTabText(0xff333333, 0xffe05151, 30);
        slidingTab.setIndicatorColor(0xffe05151);
        slidingTab.setShouldExpand(false);
        slidingTab.setTabPaddingLeftRight(40);
        slidingTab.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to Umeng analytics so it can time sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onKillProcess(this);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        // A back key down is routed to onBackPressed and consumed, so the double-press rule covers
        // key events too.
        if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 5000 ms gives 5000 − 0 > 2000, so it records 5000 and shows
        // the toast; a press at 6500 gives 1500, not above 2000, and finishes; a press at 7100
        // instead restarts the window.
        if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
            currentBackPressedTime = System.currentTimeMillis();
            Toast.makeText(context, "再次点击退出客户端", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }
}
