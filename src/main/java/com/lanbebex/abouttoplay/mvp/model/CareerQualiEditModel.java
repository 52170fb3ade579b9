/*
 * Reads and submits a user's application for a service career. Five queries fetch the career's
 * details, the user's view of it filtered by status, its platform list, its service guarantees and
 * its price options, each keyed by careerId. Two submit methods, one for a new application and one
 * for editing an existing one, share setRequestParams to flatten a UserCareerDetailInfoVo into
 * form fields. Both turn those fields into request bodies through ApiManager.getRequestBodyParams
 * and add up to five optional multipart parts: a voice clip, three images and a video. Editing
 * also sends verifySn and, for each media slot that has no new file, the path already stored.
 */
package com.lanbebex.abouttoplay.mvp.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.CareerDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerGuaranteeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerLabelVo;
import com.lanbebex.abouttoplay.entity.vo.CareerPlatformVo;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerQualiEditModel;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CareerQualiEditModel implements ICareerQualiEditModel {


    @Override
    public void doQueryCareerDetailInfo(String careerId, OnResponseListener<ApiResponse<CareerDetailInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // careerId is taken as a String and sent as given; this query and the four below all send
        // it under the same careerId field.
        params.put("careerId", careerId);
        ApiManager.doQueryCareerDetailInfo(params).subscribe(new ApiSubscriberObserver<ApiResponse<CareerDetailInfo>>(listener));
    }

    @Override
    public void doQueryCareerDetailInfoByUser(String careerId, String status, OnResponseListener<ApiResponse<UserCareerDetailInfoVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        // The status argument goes out under the field name careerStatus.
        params.put("careerStatus", status);
        ApiManager.doQueryCareerDetailInfoByUser(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCareerPlatformListByUser(String careerId, OnResponseListener<ApiResponse<List<CareerPlatformVo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        ApiManager.doQueryCareerPlatformListByUser(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCareerServiceProtection(String careerId, OnResponseListener<ApiResponse<List<CareerGuaranteeVo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        ApiManager.doQueryCareerServiceProtection(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryCareerPrice(String careerId, OnResponseListener<ApiResponse<List<CareerFreeVo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        ApiManager.doQueryCareerPrice(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doApplyOpenNewCareer(UserCareerDetailInfoVo vo, File file_tmp,
                                     int voiceSecond,
                                     File file2,
                                     File file3,
                                     File file4,
                                     File videoFile,
                                     OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // setRequestParams dereferences vo.getPlayersCareerDTO() without a check, so vo and its
        // playersCareerDTO must be non-null or this call throws a NullPointerException.
        setRequestParams(vo, voiceSecond, params);

        // The form fields are converted here, after setRequestParams has filled them. Anything put
        // into params after this line would not be part of the request.
        HashMap<String, RequestBody> requestParams = ApiManager.getRequestBodyParams(params);
        //图片、音频、视频文件
        MultipartBody.Part voiceTmpPart = null;
        // Each media slot is optional: a null file leaves its part null, and only the non-null
        // files become parts. The voice clip is labelled audio/x-aac and sent under the field
        // voiceIntroduce.
        if (file_tmp != null) {
            RequestBody voiceBody = RequestBody.create(MediaType.parse("audio/x-aac"), file_tmp);
            voiceTmpPart = MultipartBody.Part.createFormData("voiceIntroduce", file_tmp.getName(), voiceBody);
        }

        //创建RequestBody，分别封装图片的文件与类型
        MultipartBody.Part picturePart1 = null;
        // file2, file3 and file4 map in order to imageIntroduce1, imageIntroduce2 and
        // imageIntroduce3, so swapping these arguments reorders the pictures.
        if (file2 != null) {
            RequestBody requestPictureFile = RequestBody.create(MediaType.parse("image/*"), file2);
            //创建MultipartBody.Part，分别给出key与文件名，以及文件对应的RequestBody
            picturePart1 = MultipartBody.Part.createFormData("imageIntroduce1", file2.getName(), requestPictureFile);
        }

        MultipartBody.Part picturePart2 = null;
        if (file3 != null) {
            RequestBody requestPictureFile = RequestBody.create(MediaType.parse("image/*"), file3);
            //创建MultipartBody.Part，分别给出key与文件名，以及文件对应的RequestBody
            picturePart2 = MultipartBody.Part.createFormData("imageIntroduce2", file3.getName(), requestPictureFile);
        }

        MultipartBody.Part picturePart3 = null;
        if (file4 != null) {
            RequestBody requestPictureFile = RequestBody.create(MediaType.parse("image/*"), file4);
            //创建MultipartBody.Part，分别给出key与文件名，以及文件对应的RequestBody
            picturePart3 = MultipartBody.Part.createFormData("imageIntroduce3", file4.getName(), requestPictureFile);
        }

        MultipartBody.Part videoPart = null;
        if (videoFile != null) {
            RequestBody videoBody = RequestBody.create(MediaType.parse("video/*"), videoFile);
            videoPart = MultipartBody.Part.createFormData("videoIntroduce", videoFile.getName(), videoBody);
        }

        // The five parts are passed by position in the order voice, image 1, image 2, image 3,
        // video, which matches the order of this method's arguments.
        ApiManager.doApplyOpenNewCareer(requestParams, voiceTmpPart, picturePart1, picturePart2, picturePart3, videoPart)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void doModifyUserCareerDetailInfo(UserCareerDetailInfoVo vo, File file_tmp, int voiceSecond, File file2, File file3, File file4, File videoFile, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // verifySn identifies the existing record being edited and is put first. It is read from
        // playersCareerDTO, which must therefore be non-null.
        params.put("verifySn", vo.getPlayersCareerDTO().getVerifySn());
        setRequestParams(vo, voiceSecond, params);
        //图片、音频、视频文件
        MultipartBody.Part voiceTmpPart = null;
        // In each media slot a new file replaces the stored one. When no file is given, the
        // existing server path from vo is sent instead, so the slot is kept. For example, passing
        // only file3 uploads imageIntroduce2 and sends voicePath, image1Path, image3Path and
        // videoPath taken from vo.
        if (file_tmp != null) {
            RequestBody audioRequestFile = RequestBody.create(MediaType.parse("audio/x-aac"), file_tmp);
            //创建MultipartBody.Part，分别给出key与文件名，以及文件对应的RequestBody
            voiceTmpPart = MultipartBody.Part.createFormData("voiceIntroduce", file_tmp.getName(), audioRequestFile);
        } else {
            // voicePath is copied as vo returns it, without the empty-to-"" conversion that the
            // image and video paths below receive.
            params.put("voicePath", vo.getPlayersCareerDTO().getVoicePath());
        }

        //图片、音频、视频文件
        MultipartBody.Part picturePart1 = null;
        if (file2 != null) {
            RequestBody requestPictureFile = RequestBody.create(MediaType.parse("image/*"), file2);
            //创建MultipartBody.Part，分别给出key与文件名，以及文件对应的RequestBody
            picturePart1 = MultipartBody.Part.createFormData("imageIntroduce1", file2.getName(), requestPictureFile);
        } else {
            String path = vo.getPlayersCareerDTO().getImage1Path();
            // A null or empty stored path is sent as "", so the image1Path key is present even
            // when the slot holds no picture.
            params.put("image1Path", TextUtils.isEmpty(path) ? "" : path);
        }

        //图片、音频、视频文件
        MultipartBody.Part picturePart2 = null;
        if (file3 != null) {
            RequestBody requestPictureFile = RequestBody.create(MediaType.parse("image/*"), file3);
            //创建MultipartBody.Part，分别给出key与文件名，以及文件对应的RequestBody
            picturePart2 = MultipartBody.Part.createFormData("imageIntroduce2", file3.getName(), requestPictureFile);
        } else {
            String path = vo.getPlayersCareerDTO().getImage2Path();
            params.put("image2Path", TextUtils.isEmpty(path) ? "" : path);
        }

        //图片、音频、视频文件
        MultipartBody.Part picturePart3 = null;
        if (file4 != null) {
            RequestBody requestPictureFile = RequestBody.create(MediaType.parse("image/*"), file4);
            //创建MultipartBody.Part，分别给出key与文件名，以及文件对应的RequestBody
            picturePart3 = MultipartBody.Part.createFormData("imageIntroduce3", file4.getName(), requestPictureFile);
        } else {
            String path = vo.getPlayersCareerDTO().getImage3Path();
            params.put("image3Path", TextUtils.isEmpty(path) ? "" : path);
        }

        //图片、音频、视频文件
        MultipartBody.Part videoPart = null;
        if (videoFile != null) {
            RequestBody videoRequestFile = RequestBody.create(MediaType.parse("video/*"), videoFile);
            //创建MultipartBody.Part，分别给出key与文件名，以及文件对应的RequestBody
            videoPart = MultipartBody.Part.createFormData("videoIntroduce", videoFile.getName(), videoRequestFile);
        } else {
            String videoPath = vo.getPlayersCareerDTO().getVideoPath();
            params.put("videoPath", TextUtils.isEmpty(videoPath) ? "" : videoPath);
        }

        // The conversion to request bodies happens only here, after all the fallback paths have
        // been added. As a result, unlike in doApplyOpenNewCareer, the path fields are part of the
        // request.
        ApiManager.doModifyUserCareerDetailInfo(ApiManager.getRequestBodyParams(params), voiceTmpPart, picturePart1, picturePart2,
                picturePart3, videoPart).subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    /**
     * Flattens vo into the form fields shared by both submit paths. Optional text fields are added
     * only when non-empty, so a missing value leaves its key out rather than sending a blank.
     * careerId and videoIntroduceLength are always present.
     */
    private void setRequestParams(UserCareerDetailInfoVo vo, int voiceSecond, HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(vo.getPlayersCareerDTO().getCareerCategoryMark())) {
            params.put("careerCategoryName", vo.getPlayersCareerDTO().getCareerCategoryMark());
        }
        if (!TextUtils.isEmpty(vo.getPlayersCareerDTO().getCareerTypeMark())) {
            params.put("careerTypeName", vo.getPlayersCareerDTO().getCareerTypeMark());
        }
        String textIntroduce = vo.getPlayersCareerDTO().getTextIntroduce();
        if (!TextUtils.isEmpty(textIntroduce)) {
            params.put("textIntroduce", CommonUtil.convertSpecialSign(textIntroduce));
        }
        // A voice length of 0 means no length field is sent; any other value, such as 15, is sent
        // as it is.
        if (voiceSecond != 0) {
            params.put("voiceIntroduceLength", voiceSecond);
        }
        params.put("videoIntroduceLength", 0);
        if (vo.getPlayersCareerFeeDTO() != null) {
            params.put("feeId", "" + vo.getPlayersCareerFeeDTO().getFeeId());
            // The fee price is multiplied by 100 before being turned into text, so a price of 12
            // is sent as 1200 (with a decimal part if the price is a floating value). Both fee
            // fields are sent only when playersCareerFeeDTO exists.
            params.put("feePrice", "" + (vo.getPlayersCareerFeeDTO().getFeePrice() * 100));
        }
        params.put("careerId", "" + vo.getPlayersCareerDTO().getCareerId());
        if (vo.getCareerPlatformDTO() != null) {
            // A platform id of 0 is treated as unset, and then no platformId key is sent.
            if (vo.getCareerPlatformDTO().getPlatformId() != 0) {
                params.put("platformId", "" + vo.getCareerPlatformDTO().getPlatformId());
            }
        }
        if (vo.getCareerDTO() != null) {
            // proAgreement is "true" only when needProAgreement equals "T"; any other value,
            // including null, gives "false". The key is left out when careerDTO is null.
            params.put("proAgreement", TextUtils.equals("T", vo.getCareerDTO().getNeedProAgreement()) ? "true" : "false");
        }

        // Career labels and special labels are merged into one list, career labels first. Null
        // entries are skipped, and numeric ids are turned into strings.
        List<CareerLabelVo> careerLabelList = new ArrayList<>();
        if (vo.getCareerLabelDTO() != null && vo.getCareerLabelDTO().size() > 0) {
            for (UserCareerDetailInfoVo.CareerLabelDTOBean careerLabelDTOBean : vo.getCareerLabelDTO()) {
                if (careerLabelDTOBean == null) {
                    continue;
                }
                CareerLabelVo labelVo = new CareerLabelVo();
                labelVo.setLabelGroupId("" + careerLabelDTOBean.getLabelGroupId());
                labelVo.setLabelGroupType(careerLabelDTOBean.getLabelGroupType());
                labelVo.setLabelId("" + careerLabelDTOBean.getLabelId());
                labelVo.setLabelName(careerLabelDTOBean.getLabelName());
                careerLabelList.add(labelVo);
            }
        }
        if (vo.getSpecialLabelDTO() != null && vo.getSpecialLabelDTO().size() > 0) {
            for (UserCareerDetailInfoVo.SpecialLabelDTOBean specialLabelDTOBean : vo.getSpecialLabelDTO()) {
                if (specialLabelDTOBean == null) {
                    continue;
                }
                CareerLabelVo labelVo = new CareerLabelVo();
                labelVo.setLabelGroupId("" + specialLabelDTOBean.getLabelGroupId());
                labelVo.setLabelGroupType(specialLabelDTOBean.getLabelGroupType());
                labelVo.setLabelId("" + specialLabelDTOBean.getLabelId());
                labelVo.setLabelName(specialLabelDTOBean.getLabelName());
                careerLabelList.add(labelVo);
            }
        }
        if (careerLabelList.size() > 0) {
            // The merged labels are sent as a single JSON array string; when there are no labels
            // at all, the playersCareerLabel field is left out.
            params.put("playersCareerLabel", JSON.toJSONString(careerLabelList));
        }
    }

}
