/*
 * Shows the user's own invite token and lets them copy it, copy a share link, share to chat apps,
 * or enter someone else's invite token. The presenter fetches the token and the share info and
 * holds them. The click handlers read those values from the presenter and treat null as not loaded
 * yet. fillData pushes the stored token into the view whenever it runs. The invite-token dialog
 * sends non-empty input to the presenter and hides the keyboard when it closes.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.ShareResultEvent;
import com.lanbebex.abouttoplay.mvp.presenter.MyTokenPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.DialogUtil;

import org.greenrobot.eventbus.Subscribe;

public class MyTokenActivity extends BaseActivity<MyTokenPresenter> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.token_tv)
    TextView tokenTv;


    /**
     * Starts the screen with no extras. Its data is loaded afterwards through the presenter.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyTokenActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The presenter keeps the fetched token and share info, and the click handlers read them
        // from it rather than from the views.
        mPresenter = new MyTokenPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setImageResource(R.drawable.icon_black_back);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("我的口令");
        // Starts the token query. Until a value is stored, the copy handler below treats the token
        // as missing and queries again.
        mPresenter.doQueryMyToken();
    }


    @OnClick({R.id.back_iv,  R.id.copy_tv, R.id.weixin_friend_lly,
            R.id.weixin_friends_lly,  R.id.copy_link_lly, R.id.fill_invite_token_rtly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.copy_tv:
                // Copying before the token arrives would dereference null. Instead the click
                // re-queries and shows a wait message, so the user must tap again later.
                if(mPresenter.getMyTokenVo() == null){
                    mPresenter.doQueryMyToken();
                    showToast("正在查询,请稍候");
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("shareToken", mPresenter.getMyTokenVo().getPassword()));
                showToast("已复制");
                break;
            case R.id.weixin_friend_lly:
                mPresenter.doShare(this, "wx_friend");
                break;
            case R.id.weixin_friends_lly:
                mPresenter.doShare(this, "wx_friends");
                break;
            case R.id.share_to_qq_friend_lly:
                mPresenter.doShare(this, "qq");
                break;
            case R.id.copy_link_lly:
                // A missing share-info object and an empty link both count as not loaded. In that
                // case the click only triggers a fetch and copies nothing.
                if(mPresenter.getSharedInfo() == null || TextUtils.isEmpty(mPresenter.getSharedInfo().getLink())){
                    mPresenter.doQuerySharedInfo();
                    XLog.d("");
                    return;
                }
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb1.setPrimaryClip(ClipData.newPlainText("shareLink", mPresenter.getSharedInfo().getLink()));
                showToast("已复制");
                break;
            case R.id.fill_invite_token_rtly:
                popupInviteTokenDialog();
                break;
        }
    }

    @Override
    public void fillData(Object object) {
        // The token text is refreshed on every call where the presenter holds a token. The dialog
        // is hidden only when the passed object is a DialogUtil.
        if(mPresenter.getMyTokenVo() != null) {
            tokenTv.setText(mPresenter.getMyTokenVo().getPassword());
        }
        if(object instanceof DialogUtil){
            hideDialog();
        }
    }

    @Subscribe
    public void onSharedResult(ShareResultEvent event){
    }

    private void popupInviteTokenDialog() {
        // The cast relies on the dialog handing its input EditText to the confirm listener as the
        // view. An empty entry is rejected with a toast and never reaches the presenter.
        mDialog = DialogUtil.popupInviteTokenDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tokenStr = ((EditText)view).getText().toString();
                if(TextUtils.isEmpty(tokenStr)){
                    showToast("请输入邀请口令");
                    return;
                }
                mPresenter.doSubmitInvitedToken(tokenStr);
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Hides the soft keyboard using the input field's window token. Without this, the
                // keyboard opened by showKeyboard below would stay up after the dialog closes.
                if(mDialog != null) {
                    EditText exchangeEt = (EditText) mDialog.findViewById(R.id.exchange_coin_value_et);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(exchangeEt.getWindowToken(), 0);
                }
            }
        });
        mDialog.show();

        // The keyboard is requested after show, once the dialog's input exists on screen.
        showKeyboard(true);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_token;
    }
}
