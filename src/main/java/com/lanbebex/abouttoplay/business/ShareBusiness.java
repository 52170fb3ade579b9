/*
 * Provides sharing entry points. The QQ path checks for an installed client, builds a Tencent SDK
 * parameter Bundle from a ShareEntity and hands it, with the caller's listener, to the SDK. The
 * entity's shareTo value picks the target: qq_zone shares to Qzone with images as a string list,
 * and qq shares to a QQ chat with a single image string. Any other shareTo value returns without
 * sharing and without calling the listener.
 */
package com.lanbebex.abouttoplay.business;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanbebex.abouttoplay.entity.ShareEntity;
import com.lanbebex.abouttoplay.entity.listeners.QQBaseUiListener;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享好友，微信朋友圈，QQ等公共处理业务
 */
public class ShareBusiness {

    public final static String  QQ_PACKAGE_NAME = "com.tencent.mm";//微信的包名
    public final static String  QQ_PACKAGE_NAME2 = "com.tencent.mobileqq";//QQ的包名

    private ShareEntity shareEntity;

    /**
     * ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     * 分享到微信逻辑实现
     * ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     */

    public void shareToWX(ShareEntity entity) {
        
    }

    /**
     * ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     * 分享到QQ/QQ空间逻辑实现
     * ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     */

    public void shareToQQ(Activity activity, ShareEntity entity, QQBaseUiListener listener) {

        // The check passes if either listed package is installed; when neither is, a toast is
        // shown and the listener is never called.
        boolean isQQInstalled = AppUtil.isAppInstalled(activity, QQ_PACKAGE_NAME) || AppUtil.isAppInstalled(activity, QQ_PACKAGE_NAME2);
        if ( !isQQInstalled ) {
            Toast.makeText(activity, "请先安装或升级QQ客户端", Toast.LENGTH_LONG).show();
            return;
        }

        final Bundle bundle = new Bundle();

        //使用QQ分享需要创建Tencent实例
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);

        //QQ空间
        if("qq_zone".equals(entity.getShareTo())){

            bundle.putInt("req_type", 1);
            bundle.putString("title", entity.getTitle());
            bundle.putString("summary", entity.getDescription());
            bundle.putString("targetUrl", entity.getShareUrl());

            // Qzone takes images as an ArrayList, so the key is added only when a picture URL
            // exists; a null or empty one leaves the share without an image.
            if ( !TextUtils.isEmpty(entity.getSharePic()) ) {
                ArrayList<String> list = new ArrayList<>();
                list.add(entity.getSharePic());
                bundle.putStringArrayList("imageUrl", list);
            }

            mTencent.shareToQzone(activity, bundle, listener);
        } else if("qq".equals(entity.getShareTo())){

            bundle.putInt("req_type", 1);
            bundle.putString("targetUrl", entity.getShareUrl());
            bundle.putString("title", entity.getTitle());
            bundle.putString("summary", entity.getDescription());
            // Unlike the Qzone branch, the image is put without a check as a single string, so a
            // null picture is stored as null.
            bundle.putString("imageUrl", entity.getSharePic());
            bundle.putInt("cflag", 2);

            mTencent.shareToQQ(activity, bundle, listener);
        }
    }

}
