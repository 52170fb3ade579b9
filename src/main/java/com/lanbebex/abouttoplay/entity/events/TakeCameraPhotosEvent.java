/*
 * Carries the three values of an activity result as one event object: request code, result code
 * and the returned Intent. The constructor sets all three, and the setters let a receiver change
 * them. data is stored as given and may be null.
 */
package com.lanbebex.abouttoplay.entity.events;

import android.content.Intent;
import java.io.Serializable;

public class TakeCameraPhotosEvent implements Serializable {
    private int requestCode;
    private int resultCode;
    private Intent data;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }

    public TakeCameraPhotosEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
