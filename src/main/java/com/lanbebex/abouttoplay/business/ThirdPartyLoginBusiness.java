/*
 * Starts third-party logins through QQ, WeChat and Alipay. QQ login creates a Tencent instance on
 * the application context. It remembers the caller's IUiListener so that getQQIUiListener can
 * return it later. WeChat login is delegated to WXManager. Alipay authorisation runs
 * AuthTask.authV2 on a new background thread, wraps the returned map in an AliPayAuthResultVo and
 * posts it on the default EventBus in an AliPayLoginResultEvent.
 */
package com.lanbebex.abouttoplay.business;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.entity.events.AliPayLoginResultEvent;
import com.lanbebex.abouttoplay.entity.vo.local.AliPayAuthResultVo;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方登录业务处理类
 */
public class ThirdPartyLoginBusiness {

    private IUiListener qqIUiListener;

    public IUiListener getQQIUiListener() {
        return qqIUiListener;
    }

    /**
     * 执行qq登录
     * @param activity
     * @param listener
     */
    public void doLoginByQQ(Activity activity, IUiListener listener) {
        // The listener is stored before the null check, so a null listener clears the previous one
        // and no login is started.
        this.qqIUiListener = listener;

        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MainApplication.getInstance());
        if (listener != null) {
            // The scope string requests the listed permissions, and the same stored listener
            // receives the login callbacks.
            mTencent.login(activity, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,add_t,add_pic_t,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo", this.qqIUiListener);
        }
    }

    public void doLoginBySW() {

    }

    public void doLoginByWeiXin() {
        WXManager.getInstance().doLogin();
    }

    public void doLoginByAliPay(final Activity activity, final String orderInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(orderInfo, true);

                AliPayAuthResultVo authResult = new AliPayAuthResultVo(result, true);
                EventBus.getDefault().post(new AliPayLoginResultEvent(authResult));
            }
        };

        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
