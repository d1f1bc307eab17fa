/*
 * Pages a list of short videos, one full page per video, each with its own Tencent VOD player.
 * instantiateItem inflates the page, binds author, follow, like, collect, comment and more-menu
 * controls that report actions by posting HandlerEvents on EventBus, distinguished by a type
 * string, then creates a player for the position and starts it on the page's video view. Players
 * are tracked in playerInfoList by position: destroyItem stops and drops those of one page,
 * onDestroy stops all of them. setListener has to be called before pages are built, because the
 * play listener is attached only when a player is created.
 */
package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ImageUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.listener.OnBottomClickListener;
import com.brinerex.hedaplatform.model.CommentInfo;
import com.brinerex.hedaplatform.model.TCVideoInfo;
import com.brinerex.hedaplatform.play.PlayerInfo;
import com.brinerex.hedaplatform.widget.MarqueeTextView;
import com.brinerex.hedaplatform.widget.SspDialog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoAdapter extends PagerAdapter {
    private Context context;
    private List<TCVideoInfo> videoList;
    private ITXVodPlayListener listener;
    private View.OnClickListener onClickListener;
    /**
     * One entry per live page, added in instantiatePlayerInfo and removed only by
     * destroyPlayerInfo or onDestroy; lookups scan it linearly.
     */
    private ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

    public VideoAdapter(Context context, List<TCVideoInfo> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    /**
     * The play listener reaches only players created after this call, while the click listener is
     * read at click time and so applies to existing pages too.
     */
    public void setListener(ITXVodPlayListener listener, View.OnClickListener onClickListener) {
        this.listener = listener;
        this.onClickListener = onClickListener;
    }

    /**
     * Builds an unstarted player for one position, registers it in playerInfoList and returns it;
     * the caller attaches the view and starts playback.
     */
    protected PlayerInfo instantiatePlayerInfo(int position) {
        PlayerInfo playerInfo = new PlayerInfo();
        TXVodPlayer mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setRenderRotation(0);
        mVodPlayer.setRenderMode(1);
        if(null != listener){
            mVodPlayer.setVodListener(listener);
        }
        TXVodPlayConfig mConfig = new TXVodPlayConfig();

        // getExternalFilesDir can return null when external storage is unavailable, in which case
        // no cache folder is set.
        File sdcardDir =context.getExternalFilesDir(null);
        if(sdcardDir != null){
            mConfig.setCacheFolderPath(sdcardDir.getAbsolutePath() + "/txcache");
        }
        // The player keeps at most 5 cached items.
        mConfig.setMaxCacheItems(5);
        mVodPlayer.setConfig(mConfig);
        // With autoplay off, the startPlay call in instantiateItem loads the video without playing
        // it, so pages the pager builds ahead of time stay silent.
        mVodPlayer.setAutoPlay(false);

        playerInfo.playURL = videoList.get(position).getCourseUrl();
        playerInfo.vodPlayer = mVodPlayer;
        playerInfo.pos = position;
        playerInfoList.add(playerInfo);
        return playerInfo;
    }

    protected void destroyPlayerInfo(int position) {
        // Repeats until no entry for the position remains, so every player registered for it is
        // stopped and removed, not just the first.
        while (true) {
            PlayerInfo playerInfo = findPlayerInfo(position);
            if (playerInfo == null)
                break;
            playerInfo.vodPlayer.stopPlay(true);
            playerInfoList.remove(playerInfo);
        }
    }

    /**
     * Returns the first entry for the position, or null if that page has no player.
     */
    public PlayerInfo findPlayerInfo(int position) {
        for (int i = 0; i < playerInfoList.size(); i++) {
            PlayerInfo playerInfo = playerInfoList.get(i);
            if (playerInfo.pos == position) {
                return playerInfo;
            }
        }
        return null;
    }

    /**
     * Matches by identity, which lets a player callback map its player back to its page.
     */
    public PlayerInfo findPlayerInfo(TXVodPlayer player) {
        for (int i = 0; i < playerInfoList.size(); i++) {
            PlayerInfo playerInfo = playerInfoList.get(i);
            if (playerInfo.vodPlayer == player) {
                return playerInfo;
            }
        }
        return null;
    }

    /**
     * Stops every player and empties the list; pages still attached keep their views but no longer
     * have tracked players.
     */
    public void onDestroy() {
        for (PlayerInfo playerInfo : playerInfoList) {
            playerInfo.vodPlayer.stopPlay(true);
        }
        playerInfoList.clear();
    }

    @Override
    public int getCount() {
        if(CommonUtils.isEmpty(videoList)){
            return 0;
        }
        return videoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged,
        // which also stops and recreates each page's player via destroyItem and instantiateItem.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final TCVideoInfo videoInfo = videoList.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, null);
        // The page view's id equals its position, so it can be found in the container with
        // findViewById(position).
        view.setId(position);

        CircleImageView mCivPhoto = view.findViewById(R.id.civ_photo);
        ImageUtils.display(mCivPhoto,videoInfo.getCreateAvatar(),0,0);
        mCivPhoto.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // All events here share one code and differ by their type string, with the video
                // info as payload.
                HandlerEvent event = new HandlerEvent(20110301, "user", videoInfo);
                EventBus.getDefault().post(event);
            }
        });

        final TextView tvFollow = view.findViewById(R.id.tv_follow);
        // An already followed author gets no click handler; otherwise a tap switches the icon to
        // followed and posts a "follow" event.
        if(videoInfo.isFocused()){
            tvFollow.setBackgroundResource(R.mipmap.ic_sv_follow);
        }else{
            tvFollow.setBackgroundResource(R.mipmap.ic_sv_unfollow);
            tvFollow.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    tvFollow.setBackgroundResource(R.mipmap.ic_sv_follow);
                    HandlerEvent event = new HandlerEvent(20110301, "follow", videoInfo);
                    EventBus.getDefault().post(event);
                }
            });
        }

        final TextView tvZan = view.findViewById(R.id.tv_zan);
        tvZan.setText("" + videoInfo.getCourseLikeCount());

        final TextView tvLike = view.findViewById(R.id.tv_like);
        if(videoInfo.isPrised()){
            tvLike.setBackgroundResource(R.mipmap.ic_sv_like);
        }else{
            tvLike.setBackgroundResource(R.mipmap.ic_sv_unlike);
        }
        // The count is adjusted from the old state before the flag flips: at 10 likes and not
        // liked, a tap shows 11, sets prised to true and posts "favorite" with true.
        tvLike.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(videoInfo.isPrised()){
                    tvLike.setBackgroundResource(R.mipmap.ic_sv_unlike);
                    videoInfo.setCourseLikeCount(videoInfo.getCourseLikeCount() - 1);
                }else{
                    tvLike.setBackgroundResource(R.mipmap.ic_sv_like);
                    videoInfo.setCourseLikeCount(videoInfo.getCourseLikeCount() + 1);
                }
                tvZan.setText("" + videoInfo.getCourseLikeCount());
                videoInfo.setPrised(!videoInfo.isPrised());
                HandlerEvent event = new HandlerEvent(20110301, "favorite", videoInfo, videoInfo.isPrised());
                EventBus.getDefault().post(event);
            }
        });

        TextView mReview = view.findViewById(R.id.tv_review);
        mReview.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                HandlerEvent event = new HandlerEvent(20110301, "review", videoInfo);
                EventBus.getDefault().post(event);
            }
        });

        final TextView tvCollect = view.findViewById(R.id.tv_collect);
        if(videoInfo.isCollect()){
            tvCollect.setBackgroundResource(R.mipmap.ic_video_collect);
        }else{
            tvCollect.setBackgroundResource(R.mipmap.ic_video_uncollect);
        }
        // The icon follows the old state, then the flag flips, so the "collect" event carries the
        // new state.
        tvCollect.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if(videoInfo.isCollect()){
                    tvCollect.setBackgroundResource(R.mipmap.ic_video_uncollect);
                }else{
                    tvCollect.setBackgroundResource(R.mipmap.ic_video_collect);
                }

                videoInfo.setCollect(!videoInfo.isCollect());
                HandlerEvent event = new HandlerEvent(20110301, "collect", videoInfo, videoInfo.isCollect());
                EventBus.getDefault().post(event);
            }
        });

        final TextView mGengDuo = view.findViewById(R.id.tv_gengduo);
        mGengDuo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                final SspDialog sspDialog = new SspDialog(context);
                // create() is called only on Lollipop and above before the listener is set; the
                // dialog's chosen type string becomes the event type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    sspDialog.create();
                }
                sspDialog.setListener(new OnBottomClickListener() {
                    @Override
                    public void onClick(String type) {
                        HandlerEvent event = new HandlerEvent(20110301, type, videoInfo);
                        EventBus.getDefault().post(event);
                    }
                });
                sspDialog.show();
            }
        });

        TextView tvTopic = view.findViewById(R.id.tv_topic);
        tvTopic.setText(videoInfo.getCourseContent());

        final TextView tvReviewNum = view.findViewById(R.id.tv_review_num);
        final MarqueeTextView tvContent = view.findViewById(R.id.tv_content);
        if(CommonUtils.isEmpty(videoInfo.getCommentList())){
            tvReviewNum.setText("0");
            tvContent.setText("");
        }else {
            tvReviewNum.setText("" + videoInfo.getCommentList().size());
            // Comments are joined with four spaces and trimmed, so "a" and "b" give "a    b" with
            // no trailing gap.
            StringBuilder buffer = new StringBuilder();
            for(CommentInfo commentInfo : videoInfo.getCommentList()){
                buffer.append(commentInfo.getContent());
                buffer.append("    ");
            }
            tvContent.setText(buffer.toString().trim());
        }
        final EditText etReview = view.findViewById(R.id.et_review);
        TextView tvPublish = view.findViewById(R.id.tv_publish);
        tvPublish.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String content = etReview.getText().toString();
                // Empty input only shows a toast; nothing is added or posted.
                if(TextUtils.isEmpty(content)){
                    DialogUtils.showToast("请输入评论内容！");
                    return;
                }
                CommentInfo commentInfo = new CommentInfo();
                commentInfo.setContent(content);
                // The new comment goes to index 0 so it leads the marquee, and the count and text
                // are rebuilt from the whole list.
                videoInfo.getCommentList().add(0, commentInfo);

                if(CommonUtils.isEmpty(videoInfo.getCommentList())){
                    tvReviewNum.setText("0");
                    tvContent.setText("");
                }else {
                    tvReviewNum.setText("" + videoInfo.getCommentList().size());
                    StringBuilder buffer = new StringBuilder();
                    for(CommentInfo comment : videoInfo.getCommentList()){
                        buffer.append(comment.getContent());
                        buffer.append("    ");
                    }
                    tvContent.setText(buffer.toString().trim());
                }

                etReview.setText("");
                // The typed text is posted as a "barrage" event after the input field is cleared.
                HandlerEvent event = new HandlerEvent(20110301, "barrage", videoInfo, content);
                EventBus.getDefault().post(event);
            }
        });

        final TXCloudVideoView cloudView = view.findViewById(R.id.player_cloud_view);

        // The player is registered under this position before being bound to the page's video
        // view, so destroyItem can find and stop it later.
        PlayerInfo playerInfo = instantiatePlayerInfo(position);
        playerInfo.playerView = cloudView;

        playerInfo.vodPlayer.setPlayerView(cloudView);
        playerInfo.vodPlayer.startPlay(playerInfo.playURL); // 播放地址

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

        // The inflated view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem (ViewGroup container, int position, Object object) {
        // The page's players are stopped before its view is removed.
        destroyPlayerInfo(position);
        container.removeView((View) object);
    }
}
