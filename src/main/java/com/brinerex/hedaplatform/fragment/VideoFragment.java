/*
 * Shows a vertically swiped feed of short course videos, with one Tencent VOD player per page
 * supplied by VideoAdapter, and pages the list from a server endpoint through a pull-to-refresh
 * layout. getDatas fills mTCLiveInfoList, which the adapter displays. The pager's transformer
 * makes the player of the settled page current in mTXVodPlayer, and every later pause, resume,
 * mute and stop call goes to that player. Visibility hints, lifecycle callbacks and phone-state
 * callbacks pause, resume or mute that player. EventBus messages patch like, collect, follow and
 * comment data in the list, or remove items for some list types. onActivityCreated relies on
 * onCreateView having run first, because it attaches the adapter to the pager created there.
 */
package com.brinerex.hedaplatform.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.adapter.SmartVerticalPagerAdapter;
import com.brinerex.hedaplatform.adapter.VideoAdapter;
import com.brinerex.hedaplatform.model.TCVideoInfo;
import com.brinerex.hedaplatform.play.PlayerInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程视频fragment
 */

public class VideoFragment extends HedaFragment implements TelephonyUtil.OnTelephoneListener {
    private VerticalViewPager mVerticalViewPager;
    private VideoAdapter mPagerAdapter;
    /**
     * Player of the page that last settled in view; null until the transformer or the visibility
     * hint picks one, and set back to null in onDestroy.
     */
    private TXVodPlayer mTXVodPlayer;
    /**
     * Handed to VideoAdapter when it is created; getDatas and onMessageEvent change it and then
     * call notifyDataSetChanged so the pager shows the change.
     */
    private List<TCVideoInfo> mTCLiveInfoList;
    /**
     * Index of the selected page, updated in onPageSelected and used to look up that page's player
     * in the adapter.
     */
    private int mCurrentPosition;
    /**
     * Video view of the settled page, kept so onResume, onPause and onDestroy can be forwarded to
     * it.
     */
    private TXCloudVideoView mTXCloudVideoView;
    /**
     * Next server page to request, starting at 1; reset to 1 on pull-to-refresh and advanced only
     * after a page that returned records.
     */
    private int currentPage = 1;
    private ImageView ivPlay;
    private SmartRefreshLayout refreshLayout;
    /**
     * List type read from the arguments and sent as selectType; the values "3" and "4" change how
     * collect and follow events are applied.
     */
    private String type;

