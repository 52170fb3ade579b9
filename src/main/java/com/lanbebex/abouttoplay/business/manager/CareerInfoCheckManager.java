/*
 * Stores, for the logged-in account, a CareerInfo selection as Gson JSON and a chat-or-game flag
 * in shared preferences, each under a fixed prefix plus the user id. The read methods reload and
 * parse the stored JSON on every call, so they see only what saveCareerInfo last wrote.
 * getCareerBeanInfo, getCareerCheckContent and getOrderCallParams(boolean) pick the CHAT or GAME
 * list, either from an argument or from the stored flag, and scan it for a matching or checked
 * CareerBean. When there is no account, saves are dropped and reads return null, or true for the
 * flag.
 */
package com.lanbebex.abouttoplay.business.manager;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerChildInfo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CareerInfoCheckManager {

    /**
     * Created lazily by getInstance; both the null check and the assignment happen under the class
     * lock.
     */
    private static CareerInfoCheckManager INSTANCE;
    /**
     * The user id is appended, so each account keeps its own entry; for user 42 the key is
     * "CareerChildInfo_Data_42".
     */
    private final String DATA_NAME = "CareerChildInfo_Data_";
    private final String DATA_TYPE_NAME = "CareerChildInfo_Data_Type_";

    public static CareerInfoCheckManager getInstance(){
        // The whole check-and-return runs inside the lock, so every call pays for synchronization,
        // not just the first.
        synchronized (CareerInfoCheckManager.class) {
            if(INSTANCE==null){
                INSTANCE = new CareerInfoCheckManager();
            }
            return INSTANCE;
        }
    }

    private CareerInfoCheckManager() {

    }

    /**
     * 保存选中的标签信息
     * @param careerInfo
     */
    public void saveCareerInfo(CareerInfo careerInfo){
        AccountInfoVo infoVo = MainApplication.getInstance().getAccount();
        if(infoVo!=null){
            // A null careerInfo is written as a null string instead of JSON.
            SharedPreferencesUtil.putString(DATA_NAME+infoVo.getUserId(), careerInfo==null?null:CommonUtil.getGson().toJson(careerInfo));
        }
    }


    /**
     * 获取选中的标签信息
     * @return
     */
    public CareerInfo getCareerInfo(){
        AccountInfoVo infoVo = MainApplication.getInstance().getAccount();
        if(infoVo!=null){
            String data = SharedPreferencesUtil.getString(DATA_NAME+infoVo.getUserId(), null);
            // A missing or empty stored string short-circuits to null instead of being handed to
            // Gson.
            if(!TextUtils.isEmpty(data)){
                // A new object is built on each call, so changes to the returned value last only
                // if it is passed back to saveCareerInfo.
                return CommonUtil.getGson().fromJson(data, CareerInfo.class);
            }
        }
        return null;
    }


    /**
     * 通过id找到标签信息
     * @param careerId
     * @param isCHAT
     * @return
     */
    public CareerInfo.CareerBean getCareerBeanInfo(int careerId,boolean isCHAT){
        CareerInfo careerInfo = getCareerInfo();
        if(careerInfo!=null){
            List<CareerInfo.CareerBean> careerBeans = null;
            if(isCHAT){
                careerBeans = careerInfo.getCHAT();
            }else {
                careerBeans = careerInfo.getGAME();
            }
            // This is a linear scan that returns the first bean whose id matches, so with
            // duplicate ids the earliest wins; with no match it returns null.
            if(careerBeans!=null && careerBeans.size()>0){
                for (int i = 0; i < careerBeans.size(); i++) {
                    if(careerId==careerBeans.get(i).getCareerId()){
                        return careerBeans.get(i);
                    }
                }
            }
        }
        return null;
    }


    /**
     * 储存当前选中的信息是娱乐还是游戏。false为游戏true为娱乐
     * @param isCHAT
     */
    public void setCheckType(boolean isCHAT){
        AccountInfoVo infoVo = MainApplication.getInstance().getAccount();
        if(infoVo!=null){
            SharedPreferencesUtil.putBoolean(DATA_TYPE_NAME+infoVo.getUserId(), isCHAT);
        }
    }


    /**
     * 读取当前选中的信息是娱乐还是游戏。false为游戏true为娱乐，默认为娱乐
     * @return
     */
    public boolean getCheckType(){
        AccountInfoVo infoVo = MainApplication.getInstance().getAccount();
        if(infoVo!=null){
            // When nothing is stored yet, the default of true selects the CHAT list.
            return SharedPreferencesUtil.getBoolean(DATA_TYPE_NAME+infoVo.getUserId(), true);
        }
        return true;
    }

    /**
     * 获取选中的信息所展示的文字描述
     * @return
     */
    public String getCareerCheckContent(){
        CareerInfo careerInfo = getCareerInfo();
        if(careerInfo==null){
            return null;
        }
        List<CareerInfo.CareerBean> careerBeans = null;
        // Unlike getCareerBeanInfo, the list here is chosen by the stored flag instead of an
        // argument.
        boolean isCHAT = getCheckType();
        if(isCHAT){
            careerBeans = careerInfo.getCHAT();
        }else {
            careerBeans = careerInfo.getGAME();
        }
        if(careerBeans!=null&&careerBeans.size()!=0){
            String content = "";
            // Only the first checked bean's name is used; if none is checked, content stays the
            // empty string.
            for (int i = 0; i < careerBeans.size(); i++) {
                if(careerBeans.get(i).isChecked()){
                    content = content+careerBeans.get(i).getCareerName();
                    break;
                }
            }
            // For this one name the bare career name is returned, and no labels are appended.
            if(content.equals("随意就好")){
                return content;
            }
            List<CareerChildInfo> careerChildInfo = new ArrayList<>();
            genderLoop:
            for (int i = 0; i < careerChildInfo.size(); i++) {
                if(careerChildInfo.get(i).getLabelGroupName().equals("性别")){
                    List<CareerChildInfo.LabelDTOsBean> labelDTOsBeans = careerChildInfo.get(i).getLabelDTOs();
                    for (int j = 0; j < labelDTOsBeans.size(); j++) {
                        if(labelDTOsBeans.get(j).isChecked()&&!TextUtils.equals(labelDTOsBeans.get(j).getLabelName(),"全部")&&!TextUtils.equals(labelDTOsBeans.get(j).getLabelName(),"不限")){
                            // The labeled break leaves both loops, so at most one label from this
                            // group is appended after the separator.
                            content = content+"、"+labelDTOsBeans.get(j).getLabelName();
                            break genderLoop;
                        }
                    }
                }
            }
            for (int i = 0; i < careerChildInfo.size(); i++) {
                if(careerChildInfo.get(i).getLabelGroupName().equals("地区")){
                    List<CareerChildInfo.LabelDTOsBean> labelDTOsBeans = careerChildInfo.get(i).getLabelDTOs();
                    for (int j = 0; j < labelDTOsBeans.size(); j++) {
                        if(labelDTOsBeans.get(j).isChecked()&&!TextUtils.equals(labelDTOsBeans.get(j).getLabelName(),"全部")&&!TextUtils.equals(labelDTOsBeans.get(j).getLabelName(),"不限")){
                            // Returning here appends at most one label from this group and ends
                            // the method.
                            return content+"、"+labelDTOsBeans.get(j).getLabelName();
                        }
                    }
                }
            }
            // When no label was appended, the result is just the career name, which may be empty.
            return content;
        }
        return null;
    }


    /**
     * Unlike the instance overload, this reads the given bean instead of the stored selection;
     * slot 2 is never set and stays null.
     */
    public static String[] getOrderCallParams(CareerInfo.CareerBean innerNode){
        if(innerNode==null){
            return null;

        }else {
            // The slots hold the career id as a decimal string, the career name, a platform label
            // id, and a JSON array of group and label id pairs.
            String[] params=new String[4];
            params[0]=innerNode.getCareerId()+"";
            params[1]=innerNode.getCareerName();
            List<CheckCareerInfo> checkCareerInfo = new ArrayList<>();
            // An empty list serializes to "[]".
            params[3]= CommonUtil.getGson().toJson(checkCareerInfo);
            return params;
        }
    }


    public String[] getOrderCallParams(boolean isCHAT){
        String[] params = null;
        CareerInfo careerInfo = getCareerInfo();
        if(careerInfo == null){
            return null;
        }
        List<CareerInfo.CareerBean> careerBeans = null;
        if (isCHAT) {
            careerBeans = careerInfo.getCHAT();

        } else {
            careerBeans = careerInfo.getGAME();
        }
        // A null result here, as with a missing CareerInfo, means there is nothing to send.
        if(careerBeans==null||careerBeans.size()==0){
            return null;
        }
        // The array exists before the scan, so if no bean is checked, slots 0 and 1 stay null.
        params=new String[4];
        List<CheckCareerInfo> checkCareerInfo = new ArrayList<>();
        for (int i = 0; i < careerBeans.size(); i++) {
            if(careerBeans.get(i).isChecked()){
                params[0]=careerBeans.get(i).getCareerId()+"";
                params[1]=careerBeans.get(i).getCareerName();
                break;
            }
        }
        List<CareerChildInfo> careerChildInfo = new ArrayList<>();
        for (int i = 0; i < careerChildInfo.size(); i++) {
            List<CareerChildInfo.LabelDTOsBean> labelDTOsBeans = careerChildInfo.get(i).getLabelDTOs();
            // The group with this name fills slot 2; every other group adds its first checked
            // label to the JSON list.
            if(careerChildInfo.get(i).getLabelGroupName().equals("平台")){
                for (int j = 0; j < labelDTOsBeans.size(); j++) {
                    if(labelDTOsBeans.get(j).isChecked()){
                        params[2]=labelDTOsBeans.get(j).getLabelId()+"";
                        break;
                    }
                }
            }else {
                for (int j = 0; j < labelDTOsBeans.size(); j++) {
                    if(labelDTOsBeans.get(j).isChecked()){
                        checkCareerInfo.add(new CheckCareerInfo(careerChildInfo.get(i).getLabelGroupId(),labelDTOsBeans.get(j).getLabelId()));
                        break;
                    }
                }
            }
        }
        params[3]= CommonUtil.getGson().toJson(checkCareerInfo);
        return params;
    }


    /**
     * Has no getters; Gson reads its two private fields directly when the list is serialized into
     * slot 3.
     */
    public static class CheckCareerInfo{

        private int labelGroupId;
        private int labelId;

        CheckCareerInfo(int labelGroupId, int labelId) {
            this.labelGroupId = labelGroupId;
            this.labelId = labelId;
        }
    }

}
