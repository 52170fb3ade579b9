/*
 * Shows one show item as either an embedded video player or a static cover image, chosen once at
 * construction from the item's type and video URL. The constructor stores the item, inflates the
 * layout and adds a player when one is needed, then fills in either the player or the image. The
 * item must be set first because both of those steps read it. The playback methods let a pager
 * drive the player from outside: when no player exists, isPlaying reports false and the other
 * playback calls do nothing.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.MyShowInfoVo;
import com.lanbebex.abouttoplay.ui.adapters.MyShowInfoAdapter;
import com.lanbebex.abouttoplay.ui.views.player.ksy.KSYVideoPlayerView;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class CustomMyShowLayout extends FrameLayout {
    private ImageView coverIv;

    private MyShowInfoVo showInfoVo;

    private KSYVideoPlayerView playerView;

    private Context context;

    public CustomMyShowLayout(@NonNull Context context, MyShowInfoVo showInfoVo) {
        super(context);
        this.showInfoVo = showInfoVo;
        initView(context);
        initData();
    }

    private void initView(Context context) {
        this.context = context;

        // Inflated with no parent, so the root's layout params from the XML are not applied; the
        // inflated frame then becomes this view's only child after any previous children are
        // cleared.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_my_show, null);

        coverIv = frameLayout.findViewById(R.id.cover_iv);

        initVideoView(context, frameLayout);

        removeAllViews();
        addView(frameLayout);
    }

    private void initVideoView(Context context, FrameLayout frameLayout) {
        // A player is created only when the type is exactly "video" and the URL is non-empty. A
        // "video" item with an empty URL gets no player, which is why the playback methods below
        // also check for null.
        if ("video".equals(showInfoVo.getType()) && !TextUtils.isEmpty(showInfoVo.getVideoUrl())) {
            playerView = new KSYVideoPlayerView(context);

            playerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            frameLayout.addView(playerView);
        }
    }

    private void initData() {
        // Same test as in initVideoView, so playerView is non-null in this branch.
        if ("video".equals(showInfoVo.getType()) && !TextUtils.isEmpty(showInfoVo.getVideoUrl())) {
            coverIv.setVisibility(GONE);
            playerView.setVisibility(VISIBLE);

            playerView.setVideoInfo(showInfoVo.getVideoUrl(), false, showInfoVo.getCoverUrl(), "");
            playerView.setVideoControlStatus(false);

            // Taps on the player are forwarded as a click on this layout, so click listeners set
            // on the layout also fire for video items.
            playerView.setOnSelectedItem(new MyShowInfoAdapter.OnSelectedItem() {
                @Override
                public void onClickItem(CustomMyShowLayout view) {
                    performClick();
                }
            });
        } else {
            if (playerView != null) {
                playerView.setVisibility(GONE);
            }

            GlideUtil.glidePrimary(context, showInfoVo.getCoverUrl(), coverIv);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void play() {
        // isVideo checks only the type, so the null check still guards video items whose URL was
        // empty; the call is skipped when the player is already playing.
        if (isVideo() && playerView != null && !playerView.isPlaying()) {
            playerView.play();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void pause() {
        if (isVideo() && playerView != null) {
            playerView.onHostPause();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stop() {
        if (isVideo() && playerView != null) {
            playerView.stop(true);
        }
    }

    public boolean isPlaying() {
        if (isVideo() && playerView != null) {
            return playerView.isPlaying();
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void release() {
        // Unlike the other playback methods, this does not check the type, only that a player
        // exists.
        if (playerView != null) {
            playerView.onHostDestroy();
        }
    }

    public boolean isVideo() {
        return TextUtils.equals("video", showInfoVo.getType());
    }

    public MyShowInfoVo getShowInfoVo() {
        return showInfoVo;
    }
}
