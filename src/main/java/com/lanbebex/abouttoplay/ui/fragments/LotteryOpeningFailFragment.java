/*
 * Shows a centred lottery-draw dialog that lists participant avatars and a count while the result
 * image flips back and forth every 500 ms. After 3 seconds it stops the flipping and either closes
 * itself, when the winner id matches the logged-in account, or switches to a "missed the prize"
 * state showing the winner's nickname and avatar. setArguments copies the bundle into fields that
 * onCreateView reads, so arguments go in before the view is built. Two Handlers drive the timing,
 * and onDestroy clears both. Tapping the winner's avatar reports the winner id through the
 * listener passed to setEventListener.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.ArrayList;

public class LotteryOpeningFailFragment extends DialogFragment {
    /**
     * Participant avatar URLs from the "avatars" argument; the adapter's item count and each bound
     * row read this list by position.
     */
    private ArrayList<String> joinAvatars;
    private String luckAvatar;
    private String nickname;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private Handler handler;
    private Handler animationHandler;
    /**
     * Winner's user id from the "userId" argument (0 when absent); compared with the logged-in
     * account to pick the outcome, and passed back when the winner's avatar is tapped.
     */
    private int useId;
    private LotteryOpeningListener mListener;
    /**
     * Participant count from "joinNum", shown in the count line under the avatar list.
     */
    private int joinNum;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivAvatar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_join_user);
        }
    }

    /**
     * Copies each argument into a field as soon as the bundle is set, falling back to "" for
     * strings and 0 for ints; a bundle without "avatars" leaves joinAvatars null.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null){
            joinAvatars = args.getStringArrayList("avatars");
            luckAvatar = args.getString("luckAvatar","");
            nickname = args.getString("nickname","");
            useId = args.getInt("userId",0);
            joinNum = args.getInt("joinNum",0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null){
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Width is the screen width in pixels minus 40 pixels, not dp; for example a 1080 px
            // wide screen gives a 1040 px dialog.
            layoutParams.width = MainApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels - 40;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_lottery_openning,container,false);
        TextView tipTextView = view.findViewById(R.id.tv_open_tip1);
        TextView continueTip = view.findViewById(R.id.tv_open_continue);
        TextView tip3 = view.findViewById(R.id.tv_open_tip3);
        RecyclerView avatarList = view.findViewById(R.id.rv_user_avatar);
        TextView nameView = view.findViewById(R.id.tv_user_name);
        TextView joinNumView = view.findViewById(R.id.tv_join_num);
        ImageView winnerAvatar = view.findViewById(R.id.iv_winner_avatar);
        ImageView avatarIcon = view.findViewById(R.id.iv_avatar_icon);
        ImageView closeButton = view.findViewById(R.id.iv_opening_close);
        ImageView resultImage = view.findViewById(R.id.iv_result);

        joinNumView.setText("等" + joinNum +"人参与抽奖");

        // Created only when null, so the flip loop is scheduled at most once per fragment instance
        // even if the view is inflated again.
        if (animationHandler == null){
            animationHandler = new Handler();
            animationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Mirrors the image horizontally by toggling scaleX between 1 and -1: 1
                    // becomes -1 at 500 ms, then 1 again at 1000 ms, and so on. The runnable
                    // reposts itself, so it runs until its callbacks are removed at the reveal or
                    // in onDestroy.
                    resultImage.setScaleX(resultImage.getScaleX() == 1 ? -1 : 1);
                    animationHandler.postDelayed(this,500);
                }
            },500);
        }

        if (handler == null){
            handler = new Handler();
            // Reveal step, 3000 ms after the view is first built; it cancels the flip loop first
            // so the final image is not flipped again afterwards.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationHandler.removeCallbacksAndMessages(null);
                    // When the logged-in account is the winner, the dialog closes without showing
                    // the miss state.
                    if (useId == MainApplication.getInstance().getAccount().getUserId()){
                        dismissAllowingStateLoss();
                    }else {
                        tipTextView.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_2a2a2a));
                        tipTextView.setText("与奖品擦肩而过");
                        continueTip.setVisibility(View.VISIBLE);
                        tip3.setVisibility(View.VISIBLE);
                        nameView.setText(nickname);
                        // The participant list and count give way to the winner's avatar, loaded
                        // as a circle, and the winner's nickname.
                        avatarList.setVisibility(View.GONE);
                        joinNumView.setVisibility(View.GONE);
                        winnerAvatar.setVisibility(View.VISIBLE);
                        GlideUtil.glideCirclePrimary(MainApplication.getInstance(),luckAvatar,winnerAvatar,true,46);
                        winnerAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mListener.openCardView(useId);
                            }
                        });

                        avatarIcon.setVisibility(View.VISIBLE);
                        // Either branch sets scaleX to 1, so the result image is drawn unmirrored
                        // whatever flip state the loop left it in.
                        if (resultImage.getScaleX() > 0){
                            resultImage.setScaleX(1);
                        }else {
                            resultImage.setScaleX(1);
                        }
                        resultImage.setImageResource(R.drawable.ic_lottery_open_not);
                    }
                }
            },3000);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Horizontal, non-reversed list built with the application context, so it does not depend
        // on the hosting activity.
        avatarList.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext(),RecyclerView.HORIZONTAL,false));
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                bindItemView(holder,position);
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return createItemViewHolder(viewGroup,i);
            }

            @NonNull
            public MyViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i){
                View view = LayoutInflater.from(MainApplication.getInstance().getApplicationContext()).inflate(R.layout.item_lottery_join_user,viewGroup,false);
                return new MyViewHolder(view);
            }

            public void bindItemView(@NonNull final MyViewHolder viewHolder, int position){
                // Position runs from 0 to joinAvatars.size() - 1, as bounded by getItemCount.
                String avatar = joinAvatars.get(position);
                GlideUtil.glideCirclePrimary(MainApplication.getInstance(),avatar,viewHolder.ivAvatar,true,46);

            }

            @Override
            public int getItemCount() {
                return joinAvatars.size();
            }
        };
        avatarList.setAdapter(adapter);
        return view;
    }

    /**
     * Adds the dialog with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw; that add may then be lost if the state is restored.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Drops every pending runnable on both handlers so neither the flip loop nor the reveal
     * touches views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (animationHandler != null){
            animationHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The listener is read only when the winner's avatar is clicked, so it must be set before the
     * reveal makes that avatar visible.
     */
    public void setEventListener(LotteryOpeningListener listener){
        mListener = listener;
    }

    public interface LotteryOpeningListener{
        void openCardView(int userId);
    }
}
