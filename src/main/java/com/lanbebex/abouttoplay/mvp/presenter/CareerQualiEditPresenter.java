/*
 * Drives a screen where the user either applies for a new career qualification or edits one they
 * already hold. The constructor stores the chosen career and the edit flag. initData then loads
 * either the user's saved career detail (edit) or the career template (new), and in both cases the
 * price options. Callbacks store the responses in fields, and the getters turn those fields into
 * view-ready lists. The view sends choices back through the save and set methods (price, special
 * tags, cover path, voice recording), and all of them write into the shared mUserCareerDetailInfo.
 * doSubmit validates that object together with the audio, cover and video files, sends it through
 * the model's modify or apply call, and submitSuccess then notifies listeners and closes the
 * screen. Voice playback uses a single AudioPlayer field that the start and stop methods replace.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.ReloadCareerListEvent;
import com.lanbebex.abouttoplay.entity.vo.CareerDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerGuaranteeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo;
import com.lanbebex.abouttoplay.entity.vo.CareerPlatformVo;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CareerQualiEditModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerQualiEditModel;
import com.lanbebex.abouttoplay.mvp.view.ICareerQualiEditView;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.dialog.OptionSelectDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.SharedPreferencesUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CareerQualiEditPresenter extends BasePresenter<ICareerQualiEditView> {

    private ICareerQualiEditModel mModel;
    /**
     * The career passed in from the caller. Its careerId keys every query, and its type and
     * category names are the fallback values on submit.
     */
    private CareerInfoVo mOrigalInfoVo;
    /**
     * The object that is edited and finally submitted. In edit mode it is loaded from the server;
     * otherwise getUserCareerDetailInfo creates it empty on first use.
     */
    private UserCareerDetailInfoVo mUserCareerDetailInfo;
    /**
     * setFilePath fills these according to mCoverViewId. doSubmit reads only mCover1 and
     * mVideoPath.
     */
    private String mCover1, mCover2, mCover3, mVideoPath, mVideoCover;
    /**
     * View id of the cover or video slot the user last tapped. setCoverViewId must be called
     * before setFilePath, or the picked path lands in the wrong field or is ignored.
     */
    private int mCoverViewId;
    private File mAudioFile;
    /**
     * Stays null until the query returns data. The getters treat null as "not loaded yet" and
     * start a query.
     */
    private List<CareerGuaranteeVo> mCareerGuaranteeList;
    private List<CareerFreeVo> mCareerFreeList;
    /**
     * Career template detail. It is only filled in new-application mode.
     */
    private CareerDetailInfo mCareerDetailInfo;
    /**
     * Holds only a file name (timestamp plus extension), not a directory path.
     */
    private String mCameraFilePath = "";
    /**
     * Length of the recorded voice in whole seconds, rounded to the nearest second.
     */
    private int mDuration = 0;
    /**
     * mIsEdit is true when an existing career is being edited. mIsAgreeProtocol records an
     * agreement given during this session only.
     */
    private boolean mIsEdit , mIsAgreeProtocol = false;

    public CareerQualiEditPresenter(ICareerQualiEditView operationView , CareerInfoVo vo, boolean isEdit) {
        super(operationView);
        mModel = new CareerQualiEditModel();
        mOrigalInfoVo = vo;
        mIsEdit = isEdit;
    }

    /**
     * Both queries are asynchronous, so the fields are not set when this method returns. The price
     * query runs in both modes.
     */
    public void initData() {
        if (mIsEdit) {
            doQueryCareerDetailInfoByUser();
        } else {
            doQueryCareerDetailInfo();
        }
        doQueryCareerPrice();
    }

    public void doQueryCareerDetailInfo() {
        // The careerId is concatenated with "" to pass it as a string. The response data is stored
        // and handed to the view without a null check.
        mModel.doQueryCareerDetailInfo(mOrigalInfoVo.getCareerId() + "", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse) response);
            }

            public void handleResponse(ApiResponse<CareerDetailInfo> response) {
                mCareerDetailInfo = response.getData();
                operationView.fillData(mCareerDetailInfo);
            }
        });
    }

    public void doQueryCareerDetailInfoByUser() {
        // Edit mode also sends the operator status of the chosen career.
        mModel.doQueryCareerDetailInfoByUser(mOrigalInfoVo.getCareerId() + "", mOrigalInfoVo.getOperatorStatus(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse) response);
            }

            public void handleResponse(ApiResponse<UserCareerDetailInfoVo> response) {
                mUserCareerDetailInfo = response.getData();
                if (mUserCareerDetailInfo.getPlayersCareerFeeDTO() != null) {
                    //分转元
                    float money = Float.valueOf(CommonUtil.fen2Yun(mUserCareerDetailInfo.getPlayersCareerFeeDTO().getFeePrice()));
                    // Turns the fee field into yuan in place. Assuming fen2Yun returns a decimal
                    // yuan string, a stored 1999 becomes 19.99 and then 19 after the int cast, so
                    // the fraction is truncated. From here on the field holds yuan, the same unit
                    // that saveServicePrice writes.
                    mUserCareerDetailInfo.getPlayersCareerFeeDTO().setFeePrice((int) money);
                }
                operationView.fillData(mUserCareerDetailInfo);
            }
        });
    }

    /**
     * Builds id and name options from the platforms and opens the dialog only when at least one
     * exists. A null or empty response shows nothing.
     */
    public void doQueryCareerPlatformListByUser() {
        mModel.doQueryCareerPlatformListByUser(mOrigalInfoVo.getCareerId() + "", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse) response);
            }

            public void handleResponse(ApiResponse<List<CareerPlatformVo>> response) {
                if (response.getData() != null && response.getData().size() > 0) {
                    List<OptionSelectDialog.OptionItem> list = new ArrayList<>();
                    for (CareerPlatformVo vo : response.getData()) {
                        list.add(new OptionSelectDialog.OptionItem(vo.getPlatformId(), vo.getPlatformName()));
                    }
                    operationView.showPlatformOptionsDialog(list);
                }
            }
        });
    }

    public void doQueryCareerServiceProtection() {
        mModel.doQueryCareerServiceProtection(mOrigalInfoVo.getCareerId() + "", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse) response);
            }

            public void handleResponse(ApiResponse<List<CareerGuaranteeVo>> response) {
                // A null response leaves the field null, so the next getServiceProtectionList call
                // queries again.
                if (response.getData() != null) {
                    mCareerGuaranteeList = response.getData();
                }
            }
        });
    }

    public void doQueryCareerPrice() {
        mModel.doQueryCareerPrice(mOrigalInfoVo.getCareerId() + "", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse) response);
            }

            public void handleResponse(ApiResponse<List<CareerFreeVo>> response) {
                // A null response leaves the field null, so the next getCareerPrice call queries
                // again.
                if (response.getData() != null) {
                    mCareerFreeList = response.getData();
                }
            }
        });
    }

    /**
     * Lazy getter. If the prices are not loaded yet it starts a query and returns null at once, so
     * the caller must ask again later. Otherwise it returns the first price entry, or null when
     * the list is empty.
     */
    public CareerFreeVo getCareerPrice() {
        if (mCareerFreeList == null) {
            doQueryCareerPrice();
            return null;
        }
        return mCareerFreeList.size() > 0 ? mCareerFreeList.get(0) : null;
    }

    /**
     * Same lazy pattern as getCareerPrice. An empty list is returned as null, not as an empty
     * list.
     */
    public List<CareerGuaranteeVo> getServiceProtectionList() {
        if (mCareerGuaranteeList == null) {
            doQueryCareerServiceProtection();
            return null;
        }
        return mCareerGuaranteeList.size() > 0 ? mCareerGuaranteeList : null;
    }

    /**
     * Validates the typed price against the fee range and stores it in yuan. minFee and maxFee are
     * divided by 100 with integer division, so min 500 and max 2050 give the range 5 to 20: "21"
     * is rejected and "20" is accepted.
     */
    public boolean saveServicePrice(CareerFreeVo vo , String price) {
        if (TextUtils.isEmpty(price)) {
            operationView.showToast("请输入价格");
            return false;
        }
        if (!CommonUtil.isNumeric(price)) {
            operationView.showToast("价格只能是数字哦");
            return false;
        }
        int money = Integer.valueOf(price);
        if (money < (vo.getMinFee() / 100) || money > (vo.getMaxFee() / 100)) {
            operationView.showToast("价格请设置在支付区间");
            return false;
        }
        // The getUserCareerDetailInfo call here also creates the outer object if needed, so the
        // direct field access on the next lines finds it non-null.
        if (getUserCareerDetailInfo().getPlayersCareerFeeDTO() == null) {
            getUserCareerDetailInfo().setPlayersCareerFeeDTO(new UserCareerDetailInfoVo.PlayersCareerFeeDTOBean());
        }
        mUserCareerDetailInfo.getPlayersCareerFeeDTO().setFeeId(vo.getFeeId());
        mUserCareerDetailInfo.getPlayersCareerFeeDTO().setFeePrice(Integer.valueOf(price));
        return true;
    }

    public CareerInfoVo getOrigalCareerInfo() {
        return mOrigalInfoVo;
    }

    public UserCareerDetailInfoVo getUserCareerDetailInfo() {
        if (mUserCareerDetailInfo == null) {
            mUserCareerDetailInfo = new UserCareerDetailInfoVo();
        }
        return mUserCareerDetailInfo;
    }

    public CareerDetailInfo getCareerDetailInfo() {
        return mCareerDetailInfo;
    }

    /**
     * Flattens grouped labels into one list in which each label carries its group's id, name and
     * type. Edit mode reads the user's detail and new mode reads the template. Null or empty
     * groups are skipped, and the result is null while the source is not loaded. For example,
     * group A with labels x and y plus an empty group B gives two entries, both tagged with group
     * A.
     */
    public List<UserCareerDetailInfoVo.CareerLabelDTOBean> getCareerTagsList() {
        if (mIsEdit) {
            if (mUserCareerDetailInfo == null || mUserCareerDetailInfo.getCareerLabel() == null) {
                return null;
            }
            List<UserCareerDetailInfoVo.CareerLabelBean> list = mUserCareerDetailInfo.getCareerLabel();
            List<UserCareerDetailInfoVo.CareerLabelDTOBean> skillList = new ArrayList<>();
            for (UserCareerDetailInfoVo.CareerLabelBean bean : list) {
                if (bean == null || bean.getLabelDTOs() == null || bean.getLabelDTOs().size() == 0) {
                    continue;
                }
                for (UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean labelDTO : bean.getLabelDTOs()) {
                    UserCareerDetailInfoVo.CareerLabelDTOBean dto = new UserCareerDetailInfoVo.CareerLabelDTOBean();
                    dto.setLabelId(labelDTO.getLabelId());
                    dto.setLabelName(labelDTO.getLabelName());
                    dto.setLabelGroupId(bean.getLabelGroupId());
                    dto.setLabelGroupName(bean.getLabelGroupName());
                    dto.setLabelGroupType(bean.getLabelGroupType());
                    skillList.add(dto);
                }
            }
            return skillList;
        } else {
            if (mCareerDetailInfo == null || mCareerDetailInfo.getCareerLabel() == null) {
                return null;
            }
            List<CareerDetailInfo.CareerLabelBean> list = mCareerDetailInfo.getCareerLabel();
            List<UserCareerDetailInfoVo.CareerLabelDTOBean> skillList = new ArrayList<>();
            for (CareerDetailInfo.CareerLabelBean bean : list) {
                if (bean == null || bean.getLabelDTOs() == null || bean.getLabelDTOs().size() == 0) {
                    continue;
                }
                for (CareerDetailInfo.CareerLabelBean.LabelDTOsBean labelDTO : bean.getLabelDTOs()) {
                    UserCareerDetailInfoVo.CareerLabelDTOBean dto = new UserCareerDetailInfoVo.CareerLabelDTOBean();
                    dto.setLabelId(labelDTO.getLabelId());
                    dto.setLabelName(labelDTO.getLabelName());
                    dto.setLabelGroupId(bean.getLabelGroupId());
                    dto.setLabelGroupName(bean.getLabelGroupName());
                    dto.setLabelGroupType(bean.getLabelGroupType());
                    skillList.add(dto);
                }
            }
            return skillList;
        }
    }

    /**
     * Returns the labels the user has already chosen, as opposed to the full set offered by
     * getCareerTagsList.
     */
    public List<UserCareerDetailInfoVo.CareerLabelDTOBean> getSelectedCareerTagsList() {
        if (mUserCareerDetailInfo == null) {
            return null;
        }
        return mUserCareerDetailInfo.getCareerLabelDTO();
    }

    /**
     * In edit mode the user's own list is returned as the same instance. In new mode each
     * non-empty template group is copied into a user-side bean with its labels, and empty groups
     * are dropped.
     */
    public List<UserCareerDetailInfoVo.SpecialLabelBean> getSpecailTagsList() {
        if (mIsEdit) {
            if (getUserCareerDetailInfo() == null || mUserCareerDetailInfo.getSpecialLabel() == null) {
                return null;
            }
            return mUserCareerDetailInfo.getSpecialLabel();
        } else {
            if (mCareerDetailInfo == null || mCareerDetailInfo.getSpecialLabel() == null) {
                return null;
            }
            List<CareerDetailInfo.SpecialLabelBean> beans = mCareerDetailInfo.getSpecialLabel();
            List<UserCareerDetailInfoVo.SpecialLabelBean> tempSpecial = new ArrayList<>();
            for (CareerDetailInfo.SpecialLabelBean bean : beans) {
                if (bean == null || bean.getLabelDTOs() == null || bean.getLabelDTOs().size() == 0) {
                    continue;
                }
                List<UserCareerDetailInfoVo.SpecialLabelBean.LabelDTOsBeanX> labelDTOList = new ArrayList<>();
                for (CareerDetailInfo.SpecialLabelBean.LabelDTOsBeanX x : bean.getLabelDTOs()) {
                    UserCareerDetailInfoVo.SpecialLabelBean.LabelDTOsBeanX dto = new UserCareerDetailInfoVo.SpecialLabelBean.LabelDTOsBeanX();
                    dto.setLabelId(x.getLabelId());
                    dto.setLabelName(x.getLabelName());
                    labelDTOList.add(dto);
                }
                UserCareerDetailInfoVo.SpecialLabelBean vo = new UserCareerDetailInfoVo.SpecialLabelBean();
                vo.setLabelGroupId(bean.getLabelGroupId());
                vo.setLabelGroupName(bean.getLabelGroupName());
                vo.setLabelGroupType(bean.getLabelGroupType());
                vo.setLabelGroupTypeName(bean.getLabelGroupTypeName());
                vo.setLabelDTOs(labelDTOList);
                tempSpecial.add(vo);
            }
            return tempSpecial;
        }
    }

    /**
     * Returns the first saved special-label choice whose group id equals the given group's id. It
     * returns null when nothing is chosen for that group or no data is loaded.
     */
    public UserCareerDetailInfoVo.SpecialLabelDTOBean findSpecialLabelDTO(UserCareerDetailInfoVo.SpecialLabelBean vo) {
        if (mUserCareerDetailInfo != null && mUserCareerDetailInfo.getSpecialLabelDTO() != null) {
            for (UserCareerDetailInfoVo.SpecialLabelDTOBean bean : mUserCareerDetailInfo.getSpecialLabelDTO()) {
                if (bean != null) {
                    if (bean.getLabelGroupId() == vo.getLabelGroupId()) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Turns one group's labels into dialog options. Each option carries a ready-made
     * SpecialLabelDTOBean that saveSpecialTag accepts once it is picked. The group's label list
     * must be non-null.
     */
    public List<OptionSelectDialog.OptionItem> getConvertSpecialTagsList(UserCareerDetailInfoVo.SpecialLabelBean vo) {
        List<OptionSelectDialog.OptionItem> list = new ArrayList<>();
        for (UserCareerDetailInfoVo.SpecialLabelBean.LabelDTOsBeanX bean : vo.getLabelDTOs()) {
            UserCareerDetailInfoVo.SpecialLabelDTOBean dto = new UserCareerDetailInfoVo.SpecialLabelDTOBean();
            dto.setLabelGroupId(vo.getLabelGroupId());
            dto.setLabelGroupType(vo.getLabelGroupType());
            dto.setLabelGroupName(vo.getLabelGroupName());
            dto.setLabelId(bean.getLabelId());
            dto.setLabelName(bean.getLabelName());
            list.add(new OptionSelectDialog.OptionItem(bean.getLabelId(), bean.getLabelName(), dto));
        }
        return list;
    }

    /**
     * Keeps at most one choice per group. If the group already has an entry, its label fields are
     * overwritten in place; otherwise the choice is appended. For example, group 3 holding label
     * 10 and then picking label 12 updates that same entry instead of adding a second one.
     */
    public void saveSpecialTag(UserCareerDetailInfoVo.SpecialLabelDTOBean vo) {
        if (vo == null) {
            return;
        }
        // Called only for its side effect of creating mUserCareerDetailInfo when it is absent.
        getUserCareerDetailInfo();
        if (mUserCareerDetailInfo.getSpecialLabelDTO() == null) {
            mUserCareerDetailInfo.setSpecialLabelDTO(new ArrayList<>());
        }
        UserCareerDetailInfoVo.SpecialLabelDTOBean tempVo = null;
        for (UserCareerDetailInfoVo.SpecialLabelDTOBean item : mUserCareerDetailInfo.getSpecialLabelDTO()) {
            if (item != null) {
                if (item.getLabelGroupId() == vo.getLabelGroupId()) {
                    tempVo = item;
                    break;
                }
            }
        }
        if (tempVo != null) {
            tempVo.setLabelId(vo.getLabelId());
            tempVo.setLabelName(vo.getLabelName());
            tempVo.setLabelGroupName(vo.getLabelGroupName());
            tempVo.setLabelGroupType(vo.getLabelGroupType());
        } else {
            mUserCareerDetailInfo.getSpecialLabelDTO().add(vo);
        }
    }

    /**
     * Shows a toast and returns false when the path is empty or no file exists at it.
     */
    public boolean checkImagePath(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return true;
        } else {
            operationView.showToast("图片不存在");
            return false;
        }
    }

    /**
     * The image view and the text view of a slot map to the same field, and both video ids map to
     * mVideoPath. Any other id drops the path silently.
     */
    public void setFilePath(String path) {
        switch (mCoverViewId) {
            case R.id.cover_1_iv:
            case R.id.cover_1_tv:
                mCover1 = path;
                break;
            case R.id.cover_2_iv:
            case R.id.cover_2_tv:
                mCover2 = path;
                break;
            case R.id.cover_3_iv:
            case R.id.cover_3_tv:
                mCover3 = path;
                break;
            case R.id.video_cover_iv:
            case R.id.video_add_iv:
                mVideoPath = path;
                break;
        }
    }

    /**
     * 选择了同意协议并且勾选了协议不再弹出，或者已经在主播资格申请页面选择了同意，则改为已同意
     */
    public boolean isAgreeProtocol() {
        // The agreement counts as given if the account's user type is "PLAYER", if the screen is
        // in edit mode, if the user agreed this session, or if the per-user flag is saved in
        // preferences.
        String userType = MainApplication.getInstance().getAccount().getUserType();
        boolean hasBroadRank = !TextUtils.isEmpty(userType)
                && "PLAYER".equals(userType);
        return hasBroadRank || mIsEdit || mIsAgreeProtocol
                || SharedPreferencesUtil.getBoolean(MainApplication.getInstance().getAccount().getUserId() + "_player_protocol_agree", false);
    }

    public void setIsAgreeProtocol(boolean agree) {
        mIsAgreeProtocol = agree;
    }

    /**
     * Writes under the same userId-based key that isAgreeProtocol reads, so later screens skip the
     * prompt.
     */
    public void saveAgreeStatus() {
        SharedPreferencesUtil.putBoolean(MainApplication.getInstance().getAccount().getUserId() + "_player_protocol_agree", true);
    }

    /**
     * Returns "" while the relevant detail is not loaded. Edit mode reads the user's career DTO
     * and new mode reads the template.
     */
    public String getDemoCover() {
        if (mIsEdit) {
            if (mUserCareerDetailInfo == null || mUserCareerDetailInfo.getCareerDTO() == null) {
                return "";
            }
            return mUserCareerDetailInfo.getCareerDTO().getDemoPic();
        } else {
            return mCareerDetailInfo == null ? "" : mCareerDetailInfo.getDemoPic();
        }
    }

    /**
     * A video exists only for an existing career, so new mode always returns "". The stored
     * introduction is resolved through MyMainIntroductionPresenter.getVideoUrl.
     */
    public String getVideoUri() {
        if (mIsEdit) {
            if ( mUserCareerDetailInfo == null || mUserCareerDetailInfo.getPlayersCareerDTO() == null) {
                return "";
            }
            return MyMainIntroductionPresenter.getVideoUrl(mUserCareerDetailInfo.getPlayersCareerDTO().getVideoIntroduce());
        } else {
            return "";
        }
    }

    /**
     * Each call makes a new name from the current epoch milliseconds plus ".png" and stores it, so
     * getSavedCameraFilePath can return it later. It also makes sure the app image directory
     * exists. Only the name is returned, without the directory.
     */
    public String getCameraFilePath() {
        mCameraFilePath = "";
        mCameraFilePath = new Date().getTime() + ".png";
        File file = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if (!file.exists()) {
            file.mkdirs();
        }
        return mCameraFilePath;
    }

    /**
     * A missing file is ignored and the previous recording is kept. The time in milliseconds is
     * rounded to the nearest second by adding 0.5 and truncating: 1499 ms gives 1.999, which
     * becomes 1 and is rejected, while 1500 ms gives 2 and is accepted.
     */
    public void saveVoiceRecordFile(File file , long time) {
        if (file == null || !file.exists()) {
            return;
        }
        int duration = (int) (((float) time / 1000.0) + 0.5);
        if (duration < 2) {
            operationView.showToast("录音时间不能小于2秒，请重新录制");
            return;
        }

        mDuration = duration;
        mAudioFile = file;
        operationView.showVoiceLly(mDuration + "");
    }

    public void doSubmit() {
        getUserCareerDetailInfo();
        // Both checks are required by default. A server flag of "T" keeps a check and any other
        // non-empty value turns it off. An empty flag keeps the default.
        boolean needCheckRealName = true;
        boolean needCheckAgree = true;
        boolean updateStorage = false;

        if (mIsEdit) {
            if (mUserCareerDetailInfo != null && mUserCareerDetailInfo.getCareerDTO() != null) {
                if (!TextUtils.isEmpty(mUserCareerDetailInfo.getCareerDTO().getNeedIdentityVerified())) {
                    needCheckRealName = TextUtils.equals("T", mUserCareerDetailInfo.getCareerDTO().getNeedIdentityVerified());
                }
                if (!TextUtils.isEmpty(mUserCareerDetailInfo.getCareerDTO().getNeedProAgreement())) {
                    needCheckAgree = TextUtils.equals("T", mUserCareerDetailInfo.getCareerDTO().getNeedProAgreement());
                }
            } else {
                // In edit mode without a career DTO, a DTO is created with both flags set to
                // "true", and both checks stay at their default of required.
                mUserCareerDetailInfo.setCareerDTO(new UserCareerDetailInfoVo.CareerDTOBean());
                mUserCareerDetailInfo.getCareerDTO().setNeedProAgreement("true");
                mUserCareerDetailInfo.getCareerDTO().setNeedIdentityVerified("true");
            }
        } else {
            if (mCareerDetailInfo != null) {
                if (!TextUtils.isEmpty(mCareerDetailInfo.getNeedIdentityVerified())) {
                    needCheckRealName =  TextUtils.equals("T", mCareerDetailInfo.getNeedIdentityVerified());
                }
                if (!TextUtils.isEmpty(mCareerDetailInfo.getNeedProAgreement())) {
                    needCheckAgree = TextUtils.equals("T", mCareerDetailInfo.getNeedProAgreement());
                }
                // Set only in new mode with the template loaded. It copies the template's
                // agreement flag onto the object being submitted.
                updateStorage = true;
            }
        }
        if (updateStorage) {
            if (mUserCareerDetailInfo.getCareerDTO() == null) {
                mUserCareerDetailInfo.setCareerDTO(new UserCareerDetailInfoVo.CareerDTOBean());
            }
            mUserCareerDetailInfo.getCareerDTO().setNeedProAgreement(mCareerDetailInfo.getNeedProAgreement());
        }
        // The checks run in a fixed order: real name, then agreement, then the content fields. The
        // first failure shows a toast and returns, and no request is sent.
        if (needCheckRealName) {
            if (!MainApplication.getInstance().getAccount().isRealNameStatus()) {
                operationView.showToast("未实名认证");
                return;
            }
        }
        if (needCheckAgree) {
            if (!isAgreeProtocol()) {
                operationView.showToast("未同意使用协议");
                return;
            }
        }

        // After this check, PlayersCareerDTO is never null. The later type, category and careerId
        // setters rely on that. A missing DTO is replaced by a fresh one, and an empty
        // introduction text ends the submit with the loaded DTO kept.
        if (mUserCareerDetailInfo.getPlayersCareerDTO() == null) {
            mUserCareerDetailInfo.setPlayersCareerDTO(new UserCareerDetailInfoVo.PlayersCareerDTOBean());
        }
        if (TextUtils.isEmpty(mUserCareerDetailInfo.getPlayersCareerDTO().getTextIntroduce())) {
            operationView.showToast("请填写文字介绍");
            return;
        }
        // A fee price of 0 is treated as not filled in.
        if (mUserCareerDetailInfo.getPlayersCareerFeeDTO() == null || mUserCareerDetailInfo.getPlayersCareerFeeDTO().getFeePrice() == 0) {
            operationView.showToast("请填写服务消耗");
            return;
        }
        if (mUserCareerDetailInfo.getCareerLabelDTO() == null || mUserCareerDetailInfo.getCareerLabelDTO().size() == 0) {
            operationView.showToast("请选择特色标签");
            return;
        }
        // A voice recording is required only for new applications. In edit mode mAudioFile may
        // stay null and is passed to the model as is.
        if (!mIsEdit) {
            if (mAudioFile == null) {
                operationView.showToast("请录制语音介绍");
                return;
            }
            if (!mAudioFile.exists()) {
                operationView.showToast("录制语音文件不存在，请重新录制");
                return;
            }
        }
        // Only the first cover is sent. A path whose file no longer exists is logged and treated
        // as no cover, not as an error.
        File file1 = null;
        if (!TextUtils.isEmpty(mCover1)) {
            file1 = new File(mCover1);
            if (!file1.exists()) {
                XLog.d("cover1File not exist:" + mCover1);
                file1 = null;
            } else {
                XLog.d("cover1File:" + mCover1);
            }
        }
        File videoFile = null;
        // The video is checked only when a path has been chosen. isVideoValid has already shown a
        // toast when it fails.
        if (!TextUtils.isEmpty(mVideoPath)) {
            if (!isVideoValid(mVideoPath)) {
                return;
            }
            videoFile = new File(mVideoPath);
        }
        //立即申请专业资格审核页面中新增专业资格时封面图片（card）（人工上层）补充必填项： cover为1张！！
        if (!mIsEdit && file1 == null) {
            operationView.showToast("请至少上传一张图片");
            return;
        }
        // Type and category marks prefer the template's names and fall back to the passed career's
        // names only when they are still empty.
        if (!mIsEdit) {
            if (mCareerDetailInfo != null) {
                if (!TextUtils.isEmpty(mCareerDetailInfo.getTypeName())) {
                    mUserCareerDetailInfo.getPlayersCareerDTO().setCareerTypeMark(mCareerDetailInfo.getTypeName());
                }
            }
            if (TextUtils.isEmpty(mUserCareerDetailInfo.getPlayersCareerDTO().getCareerTypeMark())) {
                if (!TextUtils.isEmpty(mOrigalInfoVo.getTypeName())) {
                    mUserCareerDetailInfo.getPlayersCareerDTO().setCareerTypeMark(mOrigalInfoVo.getTypeName());
                }
            }
            if (mCareerDetailInfo != null) {
                if (!TextUtils.isEmpty(mCareerDetailInfo.getCategoryName())) {
                    mUserCareerDetailInfo.getPlayersCareerDTO().setCareerCategoryMark(mCareerDetailInfo.getCategoryName());
                }
            }
            if (TextUtils.isEmpty(mUserCareerDetailInfo.getPlayersCareerDTO().getCareerCategoryMark())) {
                if (!TextUtils.isEmpty(mOrigalInfoVo.getCategoryName())) {
                    mUserCareerDetailInfo.getPlayersCareerDTO().setCareerCategoryMark(mOrigalInfoVo.getCategoryName());
                }
            }
            if (mCareerDetailInfo != null) {
                // Careers in the "GAME" category need a chosen platform with a non-zero id.
                if ("GAME".equals(mCareerDetailInfo.getCategoryName())
                        && (mUserCareerDetailInfo.getCareerPlatformDTO() == null || mUserCareerDetailInfo.getCareerPlatformDTO().getPlatformId() == 0)) {
                    operationView.showToast("请选择游戏平台");
                    return;
                }
            }
            mUserCareerDetailInfo.getPlayersCareerDTO().setCareerId(mOrigalInfoVo.getCareerId());
        }
        // Loading is shown just before the request. Only the success callbacks shown here lead to
        // submitSuccess.
        operationView.showLoading();
        if (mIsEdit) {
            mModel.doModifyUserCareerDetailInfo(mUserCareerDetailInfo,
                    mAudioFile, mDuration, file1, null, null, videoFile, new OnResponseListener() {
                        @Override
                        public void onSuccessResponse(Object response) {
                            handleResponse((ApiResponse) response);
                        }

                        public void handleResponse(ApiResponse<String> response) {
                            submitSuccess();
                        }
                    });
        } else {
            mModel.doApplyOpenNewCareer(mUserCareerDetailInfo, mAudioFile, mDuration, file1, null, null ,
                    videoFile, new OnResponseListener() {
                        @Override
                        public void onSuccessResponse(Object response) {
                            handleResponse((ApiResponse) response);
                        }

                        public void handleResponse(ApiResponse<String> response) {
                            submitSuccess();
                        }
                    });
        }
    }

    /**
     * mp4、rmvb、avi、mkv 格式的视频必须存在且不能超过20M
     */
    public boolean isVideoValid(String uri) {
        // The extension match is case-sensitive, and other extensions pass without any check. Size
        // is measured in MiB: a file of 21,000,000 bytes is about 20.03 and is rejected.
        if (TextUtils.isEmpty(uri)) {
            operationView.showToast("获取文件路径无效");
            return false;
        }
        if (uri.endsWith(".mp4") || uri.endsWith(".rmvb") || uri.endsWith(".avi") || uri.endsWith(".mkv")) {
            File file = new File(uri);
            if (!file.exists()) {
                operationView.showToast("文件未找到");
                return false;
            }
            float length = file.length() / (1024 * 1024f);
            if (length > 20) {
                operationView.showToast("视频文件不能大于20M");
                return false;
            }
        }
        return true;
    }

    /**
     * The current player, or null when none exists. stopPlayVoice resets it to null.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * Drives the playing animation: every end state (completion, interrupt, error) turns it off,
     * and an error also shows a toast.
     */
    private OnPlayListener mVoicePlayLister = new OnPlayListener() {
        public void onPrepared() {
            operationView.showVoicePlayAnimation(true);
        }

        public void onCompletion() {
            operationView.showVoicePlayAnimation(false);
        }

        public void onInterrupt() {
            operationView.showVoicePlayAnimation(false);
        }

        public void onError(String event) {
            operationView.showVoicePlayAnimation(false);
            operationView.showToast("音频文件播放失败");
        }

        public void onPlaying(long curPosition) {

        }
    };

    /**
     * Plays the local recording if it still exists, otherwise the server voice path. A relative
     * server path is prefixed with the static resource base. If that base is not loaded, a refresh
     * is started and playback is abandoned for this tap.
     */
    public void playVoiceFile() {
        // Stopping first means every tap starts playback again from the beginning.
        stopPlayVoice();
        if (mAudioFile != null && mAudioFile.exists()) {
            startVoiceFile(mAudioFile.getAbsolutePath());
        } else {
            if (AppDataManager.getInstance().getHtmlVo() == null || TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo())) {
                AppDataManager.getInstance().doQueryHtml();
                operationView.showToast("服务器地址存在问题");
                return;
            }

            String voiceUrl = "";
            if (getUserCareerDetailInfo().getPlayersCareerDTO() != null && !TextUtils.isEmpty(getUserCareerDetailInfo().getPlayersCareerDTO().getVoicePath())) {
                voiceUrl = getUserCareerDetailInfo().getPlayersCareerDTO().getVoicePath();
                // 相对路径需拼接静态资源地址
                if (!voiceUrl.startsWith("http") && !voiceUrl.startsWith("https")) {
                    voiceUrl = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + voiceUrl;
                }
            }

            if (!TextUtils.isEmpty(voiceUrl)) {
                operationView.showToast("正在读取文件");
                startVoiceFile(voiceUrl);
            } else {
                operationView.showToast("语音文件地址存在问题");
            }
        }
    }

    public void stopPlayVoice() {
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer = null;
        }
    }

    /**
     * If a player is currently playing, it is stopped and "paused" is reported instead of
     * starting. Otherwise a new player is created on the music stream.
     */
    private void startVoiceFile(String uri) {
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.stop();
            operationView.showVoicePlayAnimation(false);
            operationView.showToast("已暂停");
            return;
        }
        mAudioPlayer = new AudioPlayer(MainApplication.getInstance(), uri, mVoicePlayLister);
        mAudioPlayer.start(AudioManager.STREAM_MUSIC);
    }

    /**
     * Replaces mAudioPlayer without checking for or stopping an existing player.
     */
    private void startPlayAudioUri(String uri) {
        mAudioPlayer = new AudioPlayer(MainApplication.getInstance(), uri, mVoicePlayLister);
        mAudioPlayer.start(AudioManager.STREAM_MUSIC);
    }

    /**
     * Returns the name made by the last getCameraFilePath or getCameraVideoPath call, and
     * generates one if none exists yet.
     */
    public String getSavedCameraFilePath() {
        if (TextUtils.isEmpty(mCameraFilePath)) {
            getCameraFilePath();
        }
        return mCameraFilePath;
    }

    /**
     * Works like getCameraFilePath but uses ".jpg" or ".mp4". It shares mCameraFilePath, so
     * whichever method was called last decides what getSavedCameraFilePath returns.
     */
    public String getCameraVideoPath(boolean isImage) {
        mCameraFilePath = "";
        mCameraFilePath = new Date().getTime() + (isImage ? ".jpg" : ".mp4");
        File file = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if (!file.exists()) {
            file.mkdirs();
        }
        return mCameraFilePath;
    }

    /**
     * Checks through PackageManager whether this app's package holds the camera permission.
     */
    public static boolean hasPermission() {
        int permission = MainApplication.getInstance().getPackageManager().checkPermission(Manifest.permission.CAMERA, MainApplication.getInstance().getPackageName());
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public int getCoverViewId() {
        return mCoverViewId;
    }

    public void setCoverViewId(int coverViewId) {
        mCoverViewId = coverViewId;
    }

    /**
     * True when the fee type is "CAREER_LEVEL". Edit mode reads the career DTO directly, so it
     * expects the user's detail to be loaded with that DTO present.
     */
    public boolean isCareerLevelPrice() {
        String feeType = "";
        if (mIsEdit) {
            feeType = getUserCareerDetailInfo().getCareerDTO().getFeeType();
        } else {
            feeType = mCareerDetailInfo != null ? mCareerDetailInfo.getFeeType() : "";
        }

        return TextUtils.equals("CAREER_LEVEL", feeType);
    }

    /**
     * Returns the fee's verifySn only in edit mode with a fee DTO present, otherwise 0.
     */
    public long getVerifySn() {
        return mIsEdit && getUserCareerDetailInfo().getPlayersCareerFeeDTO() != null ? getUserCareerDetailInfo().getPlayersCareerFeeDTO().getVerifySn() : 0;
    }

    /**
     * Posts ReloadCareerListEvent with the edit flag so career lists reload. New applications also
     * refresh the account info. A stored setting then chooses between showing a dialog and closing
     * the screen.
     */
    private void submitSuccess() {
        operationView.showToast("提交成功，请等待审核结果");
        EventBus.getDefault().post(new ReloadCareerListEvent(mIsEdit));
        if (!mIsEdit) {
            AppDataManager.getInstance().doQueryAccountInfo(false);
        }
        if (AppDataManager.getCareerSubmitSetting()) {
            operationView.pouponSubmitDialog();
        } else {
            operationView.close();
        }
    }

    /**
     * Makes one LabelItem per bean, carrying its id, its name and the bean itself. The list and
     * its entries must be non-null.
     */
    public List<LineBreakLayout.LabelItem> convertTag(List<UserCareerDetailInfoVo.CareerLabelDTOBean> beans) {
        List<LineBreakLayout.LabelItem> tagList = new ArrayList<>();
        for (UserCareerDetailInfoVo.CareerLabelDTOBean bean : beans) {
            tagList.add(new LineBreakLayout.LabelItem(bean.getLabelId(), bean.getLabelName() , bean));
        }
        return tagList;
    }
}
