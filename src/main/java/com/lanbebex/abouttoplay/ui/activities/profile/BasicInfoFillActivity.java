/*
 * Runs a multi-step profile form: a gender panel, then a nickname panel, then a details panel with
 * birthday, address, preferred gender and favourite tags. Clicks are routed through onViewClicked
 * to a BasicInfoFillPresenter. Panels switch through next(step), which this class implements for
 * IBasicInfoFillView. A gallery or camera picture goes through onActivityResult to UCrop. Once the
 * cropped file exists, it is shown on genderIv and its path is passed to the presenter. mPresenter
 * is assigned in initPresenter and every handler dereferences it, so it must be set before the
 * first click or keystroke.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.ProvinceVo;
import com.lanbebex.abouttoplay.mvp.presenter.BasicInfoFillPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CareerQualiEditPresenter;
import com.lanbebex.abouttoplay.mvp.view.IBasicInfoFillView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 完善用户基本信息
 */
public class BasicInfoFillActivity extends BaseActivity implements IBasicInfoFillView {
    /**
     * Views injected by BasicInfoFillActivity_ViewBinding from activity_basic_info_fill. They are
     * null again after unbind, so touch them only while bound.
     */
    @BindView(R.id.complete_tv)    TextView             completeTv;
    @BindView(R.id.gender_lly)     LinearLayout         genderLly;
    @BindView(R.id.nick_lly)       LinearLayout         nickLly;
    @BindView(R.id.gender_iv)      ImageView            genderIv;
    @BindView(R.id.nick_et)        EditText             nickEt;
    @BindView(R.id.nick_tv)        TextView             nickTv;
    @BindView(R.id.nick_from_lly)  LinearLayout         nickFromLly;
    @BindView(R.id.birthday_tv)    TextView             birthdayTv;
    @BindView(R.id.address_tv)     TextView             addressTv;
    @BindView(R.id.male_tgb)       ToggleButton         maleTgb;
    @BindView(R.id.female_tgb)     ToggleButton         femaleTgb;
    @BindView(R.id.any_tgb)        ToggleButton         anyTgb;
    @BindView(R.id.info_lly)       LinearLayout         infoLly;
    @BindView(R.id.favourite_tags_lly) LineBreakLayout  favouriteTagsLly;
    /**
     * Receives each value the handlers collect (setType, setBirthDate, setProvince, setCity) and
     * each save request. Assigned in initPresenter.
     */
    private BasicInfoFillPresenter mPresenter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_basic_info_fill;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        mPresenter = new BasicInfoFillPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Hides the back arrow. complete_tv is reused as a skip button that jumps to MainActivity
        // through igoreThis.
        findViewById(R.id.back_iv).setVisibility(View.GONE);
        completeTv.setVisibility(View.VISIBLE);
        completeTv.setText("跳过");

