/*
 * Shows one community post in full: the author header, the text with tappable topic tags, photos
 * or a video cover, the favor and comment counters, and a pager below it holding a comment list
 * and a favor list. The post arrives as a serialized intent extra and is handed to the presenter,
 * which keeps it. Views read it back through getNoteInfo() rather than holding their own copy, so
 * initView and initData depend on initPresenter having run first. Presenter results come back
 * through fillData(Object): a post either draws the whole header or only refreshes its counters,
 * while a new comment or reply raises the count, is announced on the event bus and is inserted
 * into the comment fragment. One input box serves both top-level comments and replies, and
 * changeSendType switches between them and clears the box.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.emoji.IEmoticonSelectedListener;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.entity.events.ChangeCommentReplyNumberEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityNoteInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunitySendDataInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityNoteDetailInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CommunitySendPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunityNoteCommentView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.FragmentAdapter;
import com.lanbebex.abouttoplay.ui.fragments.BaseFragment;
import com.lanbebex.abouttoplay.ui.fragments.CommunityNoteCommentFragment;
import com.lanbebex.abouttoplay.ui.fragments.CommunityNoteFavorFragment;
import com.lanbebex.abouttoplay.ui.views.community.CommunityNoteTabItemView;
import com.lanbebex.abouttoplay.ui.views.community.NotePhotosView;
import com.lanbebex.abouttoplay.ui.views.community.TopicTextClickableSpan;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.CommunityReportDialog;
import com.lanbebex.abouttoplay.ui.views.xtablayout.XTabLayout;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.VideoThumbnailLoaderUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the emoji panel's listener, as the view its presenter reports to, and as the comment
 * fragment's listener for choosing a comment to answer. Several of these callbacks do nothing in
 * this class.
 */
public class CommunityNoteDetailInfoActivity extends BaseActivity<CommunityNoteDetailInfoPresenter> implements IEmoticonSelectedListener, ICommunityNoteCommentView, CommunityNoteCommentFragment.CommunitySendInfoListener {

