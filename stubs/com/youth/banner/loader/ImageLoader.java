// Stand-in for youth Banner 1.x's ImageLoader: makes each page's view and shows a page's item in it.
// Callers override either displayImage form; the ImageView form passes on to the View form.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        displayImage(context, path, (View) imageView);
    }

    public void displayImage(Context context, Object path, View view) {
    }

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
