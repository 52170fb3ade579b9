/*
 * Lets the user fill in or edit their qualification for one career and submit it through
 * CareerQualiEditPresenter. initPresenter reads the CareerInfoVo and editable flag from the
 * launching Intent. initView wires the special-tag list, and initData shows the title and status
 * labels before asking the presenter to load; the presenter answers through ICareerQualiEditView
 * methods such as fillData(Object), showVoiceLly and showPlatformOptionsDialog. Edits made in
 * dialogs and pickers are written straight into the presenter's UserCareerDetailInfoVo. Picked,
 * captured and cropped media come back through onActivityResult, keyed by request code, and reach
 * the presenter through setFilePath, while the presenter keeps the chosen cover slot and camera
 * file name between launch and result.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.AliCertiAuthBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.CareerPriceChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.CareerDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerGuaranteeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo;
import com.lanbebex.abouttoplay.entity.vo.SpecialTagVo;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerQualiEditPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICareerQualiEditView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.CertificationAuth2Activity;
import com.lanbebex.abouttoplay.ui.adapters.CareerSpecialTagsAdapter;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.dialog.OptionSelectDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.VoiceRecordDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.LoggerUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.VideoThumbnailLoaderUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ICareerQualiEditView so the presenter can push loaded data, voice state and option
 * lists back to the screen. Both the back icon and the system back key go through a confirm dialog
 * before the activity closes.
 */
