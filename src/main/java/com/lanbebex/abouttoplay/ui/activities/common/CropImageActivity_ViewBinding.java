/*
 * Links CropImageActivity's bound fields to views found under a root view and forwards clicks on
 * the four buttons to the activity's onClick through debouncing listeners. The constructor keeps
 * each clickable view so that unbind can remove its listener later. unbind clears the activity's
 * fields and listeners and can succeed only once per binding.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.crop.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  private View rotateLeftView;
  private View cancelView;
  private View saveView;
  private View rotateRightView;

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // With no root given, lookups start at the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the id is missing from the layout,
    // and the cast checks the view's type.
    target.modifyAvatarImageView = Utils.findRequiredViewAsType(source, R.id.modify_avatar_image_iv, "field 'modifyAvatarImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.modify_avatar_rotate_left_btn, "field 'modifyAvatarRotateLeftButton' and method 'onClick'");
    target.modifyAvatarRotateLeftButton = Utils.castView(view, R.id.modify_avatar_rotate_left_btn, "field 'modifyAvatarRotateLeftButton'", Button.class);
    rotateLeftView = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a quick double tap on save calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_avatar_cancel_btn, "field 'modifyAvatarCancelButton' and method 'onClick'");
    target.modifyAvatarCancelButton = Utils.castView(view, R.id.modify_avatar_cancel_btn, "field 'modifyAvatarCancelButton'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_avatar_save_btn, "field 'modifyAvatarSaveButton' and method 'onClick'");
    target.modifyAvatarSaveButton = Utils.castView(view, R.id.modify_avatar_save_btn, "field 'modifyAvatarSaveButton'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_avatar_rotate_right_btn, "field 'modifyAvatarRotateRightButton' and method 'onClick'");
    target.modifyAvatarRotateRightButton = Utils.castView(view, R.id.modify_avatar_rotate_right_btn, "field 'modifyAvatarRotateRightButton'", Button.class);
    rotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom layout is bound without a click listener.
    target.modifyAvatarBottomLlyt = Utils.findRequiredViewAsType(source, R.id.modify_avatar_bottom_llyt, "field 'modifyAvatarBottomLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyAvatarImageView = null;
    target.modifyAvatarRotateLeftButton = null;
    target.modifyAvatarCancelButton = null;
    target.modifyAvatarSaveButton = null;
    target.modifyAvatarRotateRightButton = null;
    target.modifyAvatarBottomLlyt = null;

    // Listeners are removed through the views saved in the constructor, because the target's
    // button fields were set to null above.
    rotateLeftView.setOnClickListener(null);
    rotateLeftView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    rotateRightView.setOnClickListener(null);
    rotateRightView = null;
  }
}
