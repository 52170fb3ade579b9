/*
 * Abstract base for player managers implementing ITPPlayerApi; it only stores the Context passed
 * to its constructor for subclasses.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;

import com.lanbebex.tadpolelive.ui.activities.liveplayroom.ITPPlayerApi;

public abstract class TPPlayerManager implements ITPPlayerApi {
    protected Context mContext;
    public TPPlayerManager(Context context){
        mContext = context;
    }
}
