/*
 * List view that refreshes one AnchorItem and ends pull refresh and load-more.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;

public interface IMyAnchorView extends IBaseView{
    void refreshAnchorItem(AnchorItem item);
    void finishRefreshAndMore();
}
