// Stand-in for uCrop's UCrop: builds a crop request for UCropActivity and reads the cropped image's Uri back.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT = "ucrop.InputUri";
    static final String EXTRA_OUTPUT = "ucrop.OutputUri";
    static final String EXTRA_MAX_W = "ucrop.MaxSizeX";
    static final String EXTRA_MAX_H = "ucrop.MaxSizeY";
    static final String EXTRA_FORMAT = "ucrop.CompressionFormatName";
    static final String EXTRA_QUALITY = "ucrop.CompressionQuality";
    static final String EXTRA_GRID = "ucrop.ShowCropGrid";
    static final String EXTRA_HIDE_CONTROLS = "ucrop.HideBottomControls";
    static final String EXTRA_RATIO_INDEX = "ucrop.AspectRatioSelectedByDefault";
    static final String EXTRA_RATIO_TITLES = "ucrop.AspectRatioTitles";
    static final String EXTRA_RATIO_VALUES = "ucrop.AspectRatioValues";
    static final String EXTRA_TOOLBAR_COLOR = "ucrop.ToolbarColor";
    static final String EXTRA_STATUS_COLOR = "ucrop.StatusBarColor";
    static final String EXTRA_WIDGET_COLOR = "ucrop.UcropColorControlsWidgetActive";

    private final Intent request = new Intent();

    private UCrop(Uri source, Uri destination) {
        request.putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withMaxResultSize(int width, int height) {
        request.putExtra(EXTRA_MAX_W, width).putExtra(EXTRA_MAX_H, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        request.putExtras(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(request.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(request.setClass(context, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static class Options {

        final Intent bundle = new Intent();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putExtra(EXTRA_FORMAT, format.name());
        }

        public void setCompressionQuality(int quality) {
            bundle.putExtra(EXTRA_QUALITY, quality);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putExtra(EXTRA_GRID, show);
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putExtra(EXTRA_HIDE_CONTROLS, hide);
        }

        /** gestures per tab (scale, rotate, ratio); the crop frame here is only ever moved */
        public void setAllowedGestures(int scale, int rotate, int all) {
        }

        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... ratios) {
            ArrayList<String> titles = new ArrayList<>();
            float[] values = new float[ratios.length * 2];
            for (int i = 0; i < ratios.length; i++) {
                titles.add(ratios[i].getAspectRatioTitle());
                values[i * 2] = ratios[i].getAspectRatioX();
                values[i * 2 + 1] = ratios[i].getAspectRatioY();
            }
            bundle.putExtra(EXTRA_RATIO_INDEX, selectedByDefault)
                    .putStringArrayListExtra(EXTRA_RATIO_TITLES, titles)
                    .putExtra(EXTRA_RATIO_VALUES, values);
        }

        public void setToolbarColor(int color) {
            bundle.putExtra(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putExtra(EXTRA_STATUS_COLOR, color);
        }

        public void setActiveWidgetColor(int color) {
            bundle.putExtra(EXTRA_WIDGET_COLOR, color);
        }
    }
}
