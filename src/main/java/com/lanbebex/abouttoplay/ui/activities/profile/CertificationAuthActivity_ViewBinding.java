/*
 * Wires CertificationAuthActivity's twelve view fields to its layout and sends clicks on five
 * views to onViewClicked. The constructor resolves each id under the source view, checks the
 * view's type and assigns it to the target. For each clickable view it keeps the View in a field
 * so that unbind can detach the listener. Two of the clickable views, phone_bind_tv and
 * card_cover_upload, are also activity fields. The other three, back_iv, id_type_lly and
 * handheld_card_cover_upload, are held only here. unbind clears every field and listener and
 * throws if it runs a second time.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CertificationAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind and checked there to reject a repeated unbind.
   */
  private CertificationAuthActivity target;

  /**
   * The phone_bind_tv view, which acts as the submit button, kept for listener removal.
   */
  private View view2131232115;

  /**
   * The card_cover_upload view, kept for listener removal.
   */
  private View view2131230963;

  /**
   * The back_iv view. The activity has no field for it, so this is its only reference.
   */
  private View view2131230881;

  /**
   * The id_type_lly view. It has no activity field and is kept only here.
   */
  private View view2131231485;

  /**
   * The handheld_card_cover_upload view. It has no activity field and is kept only here.
   */
  private View view2131231418;

  @UiThread
  public CertificationAuthActivity_ViewBinding(CertificationAuthActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationAuthActivity_ViewBinding(final CertificationAuthActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description if the id is absent or has the
    // wrong type, so a layout mismatch fails here at bind time rather than later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.idTypeTv = Utils.findRequiredViewAsType(source, R.id.id_type_tv, "field 'idTypeTv'", TextView.class);
    target.idNameEt = Utils.findRequiredViewAsType(source, R.id.id_name_et, "field 'idNameEt'", EditText.class);
    target.idNumberEt = Utils.findRequiredViewAsType(source, R.id.id_number_et, "field 'idNumberEt'", EditText.class);
    // One lookup gives both the typed field and the click target; castView checks the TextView
    // type.
    view = Utils.findRequiredView(source, R.id.phone_bind_tv, "field 'phoneBindText' and method 'onViewClicked'");
    target.phoneBindText = Utils.castView(view, R.id.phone_bind_tv, "field 'phoneBindText'", TextView.class);
    view2131232115 = view;
    // Each debouncing listener forwards to the same onViewClicked, which tells the five sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_cover_upload, "field 'cardCoverUpload' and method 'onViewClicked'");
    target.cardCoverUpload = Utils.castView(view, R.id.card_cover_upload, "field 'cardCoverUpload'", RadiusTextView.class);
    view2131230963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardCoverLly = Utils.findRequiredViewAsType(source, R.id.card_cover_lly, "field 'cardCoverLly'", RadiusRelativeLayout.class);
    target.cardCoverIv = Utils.findRequiredViewAsType(source, R.id.card_cover_iv, "field 'cardCoverIv'", RoundedImageView.class);
    target.handheldCardCoverLly = Utils.findRequiredViewAsType(source, R.id.handheld_card_cover_lly, "field 'handheldCardCoverLly'", RadiusRelativeLayout.class);
    target.handheldCardCoverIv = Utils.findRequiredViewAsType(source, R.id.handheld_card_cover_iv, "field 'handheldCardCoverIv'", RoundedImageView.class);
    target.certificationCoverLly = Utils.findRequiredViewAsType(source, R.id.certification_cover_lly, "field 'certificationCoverLly'", LinearLayout.class);
    target.cardCoverTipLly = Utils.findRequiredViewAsType(source, R.id.card_cover_tip_lly, "field 'cardCoverTipLly'", LinearLayout.class);
    // Only a click handler is bound for back_iv, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // id_type_lly is bound for clicks only, which reach an empty branch in onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_type_lly, "method 'onViewClicked'");
    view2131231485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // handheld_card_cover_upload is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.handheld_card_cover_upload, "method 'onViewClicked'");
    view2131231418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationAuthActivity target = this.target;
    // target was cleared by an earlier unbind, so this second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a failure partway through still leaves the binding
    // marked as cleared.
    this.target = null;

    // Nulling all twelve fields keeps code that runs after unbinding from reaching the detached
    // views through the activity.
    target.titleTv = null;
    target.idTypeTv = null;
    target.idNameEt = null;
    target.idNumberEt = null;
    target.phoneBindText = null;
    target.cardCoverUpload = null;
    target.cardCoverLly = null;
    target.cardCoverIv = null;
    target.handheldCardCoverLly = null;
    target.handheldCardCoverIv = null;
    target.certificationCoverLly = null;
    target.cardCoverTipLly = null;

    // Each of the five click views loses its listener before its reference is dropped, which
    // releases the inner classes that hold the activity.
    view2131232115.setOnClickListener(null);
    view2131232115 = null;
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131231485.setOnClickListener(null);
    view2131231485 = null;
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
  }
}
