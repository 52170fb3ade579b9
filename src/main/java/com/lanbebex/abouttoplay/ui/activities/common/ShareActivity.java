/*
 * Shows a share screen for an AnchorInfoVo that arrives in the intent under "tag". The title and
 * cover come from that anchor. A query for shared info then fills mSharedInfo and may replace the
 * title. Clicks build a ShareEntity from mSharedInfo for the two WeChat targets, copy its link to
 * the clipboard, or close the screen. Until the query answers, mSharedInfo is null, so a share
 * carries only its target name and the copied link is empty.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.ShareEntity;
import com.lanbebex.abouttoplay.entity.events.ShareResultEvent;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;

    /**
     * Null until the shared-info query answers. convert and the link copy both test for null
     * before reading it.
     */
    private SharedInfoVo mSharedInfo;

    /**
     * The anchor is stored under "tag", and initData reads it back under that key.
     */
    public static void startActivity(Context context, AnchorInfoVo entity) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("tag", entity);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_share;
    }

    @Override
    public void initView() {
        super.initView();
        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void initData() {
        super.initData();
        Serializable tag = getIntent().getSerializableExtra("tag");
        // With no anchor the screen keeps the default title and sends no query, so mSharedInfo
        // stays null.
        if (tag == null) {
            titleTv.setText("作品分享");
        } else {
            AnchorInfoVo entity = (AnchorInfoVo) tag;
            // An empty scope name falls back to the same default title.
            titleTv.setText(TextUtils.isEmpty(entity.getScopeName()) ? "作品分享" : entity.getScopeName());
            GlideUtil.glidePrimary(this, entity.getAvatar(), coverIv);
            doQuerySharedInfo(entity);
        }
    }

    @OnClick({R.id.back_iv, R.id.share_to_wx_friends_iv, R.id.share_to_wx_friend_iv, R.id.share_to_qq_friend_iv,
            R.id.share_to_qzone_iv, R.id.share_to_link_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.share_to_wx_friends_iv:
                // "wx_friends" and "wx_friend" pass through convert as the share target, which is
                // how the two WeChat buttons differ.
                WXManager.getInstance().doShare(convert("wx_friends"));
                hideDialog();
                break;
            case R.id.share_to_wx_friend_iv:
                WXManager.getInstance().doShare(convert("wx_friend"));
                hideDialog();
                break;
            // The QQ and Qzone buttons only call hideDialog and share nothing.
            case R.id.share_to_qq_friend_iv:
                hideDialog();
                break;
            case R.id.share_to_qzone_iv:
                hideDialog();
                break;
            case R.id.share_to_link_iv:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // When no shared info has loaded, an empty string is copied and the toast still
                // appears.
                ClipData mClipData = ClipData.newPlainText("shareLink", mSharedInfo != null ? mSharedInfo.getLink() : "");
                cm.setPrimaryClip(mClipData);
                showToast("已复制");
                break;
        }
    }

    private void doQuerySharedInfo(AnchorInfoVo anchor) {
        // Appending "" turns the user id into the string id the query takes.
        AppDataManager.getInstance().doQuerySharedInfo(anchor.getUserId() + "", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                onSharedInfoLoaded((SharedInfoVo) data);
            }

            public void onSharedInfoLoaded(SharedInfoVo sharedInfo) {
                mSharedInfo = sharedInfo;
                // Only a non-empty title overrides the one set in initData.
                if (!TextUtils.isEmpty(mSharedInfo.getTitle())) {
                    titleTv.setText(mSharedInfo.getTitle());
                }
            }
        });
    }

    /**
     * Always sets the target. Title, description, picture and URL stay unset when mSharedInfo is
     * null.
     */
    private ShareEntity convert(String shareTo) {
        ShareEntity entity = new ShareEntity();
        entity.setShareTo(shareTo);
        if (mSharedInfo != null) {
            entity.setTitle(mSharedInfo.getTitle());
            entity.setDescription(mSharedInfo.getContent());
            entity.setSharePic(mSharedInfo.getIcon());
            entity.setShareUrl(mSharedInfo.getLink());
        }
        return entity;
    }

    @Subscribe
    public void onSharedResult(final ShareResultEvent event) {

    }
}
