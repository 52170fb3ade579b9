/*
 * Shows and edits the signed-in user's profile: avatar, nickname, id, gender, area, age and
 * constellation, hometown, career, school, major and signature. initData fills every field from
 * the account held by MainApplication, and a reload event re-runs it. Clicks either open
 * AccountInfoEditActivity with a "type_edit" extra, show an in-place picker, or start the avatar
 * flow. The avatar flow runs the photo dialog, then the camera (request 0) or gallery (request 1),
 * then a square uCrop crop, and finally showImage. mPresenter keeps the state this chain shares:
 * the clicked view id, the camera file name and the account edits.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.ProvinceVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.mvp.view.IAccountInfoView;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountInfoEditActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.OptionSelectDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.VoiceRecordDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyAccountInfoFragment extends BaseFragment implements IAccountInfoView {

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.account_id_tv)
    TextView accountIdTv;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.age_constellation_tv)
    TextView ageConstellationTv;
    @BindView(R.id.hometown_tv)
    TextView hometownTv;
    @BindView(R.id.career_name_tv)
    TextView careerNameTv;
    @BindView(R.id.school_name_tv)
    TextView schoolNameTv;
    @BindView(R.id.profession_name_tv)
    TextView professionNameTv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.gender_selected_iv)
    ImageView genderSelectedIv;
    @BindView(R.id.age_constellation_iv)
    ImageView ageConstellationIv;
    @BindView(R.id.sign_line)
    View signLine;

    /**
     * Created in initPresenter with this fragment as its view. initData and every click path call
     * it, so it has to exist before them.
     */
    private AccountInfoPresenter mPresenter;

    /**
     * Photo source dialog. It is built on first use and reused afterwards, and hideDialog
     * dismisses it.
     */
    private Dialog mDialog;
    /**
     * Set only when showVoiceRecordDialog(true) runs; the false branch checks it for null before
     * dismissing.
     */
    private Dialog voiceRecordDialog;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_account_basic_info;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new AccountInfoPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();

        // Every field below is read again from the application-wide account, so re-running this
        // method after an edit refreshes the screen.
        AccountInfoVo infoVo = MainApplication.getInstance().getAccount();

        if (TextUtils.isEmpty(infoVo.getAvatar())) {
            // An empty avatar URL falls back to a bundled drawable instead of loading through
            // Glide.
            avatarIv.setImageResource(R.drawable.icon_no_sex);
        } else {
            GlideUtil.glidePrimaryHeader(getActivity(), infoVo.getAvatar(), avatarIv);
        }
        nickNameTv.setText(infoVo.getNickname());
        // Concatenating "" makes the id a String. setText with an int would treat the number as a
        // resource id.
        accountIdTv.setText((infoVo.getUserId() + ""));
        genderTv.setText(mPresenter.getGender());

        // The gender indicator image is visible only while no gender is set, and it hides once one
        // is chosen.
        genderSelectedIv.setVisibility(TextUtils.isEmpty(mPresenter.getGender()) ? View.VISIBLE : View.GONE);
        areaTv.setText(mPresenter.getAddress());
        // The age and constellation text comes from a static presenter helper. Its icon follows
        // the same rule as gender and shows only when the text is empty.
        String ageConstellation = AccountInfoPresenter.getAgeConstellation(false);
        ageConstellationTv.setText(ageConstellation);
        ageConstellationIv.setVisibility(TextUtils.isEmpty(ageConstellation) ? View.VISIBLE : View.GONE);

        String hometown = MainApplication.getInstance().getAccount().getHometown();
        // Empty or null optional fields are shown as an empty string rather than passed straight
        // to setText.
        hometownTv.setText(TextUtils.isEmpty(hometown) ? "" : hometown);

        String string = MainApplication.getInstance().getAccount().getOccupation();
        careerNameTv.setText(TextUtils.isEmpty(string) ? "" : string);
        string = MainApplication.getInstance().getAccount().getSchool();
        schoolNameTv.setText(TextUtils.isEmpty(string) ? "" : string);
        string = MainApplication.getInstance().getAccount().getMajor();
        professionNameTv.setText(TextUtils.isEmpty(string) ? "" : string);

        string = MainApplication.getInstance().getAccount().getSignature();
        signTv.setText(TextUtils.isEmpty(string) ? "" : string);
        // An empty signature hides both the text and its divider line, so no blank row is left.
        signTv.setVisibility(TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE);
        signLine.setVisibility(TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE);

    }


    /**
     * One handler covers all ten rows, and the row id picks the action.
     */
    @OnClick(value = {R.id.nick_name_rtly, R.id.area_rtly, R.id.avatar_rtly, R.id.hometown_rtly, R.id.gender_rtly, R.id.age_constellation_rtly, R.id.career_rtly, R.id.school_rtly, R.id.profession_rtly, R.id.sign_rtly})
    public void onViewClicked(View view) {

        // The Intent is built up front but started only by the rows that edit in
        // AccountInfoEditActivity. The "type_edit" value tells that activity which field to edit.
        Intent intent = new Intent(getActivity(), AccountInfoEditActivity.class);

        switch (view.getId()) {
            case R.id.nick_name_rtly:
                // 我的昵称
                intent.putExtra("type_edit", "type_name_edit");
                startActivity(intent);
                break;
            case R.id.area_rtly:
                // 填写所在地地址
                showAddressPickView(true);
                break;
            case R.id.avatar_rtly:
                // 上传头像
                popupPhotosSelectDialog(view.getId());
                break;
            case R.id.hometown_rtly:
                // 填写家乡
                showAddressPickView(false);
                break;
            case R.id.gender_rtly:
                // 我的性别
                intent.putExtra("type_edit", "type_gender_edit");
                startActivity(intent);

                break;
            case R.id.age_constellation_rtly:
                // 我的年龄，星座
                intent.putExtra("type_edit", "type_age_edit");
                startActivity(intent);

                break;
            case R.id.career_rtly:
                // 填写我的职位--》学生/在职（名称）
                popupCareerSelectionDialog();

                break;
            case R.id.school_rtly:
                // 填写我的学校
                intent.putExtra("type_edit", "type_school_edit");
                startActivity(intent);
                break;
            case R.id.profession_rtly:
                // 填填写我的专业
                intent.putExtra("type_edit", "type_professional_edit");
                startActivity(intent);
                break;
            case R.id.sign_rtly:
                // 个性签名
                intent.putExtra("type_edit", "type_sign_edit");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the gallery pick started by takePhoto. The picked content Uri is
        // turned into a file path so uCrop can read the file directly.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            String imagePath = "";
            File tempFile = null;
            if (data != null) {

                Uri originUri = data.getData();

                if (originUri != null) {
                    imagePath = FileUtil.getRealPathFrom(getActivity(), originUri);
                    if (TextUtils.isEmpty(imagePath)) {
                        // An unresolved path or a missing file stops the flow with a toast before
                        // any crop starts.
                        showToast("图片路径无效");
                        return;
                    }
                    tempFile = new File(imagePath);
                    if (!tempFile.exists()) {
                        showToast("图片路径无效");
                        return;
                    }
                }

                // The crop target sits in the app image dir and is named after the source file
                // plus "crop.jpg". For example, ".../DCIM/a.jpg" becomes
                // "<imageDir>/a.jpgcrop.jpg".
                String targetPath = AppUtil.getImageDir(getActivity()) + File.separator + imagePath.substring(imagePath.lastIndexOf("/") + 1) + "crop.jpg";

                // Crops to at most 800 by 800 pixels, and the result comes back under
                // UCrop.REQUEST_CROP.
                cropImage(Uri.fromFile(tempFile), Uri.parse(targetPath), 800, 800);
            }
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // 相机
            File file = new File(AppUtil.getImageDir(getActivity()), mPresenter.getSavedCameraFilePath());
            // 截图保存路径
            String targetPath = AppUtil.getImageDir(getActivity()) + File.separator + file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1) + "crop.jpg";
            // Request code 0 is the camera. The file is rebuilt from the name the presenter saved
            // in doTakeCamera, so that name must not change between the capture and this result.
            cropImage(Uri.fromFile(file), Uri.parse(targetPath), 800, 800);
        } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
            // 裁切头像返回
            Uri resultUri = UCrop.getOutput(data);
            // The crop result is shown only when uCrop returned an output Uri and the presenter
            // accepts its path.
            if (resultUri != null && mPresenter.checkImagePath(resultUri.getPath())) {
                showImage(resultUri.getPath());
            }
        }
    }

    @Subscribe
    public void onReloadAccountInfoEvent(ReloadAccoutInfoEvent event) {
        // Receives the reload event and rebuilds every field from the account.
        initData();
    }

    @Override
    public void showToast(String str) {
        super.showToast(str);
    }

    /**
     * 填写所在地 / 故乡选择控件显示
     *
     * @param currentAddressFlag
     */
    private void showAddressPickView(boolean currentAddressFlag) {

        // A null province list means nothing to pick, so no picker is shown.
        List<ProvinceVo> options1Items = mPresenter.getProvicesList(currentAddressFlag);
        if (options1Items != null) {

            // The city lists are indexed by province position, and each inner list holds that
            // province's city names.
            final ArrayList<ArrayList<String>> options2Items = mPresenter.getCities();

            // 解析城市数据
            mPresenter.parseCity(currentAddressFlag);

            OptionsPickerView pickerView1 = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    Log.d("address:", options1Items.get(options1).getPickerViewText()
                            + " " + options2Items.get(options1).get(options2));

                    // The two indexes map back to names. For example, options1 = 2 and options2 =
                    // 5 take the third province and the sixth city of that province's list.
                    // currentAddressFlag tells the presenter which address to change.
                    mPresenter.doModifyAddress(options1Items.get(options1).getPickerViewText(), options2Items.get(options1).get(options2), currentAddressFlag);
                }
            }).setTitleText("省市选择")
                    .setCancelColor(getResources().getColor(R.color.grey))
                    .setSubmitColor(Color.BLACK)
                    .setContentTextSize(20)
                    .setSelectOptions(mPresenter.getProviceSelectedIndex(), mPresenter.getCitySelectedIndex())
                    .build();

            pickerView1.setPicker(options1Items, options2Items);
            pickerView1.show();

        }
    }

    /**
     * 弹窗：拍照or选择照片
     *
     * @param currentViewId
     */
    private void popupPhotosSelectDialog(int currentViewId) {

        // Recorded before the dialog shows, so showImage can later confirm the image is meant for
        // the avatar.
        mPresenter.setOperationViewId(currentViewId);
        // The click listener is attached only when the dialog is first built, and later calls
        // reuse it.
        if (mDialog == null)
            mDialog = DialogUtil.popupPhotosSelectDialog(getActivity(), "", new View.OnClickListener() {
                public void onClick(View v) {
                    String[] permissions;
                    switch (v.getId()) {
                        case R.id.take_photo_tv:
                            // 拍照
                            if (!mPresenter.hasPermission()) {
                                if (getActivity() != null) {
                                    ((AccountInfoActivity) getActivity()).requestPermissions(Manifest.permission.CAMERA);

                                } else if (mParentActivity != null) {
                                    ((AccountInfoActivity) getActivity()).requestPermissions(Manifest.permission.CAMERA);
                                } else {
                                    showToast("请开启摄像头权限");
                                }
                                return;
                            }
                            doTakeCamera();
                            hideDialog();
                            break;
                        case R.id.choose_photo_tv:
                            // 选择照片
                            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // checkMorePermissions returns only the permissions still missing, so
                            // an empty array means both storage permissions are granted.
                            String[] missingPermissions = PermissionsUtils.checkMorePermissions(getActivity(), permissions);
                            if (missingPermissions.length > 0) {
                                if (getActivity() != null) {
                                    ((AccountInfoActivity) getActivity()).requestPermissions(missingPermissions);
                                } else if (mParentActivity != null) {
                                    ((AccountInfoActivity) getActivity()).requestPermissions(missingPermissions);
                                } else {
                                    showToast("请开启读写权限");
                                }
                                return;
                            }
                            takePhoto();
                            hideDialog();
                            break;
                        case R.id.cancel_tv:
                            // 取消
                            hideDialog();
                            // Cancelling clears the recorded view id, so a later image result is
                            // not applied to the avatar.
                            mPresenter.setOperationViewId(0);
                            break;
                    }
                }
            });
        mDialog.show();
    }

    /**
     * 裁切并显示的图片
     *
     * @param imagePath
     */
    private void showImage(String imagePath) {
        File file = new File(imagePath);
        // A missing crop output is ignored without a message.
        if (!file.exists()) {
            return;
        }

        int viewId = mPresenter.getViewId();
        // 显示选择的图片到头像框
        // 修改头像上传
        if (viewId == R.id.avatar_rtly) {
            // 显示到界面
            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            avatarIv.setImageBitmap(bm);
            // 网络
            mPresenter.doModifyAvatar(imagePath);
        }

    }

    /**
     * 选择本地图片
     */
    private void takePhoto() {
        // Before KitKat a generic image content picker is used; later versions pick from the
        // external media store. Both return under request code 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }

    /**
     * 拍照
     */
    private void doTakeCamera() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file name comes from the presenter, which onActivityResult reads back for
        // request code 0.
        File file = new File(AppUtil.getImageDir(MainApplication.getInstance()), mPresenter.getCameraFilePath());
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            uri = Uri.fromFile(file);
        } else {
            // From Lollipop on, the file is shared through a FileProvider whose authority is the
            // package name plus ".provider", and read access is granted on the Uri.
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
            // 加入uri读取权限
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 指定照片保存路径
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera writes to the EXTRA_OUTPUT Uri, so the result Intent is not needed for the
        // image.
        startActivityForResult(takePhotoIntent, 0);
    }

    /**
     * 语音录制
     *
     * @param showFlag
     */
    private void showVoiceRecordDialog(boolean showFlag) {
        if (showFlag) {
            // Playback is stopped before a new recording dialog opens. Each call with true creates
            // a fresh dialog.
            mPresenter.stopPlayVoice();
            voiceRecordDialog = new VoiceRecordDialog(getActivity(), R.style.Theme_CustomDialog, new VoiceRecordDialog.OnRecordCompleteListener() {
                @Override
                public void onComplete(final File voiceRecordFile, long duration, RecordType recordType) {
                    //语音录制完成callback
                    mPresenter.saveVoiceRecordFile(voiceRecordFile, duration);
                }
            });
            voiceRecordDialog.show();
        } else {
            if (voiceRecordDialog != null && voiceRecordDialog.isShowing()) {
                voiceRecordDialog.dismiss();
            }
        }
    }

    private void cropImage(Uri source, Uri destination, int maxWidth, int maxHeight) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Output is JPEG at full quality, and withMaxResultSize limits the pixel size.
        options.setCompressionQuality(100);
        options.setShowCropGrid(true);//显示裁剪区域网格
        options.setHideBottomControls(false);
        // All gestures are allowed on the first and third tab and none on the second.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        // A single 1:1 ratio option at index 0 keeps the crop square, which matches the square
        // maximum size passed in.
        options.setAspectRatioOptions(0, new AspectRatio("1:1", 1, 1));

        int activeWidgetColor = Color.parseColor("#424242");
        int toolbarColor = Color.parseColor("#424242");
        int statusBarColor = Color.parseColor("#424242");
        options.setToolbarColor(toolbarColor);
        options.setStatusBarColor(statusBarColor);
        options.setActiveWidgetColor(activeWidgetColor);

        // Starting with this fragment sends the crop result to this fragment's onActivityResult
        // rather than to the activity.
        UCrop.of(source, destination).withMaxResultSize(maxWidth, maxHeight).withOptions(options).start(getActivity(), this);
    }

    // *** 关闭弹窗
    private void hideDialog() {
        // Dismisses only when the dialog exists and is showing, so it is safe to call after a
        // cancel or before first use.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    // *** 弹窗：选择职业
    private void popupCareerSelectionDialog(){

        OptionSelectDialog dialog = new OptionSelectDialog(getActivity());
        List<OptionSelectDialog.OptionItem> optionItemList = new ArrayList<>();
        // Ids 1000 and 1001 are local to this dialog and only mark which option was chosen.
        optionItemList.add(new OptionSelectDialog.OptionItem(1000,"学生"));
        optionItemList.add(new OptionSelectDialog.OptionItem(1001,"在职"));
        dialog.setDataList(optionItemList);
        // 选择结果回调
        dialog.setOnOptionListener(new OptionSelectDialog.OnOptionItemClickListener() {
            @Override
            public void onOption(OptionSelectDialog.OptionItem option) {
                // The presenter receives a boolean: true for the student option (1000), false for
                // any other.
                mPresenter.doModifyCareer(option.getId() == 1000);
            }
        });
        dialog.show();

    }

}