public class CareerQualiEditActivity extends BaseActivity implements ICareerQualiEditView {
    @BindView(R.id.agree_tv)
    TextView agreeTv;
    @BindView(R.id.audio_record_tip_tv)
    TextView audioRecordTipTv;
    @BindView(R.id.career_player_auth_lly)
    LinearLayout careerPlayerAuthLly;
    @BindView(R.id.career_quali_auth_tip_lly)
    LinearLayout careerQualiAuthTipLly;
    @BindView(R.id.career_quali_status_tv)
    TextView careerQualiStatusTv;
    @BindView(R.id.career_quali_tag_lly)
    LineBreakLayout careerQualiTagLly;
    @BindView(R.id.career_tag_lly)
    LinearLayout careerTagLly;
    @BindView(R.id.cover_1_iv)
    ImageView cover1Iv;
    @BindView(R.id.cover_1_tv)
    TextView cover1Tv;
    @BindView(R.id.cover_2_iv)
    ImageView cover2Iv;
    @BindView(R.id.cover_2_tv)
    TextView cover2Tv;
    @BindView(R.id.cover_3_iv)
    ImageView cover3Iv;
    @BindView(R.id.cover_3_tv)
    TextView cover3Tv;
    @BindView(R.id.cover_rule_tip_tv)
    TextView coverRuleTipTv;
    /**
     * Kept in a field so the dialog's own confirm listener can dismiss it before close() runs.
     */
    private Dialog exitEditDialog;
    @BindView(R.id.game_platform_option_lly)
    LinearLayout gamePlatformOptionLly;
    /**
     * Receives mPresenter as well as the item layout; it starts with no data, fillData(Object)
     * feeds it the presenter's special-tag groups, and the special-label picker redraws it with
     * notifyDataSetChanged after a choice.
     */
    private CareerSpecialTagsAdapter mAdapter;
    /**
     * Created lazily by the first jumpToCertificationPage call and then reused; onActivityResult
     * only re-queries the verify token on a retry when this already exists.
     */
    private AliCertiAuthBusiness mBusiness;
    /**
     * Built in initPresenter and read by almost every other method, so initPresenter has to run
     * before initView, which hands it to the adapter, and before initData.
     */
    private CareerQualiEditPresenter mPresenter;
    @BindView(R.id.offline_position_status_tv)
    TextView offlinePositionStatusTv;
    /**
     * A new OptionSelectDialog is built for each platform list the presenter returns; the field
     * only holds the latest one.
     */
    private OptionSelectDialog platformDialog;
    @BindView(R.id.platform_option_line)
    View platformOptionLine;
    @BindView(R.id.platform_option_text_tv)
    TextView platformOptionTextTv;
    /**
     * Held in a field so the confirm listener can dismiss it, which happens only after the
     * presenter accepts the entered price.
     */
    private Dialog priceDialog;
    @BindView(R.id.protocol_lly)
    LinearLayout protocolLly;
    @BindView(R.id.service_price_lly)
    LinearLayout servicePriceLly;
    @BindView(R.id.service_price_tv)
    TextView servicePriceTv;
    @BindView(R.id.service_protection_lly)
    LinearLayout serviceProtectionLly;
    @BindView(R.id.service_protection_text_tv)
    TextView serviceProtectionTextTv;
    @BindView(R.id.special_tags_recylerview)
    RecyclerView specialTagsRecylerview;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.video_cover_iv)
    ImageView videoCoverIv;
    @BindView(R.id.video_rule_tip_tv)
    TextView videoRuleTipTv;
    @BindView(R.id.voice_intro_edit_lly)
    LinearLayout voiceIntroEditLly;
    @BindView(R.id.voice_intro_lly)
    LinearLayout voiceIntroLly;
    @BindView(R.id.voice_intro_play_iv)
    ImageView voiceIntroPlayIv;
    @BindView(R.id.voice_intro_text_tv)
    TextView voiceIntroTextTv;
    @BindView(R.id.voice_intro_time_tv)
    TextView voiceIntroTimeTv;
    /**
     * A new VoiceRecordDialog is created for each recording; showVoiceRecordDialog(false)
     * dismisses whichever one is current, if it is still showing.
     */
    private Dialog voiceRecordDialog;

    /**
     * The editable extra defaults to true, so an Intent built without it opens in edit mode;
     * origalInfo is passed on as read, even when the extra is missing and it is null.
     */
    @Override
    public void initPresenter() {
        super.initPresenter();

        CareerInfoVo origalInfo = (CareerInfoVo) getIntent().getSerializableExtra("career_quali_info");
        boolean editable = getIntent().getBooleanExtra("career_quali_info_edit", true);
        mPresenter = new CareerQualiEditPresenter(this, origalInfo, editable);
    }

    /**
     * Sets up the special-tag list with a 10dp spacer header; its data starts as null and is
     * filled later by fillData(Object), once the presenter has loaded the career details.
     */
    @Override
    public void initView() {
        super.initView();

        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));

        specialTagsRecylerview.setLayoutManager(new LinearLayoutManager(this));
        specialTagsRecylerview.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CareerSpecialTagsAdapter(R.layout.view_special_tag_list_item, null, mPresenter);
        mAdapter.addHeaderView(getHeaderView());
        specialTagsRecylerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a group asks the presenter for that group's options;
                // popupSpecialTagsListDialog shows no picker when the list is null or empty.
                UserCareerDetailInfoVo.SpecialLabelBean fatherBean = mAdapter.getItem(position);
                popupSpecialTagsListDialog(fatherBean, mPresenter.getConvertSpecialTagsList(fatherBean));
            }
        });
    }

    /**
     * The title comes from the CareerInfoVo in the launching Intent, and fillData() shows the
     * account and agreement status at once, before mPresenter.initData() starts the load whose
     * results arrive later through fillData(Object).
     */
    @Override
    public void initData() {
        super.initData();
        titleTv.setText(mPresenter.getOrigalCareerInfo().getCareerName());
        fillData();
        mPresenter.initData();
    }

    /**
     * Each numeric id in the annotation has to correspond to one of the R.id cases in the switch;
     * a click from a view whose id has no case reaches default and does nothing.
     */
    @OnClick({2131230881, 2131232643, 2131230990, 2131232032, 2131232177, 2131233341, 2131233340, 2131233339,
            2131231324, 2131233338, 2131232516, 2131232519, 2131230996, 2131231103, 2131231100, 2131231108, 2131231105,
            2131231113, 2131231110, 2131232560, 2131233319, 2131233321})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon does not finish at once; it opens the same exit confirm that
            // onBackPressed uses.
            case R.id.back_iv:
                popupExitEditDialog();
                return;
            // Real-name status is read from the global account at click time; an already verified
            // account only gets a toast, otherwise the auth dialog leads on to
            // jumpToCertificationPage.
            case R.id.career_player_auth_lly:
                if (MainApplication.getInstance().getAccount().isRealNameStatus()) {
                    showToast("已认证");
                    return;
                } else {
                    popupAuthDialog();
                    return;
                }
            case R.id.career_tag_lly:
                jumpToCareerTagEditPage();
                return;
            // All six cover views share one path: the clicked id is stored in the presenter so
            // that showImage, after the pick and crop round trip, knows which slot to fill.
            case R.id.cover_1_iv:
            case R.id.cover_1_tv:
            case R.id.cover_2_iv:
            case R.id.cover_2_tv:
            case R.id.cover_3_iv:
            case R.id.cover_3_tv:
                popupPhotosSelectDialog(view.getId());
                return;
            // Puts a fixed string on the clipboard as plain text and confirms with a toast.
            case R.id.copy_qq_tv:
                ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("qq", "123456789"));
                showToast("已复制");
                return;
            // The presenter loads the platforms and answers through showPlatformOptionsDialog,
            // which opens the picker.
            case R.id.game_platform_option_lly:
                mPresenter.doQueryCareerPlatformListByUser();
                return;
            case R.id.ok_tv:
                AccountInfoActivity.startActivity(this, false);
                return;
            case R.id.protocol_lly:
                jumpToProtocalPage();
                return;
            case R.id.service_price_lly:
                popupCareerServicePriceDialog();
                return;
            // Saves the Boolean held in this view's tag as the submit setting; with no tag set,
            // nothing is saved.
            case R.id.settings_sure_tv:
                if (view.getTag() != null) {
                    AppDataManager.saveCareerSubmitSetting(((Boolean) view.getTag()).booleanValue());
                    return;
                }
                return;
            case R.id.show_demo_tv:
                String demoCover = mPresenter.getDemoCover();
                if (!TextUtils.isEmpty(demoCover)) {
                    PhotoDisplayActivity.startActivity(this, findViewById(R.id.show_demo_tv), demoCover);
                    return;
                }
                return;
            case R.id.submit2_tv:
                mPresenter.doSubmit();
                return;
            // A three-state toggle kept in the view tag: the first tap (tag null) stores false and
            // draws the checked icon; after that each tap flips the stored value, drawing the
            // checked icon when the old value was true and the unchecked icon when it was false.
            case R.id.tip_tv:
                if (view.getTag() == null) {
                    view.setTag(Boolean.valueOf(false));
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_career_checked, 0, 0, 0);
                    return;
                }
                boolean isAgreeProtocol = ((Boolean) view.getTag()).booleanValue();
                view.setTag(Boolean.valueOf(!isAgreeProtocol));
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(isAgreeProtocol ? R.drawable.icon_career_checked : R.drawable.icon_career_unchecked, 0, 0, 0);
                return;
            // The record-or-choose sheet for video; reEditOrPlay also comes here for its re-upload
            // option by passing the video_add_iv view.
            case R.id.video_add_iv:
                popupVideoDialog(view.getId());
                return;
            // Offers two choices for an existing video: upload again or play it.
            case R.id.video_cover_iv:
                reEditOrPlay();
                return;
            case R.id.voice_desc_lly:
                popupCareerIntroduceDialog();
                return;
            // Recording needs both audio and storage permission; the dialog opens only when
            // judgeAudioRecordPermission reports nothing missing, otherwise just the missing
            // permissions are requested.
            case R.id.voice_intro_edit_lly:
                String[] permissions = judgeAudioRecordPermission();
                if (permissions.length == 0) {
                    showVoiceRecordDialog(true);
                    return;
                } else {
                    requestPermissions(permissions);
                    return;
                }
            case R.id.voice_intro_lly:
                mPresenter.playVoiceFile();
                return;
            default:
                return;
        }
    }

    /**
     * Writes the CareerInfoVo and editable flag under the same keys initPresenter reads, so the
     * keys here and there must stay the same.
     */
    public static void startActivity(Context context, CareerInfoVo origalInfo, boolean editable) {
        Intent intent = new Intent(context, CareerQualiEditActivity.class);
        intent.putExtra("career_quali_info", origalInfo);
        intent.putExtra("career_quali_info_edit", editable);
        context.startActivity(intent);
    }

    public int getLayoutResourceId() {
        return R.layout.activity_career_quali_edit;
    }

    /**
     * Draws the tags as chips of wrap width and 28dp height, centred vertically; the row is made
     * visible even for an empty list, so onActivityResult hides it itself when the selection is
     * cleared.
     */
    public void showCareerQualiTagList(List<LineBreakLayout.LabelItem> tagList) {
        careerQualiTagLly.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dp2px((Context) this, 28.0f));
        params.gravity = Gravity.CENTER_VERTICAL;
        careerQualiTagLly.setLableItems(tagList, null, R.layout.view_order_info_tag_item, params, false, false, 0);
    }

    /**
     * Reads real-name status from the global account on each call, so a later call reflects a
     * finished certification; the selected state gives each label its on or off look.
     */
    public void fillData() {
        careerQualiStatusTv.setText(MainApplication.getInstance().getAccount().isRealNameStatus() ? "已认证" : "未认证");
        careerQualiStatusTv.setSelected(MainApplication.getInstance().getAccount().isRealNameStatus());
        agreeTv.setText(mPresenter.isAgreeProtocol() ? "已同意" : "未同意");
        agreeTv.setSelected(mPresenter.isAgreeProtocol());
    }

    /**
     * Branches on the argument's runtime type: for a UserCareerDetailInfoVo the values are read
     * from mPresenter.getUserCareerDetailInfo(), not from the argument, while a CareerDetailInfo
     * carries only the career's requirements and flags; any other type just refreshes the status
     * labels, the special tags and the demo link.
     */
    public void fillData(Object origalCareerInfo) {
        fillData();

        if (origalCareerInfo instanceof UserCareerDetailInfoVo) {
            UserCareerDetailInfoVo userCareerDetailInfo = mPresenter.getUserCareerDetailInfo();

            if (userCareerDetailInfo.getCareerDTO() != null) {
                // A value of "T" shows the row and any other non-empty value hides it; an empty
                // flag leaves the row as it already was.
                if (!TextUtils.isEmpty(userCareerDetailInfo.getCareerDTO().getNeedIdentityVerified())) {
                    boolean needPlayerAuth = TextUtils.equals("T", userCareerDetailInfo.getCareerDTO().getNeedIdentityVerified());
                    careerPlayerAuthLly.setVisibility(needPlayerAuth ? View.VISIBLE : View.GONE);
                }

                if (!TextUtils.isEmpty(userCareerDetailInfo.getCareerDTO().getNeedProAgreement())) {
                    boolean needProAgreement = TextUtils.equals("T", userCareerDetailInfo.getCareerDTO().getNeedProAgreement());
                    protocolLly.setVisibility(needProAgreement ? View.VISIBLE : View.GONE);
                }
                // The auth tip block is hidden only when neither the player auth row nor the
                // protocol row is visible, and nothing here shows it again.
                if (!(careerPlayerAuthLly.getVisibility() == View.VISIBLE || protocolLly.getVisibility() == View.VISIBLE)) {
                    careerQualiAuthTipLly.setVisibility(View.GONE);
                }

                String require = userCareerDetailInfo.getCareerDTO().getRequire();
                if (!TextUtils.isEmpty(require)) {
                    coverRuleTipTv.setText("要求：" + require);
                    coverRuleTipTv.setVisibility(View.VISIBLE);
                }

                String videoRequire = userCareerDetailInfo.getCareerDTO().getVideoRequire();
                if (!TextUtils.isEmpty(videoRequire)) {
                    videoRuleTipTv.setText("要求：" + videoRequire);
                    videoRuleTipTv.setVisibility(View.VISIBLE);
                }
            }

            UserCareerDetailInfoVo.PlayersCareerDTOBean playerCareer = userCareerDetailInfo.getPlayersCareerDTO();
            if (playerCareer != null) {
                String voicePath = playerCareer.getVoicePath();
                if (!TextUtils.isEmpty(voicePath)) {
                    voiceIntroLly.setVisibility(View.VISIBLE);
                    String durationStr = playerCareer.getVoiceIntroduceLength();
                    // Empty or "0" hides the time but keeps the voice row. Otherwise, for example,
                    // "7" parses to 7.0, which is below 10, so it becomes "07" and showVoiceLly
                    // shows 07 followed by a double quote, while "12" is shown unchanged. A
                    // non-numeric string makes Float.valueOf throw NumberFormatException.
                    if (TextUtils.isEmpty(durationStr) || TextUtils.equals("0", durationStr)) {
                        voiceIntroTimeTv.setVisibility(View.GONE);
                    } else {
                        float duration = Float.valueOf(durationStr).floatValue();
                        String newDuration = duration < 10.0f ? "0" + playerCareer.getVoiceIntroduceLength() : playerCareer.getVoiceIntroduceLength();
                        showVoiceLly(newDuration);
                    }
                    audioRecordTipTv.setText("重新录制");
                    audioRecordTipTv.setTextColor(Color.parseColor("#484858"));
                }

                if (!TextUtils.isEmpty(playerCareer.getTextIntroduce())) {
                    voiceIntroTextTv.setText(playerCareer.getTextIntroduce());
                }

                // Only the GAME category shows the platform row and its divider; for other
                // categories only the divider is hidden, and the row keeps its layout visibility.
                String categoryMark = playerCareer.getCareerCategoryMark();
                if ("GAME".equals(categoryMark)) {
                    gamePlatformOptionLly.setVisibility(View.VISIBLE);
                    platformOptionLine.setVisibility(View.VISIBLE);
                    if (!(userCareerDetailInfo.getCareerPlatformDTO() == null || TextUtils.isEmpty(userCareerDetailInfo.getCareerPlatformDTO().getPlatformName()))) {
                        platformOptionTextTv.setText(userCareerDetailInfo.getCareerPlatformDTO().getPlatformName());
                        platformOptionTextTv.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    platformOptionLine.setVisibility(View.GONE);
                }

                // Cover 1 is restored only when the static access prefix is known. A path starting
                // with http is used as it is, and any other path is appended to the prefix, so
                // "img/a.jpg" with prefix P loads P + "img/a.jpg". Once an image is shown, the
                // cover frame's stroke is set to zero width and transparent so the empty-slot
                // border disappears.
                if (!(AppDataManager.getInstance().getHtmlVo() == null || TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo()))) {
                    String staticAccessInfo = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo();

                    boolean display1 = !TextUtils.isEmpty(playerCareer.getImage1Path());
                    cover1Iv.setVisibility(display1 ? View.VISIBLE : View.GONE);
                    cover1Tv.setVisibility(display1 ? View.GONE : View.VISIBLE);
                    if (display1) {
                        String url1 = (playerCareer.getImage1Path().startsWith("http") || playerCareer.getImage1Path().startsWith("https")) ? playerCareer.getImage1Path() : staticAccessInfo + playerCareer.getImage1Path();
                        Glide.with(this).load(url1).into(cover1Iv);
                        ((RadiusRelativeLayout) findViewById(R.id.cover_rtly)).getDelegate().setStrokeWidth(0);
                        ((RadiusRelativeLayout) findViewById(R.id.cover_rtly)).getDelegate().setStrokeColor(Color.parseColor("#00000000"));
                    }
                }
                // With a video set, the add button and its tip are hidden and a thumbnail of
                // screen width minus 30dp by 136dp loads asynchronously; a null bitmap leaves the
                // cover image as it was.
                if (!TextUtils.isEmpty(playerCareer.getVideoIntroduce())) {
                    findViewById(R.id.video_add_iv).setVisibility(View.GONE);
                    findViewById(R.id.video_tip_tv).setVisibility(View.GONE);

                    String url = MyMainIntroductionPresenter.getVideoUrl(playerCareer.getVideoIntroduce());
                    new VideoThumbnailLoaderUtil().display(url, videoCoverIv, ScreenUtil.getScreenWidth(this) - CommonUtil.dp2px((Context) this, 30.0f), CommonUtil.dp2px((Context) this, 136.0f), new VideoThumbnailLoaderUtil.ThumbnailListener() {
                        public void onThumbnailLoadCompleted(String str, ImageView iv, Bitmap bitmap) {
                            if (bitmap != null) {
                                videoCoverIv.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }

            // The price shows only when it is above zero, as the number followed by the unit
            // string with nothing between them; a zero or missing fee keeps the layout's default
            // text.
            if (!(userCareerDetailInfo.getPlayersCareerFeeDTO() == null || userCareerDetailInfo.getPlayersCareerFeeDTO().getFeePrice() <= 0)) {
                servicePriceTv.setText(userCareerDetailInfo.getPlayersCareerFeeDTO().getFeePrice() + userCareerDetailInfo.getPlayersCareerFeeDTO().getFeeUnit());
                servicePriceTv.setTextColor(Color.parseColor("#999999"));
            }
            // The guarantee name is shown only when non-empty; selection goes through
            // popupOrderServiceProtectionDialog.
            if (!(userCareerDetailInfo.getCareerGuaranteeDTO() == null || TextUtils.isEmpty(userCareerDetailInfo.getCareerGuaranteeDTO().getGuaranteeName()))) {
                serviceProtectionTextTv.setText(userCareerDetailInfo.getCareerGuaranteeDTO().getGuaranteeName());
            }
            // Saved labels are turned into chip items by the presenter; an empty or null list
            // leaves the tag row as the layout set it.
            if (userCareerDetailInfo.getCareerLabelDTO() != null && userCareerDetailInfo.getCareerLabelDTO().size() > 0) {
                showCareerQualiTagList(mPresenter.convertTag(userCareerDetailInfo.getCareerLabelDTO()));
            }
        } else if (origalCareerInfo instanceof CareerDetailInfo) {
            CareerDetailInfo oInfo = (CareerDetailInfo) origalCareerInfo;
            if (!TextUtils.isEmpty(oInfo.getNeedIdentityVerified())) {
                boolean needPlayerAuth2 = TextUtils.equals("T", oInfo.getNeedIdentityVerified());
                careerPlayerAuthLly.setVisibility(needPlayerAuth2 ? View.VISIBLE : View.GONE);
            }
            if (!TextUtils.isEmpty(oInfo.getNeedProAgreement())) {
                boolean needProAgreement2 = TextUtils.equals("T", oInfo.getNeedProAgreement());
                protocolLly.setVisibility(needProAgreement2 ? View.VISIBLE : View.GONE);
            }
            if (!(careerPlayerAuthLly.getVisibility() == View.VISIBLE || protocolLly.getVisibility() == View.VISIBLE)) {
                careerQualiAuthTipLly.setVisibility(View.GONE);
            }
            String categoryName = oInfo.getCategoryName();
            if ("GAME".equals(categoryName)) {
                gamePlatformOptionLly.setVisibility(View.VISIBLE);
                platformOptionLine.setVisibility(View.VISIBLE);
            } else {
                platformOptionLine.setVisibility(View.GONE);
            }

            String require2 = oInfo.getRequire();
            if (!TextUtils.isEmpty(require2)) {
                coverRuleTipTv.setText("要求：" + require2);
                coverRuleTipTv.setVisibility(View.VISIBLE);
            }
            String videoRequire2 = oInfo.getVideoRequire();
            if (!TextUtils.isEmpty(videoRequire2)) {
                videoRuleTipTv.setText("要求：" + videoRequire2);
                videoRuleTipTv.setVisibility(View.VISIBLE);
            }
        }
        // Both branches end here: the special-tag groups show only when the presenter holds at
        // least one, and are hidden otherwise.
        if (mPresenter.getSpecailTagsList() != null && mPresenter.getSpecailTagsList().size() > 0) {
            mAdapter.setNewData(mPresenter.getSpecailTagsList());
            specialTagsRecylerview.setVisibility(View.VISIBLE);
        } else {
            specialTagsRecylerview.setVisibility(View.GONE);
        }
        // The demo link is shown when the presenter has a demo cover and is never hidden again
        // here; its click opens that cover in PhotoDisplayActivity.
        if (!TextUtils.isEmpty(mPresenter.getDemoCover())) {
            findViewById(R.id.show_demo_tv).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on request code: 1 and 0 are the gallery and camera photos, which go on to UCrop;
     * UCrop.REQUEST_CROP delivers the cropped cover; 101 and 103 are the picked and recorded
     * videos; the others are the protocol, tag editor and certification screens.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        File file;
        String destination;
        Uri resultUri;
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery URI is resolved to a file path, and an empty or nonexistent path stops with
        // a toast. The crop target goes in the image dir, named after the source file plus
        // "crop.jpg", so /x/IMG_1.jpg becomes <imageDir>/IMG_1.jpgcrop.jpg, capped at 1280 by 720.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                uri = data.getData();
                String destination2 = "";
                file = null;
                if (uri != null) {
                    destination2 = FileUtil.getRealPathFrom(this, uri);
                    if (TextUtils.isEmpty(destination2)) {
                        showToast("图片路径无效");
                        return;
                    }
                    file = new File(destination2);
                    if (!file.exists()) {
                        showToast("图片路径无效");
                        return;
                    }
                }
                destination = AppUtil.getImageDir(this) + File.separator + destination2.substring(destination2.lastIndexOf("/") + 1) + "crop.jpg";
                cropImage(Uri.fromFile(file), Uri.parse(destination), 1280, 720);
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            File file2 = new File(AppUtil.getImageDir(this), mPresenter.getSavedCameraFilePath());
            destination = AppUtil.getImageDir(this) + File.separator + file2.getAbsolutePath().substring(file2.getAbsolutePath().lastIndexOf("/") + 1) + "crop.jpg";
            cropImage(Uri.fromFile(file2), Uri.parse(destination), 1280, 720);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (data != null && (resultUri = UCrop.getOutput(data)) != null) {
                if (mPresenter.checkImagePath(resultUri.getPath())) {
                    mPresenter.setFilePath(resultUri.getPath());
                    showImage(resultUri.getPath());
                }
            }
        } else if (requestCode == 17 && resultCode == RESULT_OK) {
            mPresenter.setIsAgreeProtocol(true);
            agreeTv.setText("已同意");
        } else if (requestCode == CareerTagsEditActivity.REQUEST_CODE_TAGS && resultCode == RESULT_OK) {
            Serializable selectedList = data.getSerializableExtra("selectedList");
            if (selectedList != null) {
                List careerTags = (List) selectedList;
                if (careerTags.size() <= 0) {
                    if (!(mPresenter.getUserCareerDetailInfo().getCareerLabelDTO() == null || mPresenter.getUserCareerDetailInfo().getCareerLabelDTO().size() <= 0)) {
                        mPresenter.getUserCareerDetailInfo().setCareerLabelDTO(new ArrayList());
                    }
                    careerQualiTagLly.setVisibility(View.GONE);
                    return;
                }
                mPresenter.getUserCareerDetailInfo().setCareerLabelDTO(careerTags);
                showCareerQualiTagList(mPresenter.convertTag(careerTags));
            }
        } else if (requestCode == CertificationAuth2Activity.ALI_CERT_AUTH_REQUEST_CODE) {
            careerQualiStatusTv.setText(MainApplication.getInstance().getAccount().isRealNameStatus() ? "已认证" : "未认证");
            careerQualiStatusTv.setSelected(MainApplication.getInstance().getAccount().isRealNameStatus());
            if (data != null) {
                boolean retry = data.getBooleanExtra("retry", false);
                if (mBusiness != null && retry) {
                    mBusiness.doQueryVerifyToken();
                }
            }
        } else if (requestCode == 121 && resultCode == RESULT_OK) {
            mPresenter.setIsAgreeProtocol(true);
            mPresenter.saveAgreeStatus();
            agreeTv.setText(mPresenter.isAgreeProtocol() ? "已同意" : "未同意");
            agreeTv.setSelected(mPresenter.isAgreeProtocol());
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            String path = FileUtil.getPath(this, data.getData());
            if (mPresenter.isVideoValid(path)) {
                mPresenter.setFilePath(path);
                Bitmap bitmap = FileUtil.createVideoThumbnail(path, ScreenUtil.getScreenWidth(this) - CommonUtil.dp2px((Context) this, 30.0f), CommonUtil.dp2px((Context) this, 136.0f));
                if (bitmap != null) {
                    videoCoverIv.setImageBitmap(bitmap);
                }
            }
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            File file3 = new File(AppUtil.getAudioDir(this), mPresenter.getSavedCameraFilePath());
            if (mPresenter.isVideoValid(file3.getAbsolutePath())) {
                mPresenter.setFilePath(file3.getAbsolutePath());
                Bitmap bitmap2 = FileUtil.createVideoThumbnail(file3.getAbsolutePath(), ScreenUtil.getScreenWidth(this) - CommonUtil.dp2px((Context) this, 30.0f), CommonUtil.dp2px((Context) this, 136.0f));
                if (bitmap2 != null) {
                    videoCoverIv.setImageBitmap(bitmap2);
                }
            }
        }
    }

    /**
     * Stops any voice playback so it does not continue once the screen is gone.
     */
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stopPlayVoice();
    }

    /**
     * Replaces the default finish with the exit confirm; close() runs only from that dialog's
     * confirm button.
     */
    public void onBackPressed() {
        popupExitEditDialog();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Ignore touches outside the window (ACTION_OUTSIDE)
        if (4 == event.getAction()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Appends a double quote as the seconds mark, so "07" shows as 07", and switches the record
     * hint to the re-record text.
     */
    public void showVoiceLly(String voiceDuration) {
        voiceIntroLly.setVisibility(View.VISIBLE);
        voiceIntroTimeTv.setVisibility(View.VISIBLE);
        voiceIntroTimeTv.setText(voiceDuration + '\"');
        audioRecordTipTv.setText("重新录制");
        audioRecordTipTv.setTextColor(Color.parseColor("#484858"));
    }

    /**
     * Starting swaps in the animation drawable and runs it only if it is not already running.
     * Stopping checks the drawable type first, because the view may still hold the static wave
     * icon, and then always restores that icon.
     */
    public void showVoicePlayAnimation(boolean start) {
        if (start) {
            voiceIntroPlayIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_anim_voice_play));
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) voiceIntroPlayIv.getDrawable();
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        } else {
            if (voiceIntroPlayIv.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable mAnimationDrawable2 = (AnimationDrawable) voiceIntroPlayIv.getDrawable();
                if (mAnimationDrawable2.isRunning()) {
                    mAnimationDrawable2.stop();
                }
            }
            voiceIntroPlayIv.setImageResource(R.drawable.icon_voice_wave);
        }
    }

    /**
     * The presenter calls this once the platform list query returns.
     */
    public void showPlatformOptionsDialog(List<OptionSelectDialog.OptionItem> dataList) {
        popupPlatformSelectDialog(dataList);
    }

    /**
     * Clicks inside the submit dialog are sent to onViewClicked, so its buttons are handled by the
     * same switch; however the dialog is dismissed, its dismiss listener closes the activity.
     */
    public void pouponSubmitDialog() {
        DialogUtil.pouponCareerSubmitDialog(this, new View.OnClickListener() {
            public void onClick(View v) {
                CareerQualiEditActivity.this.onViewClicked(v);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                close();
            }
        });
    }

    /**
     * Events for other careers are ignored. A missing fee DTO is created first. The fee id and
     * shown text are set only when the presenter has a price config, but the new price is always
     * stored and the text is always recoloured.
     */
    @Subscribe
    public void onCareerPriceChangedEvent(CareerPriceChangedEvent event) {
        if (event.getCareerId() == mPresenter.getOrigalCareerInfo().getCareerId()) {
            CareerFreeVo freeVo = mPresenter.getCareerPrice();
            if (mPresenter.getUserCareerDetailInfo().getPlayersCareerFeeDTO() == null) {
                mPresenter.getUserCareerDetailInfo().setPlayersCareerFeeDTO(new UserCareerDetailInfoVo.PlayersCareerFeeDTOBean());
            }
            if (freeVo != null) {
                mPresenter.getUserCareerDetailInfo().getPlayersCareerFeeDTO().setFeeId(freeVo.getFeeId());
                servicePriceTv.setText(event.getPrice() + freeVo.getFeeUnit());
            }
            mPresenter.getUserCareerDetailInfo().getPlayersCareerFeeDTO().setFeePrice(event.getPrice());
            servicePriceTv.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void takePhoto() {
        Intent intent;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            startActivityForResult(intent, 1);
            return;
        }
        intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * The camera writes into the image dir under the presenter's camera file name, which request 0
     * later reads back. From Lollipop on, a FileProvider URI with the package name plus
     * ".provider" as authority replaces the file URI, so a provider with that authority must
     * exist, and read permission is granted on the URI.
     */
    private void doTakeCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = new File(AppUtil.getImageDir(MainApplication.getInstance()), mPresenter.getCameraFilePath());
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("output", uri);
        startActivityForResult(intent, 0);
    }

    /**
     * Nothing happens for a missing file. Otherwise the file is decoded whole into the slot the
     * presenter recorded; a text placeholder id swaps the text for the image, and only slot 1 also
     * clears the frame border. The slot id is reset to 0 afterwards, so a later crop result
     * without a new tap fills no slot.
     */
    private void showImage(String path) {
        if (new File(path).exists()) {
            switch (mPresenter.getCoverViewId()) {
                case R.id.cover_1_iv:
                    cover1Iv.setImageBitmap(BitmapFactory.decodeFile(path));
                    ((RadiusRelativeLayout) findViewById(R.id.cover_rtly)).getDelegate().setStrokeWidth(0);
                    ((RadiusRelativeLayout) findViewById(R.id.cover_rtly)).getDelegate().setStrokeColor(Color.parseColor("#00000000"));
                    break;
                case R.id.cover_1_tv:
                    cover1Tv.setVisibility(View.GONE);
                    cover1Iv.setVisibility(View.VISIBLE);
                    cover1Iv.setImageBitmap(BitmapFactory.decodeFile(path));
                    ((RadiusRelativeLayout) findViewById(R.id.cover_rtly)).getDelegate().setStrokeWidth(0);
                    ((RadiusRelativeLayout) findViewById(R.id.cover_rtly)).getDelegate().setStrokeColor(Color.parseColor("#00000000"));
                    break;
                case R.id.cover_2_iv:
                    cover2Iv.setImageBitmap(BitmapFactory.decodeFile(path));
                    break;
                case R.id.cover_2_tv:
                    cover2Tv.setVisibility(View.GONE);
                    cover2Iv.setVisibility(View.VISIBLE);
                    cover2Iv.setImageBitmap(BitmapFactory.decodeFile(path));
                    break;
                case R.id.cover_3_iv:
                    cover3Iv.setImageBitmap(BitmapFactory.decodeFile(path));
                    break;
                case R.id.cover_3_tv:
                    cover3Tv.setVisibility(View.GONE);
                    cover3Iv.setVisibility(View.VISIBLE);
                    cover3Iv.setImageBitmap(BitmapFactory.decodeFile(path));
                    break;
                default:
                    break;
            }
            mPresenter.setCoverViewId(0);
        }
    }

    /**
     * Stops playback before recording starts; a finished recording and its duration go to the
     * presenter, which saves the file.
     */
    private void showVoiceRecordDialog(boolean show) {
        if (show) {
            mPresenter.stopPlayVoice();
            voiceRecordDialog = new VoiceRecordDialog(this, R.style.Theme_CustomDialog, new VoiceRecordDialog.OnRecordCompleteListener() {
                public void onComplete(File file, long duration, RecordType recordType) {
                    mPresenter.saveVoiceRecordFile(file, duration);
                }
            });
            voiceRecordDialog.show();
        } else if (voiceRecordDialog != null && voiceRecordDialog.isShowing()) {
            voiceRecordDialog.dismiss();
        }
    }

    /**
     * When the career uses level pricing, the price settings screen opens instead. Otherwise the
     * price config must already be loaded. A stored non-zero price and its unit prefill the
     * dialog, and without one the field is empty with the default unit. The entered text is stored
     * only if saveServicePrice accepts it, and the shown unit always comes from the config.
     */
    public void popupCareerServicePriceDialog() {
        if (mPresenter.isCareerLevelPrice()) {
            CareerPriceSettingActivity.startActivity(this, mPresenter.getOrigalCareerInfo().getCareerId(), 0L);
            return;
        }
        String price = "";
        String unit = "元/次";
        final CareerFreeVo freeVo = mPresenter.getCareerPrice();
        if (freeVo == null) {
            showToast("正在查询服务价格，请稍候");
            return;
        }
        String remind = freeVo.getPaymentReminder();
        if (!(mPresenter.getUserCareerDetailInfo().getPlayersCareerFeeDTO() == null || mPresenter.getUserCareerDetailInfo().getPlayersCareerFeeDTO().getFeePrice() == 0)) {
            price = mPresenter.getUserCareerDetailInfo().getPlayersCareerFeeDTO().getFeePrice() + "";
            unit = mPresenter.getUserCareerDetailInfo().getPlayersCareerFeeDTO().getFeeUnit();
        }
        priceDialog = DialogUtil.popupCareerServicePriceDialog(this, price, remind, unit, new View.OnClickListener() {
            public void onClick(View input) {
                String price = ((EditText) input).getText().toString();
                if (mPresenter.saveServicePrice(freeVo, price)) {
                    servicePriceTv.setText(price + freeVo.getFeeUnit());
                    servicePriceTv.setTextColor(Color.parseColor("#999999"));
                    if (priceDialog != null && priceDialog.isShowing()) {
                        priceDialog.dismiss();
                    }
                }
            }
        });
        priceDialog.show();
    }

    /**
     * Records the slot first so the later crop result knows its target; cancel resets it to 0.
     * Choosing from the gallery needs both storage permissions, and when any is missing they are
     * requested and the sheet stays open. The camera path relies on the presenter's permission
     * check.
     */
    private void popupPhotosSelectDialog(int coverViewId) {
        mPresenter.setCoverViewId(coverViewId);
        mDialog = DialogUtil.popupPhotosSelectDialog(this, "", new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_tv:
                        hideDialog();
                        mPresenter.setCoverViewId(0);
                        return;
                    case R.id.choose_photo_tv:
                        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                        String[] permissions2 = PermissionsUtils.checkMorePermissions(CareerQualiEditActivity.this, permissions);
                        if (permissions2.length > 0) {
                            requestPermissions(permissions2);
                            return;
                        }
                        takePhoto();
                        hideDialog();
                        return;
                    case R.id.take_photo_tv:
                        if (!CareerQualiEditPresenter.hasPermission()) {
                            showToast("请开启摄像头权限");
                            requestPermissions();
                            return;
                        }
                        doTakeCamera();
                        hideDialog();
                        return;
                    default:
                        return;
                }
            }
        });
        mDialog.show();
    }

    /**
     * Prefills with the current text introduction. An empty entry shows the default hint text but
     * still stores the empty string. The null check uses the DTO captured when the dialog opened,
     * so one is created only if it was missing then.
     */
    private void popupCareerIntroduceDialog() {
        final UserCareerDetailInfoVo.PlayersCareerDTOBean playerCareer = mPresenter.getUserCareerDetailInfo().getPlayersCareerDTO();
        String text = "";
        if (!(playerCareer == null || TextUtils.isEmpty(playerCareer.getTextIntroduce()))) {
            text = playerCareer.getTextIntroduce();
        }
        mDialog = DialogUtil.popupCareerIntroduceDialog(this, text, new View.OnClickListener() {
            public void onClick(View v) {
                String text = ((TextView) v).getText().toString();
                if (TextUtils.isEmpty(text)) {
                    voiceIntroTextTv.setText(getString(R.string.tip_voice_intro_default_text));
                } else {
                    voiceIntroTextTv.setText(text);
                }
                if (playerCareer == null) {
                    mPresenter.getUserCareerDetailInfo().setPlayersCareerDTO(new UserCareerDetailInfoVo.PlayersCareerDTOBean());
                }
                mPresenter.getUserCareerDetailInfo().getPlayersCareerDTO().setTextIntroduce(text);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    /**
     * A null choice is ignored; otherwise the platform DTO is created if missing and gets the
     * option's name and id, which are also shown.
     */
    private void popupPlatformSelectDialog(List<OptionSelectDialog.OptionItem> dataList) {
        platformDialog = new OptionSelectDialog(this);
        platformDialog.setDataList(dataList);
        platformDialog.setOnOptionListener(new OptionSelectDialog.OnOptionItemClickListener() {
            @Override
            public void onOption(OptionSelectDialog.OptionItem optionItem) {
                if (optionItem == null) {
                    return;
                }
                if (mPresenter.getUserCareerDetailInfo().getCareerPlatformDTO() == null) {
                    mPresenter.getUserCareerDetailInfo().setCareerPlatformDTO(new UserCareerDetailInfoVo.CareerPlatformDTOBean());
                }
                mPresenter.getUserCareerDetailInfo().getCareerPlatformDTO().setPlatformName(optionItem.getName());
                mPresenter.getUserCareerDetailInfo().getCareerPlatformDTO().setPlatformId(optionItem.getId());
                platformOptionTextTv.setText(optionItem.getName());
                platformOptionTextTv.setTextColor(Color.parseColor("#999999"));
            }
        });
        platformDialog.show();
    }

    /**
     * Each option becomes a SpecialTagVo. The preselected index is the position of the option
     * whose name equals the current label, with the last match winning and 0 when none matches,
     * clamped into the list range. On confirm, the chosen item's tag is cast to
     * SpecialLabelDTOBean, saved through the presenter, and the list is redrawn.
     */
    private void popupSpecialTagsListDialog(UserCareerDetailInfoVo.SpecialLabelBean dto, List<OptionSelectDialog.OptionItem> labelList) {
        if (labelList != null && labelList.size() != 0) {
            UserCareerDetailInfoVo.SpecialLabelDTOBean selectedNode = mPresenter.findSpecialLabelDTO(dto);

            String label = "";
            if (selectedNode != null) {
                label = selectedNode.getLabelName();
            }
            final List<SpecialTagVo> tagList = new ArrayList<>();
            int selectedIndex = 0;
            int index = -1;
            for (OptionSelectDialog.OptionItem item : labelList) {
                index = index + 1;
                if (item.getName().equals(label)) {
                    selectedIndex = index;
                }
                tagList.add(new SpecialTagVo(item.getName(), item));
            }
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                    new OnOptionsSelectListener() {
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            SpecialTagVo tag = tagList.get(options1);
                            mPresenter.saveSpecialTag((UserCareerDetailInfoVo.SpecialLabelDTOBean) ((OptionSelectDialog.OptionItem) tag.getOptionItem()).getTag());
                            mAdapter.notifyDataSetChanged();
                        }
                    })
                    .setTitleText(dto.getLabelGroupName() + "选择").setCancelColor(getResources().getColor(R.color.grey)).
                            setSubmitColor(Color.BLACK).setContentTextSize(20).setSelectOptions(selectedIndex < 0 || selectedIndex > (tagList.size() - 1) ? 0 : selectedIndex)
                    .build();
            pvOptions.setPicker(tagList);
            pvOptions.show();
        }
    }


    /**
     * Reuses the photo sheet with a different title. Any earlier sheet is hidden first, and every
     * button, cancel included, hides the sheet after acting; cancel also resets the slot id.
     */
    private void popupVideoDialog(int coverViewId) {
        mPresenter.setCoverViewId(coverViewId);
        hideDialog();
        mDialog = DialogUtil.popupPhotosSelectDialog(this, "拍摄", new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_tv:
                        mPresenter.setCoverViewId(0);
                        break;
                    case R.id.choose_photo_tv:
                        doTakeVideo(false);
                        break;
                    case R.id.take_photo_tv:
                        doTakeVideo(true);
                        break;
                }
                hideDialog();
            }
        });
        mDialog.show();
    }

    /**
     * Option 0 reuses the video_add_iv click path to re-upload. Option 1 plays the presenter's
     * video URI, or shows a toast when it is empty.
     */
    private void reEditOrPlay() {
        final OptionSelectDialog dialog = new OptionSelectDialog(this);
        List<OptionSelectDialog.OptionItem> options = new ArrayList<>();
        options.add(new OptionSelectDialog.OptionItem(0, "重新上传"));
        options.add(new OptionSelectDialog.OptionItem(1, "播放视频"));
        dialog.setOnOptionListener(new OptionSelectDialog.OnOptionItemClickListener() {
            @Override
            public void onOption(OptionSelectDialog.OptionItem item) {
                switch (item.getId()) {
                    case 0:
                        onViewClicked(findViewById(R.id.video_add_iv));
                        break;
                    case 1:
                        String path = mPresenter.getVideoUri();
                        if (TextUtils.isEmpty(path)) {
                            showToast("视频路径无效！");
                            return;
                        } else {
                            KSYVideoActivity.startActivity(CareerQualiEditActivity.this, path);
                            break;
                        }
                }

            }
        });
        dialog.setDataList(options);
        dialog.show();
    }

    /**
     * Needs the guarantee list to be loaded. The preselected index is the entry whose guaranteeId
     * matches the stored guarantee, defaulting to 0. On confirm, the guarantee DTO is created if
     * missing and gets the chosen name and id; an entry with a null item is ignored.
     */
    public void popupOrderServiceProtectionDialog() {
        List<CareerGuaranteeVo> list = mPresenter.getServiceProtectionList();
        if (list == null || list.size() == 0) {
            showToast("正在查询服务保障，请稍候");
            return;
        }
        final List<SpecialTagVo> tagList = new ArrayList<>();
        int selectedIndex = 0;
        int index = -1;
        for (CareerGuaranteeVo vo : list) {
            index += 1;
            UserCareerDetailInfoVo.CareerGuaranteeDTOBean selected = mPresenter.getUserCareerDetailInfo().getCareerGuaranteeDTO();
            if (selected != null && vo.getGuaranteeId() == selected.getGuaranteeId()) {
                selectedIndex = index;
            }
            tagList.add(new SpecialTagVo(vo.getGuaranteeName(), vo));
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        SpecialTagVo tag = tagList.get(options1);
                        Object object = tag.getOptionItem();
                        if (object != null) {
                            CareerGuaranteeVo vo = (CareerGuaranteeVo) object;
                            if (mPresenter.getUserCareerDetailInfo().getCareerGuaranteeDTO() == null) {
                                mPresenter.getUserCareerDetailInfo().setCareerGuaranteeDTO(new UserCareerDetailInfoVo.CareerGuaranteeDTOBean());
                            }
                            mPresenter.getUserCareerDetailInfo().getCareerGuaranteeDTO().setGuaranteeName(vo.getGuaranteeName());
                            mPresenter.getUserCareerDetailInfo().getCareerGuaranteeDTO().setGuaranteeId(vo.getGuaranteeId());
                            serviceProtectionTextTv.setText(vo.getGuaranteeName());
                        }
                    }
                })
                .setTitleText("服务保障选择").setCancelColor(getResources().getColor(R.color.grey)).
                        setSubmitColor(Color.BLACK).setContentTextSize(20).setSelectOptions(selectedIndex < 0 || selectedIndex > (tagList.size() - 1) ? 0 : selectedIndex)
                .build();
        pvOptions.setPicker(tagList);
        pvOptions.show();
    }

    /**
     * Storage read, storage write and camera must all be granted before either action runs;
     * otherwise a toast shows and the inherited requestPermissions() is called with no list. The
     * flag chooses recording over picking.
     */
    private void doTakeVideo(boolean takePhoto) {
        String[] permissions = PermissionsUtils.checkMorePermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
        if (permissions == null || permissions.length <= 0) {
            if (takePhoto) {
                takeCameraVideo();
            } else {
                selectVideo();
            }
        } else {
            showToast("请开启读写或摄像头权限");
            requestPermissions();
        }
    }

    /**
     * Confirming dismisses the dialog before closing; the false argument is passed to DialogUtil
     * as it is.
     */
    private void popupExitEditDialog() {
        exitEditDialog = DialogUtil.popupConfirmDialog(this, "确定退出编辑吗？", new View.OnClickListener() {
            public void onClick(View v) {
                exitEditDialog.dismiss();
                close();
            }
        }, false);
        exitEditDialog.show();
    }

    /**
     * The auth business is built once and reused. On each result the status labels refresh only
     * when certification passed, while CertificationAuth2Activity opens in both cases with the
     * request code that onActivityResult handles, including the retry path.
     */
    private void jumpToCertificationPage() {
        if (this.mBusiness == null) {
            this.mBusiness = new AliCertiAuthBusiness(this, new AliCertiAuthBusiness.ICertificationListener() {
                public void authResult(boolean pass) {
                    if (pass) {
                        careerQualiStatusTv.setText(MainApplication.getInstance().getAccount().isRealNameStatus() ? "已认证" : "未认证");
                        careerQualiStatusTv.setSelected(MainApplication.getInstance().getAccount().isRealNameStatus());
                    }
                    CertificationAuth2Activity.startActivity(CareerQualiEditActivity.this, pass, CertificationAuth2Activity.ALI_CERT_AUTH_REQUEST_CODE);
                }

                public void authCancel() {
                    showToast( "认证取消");
                }

                public void showToast(String info) {
                    CareerQualiEditActivity.this.showToast( info);
                }
            });
        }
        mBusiness.doQueryVerifyToken();
    }

    /**
     * Opened for result with code 121, which onActivityResult treats as agreement being given and
     * saved.
     */
    private void jumpToProtocalPage() {
        startActivityForResult(new Intent(this, CareerProtocolActivity.class), 121);
    }

    /**
     * The editor needs the full tag list; it gets the current selection and the full list, and its
     * result returns under CareerTagsEditActivity.REQUEST_CODE_TAGS.
     */
    private void jumpToCareerTagEditPage() {
        if (mPresenter.getCareerTagsList() == null || mPresenter.getCareerTagsList().size() == 0) {
            showToast("无特色标签");
        } else {
            CareerTagsEditActivity.startActivity(this, mPresenter.getSelectedCareerTagsList(), mPresenter.getCareerTagsList());
        }
    }

    /**
     * A full-width spacer 10dp tall in the bg2 colour, used as the special-tag list header.
     */
    private View getHeaderView() {
        TextView view = new TextView(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px((Context) this, 10.0f)));
        view.setBackgroundColor(getResources().getColor(R.color.bg2));
        return view;
    }

    /**
     * Turns each check into 1 for granted and 0 otherwise, then returns only the missing
     * permissions: both, one, or an empty array when both are granted, which the caller reads as
     * ready to record.
     */
    private String[] judgeAudioRecordPermission() {
        PackageManager pm = getPackageManager();
        int permission_record = pm.checkPermission("android.permission.RECORD_AUDIO", getPackageName());
        int permission_storage = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", MainApplication.getInstance().getPackageName());
        String[] permissions = new String[0];
        if (permission_record == PackageManager.PERMISSION_GRANTED) {
            permission_record = 1;
        } else {
            permission_record = 0;
        }
        if (permission_storage == PackageManager.PERMISSION_GRANTED) {
            permission_storage = 1;
        } else {
            permission_storage = 0;
        }
        if (permission_record == 0 && permission_storage == 0) {
            return new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        if (permission_record == 0) {
            return new String[]{"android.permission.RECORD_AUDIO"};
        }
        if (permission_storage == 0) {
            return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        return permissions;
    }

    /**
     * Crops to JPEG at quality 100 with the grid shown. The scale and aspect-ratio tabs allow all
     * gestures and the rotate tab allows none. Index 3 makes the "16:9" entry the default ratio,
     * and the output is capped at width by height, which callers pass as 1280 by 720. UCrop
     * returns to onActivityResult with UCrop.REQUEST_CROP.
     */
    private void cropImage(Uri sourceUri, Uri destinationUri, int width, int height) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setShowCropGrid(true);
        options.setHideBottomControls(false);
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        options.setAspectRatioOptions(3, new AspectRatio("1:2", 1.0f, 2.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("原始", 0.0f, 0.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("1:1", 1.0f, 1.0f));
        int activeWidgetsColor = Color.parseColor("#424242");
        int toolbarColor = Color.parseColor("#424242");
        int statusbarColor = Color.parseColor("#424242");
        options.setToolbarColor(toolbarColor);
        options.setStatusBarColor(statusbarColor);
        options.setActiveWidgetColor(activeWidgetsColor);
        UCrop.of(sourceUri, destinationUri).withMaxResultSize(width, height).withOptions(options).start(this);
    }

    /**
     * The dialog's action button starts certification through jumpToCertificationPage.
     */
    private void popupAuthDialog() {
        DialogUtil.popupAuthDialog(this, new View.OnClickListener() {
            public void onClick(View v) {
                jumpToCertificationPage();
            }
        });
    }

    /**
     * When CommonUtil's device check is true, a GET_CONTENT intent on external videos is used.
     * Otherwise a chooser wraps GET_CONTENT before KitKat or OPEN_DOCUMENT after it. Any exception
     * falls back to a bare intent with only a video type; every path uses request 101.
     */
    private void selectVideo() {
        try {
            Intent intent2;
            if (CommonUtil.isMeiZu()) {
                intent2 = new Intent("android.intent.action.GET_CONTENT", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("video/*");
                intent2.addCategory("android.intent.category.OPENABLE");
                startActivityForResult(intent2, 101);
                return;
            }
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction("android.intent.action.GET_CONTENT");
                intent.setType("video/*");
            } else {
                intent.setAction("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("video/*");
            }
            startActivityForResult(Intent.createChooser(intent, "选择视频"), 101);
        } catch (Exception e) {
            LoggerUtil.d("selectVideo", "");
            e.printStackTrace();
            Intent intent2 = new Intent();
            intent2.setType("video/*");
            startActivityForResult(intent2, 101);
        }
    }

    /**
     * The capture file goes into the audio dir under getCameraVideoPath(false), and request 103
     * looks for it there under getSavedCameraFilePath, so both must give the same name. From
     * Lollipop on, the FileProvider authority and URI read grant follow doTakeCamera.
     */
    private void takeCameraVideo() {
        final Intent intent = new Intent();
        intent.setAction("android.media.action.VIDEO_CAPTURE");
        File file = new File(AppUtil.getAudioDir(MainApplication.getInstance()), mPresenter.getCameraVideoPath(false));
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this, MainApplication.getInstance().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("output", uri);
        startActivityForResult(intent, 103);
    }
}
