/*
 * Shows a private-chat dialog pinned to the bottom half of the screen, with a message list, a text
 * box that can hold inline emoticon images, and a dropdown for choosing the recipient. Chat
 * partners collect in nameList from setArguments and from addChatMessage via addName; when the
 * view is built, the last partner becomes the default recipient. Messages are kept in
 * chatMessageList, which the chat adapter reads directly, so messages added before the view exists
 * still appear. On send, the text and the chosen recipient go to the PrivateChatListener, but only
 * once the account has a bound mobile number. The emoticon pages are rebuilt on every onResume.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.PrivateChatInfo;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.ui.adapters.ExpressionChoiceAdapter;
import com.lanbebex.tadpolelive.ui.adapters.PrivateChatAdapter;
import com.lanbebex.tadpolelive.ui.views.ExpressionPageLayout;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.chat.ExpressionUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatFragment extends BaseTransparentDialogFragment implements View.OnClickListener {

    private TextView tv_private_clear;
    private ImageView iv_private_close;
    private RecyclerView rv_private_chat;
    private PrivateChatAdapter chatAdapter;
    private EditText et_private_chat;
    private TextView tv_private_send;
    /**
     * Candidate recipients, kept unique by userId and in insertion order; the dropdown adapter
     * binds these rows directly.
     */
    private ArrayList<PrivateChatInfo> nameList = new ArrayList<>();
    /**
     * Owned here and handed by reference to PrivateChatAdapter, so every change is made in place
     * and followed by notifyDataSetChanged.
     */
    private ArrayList<ChatInfo> chatMessageList = new ArrayList<>();
    private RecyclerView rv_private_choice;
    private TextView tv_private_choice_name;
    private PrivateChatListener privateChatListener;
    /**
     * Binds one row per nameList entry; tapping a row makes that partner the recipient and toggles
     * the dropdown.
     */
    private RecyclerView.Adapter<ChoiceViewHolder> choiceUserAdapter = new RecyclerView.Adapter<ChoiceViewHolder>() {

        @NonNull
        @Override
        public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChoiceViewHolder(View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_private_choice_user,null));
        }

        @Override
        public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {
            PrivateChatInfo accountInfo = nameList.get(position);
            holder.name.setText(accountInfo.getNickname());
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These two fields are what the send branch of onClick reads, so picking a row
                    // changes who the next message goes to.
                    choiceUserId = accountInfo.getUserId();
                    choiceNickname = accountInfo.getNickname();
                    tv_private_choice_name.setText(accountInfo.getNickname());
                    // The row can only be tapped while the list is visible, so in practice this
                    // branch hides the dropdown after a choice.
                    if (rv_private_choice.getVisibility() == View.GONE) {
                        rv_private_choice.setVisibility(View.VISIBLE);
                    } else {
                        rv_private_choice.setVisibility(View.GONE);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return nameList.size();
        }
    };

    /**
     * Current recipient; the value 0 with an empty nickname means none is chosen, and sending is
     * blocked.
     */
    private int choiceUserId;
    private String choiceNickname;
    private RelativeLayout rl_private_expression;
    private ExpressionChoiceAdapter expressionChoiceAdapter;
    private List<ExpressionPageLayout> dataList = new ArrayList<>();
    private ViewPager vp_choice_expression;
    private LinearLayout ll_indicator;
    private ImageView iv_private_expression;
    /**
     * One indicator dot per emoticon page; null when there are fewer than two pages, which
     * onPageSelected relies on to skip highlighting.
     */
    private ImageView[] saveImageView;
    /**
     * Kept as a field so the dialog's own click listener can dismiss it.
     */
    private Dialog phoneDialog;

    /**
     * Registers the passed user as a chat partner unless one with the same userId is already
     * present. Since nameList lives on across calls, repeated calls add up; a Bundle without
     * "userId" yields 0 from getInt, giving a partner that cannot be messaged.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            int userId = args.getInt("userId");
            String nickname = args.getString("nickname");
            boolean isHas = false;
            for (PrivateChatInfo info : nameList) {
                if (info.getUserId() == args.getInt("userId")) {
                    isHas = true;
                }
            }
            if (!isHas){
                PrivateChatInfo info = new PrivateChatInfo();
                info.setUserId(userId);
                info.setNickname(nickname);
                nameList.add(info);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog is started. The window is full width and
        // half the display height, anchored to the bottom: a 1920 px tall display gives 960 px.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (KDApplicationOptions.getInstance().getApplicationContext().getResources().getDisplayMetrics().heightPixels * 0.5);
            window.setAttributes(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so the pager adapter and indicator container already exist when
        // the pages are refilled.
        getExpression(ExpressionUtil.getInstance().getKeyList("normal"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_private_chat_dialog, container, false);
        tv_private_clear = view.findViewById(R.id.tv_private_clear);
        iv_private_close = view.findViewById(R.id.iv_private_close);
        rv_private_chat = view.findViewById(R.id.rv_private_chat);
        et_private_chat = view.findViewById(R.id.et_private_chat);
        tv_private_send = view.findViewById(R.id.tv_private_send);
        rv_private_choice = view.findViewById(R.id.rv_private_choice);
        tv_private_choice_name = view.findViewById(R.id.tv_private_choice_name);
        iv_private_expression = view.findViewById(R.id.iv_private_expression);
        rl_private_expression = view.findViewById(R.id.rl_private_expression);
        vp_choice_expression = view.findViewById(R.id.vp_choice_expression);
        ll_indicator = view.findViewById(R.id.ll_indicator);
        tv_private_send.setOnClickListener(this);
        tv_private_clear.setOnClickListener(this);
        iv_private_close.setOnClickListener(this);
        tv_private_choice_name.setOnClickListener(this);
        iv_private_expression.setOnClickListener(this);
        // If any setup step throws, the remaining steps are skipped but the view is still
        // returned.
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext());
            rv_private_choice.setLayoutManager(layoutManager);
            rv_private_choice.setAdapter(choiceUserAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext());
            // The adapter shares chatMessageList, so messages added through addChatMessage before
            // this point are shown right away.
            chatAdapter = new PrivateChatAdapter(chatMessageList);
            rv_private_chat.setLayoutManager(linearLayoutManager);
            rv_private_chat.setAdapter(chatAdapter);
            chatAdapter.notifyDataSetChanged();
            // Defaults the recipient to the most recently added partner, which is usually the one
            // passed through setArguments.
            if (nameList.size()>0){
                PrivateChatInfo privateChatInfo = nameList.get(nameList.size()-1);
                tv_private_choice_name.setText(privateChatInfo.getNickname());
                choiceUserId = privateChatInfo.getUserId();
                choiceNickname = privateChatInfo.getNickname();
            }

            // dataList is filled later by getExpression, which clears and refills this same list
            // and then notifies this adapter.
            expressionChoiceAdapter = new ExpressionChoiceAdapter(dataList);
            vp_choice_expression.setAdapter(expressionChoiceAdapter);
            vp_choice_expression.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Sets every dot to the selected style, then sets all but the selected one
                    // back to the plain style. With 3 pages and position 1 the dots become plain,
                    // selected, plain.
                    if (saveImageView != null && saveImageView.length > 1) {
                        for (int i = 0; i < saveImageView.length; i++) {
                            saveImageView[i].setBackgroundResource(R.drawable.kd_bg_circle_99);
                            if (position != i) {
                                saveImageView[i].setBackgroundResource(R.drawable.kd_bg_circle_c9);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_private_send:
                    // Sending is refused until a mobile number is bound; a prompt is shown
                    // instead.
                    if (TextUtils.isEmpty(KDApplicationOptions.getInstance().getAccount().getMobile())) {
                        phoneDialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "为了您的账号安全，请先绑定手机号", "", "", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                phoneDialog.dismiss();
                            }
                        }, true);
                        phoneDialog.show();
                    } else {
                        // Requires a recipient id, a recipient nickname and non-empty text.
                        // Emoticons travel as their "/key" text, because the ImageSpan changes
                        // only how that text is shown.
                        if (choiceUserId != 0 && !TextUtils.isEmpty(choiceNickname) && !TextUtils.isEmpty(et_private_chat.getText().toString())) {
                            // privateChatListener is not null-checked here, so
                            // setPrivateChatListener must be called before the user can send.
                            privateChatListener.sendMessage(et_private_chat.getText().toString(), choiceUserId, choiceNickname);
                            // The input box is cleared only after the message has been handed to
                            // the listener.
                            et_private_chat.setText("");
                        }
                    }
                    break;
                case R.id.tv_private_clear:
                    // Clears only the local history shown here; nameList and the chosen recipient
                    // are kept.
                    chatMessageList.clear();
                    chatAdapter.notifyDataSetChanged();
                    break;
                case R.id.iv_private_close:
                    dismiss();
                    break;
                case R.id.tv_private_choice_name:
                    if (rv_private_choice.getVisibility() == View.GONE) {
                        rv_private_choice.setVisibility(View.VISIBLE);
                    } else {
                        rv_private_choice.setVisibility(View.GONE);
                    }
                    break;
                case R.id.iv_private_expression:
                    // The emoticon panel and the soft keyboard are swapped, so at most one of them
                    // is open at a time.
                    if (rl_private_expression.getVisibility() == View.GONE) {
                        showExpression();
                    } else {
                        hideExpression();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits the keys into pages of 20, one ExpressionPageLayout each. For 45 keys, ceil(45/20.0)
     * = 3 pages covering [0,20), [20,40) and [40,45); 40 keys give 2 full pages; 0 keys give no
     * pages and no dots.
     */
    private void getExpression(ArrayList<String> key) {
        try {
            List<String> lists = key;
            int size = lists.size();
            List<String> newList;
            int pageCount = (int) Math.ceil(size / ((float) 20));
            // Clearing first keeps repeated onResume calls from adding duplicate pages.
            dataList.clear();
            for (int i = 0; i < pageCount; i++) {
                ExpressionPageLayout mExpressionPageMainView;
                if (i < pageCount - 1) {
                    newList = lists.subList(i * 20, (i + 1) * 20);
                    mExpressionPageMainView = new ExpressionPageLayout(KDApplicationOptions.getInstance().getApplicationContext(), newList, i);
                } else {
                    newList = lists.subList(i * 20, size);
                    mExpressionPageMainView = new ExpressionPageLayout(KDApplicationOptions.getInstance().getApplicationContext(), newList, i);
                }
                dataList.add(mExpressionPageMainView);
                mExpressionPageMainView.setOnClickListener(new ExpressionPageLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(String data) {
                        // Decodes the emoticon image from the drawable resource that
                        // ExpressionUtil maps to the key.
                        Bitmap bitmap = BitmapFactory.decodeResource(KDApplicationOptions.getInstance().getApplicationContext().getResources(), ExpressionUtil.getInstance().getFacesImage(data));
                        ImageSpan imageSpan = new ImageSpan(KDApplicationOptions.getInstance().getApplicationContext(), bitmap);
                        // The span covers "/" plus the key, data.length() + 1 characters in all.
                        // For the key "smile" it covers 0 to 6 of "/smile", so the field shows the
                        // image while its text stays "/smile".
                        SpannableString spannableString = new SpannableString("/"
                                + data);
                        spannableString.setSpan(imageSpan, 0,
                                data.length() + 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        et_private_chat.append(spannableString);
                    }
                });
            }
            // These null checks cover a call made before the view has been built.
            if (expressionChoiceAdapter != null) {
                expressionChoiceAdapter.notifyDataSetChanged();
            }
            if (ll_indicator != null) {
                ll_indicator.removeAllViews();
            }
            // Reset before rebuilding, so a single page leaves no stale dots behind for
            // onPageSelected.
            saveImageView = null;
            if (pageCount > 1) {
                saveImageView = new ImageView[pageCount];
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                    // Each dot is 10dp square with an 8dp right margin; the first starts selected,
                    // matching pager page 0.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(10), AppUtil.dip2px(10));
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.kd_bg_circle_99);
                    } else {
                        imageView.setBackgroundResource(R.drawable.kd_bg_circle_c9);
                    }
                    layoutParams.rightMargin = AppUtil.dip2px(8);
                    imageView.setLayoutParams(layoutParams);
                    saveImageView[i] = imageView;
                    ll_indicator.addView(saveImageView[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Safe to call before the view exists: the message is stored and appears once the adapter is
     * created. The sender is then offered as a partner.
     */
    public void addChatMessage(ChatInfo chatInfo) {
        try {
            chatMessageList.add(chatInfo);
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
            addName(chatInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addName(ChatInfo chatInfo) {
        try {
            boolean isHas = false;
            for (PrivateChatInfo info : nameList) {
                // Within the scan, a partner with the same id or a sender equal to the logged-in
                // account stops the scan and blocks the add.
                if (info.getUserId() == chatInfo.fromUserId || chatInfo.fromUserId == KDApplicationOptions.getInstance().getAccount().getUserId()) {
                    isHas = true;
                    break;
                }
            }
            if (!isHas) {
                PrivateChatInfo info = new PrivateChatInfo();
                info.setUserId(chatInfo.fromUserId);
                // The new partner can be picked once the dropdown rows are bound again, for
                // instance when the list is next shown.
                info.setNickname(chatInfo.fromUser);
                nameList.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the emoticon panel and brings the keyboard back to the chat input.
     */
    private void hideExpression() {
        if (rl_private_expression.getVisibility() == View.VISIBLE) {
            rl_private_expression.setVisibility(View.GONE);
        }
        CommonUtil.showKeyboard(et_private_chat);
    }

    /**
     * Shows the emoticon panel and hides the keyboard so the two do not overlap.
     */
    private void showExpression() {
        if (rl_private_expression.getVisibility() == View.GONE) {
            rl_private_expression.setVisibility(View.VISIBLE);
        }
        CommonUtil.hideKeyboard(et_private_chat);
    }

    /**
     * Does nothing until the view has created chatAdapter, so messages stored before that are
     * kept.
     */
    public void clearChatList() {
        try {
            if (chatMessageList != null && chatAdapter != null) {
                chatMessageList.clear();
                chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPrivateChatListener(PrivateChatListener privateChatListener) {
        this.privateChatListener = privateChatListener;
    }

    /**
     * Receives the raw input text, with emoticons as "/key" sequences, plus the recipient's id and
     * nickname.
     */
    public interface PrivateChatListener {
        void sendMessage(String msg, int userId, String nickname);
    }

    /**
     * Holds the nickname TextView of one dropdown row; it is non-static so it can be referred to
     * from the anonymous adapter.
     */
    public class ChoiceViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public ChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_choice_user_name);
        }

    }
}