    /**
     * Puts the type into the arguments bundle, which the framework restores when the fragment is
     * recreated; onCreate reads it back.
     */
    public static VideoFragment newInstance(String type) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type= getArguments().getString("type");
        }
        // Registers for phone-state callbacks so onRinging, onOffhook and onIdle can mute or
        // unmute the player; onDestroy calls uninitPhoneListener.
        TelephonyUtil.getInstance().setOnTelephoneListener(this);
        TelephonyUtil.getInstance().initPhoneListener();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard stops a second registration when the view is rebuilt while the fragment lives;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ivPlay = view.findViewById(R.id.iv_play);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableNestedScroll(true);
        // Decides when a drag has reached the edge of the pager content and should trigger refresh
        // or load more instead of paging.
        refreshLayout.setScrollBoundaryDecider(new SmartVerticalPagerAdapter());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1; isRefreshing is still true when the reply
                // arrives, so the success handler clears the old items first.
                currentPage = 1;
                getDatas();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more requests currentPage, which the previous successful load has already
                // advanced.
                getDatas();
            }
        });
        mVerticalViewPager = view.findViewById(R.id.vertical_view_pager);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int ii) {
            }

            @Override
            public void onPageSelected(int i) {
                if (null != ivPlay) {
                    ivPlay.setVisibility(View.GONE);
                }
                mCurrentPosition = i;
                if (null != mTXVodPlayer) {
                    mTXVodPlayer.seek(0);
                    mTXVodPlayer.pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Only a page sitting exactly in place (position 0) is handled; pages still in
                // motion return early, so playback switches only after a swipe settles.
                if (position != 0) {
                    return;
                }
                if (null != ivPlay) {
                    ivPlay.setVisibility(View.GONE);
                }
                // Playback does not start while this fragment is a hidden tab of an outer pager.
                boolean userVisibleHint = getUserVisibleHint();
                if (userVisibleHint) {
                    ViewGroup viewGroup = (ViewGroup) page;
                    TXCloudVideoView mTXCloudVideoView = viewGroup.findViewById(R.id.player_cloud_view);
                    // The local variable shadows the field, so the field is assigned explicitly
                    // for lifecycle forwarding.
                    VideoFragment.this.mTXCloudVideoView = mTXCloudVideoView;
                    // The player is looked up by mCurrentPosition, which onPageSelected has
                    // already set, not by the page view.
                    PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                    if (null != playerInfo) {
                        playerInfo.vodPlayer.resume();
                        mTXVodPlayer = playerInfo.vodPlayer;
                    }
                }
            }
        });
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment pauses the current player and hides the play icon.
        if (!isVisibleToUser) {
            if (null != ivPlay) {
                ivPlay.setVisibility(View.GONE);
            }
            if (null != mTXVodPlayer) {
                mTXVodPlayer.pause();
            }
        }
        // Becoming visible resumes the first item's player through the adapter, or else the current
        // player; the adapter may not exist yet because this can run before onActivityCreated.
        if (mCurrentPosition == 0 && null != mPagerAdapter && isVisibleToUser) {
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
            if (null != playerInfo) {
                playerInfo.vodPlayer.resume();
                mTXVodPlayer = playerInfo.vodPlayer;
            }
        } else if (isVisibleToUser && null != mTXVodPlayer) {
            mTXVodPlayer.resume();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter are created here because the pager only exists once onCreateView
        // has run; the first page is then requested.
        mTCLiveInfoList = new ArrayList<>();

        mPagerAdapter = new VideoAdapter(getActivity(), mTCLiveInfoList);
        mPagerAdapter.setListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                if (event == 2009) {
                    // resolution changed
                    int width = bundle.getInt("EVT_PARAM1");
                    int height = bundle.getInt("EVT_PARAM2");
                } else if (event == 2006) {
                    // playback finished
                    restartPlay();
                } else if (event == 2003) {
                    // first frame received
                    PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(txVodPlayer);
                    if (null != playerInfo) {
                        playerInfo.isBegin = true;
                    }
                } else if (event == 2013) {
                    // vod prepared
                    if(mTXVodPlayer==txVodPlayer){
                        mTXVodPlayer.resume();
                    }
                } else if (event == 2004) {
                    // playback began
                    PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(txVodPlayer);
                    if (playerInfo != null && playerInfo.isBegin) {
                    }
                } else if (event < 0) {
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTXVodPlayer) {
                    if (mTXVodPlayer.isPlaying()) {
                        mTXVodPlayer.pause();
                        ivPlay.setVisibility(View.VISIBLE);
                    } else {
                        ivPlay.setVisibility(View.GONE);
                        mTXVodPlayer.resume();
                    }
                }
            }
        });
        mVerticalViewPager.setAdapter(mPagerAdapter);
        getDatas();
    }

    /**
     * Posts one page request with the page number, list type, stored course type (default "1"),
     * stored user id and a size of ten. The callback then merges the reply into mTCLiveInfoList.
     */
    private void getDatas() {
        setHeaders();
        Map<String, Object> map = new HashMap<>();
        map.put("current", this.currentPage);
        map.put("selectType", this.type);
        map.put("courseType", new SharedLocalData().getString("dl_course_type", "1"));
        map.put("size", 10);
        map.put("userId", new SharedLocalData().getString("dl_userid"));
        AsyncHttpRequest.postJson(getImplUrl("/edu/api/shortCourse/selectShortCourseList"), map, new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A pending pull-to-refresh means page 1 was requested again, so the old items are
                // dropped before the new ones are appended.
                if (VideoFragment.this.refreshLayout.isRefreshing()) {
                    mTCLiveInfoList.clear();
                    VideoFragment.this.refreshLayout.finishRefresh();
                }
                if (VideoFragment.this.refreshLayout.isLoading()) {
                    VideoFragment.this.refreshLayout.finishLoadMore();
                }
                boolean b = result.getBooleanValue("success");
                if (b) {
                    JSONObject object = result.getJSONObject("data");
                    if (object != null) {
                        int pages = object.getIntValue("pages");
                        // Load more stays enabled until the requested page equals the server's
                        // page count; for example, with pages=3, a successful request for page 3
                        // disables it.
                        VideoFragment.this.refreshLayout.setEnableLoadMore(VideoFragment.this.currentPage != pages);
                        List<TCVideoInfo> listVideos = JsonUtils.getList(object.getString("records"), TCVideoInfo.class);
                        if (!CommonUtils.isEmpty(listVideos)) {
                            // The index is read before the append so the pager can then move
                            // relative to it. At item 0 it stays on the first item. Otherwise it
                            // moves one forward: from item 9, the last of the first ten, it goes
                            // to item 10, the first of the new page.
                            int currentItem = mVerticalViewPager.getCurrentItem();
                            mTCLiveInfoList.addAll(listVideos);
                            mPagerAdapter.notifyDataSetChanged();
                            if (currentItem == 0) {
                                mVerticalViewPager.setCurrentItem(0);
                            } else {
                                mVerticalViewPager.setCurrentItem(++currentItem);
                            }
                            // Advanced only when records arrived, so after an empty page the same
                            // page is requested on the next load.
                            currentPage++;
                        } else {
                            // An empty first page clears the list; an empty later page keeps
                            // the items loaded from earlier pages.
                            if (currentPage == 1) {
                                mTCLiveInfoList.clear();
                                mPagerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                } else {
                    showMsg(result.getString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                if (VideoFragment.this.refreshLayout.isRefreshing()) {
                    VideoFragment.this.refreshLayout.finishRefresh();
                }
                if (VideoFragment.this.refreshLayout.isLoading()) {
                    VideoFragment.this.refreshLayout.finishLoadMore();
                }
                showNetworkError();
            }
        });
    }

    /**
     * Runs on the main thread because it changes the adapter's data. Only what-code 20110301 is
     * handled, with objs[0] as the action name and objs[1] as the changed TCVideoInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HandlerEvent handlerEvent) {
        if (handlerEvent == null) {
            return;
        }
        switch (handlerEvent.getWhat()) {
            case 20110301:
                Object[] objs = handlerEvent.getObjs();
                if (objs == null) {
                    return;
                }
                String action = (String) objs[0];
                if ("favorite".equals(action) || "collect".equals(action)
                        || "follow".equals(action) || "barrage".equals(action)) {
                    TCVideoInfo courseInfo = (TCVideoInfo) objs[1];
                    if (null == courseInfo) {
                        return;
                    }
                    // the list may shrink while iterating, so its size is read on every pass
                    for (int i = 0; i < mTCLiveInfoList.size(); i++) {
                        TCVideoInfo info = mTCLiveInfoList.get(i);
                        if (null == info) {
                            continue;
                        }
                        if ("favorite".equals(action)) {
                            // The visible fragment returns without updating; only a fragment that
                            // is off screen copies the new like count and liked state.
                            if (getUserVisibleHint()) {
                                return;
                            }
                            // Only the first item with a matching id is updated, and the method
                            // then returns.
                            if (courseInfo.getId().equals(info.getId()) ) {
                                info.setCourseLikeCount(courseInfo.getCourseLikeCount());
                                info.setPrised(courseInfo.isPrised());
                                mPagerAdapter.notifyDataSetChanged();
                                return;
                            }
                            continue;
                        } else if ("collect".equals(action)) {
                            if (courseInfo.getId().equals(info.getId())) {
                                // For list type "3", an item that is no longer collected is
                                // removed; an item that is still collected is left alone, and the
                                // loop goes on.
                                if ("3".equals(this.type)) {
                                    if (!courseInfo.isCollect()) {
                                        mTCLiveInfoList.remove(info);
                                        mPagerAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                } else {
                                    // Other list types copy the collect flag, but only while this
                                    // fragment is not visible.
                                    if (getUserVisibleHint()) {
                                        return;
                                    }
                                    info.setCollect(courseInfo.isCollect());
                                    mPagerAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                            continue;
                        } else if ("follow".equals(action)) {
                            // Follow matches by creator id and does not return, so every item from
                            // that creator is handled, not just the first.
                            if (courseInfo.getCreateUserId().equals(info.getCreateUserId())) {
                                // In list type "4", items of an unfollowed creator are removed,
                                // and i-- keeps the index on the item that shifted into the freed
                                // slot. For example, removing index 2 of five items moves the old
                                // index 3 to index 2, which the next pass then checks.
                                if ("4".equals(this.type)) {
                                    if (!courseInfo.isFocused()) {
                                        mTCLiveInfoList.remove(info);
                                        i--;
                                    }
                                } else if (!getUserVisibleHint()) {
                                    info.setFocused(courseInfo.isFocused());
                                }
                                // The adapter is notified once for each matching item, whether or
                                // not it was changed.
                                mPagerAdapter.notifyDataSetChanged();
                            }
                            continue;
                        } else if ("barrage".equals(action)) {
                            // The comment list of the matching item is replaced only while this
                            // fragment is hidden.
                            if (courseInfo.getId().equals(info.getId())) {
                                if (getUserVisibleHint()) {
                                    return;
                                }
                                info.setCommentList(courseInfo.getCommentList());
                                mPagerAdapter.notifyDataSetChanged();
                                return;
                            }
                            continue;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resumes whichever player is current; called from the playback-end branch of the event
     * listener.
     */
    private void restartPlay() {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ivPlay.setVisibility(View.GONE);
        boolean userVisibleHint = getUserVisibleHint();
        if(userVisibleHint){
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onResume();
            }

            if (null != mTXVodPlayer) {
                mTXVodPlayer.resume();
            }
        }else{
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }

            if (null != mTXVodPlayer) {
                mTXVodPlayer.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }

        if (null != mTXVodPlayer) {
            mTXVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        // EventBus is unregistered first. The adapter then releases its resources through
        // onDestroy, and the current player is stopped with its last frame cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        if (null != mPagerAdapter) {
            mPagerAdapter.onDestroy();
        }
        stopPlay(true);
        mTXVodPlayer = null;
        // Pairs with initPhoneListener in onCreate.
        TelephonyUtil.getInstance().uninitPhoneListener();
    }

    /**
     * Stops only the current player; clearLastFrame is passed to the SDK's stopPlay.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    @Override
    public void onRinging() {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onOffhook() {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onIdle() {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.setMute(false);
        }
    }
}
