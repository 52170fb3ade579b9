/*
 * Backs a multi-step basic-profile form. Name, gender and avatar are saved to the server at once,
 * and each success refreshes account data through AppDataManager. Some of them advance the view
 * with next(step). Province, city, type and birth date are collected through setters and sent
 * together with the chosen labels in doSubmit. The province/city picker data is parsed once from
 * the places.json asset and cached, with indices preselected to match the account's stored
 * province and city. The mHasTip and mAvatarModify flags decide when the name step moves to step
 * 3.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.CityUnitVo;
import com.lanbebex.abouttoplay.entity.vo.ProvinceVo;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.BasicInfoFillModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IBasicInfoFillModel;
import com.lanbebex.abouttoplay.mvp.view.IBasicInfoFillView;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BasicInfoFillPresenter extends BasePresenter<IBasicInfoFillView> {

    private IBasicInfoFillModel mModel;

    /**
     * Holds one list of city names per province, in the same order as mProvicesList. It stays
     * empty until parseCity finds at least one province.
     */
    private ArrayList<ArrayList<String>> mCitiesItems = new ArrayList<>();
    private List<ProvinceVo> mProvicesList;

    private LineBreakLayout.LabelItem selected;

    private boolean mIsServerBuilder = false;

    /**
     * Set after the first empty-name warning and never reset. From then on, an empty name skips to
     * step 3 without a request.
     */
    private boolean mHasTip = false;

    private String mCameraFilePath;

    /**
     * Used as the preselected province when the account's province is not found in the list.
     */
    private int mProviceSelectedIndex = 4;//默认第五个
    private int mCitySelectedIndex = 0;

    /**
     * Becomes true after a successful avatar upload, or after the first successful name change
     * prompts for an avatar. It decides whether a name success advances to step 3.
     */
    private boolean mAvatarModify = false;

    /**
     * These stay empty strings in the doSubmit request unless their setters are called first.
     */
    private String type = "";
    private String province = "";
    private String city = "";
    private String birthDate = "";

    public BasicInfoFillPresenter(IBasicInfoFillView view) {
        super(view);
        mModel = new BasicInfoFillModel();
    }

    /**
     * Each label becomes a bean with its id and name, and the list is serialized to a JSON array.
     * Two labels give a two-element array, while null or an empty list gives "[]".
     */
    public void doSubmit(List<LineBreakLayout.LabelItem> labelItems){
        String typeTags = "";
        if(labelItems != null && labelItems.size() > 0){
            List<UserCareerDetailInfoVo.SpecialLabelBean.LabelDTOsBeanX> list = new ArrayList<>();
            for(LineBreakLayout.LabelItem item : labelItems){
                UserCareerDetailInfoVo.SpecialLabelBean.LabelDTOsBeanX beanX = new UserCareerDetailInfoVo.SpecialLabelBean.LabelDTOsBeanX();
                beanX.setLabelId(item.getId());
                beanX.setLabelName(item.getName());
                list.add(beanX);
            }
            typeTags = JSON.toJSONString(list);
        } else{
            typeTags = JSON.toJSONString(new ArrayList<>());
        }

        // Success shows a toast and closes the view. A merge failure shows the same generic
        // failure toast whatever code is returned.
        mModel.doModifyInfo(province, city, typeTags, type, birthDate, new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object object) {
                handleSubmitSuccess((ApiResponse<String>) object);
            }

            public void handleSubmitSuccess(ApiResponse<String> response){
                operationView.showToast("设置成功");
                operationView.close();
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast("设置失败");
            }
        });
    }

    public void doModifyName(String name){
        // The first empty name only warns and sets mHasTip, and a later empty name goes to step 3.
        // Only a non-empty name reaches the server.
        if(TextUtils.isEmpty(name) && !mHasTip){
            mHasTip = true;
            operationView.showToast("请输入昵称");
            return;
        } else if(TextUtils.isEmpty(name) && mHasTip){
            operationView.next(3);
            return;
        }
        mModel.doModifyName(name, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                handleNameModified((ApiResponse<String>) object);
            }

            public void handleNameModified(ApiResponse<String> response){
                // If the avatar was already changed, the form advances to step 3. Otherwise it
                // asks for an avatar and sets the flag, so the next successful name change
                // advances.
                if(mAvatarModify){
                    operationView.next(3);
                } else{
                    operationView.showToast("请修改图像");
                    mAvatarModify = true;
                }
                AppDataManager.getInstance().doQueryAccountInfo(false);
            }
        });
    }

    public void doModifyGender(boolean gender){
        mModel.doModifyGender(gender, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                handleGenderModified((ApiResponse<String>) object);
            }

            public void handleGenderModified(ApiResponse<String> response){
                operationView.showToast("修改成功");
                // A successful gender change moves the view to step 2.
                operationView.next(2);
                AppDataManager.getInstance().doQueryAccountInfo(false);
            }
        });
    }

    public void doModifyAvatar(final String imagePath){
        File imageFile = new File(imagePath);
        if(!imageFile.exists()){
            operationView.showToast("上传的图像文件不存在");
        }
        // A successful upload refreshes account data and sets mAvatarModify, so a later name
        // success advances. Any error shows a retry toast.
        mModel.doModifyAvatar(imageFile, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                handleAvatarUploaded((ApiResponse<String>) object);
            }

            public void handleAvatarUploaded(ApiResponse<String> response){
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.showToast("修改成功");
                mAvatarModify = true;
            }


            @Override
            public void onError(Object object) {
                operationView.showToast("上传失败，请重新上传");
            }
        });
    }

    public void doQueryFavouriteTags(){
        mModel.doQueryFavouriteTags(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                handleFavouriteTags((ApiResponse<List<UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean>>) object);
            }

            public void handleFavouriteTags(ApiResponse<List<UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean>> response){
                operationView.fillData(convert(response.getData()));
            }
        });
    }

    public boolean isServerBuilder() {
        return mIsServerBuilder;
    }

    public void setServerBuilder(boolean serverBuilder) {
        mIsServerBuilder = serverBuilder;
    }

    public void doServerBuilder(){
        mIsServerBuilder = true;
    }

    /**
     * Expects a date laid out like "2001-09-15", reading the year from characters 0–3, the month
     * from 5–6 and the day from 8–9. Integer.valueOf drops leading zeros, so that example gives
     * 2001, 9 and 15. Empty or null input falls back to 1997, 4 and 3.
     */
    public String getBirthday(String dateTime){
        int year = 1997;
        int month = 4;
        int day = 3;
        if(!TextUtils.isEmpty(dateTime)){
            year = Integer.valueOf(dateTime.substring(0, 4));
            month = Integer.valueOf(dateTime.substring(5, 7));
            day = Integer.valueOf(dateTime.substring(8, 10));
        }
        Calendar calendar = Calendar.getInstance();
        return String.format(MainApplication.getInstance().getString(R.string.tip_birthday_format), "" + year, "" + month, "" + day);
    }

    /**
     * Each call makes a new name from the current epoch milliseconds plus ".png", such as
     * "12345.png", and stores it. It also creates the image directory if it is missing. The value
     * returned is a file name only, with no directory.
     */
    public String getCameraFilePath() {
        mCameraFilePath = "";
        mCameraFilePath = String.valueOf(new Date().getTime()) + ".png";
        File dirFile = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        return mCameraFilePath;
    }

    public void setType(String type){
        this.type = type;
    }

    /**
     * Reuses the last generated name and creates one only when none exists yet.
     */
    public String getSavedCameraFilePath(){
        if(TextUtils.isEmpty(mCameraFilePath)){
            getCameraFilePath();
        }
        return mCameraFilePath;
    }

    /**
     * Returns false with a toast when the path is empty or the file does not exist.
     */
    public boolean checkImagePath(String imagePath){
        if(TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()){
            operationView.showToast("图片不存在");
            return false;
        }
        return true;
    }

    /**
     * Parses once and caches the result. If an IOException occurs, null is returned and the cache
     * stays null, so the next call tries again.
     */
    public List<ProvinceVo> getProvicesList(){
        if(mProvicesList != null){
            return mProvicesList;
        }
        InputStream inputStream;
        try{
            inputStream = MainApplication.getInstance().getAssets().open("places.json");
            List<CityUnitVo> citys = new ArrayList<>();
            mProvicesList = JSON.parseArray(CommonUtil.ConvertStream2Json(inputStream), ProvinceVo.class);
            parseCity();
        } catch(IOException ioe){
            ioe.printStackTrace();
        }
        return mProvicesList;
    }

    /**
     * Walks the provinces with running index counters. The matching province sets
     * mProviceSelectedIndex. A city matching the account's city in any province sets
     * mCitySelectedIndex, and the last match wins. For example, a province at position 2 whose
     * first city matches gives indices 2 and 0.
     */
    public void parseCity(){
        int index = -1;
        int cityIndex = -1;
        ArrayList<ArrayList<String>> cityList = new ArrayList<>();
        for(ProvinceVo p : mProvicesList){
            index ++;
            if(p.getProvince().equals(MainApplication.getInstance().getAccount().getProvince())){
                mProviceSelectedIndex = index;
            }
            ArrayList<String> cities = new ArrayList<>();
            cityIndex = -1;
            for(CityUnitVo c : p.getCity()){
                cityIndex++;
                if(c.getValue().equals(MainApplication.getInstance().getAccount().getCity())){
                    mCitySelectedIndex = cityIndex;
                }
                cities.add(c.getValue());
            }
            cityList.add(cities);
        }
        // An empty province list keeps the previous city lists.
        if(cityList.size() > 0){
            mCitiesItems = cityList;
        }
    }

    /**
     * Creates one LabelItem per DTO with an empty third argument. dtoList must not be null,
     * because the loop iterates it directly.
     */
    private List<LineBreakLayout.LabelItem> convert(List<UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean> dtoList){
        List<LineBreakLayout.LabelItem> items = new ArrayList<>();
        LineBreakLayout.LabelItem item;
        for(UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean dto : dtoList){
            item = new LineBreakLayout.LabelItem(dto.getLabelId(), dto.getLabelName(), "");
            items.add(item);
        }
        return items;
    }

    public void setProvince(String province){
        this.province = province;
    }

    public void setCity(String city){
        this.city = city;
    }

    public void setSelected(LineBreakLayout.LabelItem selected){
        this.selected = selected;
    }

    public ArrayList<ArrayList<String>> getCities(){
        return mCitiesItems;
    }

    public int getProviceSelectedIndex(){
        return mProviceSelectedIndex;
    }

    public int getCitySelectedIndex(){
        return mCitySelectedIndex;
    }

    public void setBirthDate(String birthDate){
        this.birthDate = birthDate;
    }

}
