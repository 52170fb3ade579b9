/*
 * Declares seven no-argument callbacks; since none takes data, implementers supply any needed
 * state themselves.
 */
package com.lanbebex.abouttoplay.mvp;

public interface P2PMessageServerListener {
    void onShowPersonData();
    void onShowGiftGoodsNamingWindow();
    void onShowShielding();
    void onShowReport();
    void onMessageNoDisturb();
    void onShowReply();
    void onAttention();
}
