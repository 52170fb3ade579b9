/*
 * Presents a bottom-sheet chat input where the user types text, inserts expression images from
 * paged grids, and sends the result through a listener supplied by the host, as a public, directed
 * or broadcast message. Arguments set before display decide the chat type, a prefilled mention and
 * the VIP flag. onCreateView combines these with the account's royal level to cap the input
 * length. Each resume rebuilds the expression pages into the list the pager adapter already holds,
 * and requests the free broadcast count for the hint. Clicks on the expression, send, broadcast
 * and tab controls all route through onClick.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.adapters.ExpressionChoiceAdapter;
import com.lanbebex.tadpolelive.ui.views.ExpressionPageLayout;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;
import com.lanbebex.tadpolelive.utils.chat.ExpressionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PublicChatFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Receives the typed text on send. onClick calls one of these per send, checking the broadcast
     * toggle first and chatType second.
     */
    public interface PublicChatEventListener {
        void sendNormalMessage(String message);
        void sendNormalToOneMessage(String message);
        void onSendBroadMessage(String message);
    }

    /**
     * Flipped by the broadcast button. When true, sending goes to onSendBroadMessage whatever
     * chatType is.
     */
    private boolean isBroadMessage = false;
    private EditText editText;
    private ImageView iv_send_broad;
    private TextView choiceType;
    private ViewPager vpChoiceExpression;
    private List<ExpressionPageLayout> dataList;
    private ExpressionChoiceAdapter expressionChoiceAdapter;
    /**
     * One indicator dot per expression page. It is null when there is at most one page, and the
     * page listener checks for that before recoloring.
     */
    private ImageView[] saveImageView;
    /**
     * A value of 1 raises the base input limit from 30 to 40 characters.
     */
    private int isVip;
    private PublicChatEventListener publicChatEventListener;
    private RelativeLayout rl_expression;
    private LinearLayout ll_indicator;
    private TextView tv_expression_normal;
    private String nickname = "";

    private int chatType = 0;

    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private Dialog phoneDialog;

    public PublicChatFragment() {
        // The list is created once here because the pager adapter wraps this same instance, and
        // getExpression refills it in place rather than replacing it.
        dataList = new ArrayList<>();
    }

    /**
     * Captures chat type, nickname and VIP flag as soon as arguments are set, so they must be
     * supplied before the view is created. Missing keys fall back to 0 and an empty nickname.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (null != args){
            chatType = args.getInt("chatType", 0);
            nickname = args.getString("nickname", "");
            isVip = args.getInt("isVip",0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.kdFloatStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the expression pages and refreshes the broadcast count on every resume. This
        // runs after onCreateView, so the indicator container and the adapter already exist.
        getExpression(ExpressionUtil.getInstance().getKeyList("normal"));
        getBroadcastNum();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        View publicChatView = inflater.inflate(R.layout.kd_layout_public_chat_input, container, false);
        editText = publicChatView.findViewById(R.id.et_live_home_input);
        ImageView iv_send_expression = publicChatView.findViewById(R.id.iv_send_expression);
        TextView tv_normal_send = publicChatView.findViewById(R.id.tv_normal_send);
        iv_send_broad = publicChatView.findViewById(R.id.iv_send_broad);
        vpChoiceExpression = publicChatView.findViewById(R.id.vp_choice_expression);
        tv_expression_normal = publicChatView.findViewById(R.id.tv_expression_normal);
        ll_indicator = publicChatView.findViewById(R.id.ll_indicator);
        rl_expression = publicChatView.findViewById(R.id.rl_expression);

        iv_send_expression.setOnClickListener(this);
        tv_normal_send.setOnClickListener(this);
        iv_send_broad.setOnClickListener(this);
        tv_expression_normal.setOnClickListener(this);

        // The base limit is 40 characters for VIP accounts and 30 otherwise; the royal level below
        // may raise it.
        int limitLength;
        if(isVip == 1) {
            limitLength = 40;
        } else {
            limitLength = 30;
        }

        // Royal level adds to the limit only when the level list has more than two entries and the
        // second is of type ROYAL_LEVEL. Levels 1 to 4 add five per level, level 5 adds 30, and
        // levels above 5 add 80. For example, a non-VIP at level 3 gets 30 + 15 = 45 characters,
        // and a VIP at level 6 gets 40 + 80 = 120. Any exception while reading the account leaves
        // the base limit.
        try {
            List<AccountInfo.LevelListBean> levelListBeans = KDApplicationOptions.getInstance().getAccount().getLevelList();
            if(levelListBeans.size() > 2 && TextUtils.equals("ROYAL_LEVEL", levelListBeans.get(1).getLevelType())) {
                int value = levelListBeans.get(1).getLevelValue();
                if(value > 0 && value < 5) {
                    limitLength += value * 5;
                }
                if(value == 5) {
                    limitLength += 30;
                }
                if(value > 5) {
                    limitLength += 80;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(limitLength)};
        editText.setFilters(filters);

        // A directed chat starts with the mention, and the cursor is placed after it so typing
        // continues from there.
        if (0 != chatType){
            editText.setText("@" + nickname + " ");
            editText.setSelection(editText.getText().length());
        }

        choiceType = tv_expression_normal;
        expressionChoiceAdapter = new ExpressionChoiceAdapter(dataList);
        vpChoiceExpression.setAdapter(expressionChoiceAdapter);
        vpChoiceExpression.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

                // Paints every dot with the selected background, then repaints each dot except the
                // one at the current position with the unselected background.
                if (saveImageView != null) {
                    if (saveImageView.length > 1) {
                        for (int i = 0; i < saveImageView.length; i++) {
                            saveImageView[i].setBackgroundResource(R.drawable.kd_bg_circle_99);
                            if (position != i) {
                                saveImageView[i].setBackgroundResource(R.drawable.kd_bg_circle_c9);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return publicChatView;
    }

    /**
     * Splits the keys into pages of 20 and builds one page layout per slice. For example, 45 keys
     * give ceil(2.25) = 3 pages covering indices 0–20, 20–40 and 40–45, and only the last slice is
     * shorter. Any exception is printed and leaves whatever pages were built so far.
     */
    private void getExpression(ArrayList<String> keys) {
        try {
            int size = keys.size();
            int pagers = (int) Math.ceil(size / 20.0);
            dataList.clear();
            List<String> data;
            for (int i = 0; i < pagers; i++) {
                ExpressionPageLayout expressionPageLayout;
                if (i < pagers - 1) {
                    data = keys.subList(20 * i, 20 * (i + 1));
                    expressionPageLayout = new ExpressionPageLayout(KDApplicationOptions.getInstance().getApplicationContext(), data, i);
                } else {
                    data = keys.subList(20 * i, size);
                    expressionPageLayout = new ExpressionPageLayout(KDApplicationOptions.getInstance().getApplicationContext(), data, i);
                }
                dataList.add(expressionPageLayout);
                expressionPageLayout.setOnClickListener(new ExpressionPageLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(String key) {

                        // The delete key removes one expression or character before the cursor.
                        // Any other key is appended as a slash plus the key, with the image span
                        // covering all key.length() + 1 characters. The field then shows the
                        // picture while still holding the text that deleteExpression recognizes.
                        if (TextUtils.equals("delete", key)) {
                            deleteExpression();
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(KDApplicationOptions.getInstance().getApplicationContext().getResources(), ExpressionUtil.getInstance().getFacesImage(key));
                            ImageSpan imageSpan = new ImageSpan(KDApplicationOptions.getInstance().getApplicationContext(), bitmap);
                            SpannableString spannableString = new SpannableString("/" + key);
                            spannableString.setSpan(imageSpan, 0, key.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            editText.append(spannableString);
                        }
                    }
                });
            }

            // Guarded because the adapter exists only once onCreateView has run.
            if (expressionChoiceAdapter != null) {
                expressionChoiceAdapter.notifyDataSetChanged();
            }

            // Old indicator dots are dropped and recreated. A single page gets none, and
            // saveImageView stays null. The first dot starts selected to match page 0.
            if (ll_indicator != null) {
                ll_indicator.removeAllViews();
            }
            saveImageView = null;
            if (pagers > 1) {
                saveImageView = new ImageView[pagers];
                for (int i = 0; i < pagers; i++) {
                    ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(10), AppUtil.dip2px(10));
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.kd_bg_circle_99);
                    } else {
                        imageView.setBackgroundResource(R.drawable.kd_bg_circle_c9);
                    }
                    layoutParams.rightMargin = AppUtil.dip2px(8);
                    imageView.setLayoutParams(layoutParams);
                    saveImageView[i] = imageView;
                    ll_indicator.addView(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the user's free broadcast count and shows it in the input hint. The
     * response data is parsed as JSON and its count field read. The prefix before the number is
     * three characters, so the span from 3 to 3 + count.length() colors only the digits; a count
     * of 12 spans 3 to 5. A parse error is printed and leaves the hint unchanged, and a request
     * failure shows a toast.
     */
    private void getBroadcastNum() {
        HashMap params = new HashMap<>();
        params.put("action", "user/getBoardcastNum");
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.doGetBroadcastNum(params).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> data) {
                super.onSuccessResponse(data);
                try {
                    JSONObject jsonObject = new JSONObject(data.getData().toString());
                    String count = String.valueOf(jsonObject.getLong("count"));
                    SpannableString spannableString = new SpannableString("您有 " + count + " 条免费广播");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 3, count.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    editText.setHint(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, msg));
            }
        }));
    }

    /**
     * Collapses the expression panel and then raises the keyboard, so the panel and keyboard take
     * turns below the input.
     */
    private void hideExpression() {
        if (rl_expression.getVisibility() == View.VISIBLE) {
            rl_expression.setVisibility(View.GONE);
        }
        CommonUtil.showKeyboard(editText);
    }

    /**
     * Shows the expression panel and then hides the keyboard, the reverse of hideExpression.
     */
    private void showExpression() {
        if (rl_expression.getVisibility() == View.GONE) {
            rl_expression.setVisibility(View.VISIBLE);
        }
        CommonUtil.hideKeyboard(editText);
    }

    /**
     * Takes the text up to the cursor and finds the last slash. If the text between that slash and
     * the cursor is a known expression key, the whole slash-plus-key run is deleted; otherwise
     * only the single character before the cursor goes. For example, with "hi/smile" and the
     * cursor at 8, if "smile" is a key, indices 2 to 8 are removed. Nothing happens when the field
     * is empty or the cursor is at 0.
     */
    private void deleteExpression() {
        try {
            if (!TextUtils.isEmpty(editText.getText())) {
                int A_index = editText.getSelectionStart();
                if (A_index > 0
                        && editText.getText().toString().length() >= A_index) {
                    String schedule = editText.getText().toString()
                            .substring(0, A_index);
                    int starFlag = schedule.lastIndexOf("/");
                    if (starFlag != -1) {
                        CharSequence expressionKey = schedule.substring(starFlag + 1, A_index);
                        boolean isExpression = ExpressionUtil.getInstance().hasExpression(expressionKey.toString());
                        if (isExpression) {
                            editText.getEditableText().delete(starFlag, A_index);
                        } else {
                            editText.getEditableText().delete(A_index - 1, A_index);
                        }
                    } else {
                        editText.getEditableText().delete(A_index - 1, A_index);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.i("bug_ex", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw the way a plain commit would.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setPublicChatEventListener(PublicChatEventListener publicChatEventListener) {
        this.publicChatEventListener = publicChatEventListener;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_send_expression) {

            if (rl_expression.getVisibility() == View.GONE) {
                showExpression();
            } else {
                hideExpression();
            }

        } else if (id == R.id.tv_normal_send) {

            // Sending needs a bound mobile number on the account. Without one, a confirm dialog
            // appears instead, and its confirm action clears the input and closes the sheet
            // without sending.
            if(!TextUtils.isEmpty(KDApplicationOptions.getInstance().getAccount().getMobile())) {
                try {
                    // Broadcast mode takes precedence, and otherwise chatType picks public or
                    // directed. The text goes out as is, even when empty. The field is cleared and
                    // the sheet closed after the listener call, even when no listener is set.
                    if (!isBroadMessage) {
                        if (0 == chatType){
                            if (null != publicChatEventListener){
                                publicChatEventListener.sendNormalMessage(editText.getText().toString());
                            }
                        }else {
                            if (null != publicChatEventListener){
                                publicChatEventListener.sendNormalToOneMessage(editText.getText().toString());
                            }
                        }

                    } else {
                        if (null != publicChatEventListener){
                            publicChatEventListener.onSendBroadMessage(editText.getText().toString());
                        }
                    }
                    editText.setText("");
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                phoneDialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "为了您的账号安全，请先绑定手机号", "", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phoneDialog.dismiss();
                        editText.setText("");
                        dismiss();
                    }
                }, true);
                phoneDialog.show();
            }

        } else if (id == R.id.iv_send_broad) {

            // Switching mode swaps the button image, replaces the hint (including the free-count
            // hint from getBroadcastNum) and changes the field width in ems.
            if (!isBroadMessage) {
                iv_send_broad.setImageResource(R.drawable.kd_ic_public_chat_broad);
                editText.setHint("10,000K币/条，快来喊话～");
                editText.setEms(20);
                isBroadMessage = true;
            } else {
                iv_send_broad.setImageResource(R.drawable.kd_ic_public_chat_broad_gray);
                editText.setHint("我也想说...");
                editText.setEms(0);
                isBroadMessage = false;
            }

        } else if (id == R.id.tv_expression_normal) {
            // Gives the previously chosen tab the unselected look and this tab the selected colors
            // and bold face, then rebuilds the pages from the normal key list.
            if (choiceType != tv_expression_normal) {
                choiceType.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_99));
                choiceType.setTypeface(Typeface.DEFAULT);
                choiceType.setBackgroundColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.white));
                tv_expression_normal.setBackgroundColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.expression_choice));
                tv_expression_normal.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.app_main_color));
                tv_expression_normal.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
            choiceType = tv_expression_normal;
            getExpression(ExpressionUtil.getInstance().getKeyList("normal"));
        }
    }
}