    /**
     * Tab strip above the pager. Tab 0 is comments and tab 1 is favors, matching the fragment
     * order built in initCommunityFavorCommentList.
     */
    @BindView(R.id.title_bar)
    XTabLayout titleBar;
    @BindView(R.id.top_app_bar_layout)
    AppBarLayout topAppBarLayout;
    @BindView(R.id.top_collapsing_tool_bar_layout)
    CollapsingToolbarLayout topCollapsingToolBarLayout;
    /**
     * Pager holding the comment fragment at 0 and the favor fragment at 1. It is kept in step with
     * titleBar in both directions.
     */
    @BindView(R.id.note_favor_comment_vp)
    ViewPager noteFavorCommentVp;
    /**
     * Single input shared by comments and replies. Its hint comes from the presenter, and both an
     * InputFilter and a trimming TextWatcher hold it to a limit of 150.
     */
    @BindView(R.id.write_comment_reply_et)
    EditText writeCommentReplyEt;
    @BindView(R.id.hot_flag_tv)
    TextView hotFlagTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.gender_age_tv)
    TextView genderAgeTv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    /**
     * Follow button. It is hidden once the note is loaded and its author id equals the logged-in
     * account's id.
     */
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.active_time_address_tv)
    TextView activeTimeAddressTv;
    @BindView(R.id.note_group_name_tv)
    RadiusTextView noteGroupNameTv;
    @BindView(R.id.note_text_tv)
    TextView noteTextTv;
    @BindView(R.id.favor_iv)
    ImageView favorIv;
    @BindView(R.id.favor_number_tv)
    TextView favorNumberTv;
    @BindView(R.id.reply_iv)
    ImageView replyIv;
    @BindView(R.id.reply_number_tv)
    TextView replyNumberTv;
    @BindView(R.id.photos_cl)
    ConstraintLayout photosCl;
    /**
     * Grid used only when a PHOTO note has more than one resource. singlePhotoIv covers the
     * one-resource case.
     */
    @BindView(R.id.photos_view)
    NotePhotosView photosView;
    /**
     * Cover for VIDEO notes. It comes from the first photo when there is one, otherwise from a
     * thumbnail of the video URL.
     */
    @BindView(R.id.video_cover_iv)
    RoundedImageView videoCoverIv;
    @BindView(R.id.video_play_iv)
    ImageView videoPlayIv;
    @BindView(R.id.single_photo_iv)
    RoundedImageView singlePhotoIv;

    /**
     * Kept so that new comments and replies can be pushed straight into the comment list. It is
     * cast to CommunityNoteCommentFragment at each use.
     */
    private BaseFragment commentView;
    private FragmentAdapter mFragmentAdapter;

    /**
     * The "note" key must match the one initPresenter reads with getSerializableExtra.
     */
    public static void startActivity(Context context, CommunityNoteInfo note) {
        Intent intent = new Intent(context, CommunityNoteDetailInfoActivity.class);
        intent.putExtra("note", note);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_community_note_detail_info;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Reads the note back under the same key that startActivity wrote. The presenter keeps it
        // from here on.
        CommunityNoteInfo note = (CommunityNoteInfo) getIntent().getSerializableExtra("note");
        mPresenter = new CommunityNoteDetailInfoPresenter(this);
        mPresenter.setNoteInfo(note);
    }

    @Override
    public void initView() {
        super.initView();

        // Forces the shared title row to 44dp with no padding on this screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.title_lly).getLayoutParams();
        layoutParams.height = CommonUtil.dp2px(this, 44);
        findViewById(R.id.title_lly).setLayoutParams(layoutParams);
        findViewById(R.id.title_lly).setPadding(0, 0, 0, 0);

        // Pager-to-tab direction of the sync. The tab listener in
        // initCommunityFavorCommentTitleBar handles the opposite direction.
        noteFavorCommentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes; the tab listener styles the tab but
                // leaves the pager, which is already on that page.
                titleBar.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        // Must run after initPresenter, because both fragments receive the note in their bundle.
        initCommunityFavorCommentList();

        // Records where the latest edit happened, so afterTextChanged converts emoticon codes only
        // in the span just typed and then trims the text back to the limit.
        writeCommentReplyEt.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged reports the edit as count new characters starting at start. These
                // fields carry that range to afterTextChanged.
                this.start = start;
                this.count = count;
            }
            @Override
            public void afterTextChanged(Editable editable) {
                MoonUtil.replaceEmoticons(CommunityNoteDetailInfoActivity.this, writeCommentReplyEt, start, count);

                int selectionEnd = writeCommentReplyEt.getSelectionEnd();

                // Detaches the watcher so the deletions below do not re-enter it. It is re-added
                // after trimming, and that order must be kept, or each delete would call back into
                // this method.
                writeCommentReplyEt.removeTextChangedListener(this);

                // Deletes the character before the cursor, one at a time, until getSendTextNumber
                // reports 150 or less. For example, if it reports 152, each character counts one,
                // and the cursor sits at the end, two passes remove the last two characters. The
                // loop stops at the start of the text so it never deletes before index 0.
                while (CommunitySendPresenter.getSendTextNumber(writeCommentReplyEt.getText().toString()) > 150) {
                    if (selectionEnd <= 0) {
                        break;
                    }

                    editable.delete(selectionEnd - 1, selectionEnd);
                    selectionEnd--;
                }

                // Puts the cursor back where trimming stopped. This stays inside the text, because
                // each deletion removed the character just before the cursor.
                writeCommentReplyEt.setSelection(selectionEnd);
                writeCommentReplyEt.addTextChangedListener(this);
            }
        });

        // Uses the same 150 limit as the watcher above. Change both together.
        writeCommentReplyEt.setFilters(new InputFilter[] {new CommunitySendPresenter.CharLengthFilter(150)});

        // The keyboard's send action hands the current text to the presenter, which also holds the
        // reply target last set by changeSendType. The method returns true only for
        // IME_ACTION_SEND, so other editor actions keep their default handling.
        writeCommentReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    mPresenter.doSendText(CommunityNoteDetailInfoActivity.this, writeCommentReplyEt.getText().toString());
                    showKeyboard(false);

                    return true;
                }

                return false;
            }
        });

        // Hides the follow button on the user's own posts. The check is skipped while the note
        // still needs a query, and fillNoteVariableInfo repeats it after each reload.
        if (!mPresenter.getNoteInfo().isNeedQuery() && mPresenter.getNoteInfo().getUserId() == MainApplication.getInstance().getAccount().getUserId()) {
            attentionTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText("动态详情");

        // If the note still needs a query, fillData() returns at once. The header is then drawn
        // when the queried note arrives in fillData(Object).
        fillData();
        // Starts in top-level comment mode, with an empty box and the matching hint.
        changeSendType(null);
    }

    /**
     * Routes taps on the header and media views. Actions that change server-side state first call
     * needJump2Login and stop if it returns true.
     */
    @OnClick({R.id.attention_tv,R.id.report_iv,R.id.favor_iv,R.id.favor_number_tv,R.id.reply_iv,R.id.reply_number_tv,R.id.note_group_name_tv,
            R.id.avatar_iv,R.id.nick_name_tv,R.id.back_iv, R.id.video_play_iv, R.id.video_cover_iv, R.id.single_photo_iv, R.id.note_text_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_iv:
            case R.id.nick_name_tv:
                // 打开某个人的资料界面
                MyProfileActivity.startActivity(this, mPresenter.getNoteInfo().getUserId());
                break;

            case R.id.attention_tv:
                if(VerificationCodeLoginActivity.needJump2Login(this, true)){
                    return;
                }

                mPresenter.doAttentionTa();
                break;

            case R.id.report_iv:
                if(VerificationCodeLoginActivity.needJump2Login(this, true)){
                    return;
                }

                // Reporting needs the post id, so a missing note ends the tap here.
                if(mPresenter.getNoteInfo() == null) {
                    return;
                }

                new CommunityReportDialog(this, mPresenter.getNoteInfo().getPostId(), "POST").show();
                break;

            case R.id.favor_iv:
            case R.id.favor_number_tv:
                if(VerificationCodeLoginActivity.needJump2Login(this, true)){
                    return;
                }

                mPresenter.doGiveCancelFavorNote();
                break;

                // 进入某个圈子
            case R.id.note_group_name_tv:
                // Builds a minimal circle holding only the id and name needed to open that
                // circle's post list.
                CommunityCircleInfo group = new CommunityCircleInfo();
                group.setGroupId(mPresenter.getNoteInfo().getGroupId());
                group.setGroupName(mPresenter.getNoteInfo().getGroupName());

                CommunityGroupNotesActivity.startActivity(this, group);
                break;

                // 准备发送评论
            case R.id.reply_iv:
            case R.id.reply_number_tv:
                // Resets to a top-level comment before opening the keyboard, dropping any reply
                // target chosen earlier.
                changeSendType(null);
                showKeyboard(true);
                writeCommentReplyEt.requestFocus();

                break;

            case R.id.back_iv:
                close();
                break;

            case R.id.video_cover_iv:
            case R.id.video_play_iv:
                // Only VIDEO notes open the player. A video URI that resolves to an empty URL also
                // stops here.
                if (!TextUtils.equals("VIDEO", mPresenter.getNoteInfo().getNoteType())) {
                    return;
                }

                String videoUrl = MyMainIntroductionPresenter.getVideoUrl(mPresenter.getNoteInfo().getVideoUri());

                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }

                KSYVideoActivity.startActivity(this, videoUrl);
                break;

            case R.id.single_photo_iv:
                // Opens the viewer with just the first photo at index 0 and passes the thumbnail
                // view with it. Nothing happens when the note has no photos.
                List<View> previews = new ArrayList<>();
                List<String> photos = new ArrayList<>();
                if(mPresenter.getNoteInfo() != null && mPresenter.getNoteInfo().getPhotos().size() > 0) {
                    previews.add(singlePhotoIv);
                    photos.add(mPresenter.getNoteInfo().getPhotos().get(0));
                    PhotoDisplayActivity.startActivity(this, previews, photos, 0);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Dispatches presenter results by their type. Other types fall through and do nothing.
     */
    @Override
    public void fillData(Object object) {
        super.fillData(object);

        if (object instanceof CommunityNoteInfo) {
            // A queried note arrives here once: clearing the flag lets fillData() draw the full
            // header. Any later note only refreshes the follow state, favor state and counters.
            if (mPresenter.getNoteInfo().isNeedQuery()) {
                mPresenter.getNoteInfo().setNeedQuery(false);
                fillData();
            }
            else {
                fillNoteVariableInfo(mPresenter.getNoteInfo());
            }
        }
        else if (object instanceof CommunityNoteCommentInfo || object instanceof CommunityNoteCommentReplyInfo) {
            // Both a new comment and a new reply go through the same count-and-insert path.
            addNoteCommentInfoOrReplyInfo(object);
        }
    }

    /**
     * The "/DEL" key sends a backspace key event, so the deletion passes through the input's
     * normal handling. Any other key replaces the current selection, or is inserted at the cursor
     * when start equals end.
     */
    @Override
    public void onEmojiSelected(String key) {
        if (key.equals("/DEL")) {
            writeCommentReplyEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            Editable editable = writeCommentReplyEt.getText();
            int start = writeCommentReplyEt.getSelectionStart();
            int end = writeCommentReplyEt.getSelectionEnd();
            // getSelectionStart returns -1 when the view has no selection, so the insert then goes
            // to the start of the text.
            if (start < 0) {
                start = 0;
            }

            editable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    @Override
    public void fillData(List<?> items, boolean hasMore) {

    }

    @Override
    public void finishRefresh() {

    }

    /**
     * Called by the comment fragment when the user picks a comment or reply to answer. It switches
     * the input to that target, which also clears the box, and then opens the keyboard.
     */
    @Override
    public void onClick(CommunitySendDataInfo communitySendDataInfo) {
        changeSendType(communitySendDataInfo);

        showKeyboard(true);
        writeCommentReplyEt.requestFocus();
    }

    @Override
    public void addCommunityNoteCommentOrReply(CommunitySendDataInfo communitySendDataInfo) {

    }

    @Override
    public void refreshCommunityNoteInfo() {
        // Asks the presenter to reload the note. The result comes back through fillData(Object).
        mPresenter.doQueryCommunityNoteDetailInfo();
    }

    /**
     * Runs on the main thread because it touches views. Each event adds one to the comment count,
     * redraws the counters and the comment tab label, and posts the note object itself on the
     * default bus. addNoteCommentInfoOrReplyInfo, by contrast, wraps the note in a
     * CommunityNoteInfoChangedEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChangeCommentReplyNumberEvent(ChangeCommentReplyNumberEvent event) {
        mPresenter.getNoteInfo().setCommentNum(mPresenter.getNoteInfo().getCommentNum() + 1);
        fillNoteVariableInfo(mPresenter.getNoteInfo());
        EventBus.getDefault().post(mPresenter.getNoteInfo());
    }

    /**
     * Draws the whole header from the note. It does nothing while the note is null or still
     * flagged for a query.
     */
    private void fillData() {
        CommunityNoteInfo note = mPresenter.getNoteInfo();


        if (note == null || note.isNeedQuery()) {
            return;
        }

        topAppBarLayout.setExpanded(true, true);
        String noteType = note.getNoteType();
        // Any type other than "TEXT" counts as having media, so VIDEO notes also show photosCl.
        boolean isPhotoNote = TextUtils.equals("PHOTO", noteType);
        boolean hasPhotos = !TextUtils.equals("TEXT", noteType);

        // Only the value 1 shows the hot flag.
        hotFlagTv.setVisibility(note.getIsHot() == 1 ? View.VISIBLE : View.GONE);

        nickNameTv.setText(note.getNickName());
        ((TextView) findViewById(R.id.named_nick_name_tv)).setText(note.getNamedContent());
        activeTimeAddressTv.setText(CommunityInfoPresenter.covertDate(note.getReleaseTime()));

        noteGroupNameTv.setText(!TextUtils.isEmpty(note.getGroupName()) ? "#" + note.getGroupName() : "");
        noteGroupNameTv.setVisibility(!TextUtils.isEmpty(note.getGroupName()) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.address_tv)).setText(!TextUtils.isEmpty(note.getReleaseAddress()) ? note.getReleaseAddress() : "");
        findViewById(R.id.address_tv).setVisibility(!TextUtils.isEmpty(note.getReleaseAddress()) ? View.VISIBLE : View.GONE);
        // The row holding the group and the address is hidden only when both are empty.
        findViewById(R.id.group_address_lly).setVisibility(TextUtils.isEmpty(note.getGroupName()) && TextUtils.isEmpty(note.getReleaseAddress()) ?  View.GONE : View.VISIBLE );
        fillNoteVariableInfo(note);

        // One resource uses the single image view and more than one uses the grid. The resource
        // count comes from getSocialResourceList, while the images drawn later come from
        // getPhotos.
        singlePhotoIv.setVisibility(isPhotoNote && note.getSocialResourceList().size() == 1 ? View.VISIBLE : View.GONE);
        photosCl.setVisibility(hasPhotos ? View.VISIBLE : View.GONE);
        photosView.setVisibility(isPhotoNote && note.getSocialResourceList().size() > 1 ? View.VISIBLE : View.GONE);

        replyIv.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(note.getText())) {
            // Emoticon codes are converted first, and topic spans are laid over the result. The
            // span indexes are found in note.getText() but applied to this spannable, so the two
            // must hold the same characters at those positions.
            SpannableString spannableString = MoonUtil.identifyFaceExpressionStr(this, noteTextTv, note.getText(), 0);

            if (CheckParamUtil.checkParam(note.getSocialThemeList())) {
                // Each topic with content is matched as #content#, and only its first occurrence
                // is colored and made clickable. For example, topic "run" in "go #run# now" is
                // found at index 3 with length 5, so the span covers 3 to 8.
                for (CommunityTopicInfo topicInfo : note.getSocialThemeList()) {
                    if (TextUtils.isEmpty(topicInfo.getThemeContent())) {
                        continue;
                    }

                    // setSpan throws when the range falls outside the spannable. The catch logs
                    // the error and moves on to the next topic.
                    try {
                        String content = "#" + topicInfo.getThemeContent() + "#";
                        int startIndex = note.getText().indexOf(content);

                        if (startIndex != -1) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#489EFD")), startIndex, content.length() + startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new TopicTextClickableSpan(topicInfo1 -> {
                                    CommunityTopicNotesActivity.startActivity(CommunityNoteDetailInfoActivity.this, topicInfo1);
                            }, topicInfo), startIndex, content.length() + startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            noteTextTv.setText(spannableString);
            // LinkMovementMethod is what lets the clickable topic spans receive taps.
            noteTextTv.setMovementMethod(LinkMovementMethod.getInstance());
            noteTextTv.setMaxLines(100);
        }

        noteTextTv.setVisibility(!TextUtils.isEmpty(note.getText()) ? View.VISIBLE : View.GONE);

        ConstraintLayout.LayoutParams replyLp = (ConstraintLayout.LayoutParams) replyIv.getLayoutParams();
        // Adds 15dp above the reply icon only for media notes that also show a group or an
        // address, and 0 otherwise.
        replyLp.topMargin = hasPhotos && (noteGroupNameTv.getVisibility() == View.VISIBLE || findViewById(R.id.address_tv).getVisibility() == View.VISIBLE) ? CommonUtil.dp2px(this, 15) : 0;
        replyIv.setLayoutParams(replyLp);

        // Only "M" or "F" pick an icon. The plain drawable is used when a birth date exists and
        // the "2" variant when it does not.
        boolean gender = TextUtils.equals("M", note.getSex()) || TextUtils.equals("F", note.getSex());
        boolean birth = !TextUtils.isEmpty(note.getBirthDate());

        // Resource 0 passed to setBackgroundResource clears the background. This happens when sex
        // is non-empty but neither value, in which case the text still shows with no icon.
        int genderRid = 0;
        if (gender) {
            if (TextUtils.equals(note.getSex(), "F")) {
                genderRid = birth ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2;
            }
            else {
                genderRid = birth ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2;
            }
        }

        genderAgeTv.setBackgroundResource(genderRid);
        genderAgeTv.setText("      " + AccountInfoPresenter.getAgeConstellation(note.getBirthDate(), true));
        genderAgeTv.setVisibility(!TextUtils.isEmpty(note.getSex()) ? View.VISIBLE : View.GONE);

        videoCoverIv.setVisibility(TextUtils.equals("VIDEO", noteType) ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(note.getAvatar())) {
            GlideUtil.glidePrimary(this, note.getAvatar(), avatarIv);
        }

        if (!TextUtils.isEmpty(note.getNamedIcon())) {
            GlideUtil.glidePrimary(this, note.getNamedIcon(), (ImageView) findViewById(R.id.named_iv));
        }

        findViewById(R.id.named_iv).setVisibility(!TextUtils.isEmpty(note.getNamedIcon()) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.nick_name_tv)).setMaxWidth(CommonUtil.dp2px(this, TextUtils.isEmpty(note.getNamedIcon()) && TextUtils.isEmpty(note.getNamedContent()) ? 200 : 100));

        // The level badge shows only when levelActive is "T" and a picture URL exists.
        if (TextUtils.equals("T", note.getLevelActive()) && !TextUtils.isEmpty(note.getLevelPic())) {
            GlideUtil.glidePrimary(this, note.getLevelPic(), (ImageView) findViewById(R.id.user_level_iv));
            findViewById(R.id.user_level_iv).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.user_level_iv).setVisibility(View.GONE);
        }

        if (isPhotoNote) {
            List<String> photos = note.getPhotos();

            if (photos.size() == 1) {
                // A single photo is scaled so its longer side is 240dp.
                loadBitmap(photos.get(0), singlePhotoIv, 240);
            }
            else {
                // Defers showPhotos until just before the grid's next draw, after layout has run.
                // The listener removes itself first, so it fires only once.
                photosView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        photosView.getViewTreeObserver().removeOnPreDrawListener(this);

                        photosView.showPhotos(photos, note.getSocialResourceList());
                        return true;
                    }
                });
            }
        }
        else if (TextUtils.equals("VIDEO", noteType)) {
            List<String> photos = note.getPhotos();
            // The first photo serves as the video cover, with its longer side at 300dp. Without a
            // photo, a thumbnail is taken from the video URL at 800 by 800.
            if (photos.size() >= 1) {
                loadBitmap(photos.get(0), videoCoverIv, 300);
            }
            else {
                String videoUrl = MyMainIntroductionPresenter.getVideoUrl(note.getVideoUri());

                if (!TextUtils.isEmpty(videoUrl)) {
                    VideoThumbnailLoaderUtil videoThumbnailLoaderUtil = new VideoThumbnailLoaderUtil();
                    videoThumbnailLoaderUtil.display(videoUrl, videoCoverIv, 800, 800, new VideoThumbnailLoaderUtil.ThumbnailListener() {
                        @Override
                        public void onThumbnailLoadCompleted(String url, ImageView sourceImageView, Bitmap bitmap) {
                            // A decoded frame is scaled so its longer side is 300dp, and the play
                            // icon is placed by the scaled size. Without a frame, the cover is
                            // forced to a 300dp square and the icon is placed by that square.
                            if (bitmap != null && sourceImageView != null) {
                                Bitmap bitmap1 = getScaleBitmap(bitmap, CommonUtil.dp2px(CommunityNoteDetailInfoActivity.this, 300));
                                sourceImageView.setImageBitmap(bitmap1);

                                setVideoPlayIcon(videoPlayIv, bitmap1.getWidth(), bitmap1.getHeight());
                            }
                            else {
                                ViewGroup.LayoutParams lp = sourceImageView.getLayoutParams();
                                lp.width = CommonUtil.dp2px(CommunityNoteDetailInfoActivity.this, 300);
                                lp.height = lp.width;
                                sourceImageView.setLayoutParams(lp);
                                sourceImageView.setImageBitmap(bitmap);

                                setVideoPlayIcon(videoPlayIv, lp.width, lp.height);
                            }

                            // The play icon is made visible only in this thumbnail path.
                            videoPlayIv.setVisibility(TextUtils.equals("VIDEO", noteType) ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Refreshes the parts that change after user actions: the follow label and state, the favor
     * icon, both counters, and the comment tab label. It is called from the first draw, from every
     * reloaded note, and after each new comment.
     */
    private void fillNoteVariableInfo(CommunityNoteInfo note) {
        // Both flags are strings, and only the exact value "TRUE" counts as set.
        boolean isAttention = TextUtils.equals("TRUE", note.getAttention());
        boolean isFavor = TextUtils.equals("TRUE", note.getFavor());

        attentionTv.setText(isAttention ? "已关注" : "+ 关注");
        attentionTv.setSelected(isAttention);

        favorIv.setImageResource(isFavor ? R.drawable.icon_favored : R.drawable.icon_favor);
        favorNumberTv.setText("" + note.getFavorNum());
        replyNumberTv.setText("" + note.getCommentNum());

        if (!mPresenter.getNoteInfo().isNeedQuery() && mPresenter.getNoteInfo().getUserId() == MainApplication.getInstance().getAccount().getUserId()) {
            attentionTv.setVisibility(View.GONE);
        }

        // Only tab 0, the comment tab, is relabelled here, and it keeps its current selected
        // state. The favor tab's label picks up a new count only when tab selection changes.
        if (titleBar.getChildCount() > 0) {
            XTabLayout.Tab tab = titleBar.getTabAt(0);
            setChannelTabTitleSelected(tab.getCustomView(), tab.isSelected(), true);
        }
    }

    /**
     * The count is raised and announced before the item is inserted, so the header and any
     * listening screens update even when the fragment is missing. It does nothing while the note
     * is null or still flagged for a query.
     */
    private void addNoteCommentInfoOrReplyInfo(Object object) {
        CommunityNoteInfo note = mPresenter.getNoteInfo();

        if (note == null || note.isNeedQuery()) {
            return;
        }

        note.setCommentNum(note.getCommentNum()+1);

        fillNoteVariableInfo(note);
        // Lets other screens showing this post pick up the new comment count.
        EventBus.getDefault().post(new CommunityNoteInfoChangedEvent(note));

        if (object instanceof CommunityNoteCommentInfo) {
            CommunityNoteCommentInfo commentInfo = (CommunityNoteCommentInfo) object;

            if (commentView != null) {
                CommunitySendDataInfo sendDataInfo = new CommunitySendDataInfo(commentInfo, null);
                ((CommunityNoteCommentFragment) commentView).addCommunityNoteCommentOrReply(sendDataInfo);
            }
        }
        else if (object instanceof CommunityNoteCommentReplyInfo) { // 发布回复
            // A reply is placed under the comment the user chose, read back from the presenter's
            // current send target. Without that target the method returns before the input is
            // reset, though the count has already been raised.
            CommunityNoteCommentInfo original = null;

            if (mPresenter.getCommunitySendDataInfo() != null && mPresenter.getCommunitySendDataInfo().getCommentInfo() != null) {
                original = mPresenter.getCommunitySendDataInfo().getCommentInfo();
            }

            if (original == null) {
                return;
            }

            if (commentView != null) {
                CommunityNoteCommentReplyInfo replyInfo = (CommunityNoteCommentReplyInfo) object;

                CommunitySendDataInfo sendDataInfo = new CommunitySendDataInfo(original, replyInfo);
                ((CommunityNoteCommentFragment) commentView).addCommunityNoteCommentOrReply(sendDataInfo);
            }
        }

        // Returns the input to top-level mode and hides the keyboard after a successful post.
        changeSendType(null);
        showKeyboard(false);
    }

    /**
     * Builds two tabs and two fragments in the same order, comments at 0 and favors at 1. Both
     * fragments receive the same bundle carrying the note.
     */
    private void initCommunityFavorCommentList() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> videoTitles = new ArrayList<>();

        videoTitles.add("COMMENT");
        videoTitles.add("FAVOR");

        // Adds one tab per title, so the tab count always matches the fragment list.
        for (String str : videoTitles) {
            titleBar.addTab(titleBar.newTab());
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("note", mPresenter.getNoteInfo());
        BaseFragment commentView = CommunityNoteCommentFragment.newInstance(CommunityNoteCommentFragment.class, this, bundle);
        BaseFragment favorView = CommunityNoteFavorFragment.newInstance(CommunityNoteFavorFragment.class, this, bundle);
        fragmentList.add(commentView);
        fragmentList.add(favorView);
        // The local variable shadows the field, and this line stores it in the field for later
        // inserts.
        this.commentView = commentView;

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        noteFavorCommentVp.setAdapter(mFragmentAdapter);

        initCommunityFavorCommentTitleBar(videoTitles);
        noteFavorCommentVp.setCurrentItem(0);
    }

    /**
     * Puts a custom view in each tab. The plain label set here is overwritten at once by
     * setChannelTabTitleSelected, which adds the counts.
     */
    private void initCommunityFavorCommentTitleBar(List<String> videoTitles) {
        for (int i = 0; i < videoTitles.size(); i++) {
            XTabLayout.Tab tab = titleBar.getTabAt(i);
            tab.setCustomView(R.layout.view_community_note_favor_comment_tab_item);
            CommunityNoteTabItemView tabItemView = new CommunityNoteTabItemView(tab.getCustomView());
            tabItemView.mTabItemName.setText(TextUtils.equals(videoTitles.get(i), "COMMENT") ? "评论" : "点赞");

            if (i == 0) {
                setChannelTabTitleSelected(tab.getCustomView(), true, true);
            } else {
                setChannelTabTitleSelected(tab.getCustomView(), false, false);
            }
        }

        titleBar.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int position = titleBar.getSelectedTabPosition();
                setChannelTabTitleSelected(tab.getCustomView(), true, position == 0);

                // Moves the pager only when it is not already on this page, which keeps this
                // listener and onPageSelected from triggering each other in a loop.
                if (noteFavorCommentVp.getCurrentItem() != position) {
                    noteFavorCommentVp.setCurrentItem(position, true);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                int position = titleBar.getSelectedTabPosition();
                setChannelTabTitleSelected(tab.getCustomView(), false, position == 0);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Styles one tab. A selected tab is bold, dark and unpadded; an unselected tab is grey with
     * 2dp of bottom padding. When a note exists, the count is appended: a note with 12 comments
     * gives the comment label followed by "(12)". A new holder is built around customView on every
     * call.
     */
    private void setChannelTabTitleSelected(View customView, boolean selected, boolean isComment) {
        CommunityNoteTabItemView tabItemView = new CommunityNoteTabItemView(customView);
        tabItemView.mTabItemName.setSelected(selected);
        tabItemView.mTabItemName.getPaint().setFakeBoldText(selected);

        String label = isComment ? "评论" : "点赞";

        if (mPresenter.getNoteInfo() != null) {
            if (isComment) {
                label += "(" + mPresenter.getNoteInfo().getCommentNum() + ")";
            }
            else {
                label += "(" + mPresenter.getNoteInfo().getFavorNum() + ")";
            }
        }

        tabItemView.mTabItemName.setText(label);
        tabItemView.mTabItemName.setTextColor(Color.parseColor(selected ? "#333333" : "#999999"));
        tabItemView.mTabItemName.setPadding(0, 0, 0, selected ? 0 : CommonUtil.dp2px(this,2));
    }

    /**
     * Stores the reply target in the presenter, where null means a top-level comment. It then
     * clears the box, which runs the text watcher, and shows the presenter's hint.
     */
    private void changeSendType(CommunitySendDataInfo communitySendDataInfo) {
        mPresenter.setCommunitySendDataInfo(communitySendDataInfo);

        writeCommentReplyEt.setText("");
        writeCommentReplyEt.setHint(mPresenter.getInputHint());
    }

    /**
     * Fetches the full photo through Glide, then scales it so its longer side is expectedWidth dp.
     */
    private void loadBitmap(String url, ImageView sourceImageView, int expectedWidth) {
        String uri = GlideUtil.getWholePhotoUri(url);

        GlideUtil.getPhoto(this, uri, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                showBitmap((Bitmap) o);
            }

            // Uses the unscaled bitmap if scaling returns null, and falls back to a plain Glide
            // load into the view when no bitmap arrived.
            public void showBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    Bitmap bitmap1 = getScaleBitmap(bitmap, CommonUtil.dp2px(CommunityNoteDetailInfoActivity.this, expectedWidth));

                    if (bitmap1 != null) {
                        sourceImageView.setImageBitmap(bitmap1);
                    }
                    else {
                        sourceImageView.setImageBitmap(bitmap);
                    }
                }
                else {
                    GlideUtil.glidePrimary(CommunityNoteDetailInfoActivity.this, uri, sourceImageView);
                }
            }
        });
    }

    /**
     * Scales both axes by one factor so that the longer side equals width pixels, which can also
     * enlarge small images. For example, 1200x800 with width 600 gives a factor of 0.5 and a
     * 600x400 result, while 800x1600 gives 0.375 and 300x600. It returns null if createBitmap
     * throws.
     */
    public Bitmap getScaleBitmap(Bitmap bitmap, int width) {
        int w = bitmap.getWidth();//原始宽度
        int h = bitmap.getHeight();//原始高度

        try {
            Matrix matrix = new Matrix();
            float scaleWidth = 0.0F, scaleHeight = 0.0F;

            if (w >= h) {
                scaleWidth = ((float) width / w);
                scaleHeight = scaleWidth;
                matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
            }
            else {
                scaleWidth = ((float) width / h);
                scaleHeight = scaleWidth;
                matrix.postScale(scaleWidth, scaleHeight);//长和宽放大缩小的比例
            }

            return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sets the play icon's margins in raw pixels. A side of 300dp or more uses the fixed offsets
     * 381 and 370, and a smaller side uses (size - 138) / 2 and (size - 159) / 2. For example,
     * where 300dp is 900px, a cover 600px wide gives a left margin of (600 - 138) / 2 = 231.
     */
    public void setVideoPlayIcon(ImageView videoPlayIv, int width, int height) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoPlayIv.getLayoutParams();
        lp.leftMargin = width >= CommonUtil.dp2px(this, 300) ? 381 : (width - 138) / 2;
        lp.topMargin = height >= CommonUtil.dp2px(this, 300) ? 370 : (height - 159) / 2;
        videoPlayIv.setLayoutParams(lp);
    }
}
