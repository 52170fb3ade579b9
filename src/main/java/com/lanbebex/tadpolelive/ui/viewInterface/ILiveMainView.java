/*
 * Live main page view that also receives the list of Channels.Channel entries to show.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.server.Channels;

import java.util.List;

public interface ILiveMainView extends IBaseView {
    void fillChannels(List<Channels.Channel> channels);
}
