/*
 * Backs the account-info screen. It sends single-field edits (live address, hometown, occupation,
 * description, avatar, cover) through the model and re-queries the account after most successes.
 * It lazily loads the province and city picker data from the places.json asset and computes the
 * preselected indexes from the current account. It also provides a timestamped camera file name,
 * plays a recorded voice file with the NIM AudioPlayer, turns account fields into display text,
 * and checks the camera permission.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.CityUnitVo;
import com.lanbebex.abouttoplay.entity.vo.ProvinceVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.AccountInfoModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAccountInfoModel;
import com.lanbebex.abouttoplay.mvp.view.IAccountInfoView;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AccountInfoPresenter extends BasePresenter<IAccountInfoView> {
    private IAccountInfoModel mModel;
    private String mCameraFilePath;
    /**
     * Holds an id that the view stores with setOperationViewId and reads back with getViewId; this
     * class never interprets it.
     */
    private int mViewId = 0;
    private List<ProvinceVo> mProvicesList;
    /**
     * Parallel to mProvicesList: entry i holds the city names of province i, in the order used by
     * the picker.
     */
    private ArrayList<ArrayList<String>> mCitiesItems = new ArrayList<>();
    /**
     * Starts at 4, and this value remains the selection whenever parseCity finds no province
     * matching the account.
     */
    private int mProviceSelectedIndex = 4;
    private int mCitySelectedIndex = 0;
    private AudioPlayer mAudioPlayer;
    private File mAudioFile;
    /**
     * Only interruption and error are reported to the user; the other playback events are ignored.
     */
    private OnPlayListener mVoicePlayLister = new OnPlayListener() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onInterrupt() {
            operationView.showToast("音频文件播放失败");
        }

        @Override
        public void onError(String s) {
            operationView.showToast("音频文件播放失败");
        }

        @Override
        public void onPlaying(long curTime) {

        }
    };

    public AccountInfoPresenter(IAccountInfoView view) {
        super(view);
        mModel = new AccountInfoModel();
    }

    /**
     * Picks the request by target: the live address has its own model call, while the hometown
     * goes through the generic account-info map.
     */
    public void doModifyAddress(String province, String city, boolean isLive) {
        if (isLive) {
            doModifyLiveAddress(province, city);
        } else {
            doModifyHometownAddress(province, city);
        }
    }

    public void doModifyLiveAddress(String province, String city) {
        mModel.doModifyAddress(province, city, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.showToast("修改成功");
            }
        });
    }

    public void doModifyHometownAddress(String province, String city) {
        HashMap paramsMap = new HashMap();
        // Stored as "province city" joined by one space; parseCity splits the hometown on that
        // space to preselect it again.
        paramsMap.put("hometown", province + " " + city);
        mModel.doModifyAccountInfo(paramsMap, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.showToast("修改成功");
            }
        });
    }

    public void doModifyCareer(boolean student) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The boolean is sent as one of two fixed occupation labels, not as a flag.
        paramsMap.put("occupation", student ? "学生" : "在职");
        mModel.doModifyAccountInfo(paramsMap, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.showToast("修改成功");
            }
        });
    }

    public void doModifyDesc(String desc) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("desc", desc);
        mModel.doModifyAccountInfo(paramsMap, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.showToast("修改成功");
            }
        });
    }

    public void doModifyAvatar(String avatarFilePath) {
        File avatarFile = new File(avatarFilePath);
        // Checks the file before any network call, so a stale path only gives a toast.
        if (!avatarFile.exists()) {
            operationView.showToast("上传的图像文件不存在");
            return;
        }

        int userId = MainApplication.getInstance().getAccount().getUserId();
        mModel.doModifyAvatar(userId, avatarFile, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.showToast("修改成功");
            }

            @Override
            public void onError(Object result) {
                operationView.showToast("上传失败，请重新上传");
            }
        });
    }

    public void doModifyCover(String coverPath) {
        int userId = MainApplication.getInstance().getAccount().getUserId();
        // Success gives no toast and no account re-query; only a failure reaches the user, as a
        // toast.
        mModel.doModifyCover(userId, coverPath, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
            }

            @Override
            public void onError(Object result) {
                operationView.showToast("上传失败，请重新上传");
            }
        });
    }

    public List<ProvinceVo> getProvicesList(boolean isLive) {
        // After the first successful parse the cached list is returned, so the isLive argument and
        // the selected indexes only reflect the first call. If reading the asset throws, the list
        // stays null and the next call retries.
        if (mProvicesList != null) {
            return mProvicesList;
        }
        try {
            AssetManager asset = MainApplication.getInstance().getAssets();
            InputStream input = asset.open("places.json");
            List<Object> infoList = new ArrayList<Object>();

            String jsonStr = CommonUtil.ConvertStream2Json(input);
            mProvicesList = JSON.parseArray(jsonStr, ProvinceVo.class);

            parseCity(isLive);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mProvicesList;
    }

    public ArrayList<ArrayList<String>> getCities() {
        return mCitiesItems;
    }

    public int getProviceSelectedIndex() {
        return mProviceSelectedIndex;
    }

    public int getCitySelectedIndex() {
        return mCitySelectedIndex;
    }

    public void setOperationViewId(int viewId) {
        this.mViewId = viewId;
    }

    public int getViewId() {
        return mViewId;
    }

    public String getCameraFilePath() {
        // Each call makes a new name from the current millisecond time plus ".png" and creates the
        // image directory if needed. Only the bare file name is returned, not the directory.
        mCameraFilePath = "";
        long timeStamp = new Date().getTime();
        mCameraFilePath = timeStamp + ".png";
        File mCameraPath = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if (!mCameraPath.exists()) {
            mCameraPath.mkdirs();
        }

        return mCameraFilePath;
    }

    public String getSavedCameraFilePath() {
        // Reuses the last generated name so the result after a camera return matches the name
        // handed out before it; a fresh name is made only when none exists yet.
        if (TextUtils.isEmpty(mCameraFilePath)) {
            getCameraFilePath();
        }
        return mCameraFilePath;
    }

    public boolean checkImagePath(String filePath) {
        // An empty path and a path to a missing file are both rejected with the same toast.
        if (TextUtils.isEmpty(filePath) || !(new File(filePath)).exists()) {
            operationView.showToast("图片不存在");
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the city lists from mProvicesList, so it must run only after that list is loaded.
     * The live address preselects the account's province and city; the hometown uses its stored
     * value and falls back to the live address when the hometown is empty.
     */
    public void parseCity(boolean isLive) {
        ArrayList<ArrayList<String>> cityList = new ArrayList<>();
        String selProvince = "";
        String selCity = "";
        if (isLive) {
            selProvince = MainApplication.getInstance().getAccount().getProvince();
            selCity = MainApplication.getInstance().getAccount().getCity();
        } else {
            String hometown = MainApplication.getInstance().getAccount().getHometown();
            if (TextUtils.isEmpty(hometown)) {
                selProvince = MainApplication.getInstance().getAccount().getProvince();
                selCity = MainApplication.getInstance().getAccount().getCity();
            } else {
                String[] value = hometown.split(" ");
                // A hometown that does not split into exactly two parts leaves both selections
                // empty, so nothing matches and the previous indexes stay.
                if (value.length == 2) {
                    selProvince = value[0];
                    selCity = value[1];
                }
            }
        }
        int provicIndex = -1;
        for (ProvinceVo province : mProvicesList) {
            provicIndex = provicIndex + 1;
            // Every province is scanned, and the last one whose name equals the selection sets the
            // index.
            if (province.getProvince().equals(selProvince)) {
                mProviceSelectedIndex = provicIndex;
            }

            ArrayList<String> city = new ArrayList<>();
            int cityIndex = -1;
            for (CityUnitVo vo : province.getCity()) {
                cityIndex = cityIndex + 1;
                // The city index is recorded for any province containing that city name, so the
                // last match across all provinces wins, and the index is relative to that
                // province's list.
                if (vo.getValue().equals(selCity)) {
                    mCitySelectedIndex = cityIndex;
                }
                city.add(vo.getValue());
            }
            cityList.add(city);
        }

        // An empty result keeps the previous city lists rather than clearing the picker.
        if (cityList.size() > 0) {
            mCitiesItems = cityList;
        }
    }

    public void saveVoiceRecordFile(File file, long time) {
        // The time argument is not used; a null or missing file leaves the previously saved
        // recording in place.
        if (file != null && file.exists()) {
            mAudioFile = file;
        }
    }

    public void playVoiceFile() {
        if (mAudioFile != null && mAudioFile.exists()) {
            // A new player is created on each call, and playback uses the music stream.
            mAudioPlayer = new AudioPlayer(MainApplication.getInstance(), mAudioFile.getAbsolutePath(), mVoicePlayLister);
            mAudioPlayer.start(AudioManager.STREAM_MUSIC);
        }
    }

    public void stopPlayVoice() {
        // Clearing the reference makes a repeated stop a no-op.
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer = null;
        }
    }

    public String getGender() {
        String gender = "";
        // The account stores gender as "M" or "F"; any other value, including null, shows as
        // empty.
        if ("M".equals(MainApplication.getInstance().getAccount().getSex())) {
            gender = "男";
        } else if ("F".equals(MainApplication.getInstance().getAccount().getSex())) {
            gender = "女";
        }
        return gender;
    }

    public String getAddress() {
        String address = "";
        // Joins province and city with a space; when only the city is set, the result starts with
        // that space.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getAccount().getProvince())) {
            address = address + MainApplication.getInstance().getAccount().getProvince();
        }
        if (!TextUtils.isEmpty(MainApplication.getInstance().getAccount().getCity())) {
            address = address + " " + MainApplication.getInstance().getAccount().getCity();
        }
        return address;
    }

    public static String getAgeConstellation(boolean ageOnly){
        return getAgeConstellation(MainApplication.getInstance().getAccount().getBirthDate(), ageOnly);
    }

    public static String getAgeConstellation(String mBirthdayDate, boolean ageOnly){
        if (!TextUtils.isEmpty(mBirthdayDate) ) {
            int year = 0;
            int month = 0;
            int day = 0;
            // The date must parse strictly as "yyyy-MM-dd HH:mm:ss". A date-only string such as
            // "1995-08-20" fails, so the fields stay 0 and the method returns "". If the string
            // parses, chars 0-3, 5-6 and 8-9 give the year, month and day.
            if(isValidDate(mBirthdayDate)) {
                year = Integer.valueOf(mBirthdayDate.substring(0, 4));
                month = Integer.valueOf(mBirthdayDate.substring(5, 7));
                day = Integer.valueOf(mBirthdayDate.substring(8, 10));
            }

            String age = CommonUtil.getAge(mBirthdayDate) + "";
            if(year == 0 || month == 0 || day == 0){
                return "";
            }
            String star = CommonUtil.convertConstellation(month, day);
            // For example, "1995-08-20 00:00:00" takes its constellation from
            // convertConstellation(8, 20) and returns "age/constellation", or only the age digits
            // when ageOnly is true.
            return ageOnly ? (age + "") : (age + "/" + star);
        }
        return "";
    }

    private static boolean isValidDate(String str) {
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            format.parse(str);
        } catch (Exception e) {
            convertSuccess = false;
            e.printStackTrace();
        }
        return convertSuccess;
    }

    public boolean hasPermission() {
        PackageManager pm = MainApplication.getInstance().getPackageManager();
        String permission = "android.permission.CAMERA";
        // Checks the camera permission for this app's own package and returns true only when it is
        // granted.
        return (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, MainApplication.getInstance().getPackageName()));
    }
}
