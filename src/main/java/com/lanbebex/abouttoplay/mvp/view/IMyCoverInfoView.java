/*
 * Base view that is told the results of photo and video edits. Photo upload, modify and delete
 * each carry the item and a notify-data-set flag. GIF covers have their own modify and delete
 * calls. Video upload passes a URL with an audit string. There are also a video delete call and a
 * hide-loading call.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;

public interface IMyCoverInfoView extends IBaseView{

    void uploadImageSuccess(PhotoItemVo preAddedPhotoItem,boolean notifyDataSet);

    void modifyImageSuccess(PhotoItemVo preModifyPhotoItem,boolean notifyDataSet);

    void deleteImageSuccess(PhotoItemVo preAddedPhotoItem,boolean notifyDataSet);

    void deleteMainGifCoverSuccess(PhotoItemVo coverImgItem);

    void uploadVideoSuccess(String videoUrl,String videoAudit);

    void deleteVideoSuccess();

    void hideLoading();

    void uploadModifyGifSuccess(PhotoItemVo coverImgItem, boolean b);
}
