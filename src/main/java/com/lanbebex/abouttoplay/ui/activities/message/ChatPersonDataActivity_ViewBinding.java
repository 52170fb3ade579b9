/*
 * Connects ChatPersonDataActivity to its layout. The constructor finds twelve required views in
 * the source view, which defaults to the window's decor view, and casts each into the matching
 * activity field. Only iv_close gets a click handler, which calls the no-argument onViewClicked
 * through a DebouncingOnClickListener. unbind nulls all twelve fields and removes that handler.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;

public class ChatPersonDataActivity_ViewBinding implements Unbinder {
  private ChatPersonDataActivity target;

  /**
   * Kept so unbind can detach the click listener after the target fields are cleared.
   */
  private View ivCloseView;

  @UiThread
  public ChatPersonDataActivity_ViewBinding(ChatPersonDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatPersonDataActivity_ViewBinding(final ChatPersonDataActivity target, View source) {
    this.target = target;

    View view;
    // iv_close is both a field and the click source, so it is looked up once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivPersonHeader = Utils.findRequiredViewAsType(source, R.id.iv_person_header, "field 'ivPersonHeader'", CircleImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.llPersonTips = Utils.findRequiredViewAsType(source, R.id.ll_person_tips, "field 'llPersonTips'", LinearLayout.class);
    target.tvPersonId = Utils.findRequiredViewAsType(source, R.id.tv_person_id, "field 'tvPersonId'", TextView.class);
    target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    target.tvPersonBirthday = Utils.findRequiredViewAsType(source, R.id.tv_person_birthday, "field 'tvPersonBirthday'", TextView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.tvIdTips = Utils.findRequiredViewAsType(source, R.id.tv_id_tips, "field 'tvIdTips'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPersonDataActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivPersonHeader = null;
    target.tvPersonName = null;
    target.llPersonTips = null;
    target.tvPersonId = null;
    target.tvPersonSex = null;
    target.tvPersonAddress = null;
    target.tvPersonAge = null;
    target.tvPersonBirthday = null;
    target.clContent = null;
    target.tvIdTips = null;
    target.ivMore = null;

    // The debouncing listener captures the activity, so clearing it drops that reference.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
