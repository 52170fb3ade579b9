/*
 * View that receives PackageInfo when package data loads, on top of IBaseView.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.server.profile.PackageInfo;

public interface IMyPackageView extends IBaseView{
    void getPackageDataSuccess(PackageInfo data);
}
