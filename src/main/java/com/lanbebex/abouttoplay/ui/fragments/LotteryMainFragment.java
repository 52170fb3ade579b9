/*
 * Lets a room user set up and launch a timed interaction with a reward and a join rule. Reward
 * types are DIAMOND, a K-coin amount from 10000 to 100000000, or DIY, a free-text reward name.
 * Join types are PASSWORD, MIKE_GIFT or RAFFLE_TICKET. Tab clicks, the ticket dialog callback, the
 * countdown grid and setArguments all write shared fields (awardType, joinType, openTime,
 * joinConfigId, maiType, needMinValue), and starActive reads them, runs isCanSend and then posts
 * them through ApiManager.doStarInterActive. Countdown choices come from a server query made when
 * the view is created, and gift picking is passed to the host through LotteryMainListener.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.chatroom.LotteryCountdownConfig;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryMainFragment extends Fragment implements View.OnClickListener{

    private TextView tvActiveRecord;
    private TextView tvRewardK;
    private TextView tvRewardS;
    private TextView tvInputCommand;
    private TextView tvSendGift;
    private TextView tvTicket;
    private TextView tvStartGame;
    private EditText etInputText;
    private EditText etInputText2;
    private ConstraintLayout rootLotteryMain;
    private RadiusTextView rtvJoinTypeMsg;
    private RecyclerView rvCountdown;
    private ImageView ivRule;

    /**
     * These defaults mean that sending without touching any tab uses a K-coin reward with a
     * password join.
     */
    private String awardType = "DIAMOND";                          //奖励类型
    private String joinType =  "PASSWORD";                         //参与类型
    private String modelType;                                      //直播间模式
    /**
     * Stays 0 until the countdown query returns data or the user taps a countdown item, and
     * isCanSend rejects a value of 0.
     */
    private int openTime = 0;                                      //开奖时间（倒计时）
    private String giftName;                                       //礼物名称
    /**
     * Set by the ticket dialog or by setArguments, cleared to 0 when the gift or ticket tab is
     * chosen, and sent as 0 for PASSWORD.
     */
    private int joinConfigId = 0;                                  //奖券/礼物id
    private int maiType = 0;                                       //麦模式 0:无模式 1:送给任意一麦 2:全麦送礼
    /**
     * Filled from the "giftValue" argument key and compared directly with the entered K-coin
     * amount in isCanSend.
     */
    private int needMinValue = 0;                                  //礼物最小价值
    private int channelId;                                         //房间ID

    private RecyclerView.Adapter<MainMyViewHolder> adapter;
    private ArrayList<LotteryCountdownConfig> dataList = new ArrayList<>();
    /**
     * Holds the TextView itself rather than a position, so a click can switch the highlight off
     * the previous item without rebinding.
     */
    private TextView choiceRoot;                                  // 当前选中的时间标签
    private int ticketNum = 0;
    private LotteryMainListener mListener;

    /**
     * The bundle key "giftValue" fills needMinValue. Missing keys fall back to 0 or an empty
     * string.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if(args != null){
            channelId = args.getInt("channelId" , 0);
            modelType = args.getString("modelType","");
            giftName = args.getString("giftName" ,"");
            joinConfigId = args.getInt("joinConfigId" , 0);
            maiType = args.getInt("maiType" ,0);
            needMinValue = args.getInt("giftValue" ,0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interactive_raffle , container ,false);
        ivRule = (ImageView)view.findViewById(R.id.iv_rule);
        rootLotteryMain = (ConstraintLayout)view.findViewById(R.id.root_lottery_main);
        tvActiveRecord = view.findViewById(R.id.tv_active_record);
        tvRewardK = view.findViewById(R.id.tv_reward_k);
        tvRewardS = view.findViewById(R.id.tv_reward_s);
        tvInputCommand = view.findViewById(R.id.tv_input_command);
        tvSendGift = view.findViewById(R.id.tv_send_gift);
        tvTicket = view.findViewById(R.id.tv_ticket);
        tvStartGame = view.findViewById(R.id.tv_start_game);
        etInputText = view.findViewById(R.id.et_input_text);
        etInputText2 = view.findViewById(R.id.et_input_text2);
        rtvJoinTypeMsg = (RadiusTextView) view.findViewById(R.id.rtv_join_type_msg);
        rvCountdown = (RecyclerView)view.findViewById(R.id.rv_countdown);
        // Shows the countdown choices two per row.
        rvCountdown.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(),2));


        ivRule.setOnClickListener(this);
        tvActiveRecord.setOnClickListener(this);
        tvRewardK.setOnClickListener(this);
        // PLAYER and USER accounts lose the DIY reward tab and the ticket tab. MANAGER and ADMIN
        // get the DIY tab shown and the ticket tab left as the layout sets it, and any other user
        // type changes nothing.
        if("PLAYER".equals(MainApplication.getInstance().getAccount().getUserType()) ||
                "USER".equals(MainApplication.getInstance().getAccount().getUserType())){
            tvRewardS.setVisibility(View.GONE);
            tvTicket.setVisibility(View.GONE);
        }else if("MANAGER".equals(MainApplication.getInstance().getAccount().getUserType()) ||
                "ADMIN".equals(MainApplication.getInstance().getAccount().getUserType())){
            tvRewardS.setVisibility(View.VISIBLE);
        }

        tvRewardS.setOnClickListener(this);
        tvInputCommand.setOnClickListener(this);
        tvSendGift.setOnClickListener(this);
        tvStartGame.setOnClickListener(this);
        tvTicket.setOnClickListener(this);
        rtvJoinTypeMsg.setOnClickListener(this);

        // Numeric input matches the default DIAMOND reward type.
        etInputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        adapter = new RecyclerView.Adapter<MainMyViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull MainMyViewHolder holder, int position) {
                bindCountdownItem(holder , position);
            }

            @NonNull
            @Override
            public MainMyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return inflateItemView(parent, viewType);
            }

            @NonNull
            private MainMyViewHolder inflateItemView(@NonNull ViewGroup parent, int viewType){
                return new MainMyViewHolder(LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.item_lottery_countdown, parent , false));
            }
            // Position 0 is drawn as selected and stored in choiceRoot on every bind, matching
            // openTime, which queryCountdownConfig sets from the first entry. Every other position
            // is drawn unselected.
            private void bindCountdownItem(@NonNull final MainMyViewHolder holder, final int position){
                final LotteryCountdownConfig countdownConfig = dataList.get(position);
                holder.tvTime.setText("倒计时" + countdownConfig.getMinutes() + "分钟");

                //初始化选择的标签
                if(position == 0 ){
                    choiceRoot = holder.tvTime;
                    holder.tvTime.setBackgroundResource(R.drawable.icon_filte_title_selected_bg);
                    holder.tvTime.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.white));
                }else{
                    holder.tvTime.setBackgroundResource(R.drawable.icon_filte_title_bg);
                    holder.tvTime.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c6e6e6e));
                }
                // Tapping an item sets openTime to its minutes and moves the highlight. For
                // example, with entries of 5 and 10 minutes, tapping the second sets openTime to
                // 10 and turns the first gray. Tapping the item that is already selected leaves
                // the styles unchanged.
                holder.tvTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the reward field only for its window token, which closes the
                        // keyboard for the whole window.
                        hideKeyboard(etInputText);
                        openTime = countdownConfig.getMinutes();
                        if(choiceRoot != null ){
                            if(choiceRoot != holder.tvTime){
                                choiceRoot.setBackgroundResource(R.drawable.icon_filte_title_bg);
                                choiceRoot.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c6e6e6e));
                                holder.tvTime.setBackgroundResource(R.drawable.icon_filte_title_selected_bg);
                                holder.tvTime.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.white));
                            }
                        }else{
                            holder.tvTime.setBackgroundResource(R.drawable.icon_filte_title_selected_bg);
                            holder.tvTime.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.white));
                        }
                        choiceRoot = holder.tvTime;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        };
        rvCountdown.setAdapter(adapter);

        etInputText.requestFocus();

        /*
        * 点击其他区域完成文本变更
        * */
        etInputText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setRewardText();
            }
        });
        // The request is asynchronous, so the grid stays empty and openTime stays 0 until it
        // succeeds.
        queryCountdownConfig();
        // joinType is not read from the arguments, so this only matches when the same instance
        // already switched to the gift tab before its view was recreated.
        if("MIKE_GIFT".equals(joinType)) {
            if(maiType == 1) {
                rtvJoinTypeMsg.setText("送给任意一麦：" + giftName);
            }
            if(maiType ==2) {
                rtvJoinTypeMsg.setText(" 全麦送礼：" + giftName);
            }
        }

        /*
         * 拦截软键盘的无动作和"下一项"事件
         * */
        etInputText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_NEXT;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_rule:
                WebPageActivity.startActivity(getActivity(), "互动规则",AppDataManager.getInstance().getHtmlVo().getLotteryRuleH5());
                break;
            case R.id.tv_active_record:
                WebPageActivity.startActivity(getActivity(), "互动记录", AppDataManager.getInstance().getHtmlVo().getLotteryRecordH5());
                break;
            // Nine digits is at most 999999999, which fits in an int, so Integer.valueOf in
            // setRewardText and isCanSend cannot overflow on this field.
            case R.id.tv_reward_k:
                awardType = "DIAMOND";
                changeTab(tvRewardK , tvRewardS , null);
                etInputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                etInputText.setText("");
                etInputText.setHint("请输入K币，奖励不小于1万K币");
                etInputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                break;
            // Switching types clears the field so that a number typed for DIAMOND is not sent as a
            // DIY name.
            case R.id.tv_reward_s:
                awardType = "DIY";
                etInputText.setText("");
                changeTab(tvRewardS , tvRewardK , null);
                etInputText.setInputType(InputType.TYPE_CLASS_TEXT);
                etInputText.setHint("请输入自定义的奖励名称");
                etInputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case R.id.tv_input_command:      // 口令输入参与方式
                // Clamps the K-coin amount before the tab changes, because leaving the reward
                // field this way may not trigger the focus listener.
                setRewardText();
                joinType = "PASSWORD";
                changeTab(tvInputCommand , tvSendGift, tvTicket);
                rtvJoinTypeMsg.setVisibility(View.GONE);
                etInputText2.setVisibility(View.VISIBLE);
                etInputText2.setHint("请输入参与口令，如\"666\"");
                etInputText2.requestFocus();
                showKeyboard();

                break;
            case R.id.tv_send_gift:    // 送礼参与
                setRewardText();
                // Clears any earlier gift or ticket choice so that it cannot be sent under the new
                // join type. The user has to pick again through rtv_join_type_msg.
                joinType = "MIKE_GIFT";
                changeTab(tvSendGift , tvInputCommand , tvTicket);
                rtvJoinTypeMsg.setVisibility(View.VISIBLE);
                etInputText2.setVisibility(View.GONE);
                rtvJoinTypeMsg.setText("请选择送礼方式和礼物 >");
                joinConfigId = 0;
                giftName = "";
                maiType = 0;
                needMinValue = 0;
                hideKeyboard(etInputText2);
                etInputText2.clearFocus();
                break;
            case R.id.tv_ticket:

                setRewardText();
                // Mirrors the gift tab: clears the shared selection fields and hides the password
                // field.
                joinType = "RAFFLE_TICKET";
                changeTab(tvTicket , tvSendGift , tvInputCommand);
                rtvJoinTypeMsg.setVisibility(View.VISIBLE);
                etInputText2.setVisibility(View.GONE);
                rtvJoinTypeMsg.setText("请选择参与互动的抽奖券数量 >");
                joinConfigId = 0;
                giftName ="";
                maiType = 0;
                needMinValue = 0;
                hideKeyboard(etInputText2);
                etInputText2.clearFocus();
                break;
            case R.id.tv_start_game:               // 发起抽奖
                starActive();
                break;
            // The ticket choice opens a dialog in place, while the gift choice is handed to the
            // host with the current giftName. PASSWORD opens nothing.
            case R.id.rtv_join_type_msg:           // 显示送礼礼物列表或者抽奖券列表
                if("RAFFLE_TICKET".equals(joinType)) {
                    showTicket();
                }
                if("MIKE_GIFT".equals(joinType)) {
                    mListener.onGiftChoose(giftName);
                }
                hideKeyboard(etInputText);
                break;
        }
    }

    /*
    *隐藏键盘
    * */
    private void hideKeyboard(View view){
        InputMethodManager inputManager = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if(inputManager != null){
            inputManager.hideSoftInputFromWindow(view.getWindowToken() , 0);
        }
    }


    /*
    * 显示软键盘
    * */
    public void showKeyboard(){
        InputMethodManager imm = (InputMethodManager)etInputText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED opens the keyboard even though focus was only requested in code, not by
            // a touch.
            imm.showSoftInput(etInputText2,InputMethodManager.SHOW_FORCED);
        }
    }

    // 标签切换事件
    private void changeTab(TextView choiceTab ,TextView outherTab , TextView thirdTab){
        choiceTab.setBackgroundResource(R.drawable.icon_filte_title_selected_bg);
        choiceTab.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.white));
        outherTab.setBackgroundResource(R.drawable.icon_filte_title_bg);
        outherTab.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c6e6e6e));
        if(thirdTab != null){
            thirdTab.setBackgroundResource(R.drawable.icon_filte_title_bg);
            thirdTab.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c6e6e6e));
        }
    }

    /*
    * 显示抽奖券列表
    * */
    private void showTicket(){
       TicketSelectFragment fragment = new TicketSelectFragment();
       // The callback stores the chosen config id and count and updates the label, so choosing 3
       // tickets shows "消耗3张抽奖券".
       fragment.setOnItemClickListener(new TicketSelectFragment.onEventListener() {
           @Override
           public void onItemClickListener(int configId, int num) {
                joinConfigId = configId;
                ticketNum = num;
                rtvJoinTypeMsg.setText("消耗" + num + "张抽奖券");
           }
       });
       // The fragment manager is null once the fragment is detached, and then no dialog is shown.
       if(getFragmentManager() != null ){
           fragment.show(getFragmentManager(),"selectTicket");
       }
    }

    /*
    * K币奖励为空或不足1万时补为10000
    * */
    private void setRewardText(){
        if("DIAMOND".equals(awardType)){
            if(!TextUtils.isEmpty(etInputText.getText().toString())){
                if(Integer.valueOf(etInputText.getText().toString()) < 10000){
                    etInputText.setText("10000");
                }
            }else{
                etInputText.setText("10000");
            }
        }
    }

    /*
     * 查询互动倒计时配置
     * */
    private void queryCountdownConfig(){
        Map<String , Object> params = new HashMap<>();
        ApiManager.queryLotteryCountdownConfig(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object obj) {
                        ApiResponse<List<LotteryCountdownConfig>> response = (ApiResponse)obj;
                       // An empty list keeps the previous items and openTime, so with no data
                       // openTime stays 0 and sending is blocked by the time check.
                       if(response.getData().size() > 0){
                           dataList.clear();
                           dataList.addAll(response.getData());
                           // Matches openTime to position 0, which bindCountdownItem draws as
                           // selected.
                           openTime = response.getData().get(0).getMinutes();
                           adapter.notifyDataSetChanged();
                       }
                    }

                }));
    }

    /*
    * 发起抽奖
    * */
    private void starActive(){
        if(!isCanSend()) return;
        Map<String , Object> params = new HashMap<>();
        params.put("channelId" , channelId);
        params.put("countdown" , openTime);
        // Each field is chosen by type. PASSWORD sends config id 0 and the typed password. DIY
        // sends its text as rewardDiy and 0 as rewardNum, and DIAMOND sends "" as rewardDiy and
        // the raw amount text as rewardNum.
        params.put("joinConfigId" , "PASSWORD".equals(joinType) ? 0 : joinConfigId);
        params.put("joinPassword" , "PASSWORD".equals(joinType) ? etInputText2.getText().toString() : "");
        params.put("joinType" , joinType);
        params.put("modelType" , modelType);
        params.put("rewardDiy" , "DIY".equals(awardType) ? etInputText.getText().toString() : "" );
        params.put("rewardNum" ,"DIY".equals(awardType) ? 0 : etInputText.getText().toString());
        params.put("rewardType" , awardType);
        params.put("userId" ,MainApplication.getInstance().getAccount().getUserId());
        ApiManager.doStarInterActive(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object obj) {
                       ApiResponse<String> response = (ApiResponse)obj;
                        Toast.makeText(MainApplication.getInstance() , "互动发起成功" , Toast.LENGTH_SHORT).show();
                       // The listener is optional here, unlike in onClick, where onGiftChoose is
                       // called without a check.
                       if(mListener != null) {
                           mListener.onStartSuccess();
                       }
                    }
                    @Override
                    public void onMergeFailedResponse(int status, String msg) {
                         Toast.makeText(MainApplication.getInstance() , msg , Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /*
    * 发起互动前的验证
    * */
    private boolean isCanSend(){
        if(TextUtils.isEmpty(joinType)){
            Toast.makeText(MainApplication.getInstance().getApplicationContext() , "请设置参与方式" , Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(awardType)){
            Toast.makeText(MainApplication.getInstance().getApplicationContext() ,"请设置互动奖励" , Toast.LENGTH_SHORT).show();;
            return false;
        }

        if("DIAMOND".equals(awardType)){
            if(TextUtils.isEmpty(etInputText.getText().toString())){
                Toast.makeText(MainApplication.getInstance().getApplicationContext() ,"奖励金额不可为空" , Toast.LENGTH_SHORT).show();
                return false;
            }else if(Integer.valueOf(etInputText.getText().toString()) < 10000 || Integer.valueOf(etInputText.getText().toString()) > 100000000){
                Toast.makeText(MainApplication.getInstance().getApplicationContext() ,"奖励金额须大于1万K币且小于1亿K币" ,Toast.LENGTH_LONG).show();
                return false;
            }

        }

        if("PASSWORD".equals(joinType)) {
            if(TextUtils.isEmpty(etInputText2.getText().toString())){
                Toast.makeText(MainApplication.getInstance().getApplicationContext() ,"口令内容不可为空" , Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // A config id of 0 or less means the gift or ticket was never chosen, or was cleared by
        // switching tabs.
        if("MIKE_GIFT".equals(joinType)  || "RAFFLE_TICKET".equals(joinType)){
            if(joinConfigId <= 0 ){
                Toast.makeText(MainApplication.getInstance().getApplicationContext() ,"请选择参与物品" , Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if("DIAMOND".equals(awardType)){
            if(maiType == 1 && "MIKE_GIFT".equals(joinType) ){
                // The multiple mentioned in the toast is not applied here, because the entered
                // amount is compared directly with needMinValue. For example, with needMinValue
                // 30000, an amount of 20000 passes the range check but fails here.
                if(needMinValue > Integer.valueOf(etInputText.getText().toString())){          // 送给任意一麦
                    Toast.makeText(MainApplication.getInstance().getApplicationContext() ,"奖励价值需≥参与礼物价值的2倍" , Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            if(maiType == 2 && "MIKE_GIFT".equals(joinType)){
                 if(needMinValue > Integer.valueOf(etInputText.getText().toString())) { //全麦送礼
                     Toast.makeText(MainApplication.getInstance().getApplicationContext() ,"奖励价值需≥参与礼物价值的20倍" , Toast.LENGTH_SHORT).show();
                     return false;
                 }
            }
        }

        // Checked last, so reward and join problems are reported before a missing countdown.
        if(openTime <= 0) {
            Toast.makeText(MainApplication.getInstance().getApplicationContext() ,"请设置时间" , Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*
     * [选礼物] 返回结果
     * */
    public void updateChoiceGift(String name){
        if("MIKE_GIFT".equals(joinType)) {
            if(maiType == 1) {
                rtvJoinTypeMsg.setText("送给任意一麦：" + name);
            }
            if(maiType ==2) {
                rtvJoinTypeMsg.setText(" 全麦送礼：" + name);
            }
        }
    }

    /**
     * The enclosing fragment reads tvTime directly, since Java lets outer classes reach private
     * members of inner classes.
     */
    public class MainMyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTime;
        public MainMyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_count_time);
        }
    }

    public void setLotteryMainListener(LotteryMainListener listener){
        this.mListener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it. onGiftChoose receives the
     * gift name already shown, so the host can preselect it.
     */
    interface LotteryMainListener {
        void onStartSuccess();          // 互动发起成功
        void onGiftChoose(String name);     // 选择送礼礼物
    }
}
