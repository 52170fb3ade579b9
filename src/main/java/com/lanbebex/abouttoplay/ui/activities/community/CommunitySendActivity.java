/*
 * A screen for composing a community post. A post holds text with emoticons and "#...#" topic
 * tags, either photos or one video, a group and a location, and it is sent through
 * CommunitySendPresenter. The static launchers put a preselected group or topic into the intent,
 * and initPresenter and initData read them back. The presenter keeps the photos, video, selected
 * group and topics, and calls back through the ICommunitySendView methods to show dialogs, refresh
 * photos or add topics. A text watcher keeps the text within 250 counted characters and keeps the
 * presenter's selected topics in step with the tags in the text. Pickers report back through
 * onActivityResult, matched by request code.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.emoji.EmoticonPickerView;
import com.lanbebex.abouttoplay.business.im.emoji.IEmoticonSelectedListener;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.business.manager.LocationManager;
import com.lanbebex.abouttoplay.entity.events.LocationAddressInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunitySendPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunitySendView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.community.DragSortPhotosView;
import com.lanbebex.abouttoplay.ui.views.dialog.ChoseTopicsDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.CommunityGroupDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.LoadingDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.GlideEngineUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommunitySendActivity extends BaseActivity<CommunitySendPresenter> implements IEmoticonSelectedListener, ICommunitySendView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.icon_send_emoji)
    ImageView iconSendEmoji;
    @BindView(R.id.icon_send_photo)
    ImageView iconSendPhoto;
    @BindView(R.id.icon_send_video)
    ImageView iconSendVideo;
    @BindView(R.id.send_text_et)
    EditText sendTextEt;
    @BindView(R.id.input_char_number_tv)
    TextView inputCharNumberTv;
    @BindView(R.id.video_cover_iv)
    ImageView videoCoverIv;
    @BindView(R.id.video_play_iv)
    ImageView videoPlayIv;
    @BindView(R.id.video_delete_iv)
    ImageView videoDeleteIv;
    @BindView(R.id.video_rtly)
    RelativeLayout videoRtly;
    @BindView(R.id.photos_view)
    DragSortPhotosView photosView;
    @BindView(R.id.photo_video_holder_rly)
    RelativeLayout photoVideoHolderRly;
    @BindView(R.id.emoji_holder_view)
    View emojiHolderView;
    @BindView(R.id.emoji_pickview)
    EmoticonPickerView emoticonPickerView;
    @BindView(R.id.select_topics_list)
    LineBreakLayout topicsList;
    @BindView(R.id.social_group_tv)
    TextView socialGroupTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.location_address_tv)
    TextView locationAddressTv;
    @BindView(R.id.resource_select_lly)
    LinearLayout resourceSelectLly;

    /**
     * Non-null from the moment a group dialog is created until its dismiss listener clears it, so
     * a second tap cannot open another dialog while one is showing.
     */
    private CommunityGroupDialog communityGroupDialog;

    /**
     * A null circle is left out of the intent, so initPresenter then sets no group; the "group"
     * key must match the one read there.
     */
    public static void startActivity(Context context, CommunityCircleInfo communityCircleInfo) {
        Intent intent = new Intent(context, CommunitySendActivity.class);
        if (communityCircleInfo != null) {
            intent.putExtra("group", communityCircleInfo);
        }
        context.startActivity(intent);
    }

    /**
     * Same as startActivity but with a topic under the "topic" key, which initData reads after it
     * starts the topic query.
     */
    public static void startActivity2(Context context, CommunityTopicInfo communityTopicInfo) {
        Intent intent = new Intent(context, CommunitySendActivity.class);
        if (communityTopicInfo != null) {
            intent.putExtra("topic", communityTopicInfo);
        }
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new CommunitySendPresenter(this);

        // The circle is copied into a career ListBean: the group id goes into careerId and the
        // group name into careerName, because the presenter and the group dialog work only with
        // that type.
        if (getIntent().getSerializableExtra("group") != null) {
            CommunityCircleInfo communityCircleInfo = (CommunityCircleInfo) getIntent().getSerializableExtra("group");
            CareerCategoryInfo.ListBean listBean = new CareerCategoryInfo.ListBean();
            listBean.setCareerId(communityCircleInfo.getGroupId());
            listBean.setCareerName(communityCircleInfo.getGroupName());
            mPresenter.setSelectedGroupInfo(listBean);
        }
    }

    @Override
    public void initView() {
        super.initView();

        // 沉浸式代码
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decor = window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));

            // The title bar is cast to RelativeLayout params, so its parent in the layout must be
            // a RelativeLayout. It is given a fixed 44dp height with no padding, because on M and
            // above the status bar is drawn white with dark icons.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.title_bar).getLayoutParams();
            layoutParams.height = CommonUtil.dp2px(this, 44);
            findViewById(R.id.title_bar).setLayoutParams(layoutParams);
            findViewById(R.id.title_bar).setPadding(0, 0, 0, 0);
        }

        // This one watcher handles emoticon rendering, the 250-character cap and keeping topic
        // tags in step. beforeTextChanged records the old state, onTextChanged records where the
        // edit happened, and afterTextChanged acts on both.
        sendTextEt.addTextChangedListener(new TextWatcher() {

            // These fields carry values from one callback to the next within a single edit; they
            // are overwritten on every change.
            private String textBeforeChange = "";
            private int changeStart = 0;
            private int replacedLength = 0;
            private int insertedLength = 0;

            private int selectionEndBefore = 0;

            // The old text and the old cursor end are needed after the change, to tell which topic
            // tag a deletion touched.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 改变前的旧文本
                textBeforeChange = new String(s.toString());
                // 未改变前，选择的末尾
                selectionEndBefore = sendTextEt.getSelectionEnd();
            }

            // start, before and count mean that at offset start, before characters were replaced
            // by count new ones; afterTextChanged uses them to cut out exactly what was removed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;
                replacedLength = before;
                insertedLength = count;
                inputCharNumberTv.setText(CommunitySendPresenter.getSendTextNumber(s.toString()) + "/250");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the newly inserted span, changeStart to changeStart plus insertedLength, is
                // handed to MoonUtil for emoticon replacement.
                MoonUtil.replaceEmoticons(CommunitySendActivity.this, sendTextEt, changeStart, insertedLength);

                int selectionEnd = sendTextEt.getSelectionEnd();

                // The watcher is detached while it edits the Editable, so its own deletions do not
                // call it again; it is added back on the last line of this method.
                sendTextEt.removeTextChangedListener(this);

                // Characters are removed one at a time just before the cursor until the counted
                // length is at most 250, so the text just typed or pasted is trimmed rather than
                // the end of the text. The loop also stops when the cursor reaches 0.
                while (CommunitySendPresenter.getSendTextNumber(sendTextEt.getText().toString()) > 250 && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, selectionEnd);
                    selectionEnd--;
                }
                sendTextEt.setSelection(selectionEnd);

                // A shorter text means a deletion. Insertions and replacements of equal or greater
                // length go straight to judgeDisruptTopicInfo.
                if (s.toString().length() < textBeforeChange.length()) {
                    // Handles a backspace right after a tag's trailing space. For example, with
                    // "hi #Run# " and the cursor at 9, the text before the cursor ends with a
                    // space that follows '#', so this branch runs.
                    String textBeforeSelection = textBeforeChange.substring(0, selectionEndBefore);
                    if (textBeforeSelection.endsWith(" ") && textBeforeSelection.length() >= 2
                            && !textBeforeSelection.substring(textBeforeSelection.length() - 2, textBeforeSelection.length() - 1).equals(" ")) {
                        int end = textBeforeSelection.length() - 1;
                        int start = 0;
                        // Scans back from the character before the trailing space to the nearest
                        // earlier space. In "hi #Run# " the scan starts at end 8 and stops at i=3,
                        // because the character at 2 is a space. If no space is found, start stays
                        // 0.
                        for (int i = end; i >= 0; i--) {
                            int indexOfStart = i - 1;
                            if (indexOfStart >= 0) {
                                String str = textBeforeSelection.substring(indexOfStart, i);
                                if (TextUtils.equals(" ", str)) {
                                    start = i;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }

                        // A token starting at index 0 never qualifies, since start stays 0 when no
                        // earlier space exists. In the example the token is substring(3, 8), which
                        // is "#Run#".
                        if (start != end && start != 0) {
                            String topicStr = textBeforeSelection.substring(start, end);
                            // Selecting the whole tag makes the next delete remove it in one step.
                            // That delete then lands in the else branch below, with deletedText
                            // equal to "#Run#".
                            if (mPresenter.isSelectedTopic(topicStr)) {
                                sendTextEt.setSelection(start, end);
                            }
                        }
                    } else {
                        // The exact span that was removed from the old text; for a plain backspace
                        // it is a single character.
                        String deletedText = textBeforeChange.substring(changeStart, replacedLength + changeStart);
                        CommunityTopicInfo communityTopicInfo = mPresenter.isExistSelectedTopic(deletedText);
                        if (communityTopicInfo != null) {
                            mPresenter.getSelectedTopicsList().remove(communityTopicInfo);
                        } else {
                            // The deleted text was not a whole selected tag, so any selected topic
                            // whose tag contained the edit position is dropped instead.
                            judgeDisruptTopicInfo(textBeforeChange, changeStart);
                        }
                    }
                } else {
                    // An insertion inside a tag also breaks the tag, so it is checked the same way
                    // as a partial deletion.
                    judgeDisruptTopicInfo(textBeforeChange, changeStart);
                }
                sendTextEt.addTextChangedListener(this);
            }
        });
        // The filter limits input as it is typed, while the watcher above also trims to 250 after
        // emoticon replacement.
        sendTextEt.setFilters(new InputFilter[]{new CommunitySendPresenter.CharLengthFilter(250)});
        sendTextEt.requestFocus();


    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_community_send;
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText("发布内容");
        submitTv.setText("发布");
        submitTv.setVisibility(View.VISIBLE);
        submitTv.setTextColor(getResources().getColor(R.color.white));
        submitTv.setBackgroundResource(R.drawable.shape_send_community_bg);

        if (null != mPresenter.getSelectedGroupInfo()) {
            socialGroupTv.setText(mPresenter.getSelectedGroupInfo().getCareerName());
        }

        // The topic query starts before the selected topic id is stored; what the presenter does
        // with that id is its own affair.
        mPresenter.doQueryTopicsList(true, null);
        if (getIntent().getSerializableExtra("topic") != null) {
            CommunityTopicInfo communityTopicInfo = (CommunityTopicInfo) getIntent().getSerializableExtra("topic");
            mPresenter.setSelectedTopicId(communityTopicInfo.getThemeId());
        }
    }

    @OnClick({R.id.back_iv, R.id.select_community_lly, R.id.video_play_iv, R.id.video_delete_iv, R.id.icon_send_emoji, R.id.icon_send_photo, R.id.icon_send_video, R.id.emoji_holder_view, R.id.icon_chose_topic, R.id.submit_tv, R.id.location_address_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.select_community_lly:
                mPresenter.doQueryCommunityGroupCircleList();
                break;
            case R.id.video_play_iv:
                if (!mPresenter.isSendVideoType()) {
                    showToast("请选择视频");
                    return;
                }
                KSYVideoActivity.startActivity(CommunitySendActivity.this, mPresenter.getVideo());
                break;
            case R.id.video_delete_iv:
                // Clearing the path and hiding the card together leaves the post with no video, so
                // photos can be picked again.
                mPresenter.setVideo("");
                videoRtly.setVisibility(View.GONE);
                break;
            case R.id.icon_send_emoji:
                // Works as a toggle: the picker opens when it is not visible and closes otherwise.
                showEmojiPickView(emoticonPickerView.getVisibility() != View.VISIBLE);
                break;
            case R.id.icon_send_photo:
                showEmojiPickView(false);
                if (mPresenter.isSendVideoType()) {
                    showToast("图片、视频无法同时选择");
                    return;
                }
                // Photos and video cannot be mixed. The picker opens when no photos are chosen
                // yet, or when the presenter reports that the photo limit has not been reached.
                if (!mPresenter.isSendPhotoType() || !mPresenter.isPhotoLimited()) {
                    selectPhotos();
                }
                break;
            case R.id.icon_send_video:
                showEmojiPickView(false);
                if (mPresenter.isSendPhotoType()) {
                    showToast("图片、视频无法同时选择");
                    return;
                }
                if (mPresenter.isSendVideoType()) {
                    return;
                }
                popupSelectVideoDialog();
                break;
            case R.id.emoji_holder_view:
                showEmojiPickView(false);
                break;
            case R.id.icon_chose_topic:
                showKeyboard(false);
                popupChoseTopicsDialog();
                break;
            case R.id.submit_tv:
                // The button stays disabled for 1500 ms so a quick double tap sends the post only
                // once; it turns on again whatever the send result.
                submitTv.setEnabled(false);
                new Handler().postDelayed(() -> submitTv.setEnabled(true), 1500);
                mPresenter.doSendNote(sendTextEt.getText().toString());
                break;
            case R.id.location_address_tv:
                // If location services are off, the app asks for location permission. Otherwise it
                // opens the location screen, whose choice comes back as a
                // LocationAddressInfoEvent.
                if (!LocationManager.isLocationServiceOpened(MainApplication.getInstance())) {
                    LocationManager.getInstance().requestLocationPermission(this);
                } else {
                    startActivity(CommunityLocationActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 is the request code that selectPhotos passes to the album picker. Its result is
        // handed to the presenter, which appends the photos, before the grid is redrawn.
        if (requestCode == 102 && resultCode == RESULT_OK && null != data) {
            mPresenter.appendSelectedPhotos(data);
            showPhotos();
            setSendTextHeight();
        } else if (requestCode == 101 && resultCode == RESULT_OK && null != data) {
            Uri videoUri = data.getData();
            String path = FileUtil.getPath(this, videoUri);
            showVideo(path);
            setSendTextHeight();
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            String audioDir = AppUtil.getAudioDir(this);
            File file = new File(audioDir, mPresenter.getSavedCameraFilePath());
            showVideo(file.getAbsolutePath());
            setSendTextHeight();
        }
    }

    @Override
    public void onEmojiSelected(String text) {
        // "/DEL" from the picker is turned into a real delete key event, so it goes through the
        // same watcher path as a hardware backspace.
        if (text.equals("/DEL")) {
            sendTextEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            Editable editable = sendTextEt.getText();
            int start = sendTextEt.getSelectionStart();
            int end = sendTextEt.getSelectionEnd();
            // Inserts at the cursor or replaces the current selection; a negative selection start
            // is clamped to 0.
            editable.replace(start < 0 ? 0 : start, end, text);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    @Override
    public void showCommunityGroupDialog(List<CareerCategoryInfo.ListBean> communityGpoups) {
        popupSelectCommunityGroupDialog(communityGpoups);
    }

    @Override
    public void selectedPhotos() {
        selectPhotos();
    }

    @Override
    public void refreshPhotos() {
        photosView.showPhotos(mPresenter.getPhotosList(), mPresenter);
    }

    @Override
    public String getSendText() {
        return sendTextEt.getText().toString();
    }

    @Override
    public void refreshNewestHotTopicsList() {
        setTopicsListView();
    }

    /**
     * The presenter calls this with isInit true, so a topic added this way skips the three-topic
     * cap but not the duplicate check.
     */
    @Override
    public void initTopicInfo(CommunityTopicInfo topicInfo) {
        addTopic(true, topicInfo);
    }

    @Override
    public void showLoading() {
        // A new dialog is created on every call; hideLoading dismisses it only if it is showing
        // and always clears the reference.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * An EventBus subscriber. An empty address from the presenter shows the "no location" label
     * instead.
     */
    @Subscribe
    public void onReceivedLocationAddressInfoEvent(LocationAddressInfoEvent event) {
        String address = mPresenter.getAddress(event.getPoiInfo());
        locationAddressTv.setText(TextUtils.isEmpty(address) ? "定位不显示" : address);
    }

    private void popupSelectCommunityGroupDialog(List<CareerCategoryInfo.ListBean> communityGpoups) {
        // An open dialog is left as it is, which also covers repeated group-list replies from the
        // presenter.
        if (communityGroupDialog != null && communityGroupDialog.isShowing()) {
            return;
        }
        boolean isRequired = true;
        communityGroupDialog = new CommunityGroupDialog(CommunitySendActivity.this, isRequired);
        communityGroupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != communityGroupDialog.getSelectedGroupInfo()) {
                    CareerCategoryInfo.ListBean selectedGroupInfo = new CareerCategoryInfo.ListBean();
                    // The picked entry's scopeName is stored as careerName, so socialGroupTv shows
                    // the scope name.
                    selectedGroupInfo.setCareerId(communityGroupDialog.getSelectedGroupInfo()
                            .getCareerId());
                    selectedGroupInfo.setCareerName(communityGroupDialog.getSelectedGroupInfo()
                            .getScopeName());
                    mPresenter.setSelectedGroupInfo(selectedGroupInfo);

                    socialGroupTv.setText(mPresenter.getSelectedGroupInfo()
                            .getCareerName());
                }

                // The reference is cleared on every dismiss, with or without a choice, so the next
                // tap can build a fresh dialog.
                communityGroupDialog = null;
            }
        });

        // The current group is passed to the dialog as a copy with only its id and name, so it can
        // mark the current choice.
        CareerCategoryInfo.ListBean selectedScopeInfo = null;
        CareerCategoryInfo.ListBean selectedGroupInfo = mPresenter.getSelectedGroupInfo();
        if (null != selectedGroupInfo) {
            selectedScopeInfo = new CareerCategoryInfo.ListBean();
            selectedScopeInfo.setCareerId(selectedGroupInfo.getCareerId());
            selectedScopeInfo.setCareerName(selectedGroupInfo.getCareerName());
        }

        communityGroupDialog.showCommunityGroups(this, communityGpoups, selectedScopeInfo);
    }

    /**
     * Hiding the keyboard while the picker shows keeps the two from being on screen at once;
     * hiding the picker leaves the keyboard alone.
     */
    private void showEmojiPickView(boolean isShow) {
        emoticonPickerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            showKeyboard(false);
            emoticonPickerView.show(this);
        }
    }

    private void showPhotos() {
        if (photosView.getVisibility() != View.VISIBLE) {
            photosView.setVisibility(View.VISIBLE);
        }
        photosView.showPhotos(mPresenter.getPhotosList(), mPresenter);
    }

    private void selectPhotos() {
        final String[] needRequestPermissions = mPresenter.isNeedRequestPermissions(this);
        if (needRequestPermissions.length > 0) {
            requestPermissions(needRequestPermissions);
        } else {
            // The album count is 9 minus one less than the current list size. With a list of 4 the
            // count is 9 - 3 = 6; with no list it is 9.
            int MAX_NUMBER = 9;
            int max;
            if (null != mPresenter.getPhotosList()) {
                max = MAX_NUMBER - (mPresenter.getPhotosList().size() - 1);
            } else {
                max = MAX_NUMBER;
            }
            EasyPhotos.createAlbum(this, true, GlideEngineUtil.getInstance())
                    .setFileProviderAuthority("com.lanbebex.abouttoplay.provider")
                    .setCount(max)
                    .setGif(false)
                    .setVideo(false)
                    .start(102);
        }
    }

    /**
     * Missing permissions are requested first, and the choice dialog opens only when none are
     * missing. After either option is tapped the dialog is hidden.
     */
    private void popupSelectVideoDialog() {
        final String[] needRequestPermissions = mPresenter.isNeedRequestPermissions(this);
        if (needRequestPermissions.length > 0) {
            requestPermissions(needRequestPermissions);
        } else {
            mDialog = DialogUtil.popupPhotosSelectDialog(CommunitySendActivity.this, "拍摄", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.choose_photo_tv:
                            selectVideo();
                            break;
                        case R.id.take_photo_tv:
                            takeCameraVideo();
                            break;
                    }
                    hideDialog();
                }
            });
            mDialog.show();
        }
    }

    private void takeCameraVideo() {
        Intent takeVideoIntent = new Intent();
        takeVideoIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        String selectPhotoDir = AppUtil.getAudioDir(MainApplication.getInstance());
        File file = new File(selectPhotoDir, mPresenter.getCameraVideoPath());
        Uri uri;
        // Below Lollipop a plain file Uri is passed. From Lollipop on, a FileProvider Uri under
        // "<package>.provider" is passed, with read permission granted to the camera app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this, MainApplication.getInstance().getPackageName() + ".provider", file);
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takeVideoIntent, 103);
    }

    private void selectVideo() {
        try {
            // When CommonUtil.isMeiZu() is true, a GET_CONTENT intent aimed at the external video
            // store is sent. Otherwise the app uses GET_CONTENT below KitKat and OPEN_DOCUMENT
            // from KitKat on, wrapped in a chooser.
            if (CommonUtil.isMeiZu()) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 101);
            } else {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                } else {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("video/*");
                }
                startActivityForResult(Intent.createChooser(intent, "选择视频"), 101);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building or starting those intents throws, a bare intent that sets only the video
            // type is sent with the same request code 101.
            Intent intent = new Intent();
            intent.setType("video/*");
            startActivityForResult(intent, 101);
        }
    }

    private void showVideo(String path) {
        // The video card appears only when the presenter accepts the path and a thumbnail can be
        // made; otherwise nothing visible changes.
        if (mPresenter.isValidVideo(path)) {
            // The thumbnail is sized to the card: screen width minus 30dp, by 136dp tall.
            Bitmap bitmap = FileUtil.createVideoThumbnail(path, (ScreenUtil.getScreenWidth(this) - CommonUtil.dp2px(this, 30)), CommonUtil.dp2px(this, 136));
            if (bitmap != null) {
                videoRtly.setVisibility(View.VISIBLE);
                videoCoverIv.setImageBitmap(bitmap);
            }
        }
    }

    private void popupChoseTopicsDialog() {
        // The dialog shares the presenter so it can read topics; a topic chosen in it goes through
        // addTopic with the three-topic cap in force.
        mDialog = new ChoseTopicsDialog(this, mPresenter);
        ((ChoseTopicsDialog) mDialog).setOnChoseTopicInfoListener(new ChoseTopicsDialog.OnChoseTopicInfoListener() {
            @Override
            public void OnChoseTopicInfo(CommunityTopicInfo topicInfo) {
                addTopic(false, topicInfo);
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    private void setTopicsListView() {
        List<LineBreakLayout.LabelItem> datas = new ArrayList<>();
        for (CommunityTopicInfo topicInfo : mPresenter.getTopicsList()) {
            // At most the first five topics from the presenter are shown as shortcut tags.
            if (5 == datas.size()) {
                break;
            }
            // The label text is the topic wrapped as "#content#", and the topic itself rides along
            // as the tag for the click handler.
            datas.add(new LineBreakLayout.LabelItem(topicInfo.getThemeId(), String.format("#%1$s#", topicInfo.getThemeContent()), topicInfo));
        }
        topicsList.setLableItems(datas, null, R.layout.view_topic_tag_item, null, true, false, 0);

        topicsList.setOnClickedListener(new LineBreakLayout.OnClickedListener() {
            @Override
            public void OnClicked(Object obj) {
                if (null != obj) {
                    LineBreakLayout.LabelItem item = (LineBreakLayout.LabelItem) obj;
                    // Tapping a topic that is already chosen only shows a toast; otherwise the
                    // topic is added with the cap in force.
                    if (mPresenter.isExistChoseTopic(item.getId())) {
                        showToast("该话题已存在");
                    } else {
                        addTopic(false, (CommunityTopicInfo) item.getTag());
                    }
                }
            }
        });
    }

    /**
     * Adds a topic tag to the end of the text and records it in the presenter. isInit true skips
     * the three-topic cap, while duplicates are refused either way.
     */
    private void addTopic(boolean isInit, CommunityTopicInfo topicInfo) {
        if (mPresenter.isExistChoseTopic(topicInfo.getThemeId())) {
            showToast("话题已存在");
            return;
        }

        if (!isInit) {
            if (null != mPresenter.getSelectedTopicsList() && mPresenter.getSelectedTopicsList().size() >= 3) {
                showToast("最多选择3个话题");
                return;
            }
        }

        // A space is added only if the text does not already end in one, and the tag always gets a
        // trailing space. For example, "hello" becomes "hello #Run# ", and that trailing space is
        // what the backspace branch in the watcher looks for.
        boolean isEnd = sendTextEt.getText().toString().endsWith(" ");
        String topic = sendTextEt.getText().toString() + (isEnd ? "" : " ") + "#" + topicInfo.getThemeContent() + "#" + " ";
        if (CommunitySendPresenter.getSendTextNumber(topic) > 250) {
            showToast("加入话题后的文本内容超出限制了");
        }
        // Setting the text goes through the watcher and the input filter, so both the 250 cap and
        // the tag check run on the new text.
        sendTextEt.setText(topic);
        sendTextEt.setSelection(sendTextEt.getText().length());

        // The topic is recorded only after the text holds its tag, so the watcher's check during
        // setText sees the old selected list.
        mPresenter.addTopicInfo(topicInfo);
    }

    private void setSendTextHeight() {
        // The character counter is pushed down 100dp once a photo or video is shown. The params
        // are cast to ConstraintLayout, so its parent must be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) inputCharNumberTv.getLayoutParams();
        layoutParams.topMargin = CommonUtil.dp2px(this, 100);
        inputCharNumberTv.setLayoutParams(layoutParams);
    }

    // Drops the selected topic whose "#...#" text contains the edit position
    private void judgeDisruptTopicInfo(String text, int changeStart) {
        if (CheckParamUtil.checkParam(mPresenter.getSelectedTopicsList())) {
            CommunityTopicInfo communityTopicInfo = null;
            for (CommunityTopicInfo topicInfo : mPresenter.getSelectedTopicsList()) {
                String rawText = String.format("#%1$s#", topicInfo.getThemeContent());
                // A tag longer than the whole text cannot be in it, so it is skipped before
                // indexOf.
                if (text.length() < rawText.length()) {
                    continue;
                }

                // Only the first place a tag appears is checked, so a second copy later in the
                // text is never matched.
                int index = text.indexOf(rawText);
                if (index == -1) {
                    continue;
                }

                int end = index + rawText.length();
                // Both bounds are inclusive, so an edit right before the first '#' or right after
                // the closing '#' also counts. For example, in "a #Run# b" the tag spans 2 to 7,
                // and changeStart 7 matches. At most one topic is removed per call.
                if (changeStart >= index && changeStart <= end) {
                    communityTopicInfo = topicInfo;
                    break;
                }
            }
            if (null != communityTopicInfo) {
                mPresenter.getSelectedTopicsList().remove(communityTopicInfo);
            }
        }
    }
}
