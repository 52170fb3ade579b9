/*
 * Backs the profile screen. fillData refreshes the account's balance and then its details through
 * AppDataManager, but only for a logged-in user. Static helpers check whether either of two app
 * packages is installed and open a fixed chat URI, with a toast as fallback.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.mvp.model.ProfileModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IProfileModel;
import com.lanbebex.abouttoplay.mvp.view.IProfileView;
import com.lanbebex.abouttoplay.utils.AppUtil;

public class ProfilePresenter extends BasePresenter<IProfileView> {

    private IProfileModel mModel;

    /**
     * The static install check returns true when either of these two packages is installed.
     */
    public final static String QQ_PACKAGE_NAME = "com.tencent.mm";
    public final static String QQ_PACKAGE_NAME2 = "com.tencent.mobileqq";

    public ProfilePresenter(IProfileView view) {
        super(view);
        mModel = new ProfileModel();
    }



    public void fillData() {
        // A user who is not logged in triggers no queries; the results are handled inside
        // AppDataManager, not returned here.
        if (!MainApplication.getInstance().isLogined()) {
            return;
        }
        doQueryUserMoney();
        doQueryUserInfo();
    }

    private void doQueryUserInfo() {
        AppDataManager.getInstance().doQueryAccountInfo(false);
    }

    private void doQueryUserMoney() {
        AppDataManager.getInstance().doQueryAccountMoney();
    }

    public static boolean isQQInstalled(Activity activity) {
        return AppUtil.isAppInstalled(activity, QQ_PACKAGE_NAME) || AppUtil.isAppInstalled(activity, QQ_PACKAGE_NAME2);
    }

    public static boolean joinServiceQQGroup(Activity activity) {
        // Any exception, such as no app handling the URI, shows a toast with the number to add by
        // hand and returns false; true means the activity was started.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "mqqwpa://im/chat?chat_type=wpa&uin=800000000")));
        } catch (Exception e) {
            Toast.makeText(activity, "请手动添加示例应用官方咨询(800000000)", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