        // While isServerBuilder is true, the first edit to the nickname clears that flag and hides
        // nickFromLly. Later edits find the flag false and do nothing.
        nickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPresenter.isServerBuilder()) {
                    mPresenter.setServerBuilder(false);
                    nickFromLly.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tag clicks need no handling here; the selection is read from favouriteTagsLly when ok_tv
        // submits.
        favouriteTagsLly.setOnClickedListener(new LineBreakLayout.OnClickedListener() {
            @Override
            public void OnClicked(Object label) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Step 2 swaps the gender panel for the nickname panel and opens the keyboard on nickEt. Step
     * 3 swaps the nickname panel for the details panel and asks the presenter for favourite tags.
     * Any other step value does nothing.
     */
    @Override
    public void next(int step) {
        switch (step) {
            case 2:
                // The tag is set by the gender buttons in onViewClicked. An unset tag (null)
                // compares false and shows the male icon.
                boolean isFemale = "female".equals(genderIv.getTag());
                genderIv.setImageResource(isFemale ? R.drawable.drawable_gender_female_edit : R.drawable.drawable_gender_male_edit);
                genderLly.setVisibility(View.GONE);
                nickLly.setVisibility(View.VISIBLE);
                nickEt.setFocusable(true);
                nickEt.requestFocus();
                showKeyboard(true);
                break;
            case 3:
                nickLly.setVisibility(View.GONE);
                infoLly.setVisibility(View.VISIBLE);

                mPresenter.doQueryFavouriteTags();
                break;
            default:
                break;
        }
    }

    @Override
    public void fillData(List<LineBreakLayout.LabelItem> labelItems) {
        // Replaces the tag list with labelItems, using view_suggest_tag as the layout of each tag.
        favouriteTagsLly.setLableItems(labelItems, null, R.layout.view_suggest_tag, null, true, false, 5);
    }

    @OnClick({R.id.clear_iv, R.id.next_tv, R.id.birthday_lly, R.id.address_lly, R.id.complete_tv, R.id.gender_male_iv, R.id.gender_female_iv,
            R.id.male_tgb, R.id.male_lly, R.id.female_tgb, R.id.female_lly, R.id.any_tgb, R.id.any_lly, R.id.gender_iv, R.id.ok_tv})
    public void onViewClicked(View v) {
        // Every id handled here must also be listed in the @OnClick array above, or no listener is
        // attached and its case never runs.
        switch (v.getId()) {
            case R.id.complete_tv:
                igoreThis();
                break;
            case R.id.gender_male_iv:
                // The tag is set before the presenter call so that next(2) can read which icon to
                // show.
                genderIv.setTag("male");
                mPresenter.doModifyGender(true);
                break;
            case R.id.gender_female_iv:
                genderIv.setTag("female");
                mPresenter.doModifyGender(false);
                break;
            case R.id.male_tgb:
            case R.id.male_lly:
                // A toggle and its row map to the same choice, so tapping either one gives the
                // same result.
                setTropism(1);
                break;
            case R.id.female_tgb:
            case R.id.female_lly:
                setTropism(2);
                break;
            case R.id.any_tgb:
            case R.id.any_lly:
                setTropism(3);
                break;
            case R.id.next_tv:
                // Sends the raw text, which may be empty.
                mPresenter.doModifyName(nickEt.getText().toString());
                break;
            case R.id.gender_iv:
                popupPhotosSelectDialog();
                break;
            case R.id.clear_iv:
                mPresenter.doServerBuilder();
                break;
            case R.id.birthday_lly:
                showDatePickView();
                break;
            case R.id.address_lly:
                showAddressPickView();
                break;
            case R.id.ok_tv:
                // Only the tags are sent here. Birthday, address and preferred gender were already
                // pushed to the presenter as each was picked.
                mPresenter.doSubmit(favouriteTagsLly.getLableItemSelected());
                break;
        }
    }

    private void igoreThis() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is reused rather than
        // stacked again. The activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 1, 2 and 3 become the codes M, F and ALL sent to the presenter, and exactly one of the three
     * toggles is left checked. Any other value changes nothing.
     */
    private void setTropism(int type) {
        if (type == 1) {
            maleTgb.setChecked(true);
            femaleTgb.setChecked(false);
            anyTgb.setChecked(false);
            mPresenter.setType("M");
        } else if (type == 2) {
            femaleTgb.setChecked(true);
            maleTgb.setChecked(false);
            anyTgb.setChecked(false);
            mPresenter.setType("F");
        } else if (type == 3) {
            anyTgb.setChecked(true);
            maleTgb.setChecked(false);
            femaleTgb.setChecked(false);
            mPresenter.setType("ALL");
        }
    }

    private void showAddressPickView() {
        // While the province list is null, the tap is ignored and no picker opens.
        final List<ProvinceVo> provinces = mPresenter.getProvicesList();
        if (provinces != null) {
            final ArrayList<ArrayList<String>> cities = mPresenter.getCities();

            mPresenter.parseCity();
            // The picker opens on the indices the presenter reports as selected. The listener
            // stores the chosen province and city names back into the presenter.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String province = provinces.get(options1).getPickerViewText();
                    // cities is indexed by province first, so cities.get(1).get(0) is the first
                    // city of the second province. The two lists must stay aligned.
                    String cityStr = cities.get(options1).get(option2);
                    String address = province + " " + cityStr;
                    Log.d("address:", address);
                    mPresenter.setProvince(province);
                    mPresenter.setCity(cityStr);
                    addressTv.setText(address);
                }
            }).setTitleText("省市选择")
                    .setCancelColor(getResources().getColor(R.color.grey))
                    .setSubmitColor(Color.BLACK)
                    .setContentTextSize(20)
                    .setSelectOptions(mPresenter.getProviceSelectedIndex(), mPresenter.getCitySelectedIndex()).build();
            pvOptions.setPicker(provinces, cities);//二级选择器
            pvOptions.show();
        }

    }

    private void showDatePickView() {
        Calendar selectedCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so (1997, 3, 3) opens on 3 April 1997 and (1970, 1, 23)
        // sets the earliest date to 23 February 1970.
        selectedCalendar.set(1997, 3, 3);
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(1970, 1, 23);
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH) + 1, maxCalendar.get(Calendar.DAY_OF_MONTH));

        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is stored with the pattern yyyy-MM-dd HH:mm:ss. birthdayTv shows the
                // result of getBirthday for that string, not the date itself.
                String birthDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                mPresenter.setBirthDate(birthDate);
                String age = mPresenter.getBirthday(birthDate);
                birthdayTv.setText(age);
            }
        }).setDate(selectedCalendar).setRangDate(minCalendar, maxCalendar)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.grey))
                .isCyclic(false)
                .build().show();
    }

    private void popupPhotosSelectDialog() {
        // The dialog is built once and kept in mDialog, so later taps only show it again.
        if (mDialog == null) {
            mDialog = DialogUtil.popupPhotosSelectDialog(this, "", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.cancel_tv:
                            hideDialog();
                            break;
                        case R.id.choose_photo_tv:
                            takePhoto();
                            hideDialog();
                            break;
                        case R.id.take_photo_tv:
                            // Without camera permission the dialog stays open, a permission
                            // request is made and the camera is not started on this tap.
                            if (!CareerQualiEditPresenter.hasPermission()) {
                                showToast("请开启摄像头权限");
                                requestPermissions();
                                return;
                            }
                            doTakeCamera();
                            hideDialog();
                            break;
                    }
                }
            });
        }
        mDialog.show();
    }

    private void takePhoto() {
        // Request code 1 marks a gallery pick in onActivityResult. Before KitKat,
        // ACTION_GET_CONTENT is used; later versions use ACTION_PICK on external images.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        }
    }

    private void doTakeCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name comes from getCameraFilePath. onActivityResult rebuilds the file from
        // getSavedCameraFilePath, so both must name the same file for the capture to be found.
        File file = new File(AppUtil.getImageDir(MainApplication.getInstance()), mPresenter.getCameraFilePath());
        Uri uri;
        // From Lollipop on, a FileProvider URI with authority packageName.provider is passed and
        // read permission is granted. The provider must be declared with exactly that authority.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(BasicInfoFillActivity.this, getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 0 marks a camera capture in onActivityResult.
        startActivityForResult(intent, 0);
    }


    /**
     * //裁剪图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picture sources end in cropImage with an 800 by 800 limit. The crop result comes
        // back under UCrop.REQUEST_CROP.
        if (requestCode == 1 && resultCode == RESULT_OK) {//相册
            if (data != null) {
                String realPath = "";
                File originalFile = null;
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // The content URI is resolved to a file path. An empty path or a missing file
                    // stops here with a toast.
                    realPath = FileUtil.getRealPathFrom(BasicInfoFillActivity.this, selectedImage);//图片路径
                    if (TextUtils.isEmpty(realPath)) {
                        showToast("图片路径无效");
                        return;
                    }
                    originalFile = new File(realPath);
                    if (!originalFile.exists()) {
                        showToast("图片路径无效");
                        return;
                    }
                }
                // The crop target is named after the source file with crop.jpg appended. For
                // example, a source of /sdcard/IMG_1.jpg gives IMG_1.jpgcrop.jpg in the image
                // directory.
                String destPath = AppUtil.getImageDir(BasicInfoFillActivity.this)
                        + File.separator
                        + realPath.substring(realPath.lastIndexOf("/") + 1) + "crop.jpg";

                cropImage(Uri.fromFile(originalFile), Uri.parse(destPath), 800, 800);
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {//拍照
            File file = new File(AppUtil.getImageDir(BasicInfoFillActivity.this),
                    mPresenter.getSavedCameraFilePath());
            String sourcePath = file.getAbsolutePath();
            String destPath = AppUtil.getImageDir(BasicInfoFillActivity.this)
                    + File.separator
                    + sourcePath.substring(sourcePath.lastIndexOf("/") + 1) + "crop.jpg";
            cropImage(Uri.fromFile(file), Uri.parse(destPath), 800, 800);
        } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null && mPresenter.checkImagePath(resultUri.getPath())) {
                showImage(resultUri.getPath());
            }
        }
    }

    private void showImage(String path) {
        File file = new File(path);
        // A missing file is skipped silently, so neither the view nor the presenter changes.
        if (!file.exists()) {
            return;
        }
        genderIv.setImageBitmap(BitmapFactory.decodeFile(path));
        // The cropped avatar replaces the gender icon on genderIv before its path goes to the
        // presenter.
        mPresenter.doModifyAvatar(path);
    }


    /**
     * 调用第三方库crop裁剪图片
     *
     * @param sourcePath
     * @param destPath
     */
    private void cropImage(Uri sourcePath, Uri destPath, int maxW, int maxH) {
        // The output is JPEG at quality 100, the crop grid is drawn and the bottom controls stay
        // visible.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setShowCropGrid(true);
        options.setHideBottomControls(false);
        // Gestures are allowed on the scale and aspect-ratio tabs and disabled on the rotate tab.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        // The first argument selects the default ratio by index, so 4 picks 1:1. The 0, 0 entry
        // keeps the source image's own ratio.
        options.setAspectRatioOptions(4,
                new AspectRatio("1:2", 1, 2),
                new AspectRatio("3:4", 3, 4),
                new AspectRatio("原始", 0, 0),
                new AspectRatio("16:9", 16, 9),
                new AspectRatio("1:1", 1, 1));

        // All three colours are the same grey.
        int titleColor = Color.parseColor("#424242");
        int statusColor = Color.parseColor("#424242");
        int barColor = Color.parseColor("#424242");
        options.setToolbarColor(barColor);
        options.setStatusBarColor(statusColor);
        options.setActiveWidgetColor(titleColor);
        // The crop is capped at maxW by maxH, and start(this) delivers the result back to
        // onActivityResult.
        UCrop.of(sourcePath, destPath)
                .withMaxResultSize(maxW, maxH)
                .withOptions(options)
                .start(this);
    }


}
