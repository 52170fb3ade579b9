/*
 * Renders one ChatInfo as a single line of styled chat text, plus optional badge image views,
 * inside a list row. fillHolder first resets whatever a previous bind left behind: the badge
 * views, the text, a pending welcome callback and a pending gift image load. It then branches on
 * info.type to a builder that assembles a SpannableString. The builders combine padding spaces
 * that badge images are drawn over, color spans computed from name lengths or text searches, and
 * click spans that report a user id and a flag to mListener. Gift messages may finish later in an
 * image-load callback, and welcome lists step through their entries on a 200 ms timer.
 */
package com.lanbebex.tadpolelive.ui.adapters.viewholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.RequestBuilder;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.ui.adapters.listener.ChatCLickListener;
import com.lanbebex.tadpolelive.ui.adapters.listener.CustomClickSpan;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.chat.ChatUtil;
import com.lanbebex.tadpolelive.utils.chat.ExpressionUtil;
import com.lanbebex.tadpolelive.utils.chat.gif.EmojiSpan;
import com.lanbebex.tadpolelive.views.ChatViewColorSpan;

import java.util.List;

/**
 * Click spans created here read the holder's info field at tap time, not a copy taken when the
 * span was built. A rebind, or a welcome step that replaces info, therefore changes which user id
 * a later tap reports.
 */
public class LiveHomeChatViewHolder extends BaseViewHolder<ChatInfo> {

    /**
     * Read once at construction. It is used only as the width when startWelcomeAnimation forces a
     * re-measure of the row.
     */
    private int screenWidth = AppUtil.getScreenWidth();
    private TextView tvMessage;

    private TextView loveMessage;
    private ImageView royal_iv;
    private ImageView green_iv;
    private ImageView protect_iv;
    private Context mContext;
    private ChatCLickListener mListener;
    /**
     * The callback that advances the welcome list. It is kept so the next bind can cancel it with
     * removeCallbacks.
     */
    private Runnable welcomeRunnable;
    /**
     * The target of the asynchronous gift image load. It is kept so the next bind can clear it
     * before the old callback writes into this row.
     */
    private Target<Bitmap> giftTarget;
    public int totalSize;
    /**
     * When true, fillHolder strips the message background and padding. Nothing in this class
     * restores them.
     */
    public boolean isPCLive;

    public LiveHomeChatViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        tvMessage = itemView.findViewById(R.id.tv_message);
        loveMessage = itemView.findViewById(R.id.tv_love_message);
        royal_iv = itemView.findViewById(R.id.iv_royal);
        green_iv = itemView.findViewById(R.id.iv_green);
        protect_iv = itemView.findViewById(R.id.iv_protect);
    }

    /**
     * Rebinds the row to info by undoing the previous bind's side effects and then choosing a
     * renderer by info.type. Types that match no branch leave the text empty. The type-specific
     * highlight offsets assume each content string has a fixed layout around the user names.
     * Example: with fromUser "abc", the qixi branch colors indices 7 to 11 white.
     */
    @Override
    public void fillHolder() {
        if (isPCLive) {
            tvMessage.setBackgroundColor(0);
            tvMessage.setPadding(0, 0, 0, 0);
        }
        // The four badge views are only made visible by loveTeamViewChange. They are hidden here
        // so a recycled row never shows another item's badges.
        if (protect_iv.getVisibility() == View.VISIBLE) {
            protect_iv.setVisibility(View.GONE);
        }
        if (royal_iv.getVisibility() == View.VISIBLE) {
            royal_iv.setVisibility(View.GONE);
        }
        if (loveMessage.getVisibility() == View.VISIBLE) {
            loveMessage.setVisibility(View.GONE);
        }
        if (green_iv.getVisibility() == View.VISIBLE) {
            green_iv.setVisibility(View.GONE);
        }
        // Clearing the text first means that a branch which sets nothing (blank system text, an
        // unknown redMessageType, or a pending gift load) shows an empty line rather than stale
        // content.
        tvMessage.setText("");
        // Stops a welcome cycle started by an earlier bind from replacing this row's text.
        tvMessage.removeCallbacks(welcomeRunnable);
        // Cancels any in-flight gift bitmap request, so its onResourceReady cannot set text on the
        // item now bound here.
        Glide.with(KDApplicationOptions.getInstance().getApplicationContext()).clear(giftTarget);
        giftTarget = null;
        if (info.type == ChatInfo.TYPE_HEADER) {
            tvMessage.setTextColor(mContext.getResources().getColor(R.color.color_system));
            tvMessage.setText(info.content);
        } else if (info.type == ChatInfo.TYPE_USER_CHAT) {
            setChatStringSpan(false);
        } else if (info.type == ChatInfo.TYPE_USER_TO_USER) {
            // In a user-to-user message, chatType 1 selects the private "A 对 B：" layout. Any other
            // chatType uses the shared chat layout with a target user.
            if (info.chatType == 1) {
                setPrivateMessage();
            } else {
                setChatStringSpan(true);
            }
        } else if (info.type == ChatInfo.TYPE_NONE_CHAT) {
            setChatStringSpan(false);
        } else if (info.type == ChatInfo.TYPE_USER_TO_NONE) {
            setChatStringSpan(true);
        } else if (info.type == ChatInfo.TYPE_NONE_TO_OTHER) {
            setChatStringSpan(true);
        } else if (info.type == ChatInfo.TYPE_WELCOM) {
            // A non-empty welcomeList is shown one entry at a time. Otherwise the single welcome
            // in info itself is rendered.
            if (info.welcomeList != null && info.welcomeList.size() > 0) {
                startWelcomeAnimation(info.welcomeList);
            } else {
                setWelcomeStringSpan();
            }
        } else if (info.type == ChatInfo.TYPE_GIFT) {
            setGiftStringSpan();
        } else if (info.type == ChatInfo.TYPE_SYSTEM) {
            // The text is written only when content contains non-whitespace. A blank announcement
            // leaves the line empty.
            if (!TextUtils.isEmpty(info.content) && !TextUtils.isEmpty(info.content.trim())) {
                String s = "【系统公告】: " + info.content;
                tvMessage.setTextColor(mContext.getResources().getColor(R.color.color_broad));
                tvMessage.setText(s);
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }

        } else if (info.type == ChatInfo.TYPE_BROADCAST) {
            if (!TextUtils.isEmpty(info.content) && !TextUtils.isEmpty(info.content.trim())) {
                String s = "系统消息 :" + info.content;
                tvMessage.setTextColor(mContext.getResources().getColor(R.color.color_system));
                tvMessage.setText(s);
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (info.type == ChatInfo.TYPE_ATTENTION) {
            // The name prefix is clickable and reports fromUserId with flag -1. The rest of the
            // text, starting at fromUser.length(), is drawn in the system color.
            String welcome = info.fromUser + info.content;
            SpannableString spannedText = new SpannableString(welcome);
            spannedText.setSpan(new CustomClickSpan() {
                @Override
                public void onViewClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(info.fromUserId, -1);
                    }
                }
            }, 0, info.fromUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText.setSpan(new ChatViewColorSpan(mContext.getResources().getColor(R.color.color_system)), info.fromUser.length(), welcome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage.setTextColor(mContext.getResources().getColor(R.color.color_broad));
            tvMessage.setText(spannedText);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_USER_UPDATE_LEVEL) {
            //升级显示
            String s = "恭喜 " + info.fromUser + " 升级到  ";
            // The string ends in two spaces, so that getLevelUpdateImage can place the level image
            // over its last character.
            SpannableString tips = new SpannableString(s);
            tvMessage.setTextColor(Color.parseColor("#ffa600"));
            // This adds a span only when levelImage > -1. Otherwise the message shows without a
            // level picture.
            getLevelUpdateImage(info, tips);
            tvMessage.setText(tips);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_MESSAGE) {
            try {
                // Only typeIsType values 2801, 2802 and 2803 render. Any other value leaves the
                // line empty. An index error from a mismatched content string is caught and
                // printed, which also leaves the line empty.
                if (info.typeIsType > 2800 && info.typeIsType < 2804) {
                    tvMessage.setTextColor(Color.parseColor("#22f59e"));
                    SpannableString tips2 = new SpannableString(info.content);
                    // The first white span starts at fixed index 6 and covers fromUser. Example:
                    // fromUser of length 4 colors indices 6 to 10.
                    tips2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 6, 6 + info.fromUser.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The second span's start is 6 plus getTwoPosition, which already includes the
                    // fromUser length. It covers toUser. If getTwoPosition returns 0 for an
                    // unmatched type, the span starts at 6 and overlaps the first.
                    tips2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                            6 + getTwoPosition(info.typeIsType, info.fromUser.length()),
                            6 + getTwoPosition(info.typeIsType, info.fromUser.length()) + info.toUser.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvMessage.setText(tips2);
                    tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (info.type == ChatInfo.TYPE_ROOM_TRAIN_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            // The name is located by searching content rather than by a fixed offset. If fromUser
            // is absent, indexOf returns -1, and getFinalss1 catches the resulting index error and
            // returns the text uncolored.
            int fromIndex = info.content.indexOf(info.fromUser);
            int fromLength = info.fromUser.length();
            int fromEnd = fromIndex + fromLength;
            // Unlike most branches, this one sets no movement method. With no click spans added,
            // none is needed.
            SpannableString tips4 = getFinalss1(info.content, fromIndex, fromEnd);
            tvMessage.setText(tips4);
        } else if (info.type == ChatInfo.TYPE_ROOM_QIXI_MESSAGE) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            SpannableString tips5 = new SpannableString(info.content);
            // The first white span runs one character past fromUser. The second starts 3 past the
            // end of fromUser. Example: fromUser "ab" and toUser "xyz" give spans 7–10 and 12–15.
            tips5.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 7, 7 + info.fromUser.length() + 1
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tips5.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                    7 + info.fromUser.length() + 3, 7 + info.fromUser.length() + 3 + info.
                            toUser.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMessage.setText(tips5);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_SEA_EXPLORE) {
            tvMessage.setTextColor(Color.parseColor("#ffffff"));
            SpannableString tips7 = new SpannableString(info.content);
            tips7.setSpan(new ForegroundColorSpan(Color.parseColor("#22f59e")), 1, 7,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // On white text, indices 1 to 7 are green, plus a second green run of five characters
            // that starts 9 past the name length. Example: a 3-char name gives 12–17.
            tips7.setSpan(new ForegroundColorSpan(Color.parseColor("#22f59e")),
                    9 + info.fromUser.length(), 14 + info.fromUser.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMessage.setText(tips7);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        } else if (info.type == ChatInfo.TYPE_ROOM_JOIN_LOVE) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            SpannableString tips8 = new SpannableString(info.content);
            // Only the name, starting at fixed index 7, is turned white. Everything else stays in
            // the green set above.
            tips8.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 7,
                    7+info.fromUser.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMessage.setText(tips8);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_VALENTINES_DAY_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            int fromIndex9 = info.content.indexOf(info.fromUser);
            int fromLength9 = info.fromUser.length();
            int fromEnd9 = fromIndex9 + fromLength9;
            SpannableString tips9 = getFinalss1(info.content, fromIndex9, fromEnd9);
            tvMessage.setText(tips9);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_YEAR_GIFT_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            int fromEnd11 = info.content.indexOf(info.fromUser);
            int Length11 = info.fromUser.length();
            int End11 = fromEnd11 + Length11;
            SpannableString tips11 = getFinalss1(info.content, fromEnd11, End11);
            tvMessage.setText(tips11);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_YEAR_TAG_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            int fromEnd12 = info.content.indexOf(info.fromUser);
            int Length12 = info.fromUser.length();
            int End12 = fromEnd12 + Length12;
            SpannableString tips12 = getFinalss1(info.content, fromEnd12, End12);
            tvMessage.setText(tips12);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_NATIONAL_DAY_QUEUE) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            SpannableString tips10 = new SpannableString(info.content);
            // The white span starts at 9 but ends at 10 plus the name length, so it covers one
            // character more than the name.
            tips10.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 9,
                    10 + info.fromUser.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMessage.setText(tips10);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_RED_PACKET_MESSAGE) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            // redMessageType 0 to 3 form one if-else chain. Value 6 is tested separately below,
            // and any other value leaves the text empty.
            if (info.redMessageType == 0) {
                // Layout: fromUser at 8, toUser at 3 past it, and an awaredLength run 8 past
                // toUser. Example: fromUser length 3, toUser length 2 and awaredLength 4 give
                // spans 8–11, 14–16 and 24–28.
                SpannableString tips13 = getFinalss3(info.content, 8, 8 + info.fromUser.length(),
                        11 + info.fromUser.length(),
                        11 + info.fromUser.length() + info.toUser.length(),
                        19 + info.fromUser.length() + info.toUser.length(),
                        info.awaredLength + 19 +
                                info.fromUser.length() + info.toUser.length());
                // The whole message is one click target. It reports fromUserId with flag 0,
                // whereas name taps in ordinary chat report -1.
                tips13.setSpan(new CustomClickSpan() {
                    @Override
                    public void onViewClick(View view) {
                        if (mListener != null) {
                            mListener.onClick(info.fromUserId, 0);
                        }
                    }
                }, 0, info.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(tips13);
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (info.redMessageType == 1) {
                // Spans: from 12 to 13 plus the fromUser length, then toUser starting 19 past the
                // name length. Example: fromUser length 2 and toUser length 3 give 12–15 and
                // 21–24.
                SpannableString tips14 = getFinalss2(info.content, 12,
                        12 + 1 + info.fromUser.length(),
                        19 + info.fromUser.length(),
                        19 + info.fromUser.length() + info.toUser.length());
                tips14.setSpan(new CustomClickSpan() {
                    @Override
                    public void onViewClick(View view) {
                        if (mListener != null) {
                            mListener.onClick(info.fromUserId, 0);
                        }
                    }
                }, 0, info.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(tips14);
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (info.redMessageType == 2) {
                // Positions are anchored two characters after the first "喜". toUser starts 3 past
                // the end of fromUser, and the third span runs from 8 past toUser to the end of
                // the text. A missing anchor makes indexOf give -1, so fromUser is taken to start
                // at 1.
                int fromIndex3 = info.content.indexOf("喜") + 2;
                int fromLength3 = info.fromUser.length();
                int fromEnd3 = fromIndex3 + fromLength3;
                int toIndex3 = fromEnd3 + 3;
                int toLength3 = toIndex3 + info.toUser.length();
                int fromIndex34 = toLength3 + 8;
                int toLength34 = info.content.length();
                // getFinalss3 catches an out-of-range index, so a content string that does not
                // match these offsets still displays. Only the spans set before the failure are
                // kept.
                SpannableString tips15 = getFinalss3(info.content, fromIndex3, fromEnd3, toIndex3, toLength3, fromIndex34,
                        toLength34);
                tips15.setSpan(new CustomClickSpan() {
                    @Override
                    public void onViewClick(View view) {
                        if (mListener != null) {
                            mListener.onClick(info.fromUserId, 0);
                        }
                    }
                }, 0, info.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(tips15);
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (info.redMessageType == 3) {
                tvMessage.setText(getFinalss2(info.content, 8, 8 + info.fromUser.length(),
                        14 + info.fromUser.length(), 14 + info.fromUser.length() + info.toUser.length()));
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Type 6 renders only fromUser white at index 8. It uses the same whole-line click
            // target, with flag 0.
            if (info.redMessageType == 6) {
                SpannableString tips17 = getFinalss1(info.content, 8, 8 + info.fromUser.length());
                tips17.setSpan(new CustomClickSpan() {
                    @Override
                    public void onViewClick(View view) {
                        if (mListener != null) {
                            mListener.onClick(info.fromUserId, 0);
                        }
                    }
                }, 0, info.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(tips17);
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (info.type == ChatInfo.TYPE_ROOM_LOTTERY_SEND_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            // redMessageType 4 and 5 are handled here. Other values leave the line empty with only
            // the green color set.
            if (info.redMessageType == 4) {
                if (!TextUtils.isEmpty(info.toUser)) {
                    // When a toUser is present, the layout and offsets match red packet type 0,
                    // including the trailing awaredLength run.
                    SpannableString tips19 = getFinalss3(info.content, 8, 8 + info.fromUser.length(),
                            11 + info.fromUser.length(),
                            11 + info.fromUser.length() + info.toUser.length(),
                            19 + info.fromUser.length() + info.toUser.length(),
                            info.awaredLength + 19 +
                                    info.fromUser.length() + info.toUser.length());
                    tips19.setSpan(new CustomClickSpan() {
                        @Override
                        public void onViewClick(View view) {
                            if (mListener != null) {
                                mListener.onClick(info.fromUserId, 0);
                            }
                        }
                    }, 0, info.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMessage.setText(tips19);
                } else {
                    // Without a toUser, there are two spans: fromUser at 8, and an awaredLength
                    // run starting 14 past the name length. Example: fromUser length 3 and
                    // awaredLength 5 give 8–11 and 17–22.
                    tvMessage.setText(getFinalss2(info.content, 8, 8 + info.fromUser.length(),
                            14 + info.fromUser.length(), 14 + info.fromUser.length() + info.awaredLength));
                }
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (info.redMessageType == 5) {
                if (!TextUtils.isEmpty(info.toUser)) {
                    // Anchored two characters after the first "】". toUser follows 3 past the end
                    // of fromUser, and the award run starts 11 past the end of toUser and spans
                    // awaredLength characters.
                    int fromIndex18F = info.content.indexOf("】") + 2;
                    int fromLength18F = info.fromUser.length();
                    int fromEnd18f = fromIndex18F + fromLength18F;
                    int toIndex18f = fromEnd18f + 3;
                    int toLength18f = toIndex18f + info.toUser.length();
                    int fromIndex18f = toLength18f + 11;
                    int toIndex18F = fromIndex18f + info.awaredLength;
                    SpannableString tips18 = getFinalss3(info.content, fromIndex18F, fromEnd18f, toIndex18f, toLength18f,
                            fromIndex18f, toIndex18F);
                    tips18.setSpan(new CustomClickSpan() {
                        @Override
                        public void onViewClick(View view) {
                            if (mListener != null) {
                                mListener.onClick(info.fromUserId, 0);
                            }
                        }
                    }, 0, info.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMessage.setText(tips18);
                } else {
                    // Without a toUser, the award run starts 17 past the name length. For a 3-char
                    // name and awaredLength 2, that gives 20–22, after the name span 8–11.
                    tvMessage.setText(getFinalss2(info.content, 8, 8 + info.fromUser.length(),
                            17 + info.fromUser.length(),
                            17 + info.fromUser.length() + info.awaredLength));
                }
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (info.type == ChatInfo.TYPE_ROOM_LOTTERY_OPEN_MSG) {
            //红包开奖消息
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            // All positions come from searches: both names and "独得". The third span starts right
            // after "独得" and covers awaredLength characters.
            int fromIndex20F = info.content.indexOf(info.fromUser);
            int fromLength20F = info.fromUser.length();
            int fromEnd20F = fromIndex20F + fromLength20F;
            int toIndex20F = info.content.indexOf(info.toUser);
            int toLength20F = info.toUser.length();
            int fromIndex20f = toIndex20F + toLength20F;
            int toIndex20f = info.content.indexOf("独得");
            int toLength20f = toIndex20f + 2;
            int fromIndex20F5 = toLength20f + info.awaredLength;
            // The second span runs from the start of toUser to its end (fromIndex20f). The third
            // runs from the end of "独得" to that point plus awaredLength.
            SpannableString tips20 = getFinalss3(info.content, fromIndex20F, fromEnd20F, toIndex20F, fromIndex20f,
                    toLength20f,
                    fromIndex20F5);
            tvMessage.setText(tips20);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_LOTTERY_INVALID_MSG) {
            //红包失效消息
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            // The span starts at fixed index 13 and includes one character past the name. Example:
            // a 4-char name colors 13–18.
            SpannableString tips21 = getFinalss1(info.content, 13,
                    13 + info.fromUser.length() + 1);
            tvMessage.setText(tips21);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_OPEN_BLACK_BOX) {
            //点开盲盒的消息
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            // Both names are found with indexOf, so they need not sit at fixed offsets. If toUser
            // is the empty string, indexOf returns 0 and the second span is empty.
            int fromIndex21F = info.content.indexOf(info.fromUser);
            int fromLength21F = info.fromUser.length();
            int toIndex21F = fromIndex21F + fromLength21F;
            int fromIndex21f = info.content.indexOf(info.toUser);
            int toLength21f = info.toUser.length();
            int segment21F = fromIndex21f + toLength21f;
            SpannableString tips21f = getFinalss2(info.content, fromIndex21F, toIndex21F, fromIndex21f,
                    segment21F);
            tvMessage.setText(tips21f);
        } else if (info.type == ChatInfo.TYPE_ROOM_REFRESH_BLACK_BOX) {
            //刷新盲盒消息
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            tvMessage.setText(info.content);
        } else if (info.type == ChatInfo.TYPE_ROOM_LUCK_OPEN_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            tvMessage.setText(info.content);
        } else if (info.type == ChatInfo.TYPE_ROOM_HELP_BUY_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            // The award run begins right after the first "助力" and covers awaredLength characters.
            // The two name spans come from indexOf, as in the blind-box branch.
            int fromIndex25F = info.content.indexOf(info.fromUser);
            int fromLength25F = info.fromUser.length();
            int toIndex25F = fromIndex25F + fromLength25F;
            int fromIndex25f = info.content.indexOf(info.toUser);
            int toLength25f = info.toUser.length();
            int segment25F = fromIndex25f + toLength25f;
            int fromIndex25F5 = info.content.indexOf("助力") + 2;
            int toIndex25F55 = fromIndex25F5 + info.awaredLength;
            SpannableString tips25F = getFinalss3(info.content, fromIndex25F, toIndex25F, fromIndex25f, segment25F,
                    fromIndex25F5, toIndex25F55);
            tvMessage.setText(tips25F);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_ONE_KEY_BUY_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            int fromIndex26F = info.content.indexOf(info.fromUser);
            int toIndex26F = fromIndex26F + info.fromUser.length();
            int fromIndex26f = info.content.indexOf(info.toUser);
            int toIndex26f = fromIndex26f + info.toUser.length();
            tvMessage.setText(getFinalss2(info.content, fromIndex26F, toIndex26F, fromIndex26f, toIndex26f));
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_LUCK_CONFIRM_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            int fromIndex27F = info.content.indexOf(info.fromUser);
            int toIndex27F = fromIndex27F + info.fromUser.length();
            int fromIndex27f = info.content.indexOf(info.toUser);
            int toIndex27f = fromIndex27f + info.toUser.length();
            tvMessage.setText(getFinalss2(info.content, fromIndex27F, toIndex27F, fromIndex27f, toIndex27f));
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_EMPTY_CART_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            int fromIndex28F = info.content.indexOf(info.fromUser);
            int toIndex28F = fromIndex28F + info.fromUser.length();
            SpannableString tips28F = getFinalss1(info.content, fromIndex28F, toIndex28F);
            tvMessage.setText(tips28F);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (info.type == ChatInfo.TYPE_ROOM_DOUBLE_TWELVE_MSG) {
            tvMessage.setTextColor(Color.parseColor("#22f59e"));
            // Unlike the other whole-line click targets, this one reports toUserId with flag 1.
            int fromIndex29F = info.content.indexOf(info.fromUser);
            int toIndex29F = fromIndex29F + info.fromUser.length();
            int fromIndex29f = info.content.indexOf(info.toUser);
            int toIndex29f = fromIndex29f + info.toUser.length();
            SpannableString tips29F = getFinalss2(info.content, fromIndex29F, toIndex29F, fromIndex29f, toIndex29f);
            tips29F.setSpan(new CustomClickSpan() {
                @Override
                public void onViewClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(info.toUserId, 1);
                    }
                }
            }, 0, info.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage.setText(tips29F);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Shows the head of infoList by making it the bound info, then schedules the next entry. Each
     * step removes the shown head 200 ms later and recurses while entries remain. The shared list
     * therefore ends empty, and a later bind of an item holding it takes the setWelcomeStringSpan
     * branch.
     */
    private void startWelcomeAnimation(List<ChatInfo> infoList) {
        info = infoList.get(0);
        // The leading space is added once per entry, because each entry is shown only once before
        // removal. It permanently modifies that ChatInfo's content.
        info.content = " " + info.content;
        setWelcomeStringSpan();
        // After the text changes, this forces a measure at screen width and a layout that keeps
        // the current top and bottom, so the row resizes for the new welcome text.
        tvMessage.post(() -> {
            itemView.measure(screenWidth, -2);
            itemView.layout(0, itemView.getTop(), screenWidth, itemView.getBottom());
        });
        // The head is removed only when this runnable fires. fillHolder cancels it, which leaves
        // the current entry at the list head.
        welcomeRunnable = () -> {
            if (infoList.size() > 0) {
                infoList.remove(0);
            }
            if (infoList.size() > 0) {
                startWelcomeAnimation(infoList);
            }
        };
        tvMessage.postDelayed(welcomeRunnable, 200);
    }

    /**
     * Builds "badge spaces + name + content". The name prefix gets a color (orange, or purple for
     * VIP) and a click target, and badge images are drawn over the leading spaces. When
     * info.loveLevel > -1, the badge views are shown instead and the text is indented to clear
     * them.
     */
    private void setWelcomeStringSpan() {
        String fromUser;
        int textCount = 0;
        // loveTeamViewChange must run before the text is built. It shows the badge views and
        // returns the indent in dp. With hasLove true, getBadgeText omits the royal, guard and
        // green spaces, because those badges appear as views.
        if (info.loveLevel > -1) {
            textCount = loveTeamViewChange();
            fromUser = getBadgeText(info, true) + info.fromUser;
        } else {
            fromUser = getBadgeText(info, false) + info.fromUser;
        }
        String welcome = fromUser + info.content;
        tvMessage.setTextColor(mContext.getResources().getColor(R.color.white));
        SpannableString spannedText = new SpannableString(welcome);
        String vipTextSColor = "#ffa600";
        if (info.isVip) {
            vipTextSColor = "#C56EFF";
        }
        ForegroundColorSpan vipSpan = new ForegroundColorSpan(Color.parseColor(vipTextSColor));
        if (info.loveLevel > -1) {
            getLevelImageSpan(info, spannedText, true);
            // The first line is indented by the badge views' total width, and later lines by 10
            // px. Example: royal plus green gives 60+28+28 = 116 dp, converted to px by dip2px.
            LeadingMarginSpan span = new LeadingMarginSpan.Standard(AppUtil.dip2px(textCount), 10);
            spannedText.setSpan(span, 0, welcome.length(), 0);
        } else {
            getLevelImageSpan(info, spannedText, false);
        }
        // The clickable range covers the badge spaces and the name, so tapping a badge image also
        // reports fromUserId.
        spannedText.setSpan(new CustomClickSpan() {
            @Override
            public void onViewClick(View view) {

                if (mListener != null) {
                    mListener.onClick(info.fromUserId, -1);
                }
            }
        }, 0, fromUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedText.setSpan(vipSpan, 0, fromUser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spannedText);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Renders "from 对 to：content" with expression parsing. Either name becomes "我" when its id
     * equals the logged-in account's id, and the span ranges use those substituted lengths.
     */
    private void setPrivateMessage() {
        String fromUser = info.fromUser;
        String toUser = info.toUser;
        if (info.fromUserId == KDApplicationOptions.getInstance().getAccount().getUserId()) {
            fromUser = "我";
        }
        if (info.toUserId == KDApplicationOptions.getInstance().getAccount().getUserId()) {
            toUser = "我";
        }
        String welcome = fromUser + " 对 " + toUser + "：" + info.content;

        tvMessage.setTextColor(mContext.getResources().getColor(R.color.white));

        ForegroundColorSpan vipfromSpan = new ForegroundColorSpan(Color.parseColor("#ffa600"));

        // parseExpression receives the whole line, so emoji codes in names are also converted. The
        // spans below are then applied by character index to the returned text.
        SpannableString spannedText = ExpressionUtil.getInstance().parseExpression(tvMessage, welcome);
        // The sender name gets the elevated user color when the sender is an anchor, guard, year
        // guard, VIP or royal. Otherwise it gets the normal user color.
        spannedText.setSpan(new ChatViewColorSpan(getUserColor(info)), 0, fromUser.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedText.setSpan(new CustomClickSpan() {
            @Override
            public void onViewClick(View view) {
                if (mListener != null) {
                    mListener.onClick(info.fromUserId, -1);
                }
            }
        }, 0, fromUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedText.setSpan(new CustomClickSpan() {
            @Override
            public void onViewClick(View view) {
                if (mListener != null) {
                    mListener.onClick(info.toUserId, -1);
                }
            }
        }, fromUser.length(), fromUser.length() + toUser.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The orange run covers from, " 对 ", to and "：", which is to + from + 4 characters.
        // Example: from "ab" and to "xyz" give 0–9, ending just after "：".
        spannedText.setSpan(vipfromSpan, 0, fromUser.length() + toUser.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This overrides the white set above. The body text uses the level color only for guards
        // with colored speech.
        tvMessage.setTextColor(getTextColor(info));
        tvMessage.setText(spannedText);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds ordinary chat. Without a target it is "badges name :content". With isUserToUser it is
     * "badges name 对 target :content". Expressions are parsed, the sender and target are
     * clickable, and a love-team indent applies as in the welcome line.
     */
    private void setChatStringSpan(boolean isUserToUser) {
        String fromUser;
        int textCount = 0;
        if (info.loveLevel > -1) {
            textCount = loveTeamViewChange();
            // With no target, " :" is attached to the sender part, so the sender's color and click
            // range extend over the colon.
            fromUser = getBadgeText(info, true) + info.fromUser + (isUserToUser ? "" : " :");
        } else {
            fromUser = getBadgeText(info, false) + info.fromUser + (isUserToUser ? "" : " :");
        }
        // toUser always has the shape " 对 " + name + " :". The color split below relies on " 对"
        // being its first two characters.
        String toUser = " 对 " + info.toUser + " :";
        String welcome = isUserToUser ? fromUser + toUser : fromUser;
        welcome += info.content;
        SpannableString spannedText = ExpressionUtil.getInstance().parseExpression(tvMessage, welcome);
        // VIP messages are drawn entirely in the VIP color and skip the nickname span. Other
        // messages are white, with the badge-and-name prefix in the nickname color.
        if (info.isVip) {
            tvMessage.setTextColor(mContext.getResources().getColor(R.color.color_vip));
        } else {
            tvMessage.setTextColor(mContext.getResources().getColor(R.color.white));
            spannedText.setSpan(new ChatViewColorSpan(mContext.getResources().getColor(R.color.color_nickname)),
                    0, fromUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (info.loveLevel > -1) {
            getLevelImageSpan(info, spannedText, true);
            LeadingMarginSpan span = new LeadingMarginSpan.Standard(AppUtil.dip2px(textCount), 10);
            spannedText.setSpan(span, 0, welcome.length(), 0);
        } else {
            getLevelImageSpan(info, spannedText, false);
        }
        spannedText.setSpan(new CustomClickSpan() {
            @Override
            public void onViewClick(View view) {
                if (mListener != null) {
                    mListener.onClick(info.fromUserId, -1);
                }
            }
        }, 0, fromUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: a sender part of length 4 and target " 对 cd :" of length 7 give a click span
        // over 4–11, nickname color on " 对" at 4–6 (non-VIP only), and the target color over 6–11.
        if (isUserToUser) {
            spannedText.setSpan(new CustomClickSpan() {
                @Override
                public void onViewClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(info.toUserId, -1);
                    }
                }
            }, fromUser.length(), fromUser.length() + toUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!info.isVip) {
                spannedText.setSpan(new ChatViewColorSpan(mContext.getResources().getColor(R.color.color_nickname)),
                        fromUser.length(), fromUser.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The target color is the VIP color when secondIsVip is set, otherwise the nickname
            // color.
            spannedText.setSpan(new ChatViewColorSpan(getToUserColor(info)), fromUser.length() + 2,
                    fromUser.length() + toUser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvMessage.setText(spannedText);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds "badges name 送 主播 \giftName content". A gift picture replaces the backslash at the
     * sender length + 6, the count of characters in " 送 主播 ". Three gift names use bundled
     * drawables synchronously. All others load giftImage asynchronously, and the row stays empty
     * until that load completes.
     */
    private void setGiftStringSpan() {
        String fromMessageUser;
        int textCount = 0;
        if (info.loveLevel > -1) {
            textCount = loveTeamViewChange();
            fromMessageUser = getBadgeText(info, true) + info.fromUser;
        } else {
            fromMessageUser = getBadgeText(info, false) + info.fromUser;
        }
        // The Java literal "\\" is a single backslash character. It is the placeholder the gift
        // image span is laid over.
        String giftMessage = fromMessageUser + " 送 主播 \\" + info.giftName + info.content;
        SpannableString spannedText = new SpannableString(giftMessage);
        if (info.loveLevel > -1) {
            getLevelImageSpan(info, spannedText, true);
            LeadingMarginSpan span = new LeadingMarginSpan.Standard(AppUtil.dip2px(textCount), 10);
            spannedText.setSpan(span, 0, giftMessage.length(), 0);
        } else {
            getLevelImageSpan(info, spannedText, false);
        }
        tvMessage.setTextColor(mContext.getResources().getColor(R.color.white));
        spannedText.setSpan(new CustomClickSpan() {
            @Override
            public void onViewClick(View view) {
                if (mListener != null) {
                    mListener.onClick(info.fromUserId, -1);
                }
            }
        }, 0, fromMessageUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Each bundled drawable is scaled to 30% by addMessageFromId, which also sets the text
        // itself.
        if (TextUtils.equals("花朵", info.giftName)) {
            SpannableString spannedText1 = addMessageFromId(R.drawable.kd_flower, spannedText, fromMessageUser);
            tvMessage.setText(spannedText1);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (TextUtils.equals("小荷叶", info.giftName)) {
            SpannableString spannedText1 = addMessageFromId(R.drawable.kd_lotus_leaf, spannedText, fromMessageUser);
            tvMessage.setText(spannedText1);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (TextUtils.equals("么么哒", info.giftName)) {
            SpannableString spannedText1 = addMessageFromId(R.drawable.kd_red_mouth, spannedText, fromMessageUser);
            tvMessage.setText(spannedText1);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // The bitmap is requested at 15 dp. Its completion callback mutates the spannedText
            // captured here and sets it on tvMessage. This is why fillHolder clears giftTarget
            // before any rebind.
            giftTarget = ((RequestBuilder) Glide.with(KDApplicationOptions.getInstance().getApplicationContext())
                    .asBitmap().load(info.giftImage).apply(com.bumptech.glide.request.RequestOptions.overrideOf(AppUtil.dip2px(15)))).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap bitmapLocation = resource;

                    ImageSpan imgSpan = new ImageSpan(mContext, bitmapLocation,
                            DynamicDrawableSpan.ALIGN_BOTTOM);
                    // Example: a sender part of length 5 puts the image span at 11–12, the
                    // backslash. The orange color covers 0–11, from the badges through " 主播 ".
                    spannedText.setSpan(imgSpan, fromMessageUser.length() + 6,
                            fromMessageUser.length() + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan vipfromSpan = new ForegroundColorSpan(Color.parseColor("#ffa600"));
                    spannedText.setSpan(vipfromSpan, 0, fromMessageUser.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvMessage.setText(spannedText);
                    tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
            });


        }

    }

    /**
     * Badge images are drawn only when a user or anchor level is present. Otherwise the spaces
     * reserved by getBadgeText stay blank.
     */
    private void getLevelImageSpan(ChatInfo info, SpannableString spannedText, boolean hasLove) {
        if (info.levelImage > -1 || info.anchorLevel > -1) {
            getBadgeIcon(info, spannedText, hasLove);
        }
    }

    /**
     * Decodes the level drawable, copies it, and places it over the last character of the text.
     * The caller's text ends in a space reserved for it.
     */
    private void getLevelUpdateImage(ChatInfo info, SpannableString spannedText) {
        if (info.levelImage > -1) {
            int userLevelRes = ChatUtil.getChatLevelImage(info.levelImage);
            Bitmap mEmojiBit = BitmapFactory.decodeResource(KDApplicationOptions.getInstance().getResources(), userLevelRes);
            if (mEmojiBit != null) {
                // The copy covers the full bounds of the decoded bitmap, so the image keeps its
                // original size.
                Bitmap bitmap = Bitmap.createBitmap(mEmojiBit, 0, 0, mEmojiBit.getWidth(), mEmojiBit.getHeight());
                //等级
                spannedText.setSpan(new EmojiSpan(mContext, bitmap, ImageSpan.ALIGN_BASELINE), spannedText.length()
                                - 1,
                        spannedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Returns one space per badge slot, in the same order that getBadgeIcon fills them from index
     * 0, plus one final space that separates the badges from the name. Example: royal, green card
     * and a user level with hasLove false give 4 spaces, icons at 0–2 and a gap at 3.
     */
    private String getBadgeText(ChatInfo info, boolean hasLove) {
        String badgeText = "";
        if (!hasLove) {
            if (info.royalLevel > 0) {
                // badgeText is still empty at this point, so this appends exactly one space.
                badgeText += badgeText + " ";
            }
            if (info.isGuard || info.isYearGuard) {
                badgeText += " ";
            }
            if (info.isGreenCard) {
                badgeText += " ";
            }
        }

        if (info.isHasPrettyNumber) {
            badgeText += " ";
        }
        if (info.levelImage > -1 || info.anchorLevel > -1) {
            badgeText += " ";
        }

        // Appended unconditionally, so the result is never empty, even with no badges.
        badgeText += " ";
        return badgeText;
    }


    /**
     * Lays EmojiSpans over consecutive characters starting at 0: royal, guard, year guard and
     * green card (only without love team), then pretty number, then one level badge. The user
     * level is preferred over the anchor level. badgeTextCount tracks the next free index.
     */
    private void getBadgeIcon(ChatInfo info, SpannableString spannedText, boolean hasLove) {
        int badgeTextCount = 0;
        if (!hasLove) {
            if (info.royalLevel > 0) {
                Bitmap royal = ChatUtil.getBitmapRoyal(info.royalLevel);
                spannedText.setSpan(new EmojiSpan(mContext, royal, ImageSpan.ALIGN_BASELINE), 0
                        , 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                badgeTextCount++;
            }
            if (info.isGuard) {
                Bitmap mEmojiBit = ChatUtil.getBitmapGuard();
                spannedText.setSpan(new EmojiSpan(mContext, mEmojiBit, ImageSpan.ALIGN_BASELINE), badgeTextCount
                        , badgeTextCount + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                badgeTextCount++;
            }
            if (info.isYearGuard) {
                Bitmap mEmojiBit = ChatUtil.getYearBitmapGuard();
                spannedText.setSpan(new EmojiSpan(mContext, mEmojiBit, ImageSpan.ALIGN_BASELINE), badgeTextCount
                        , badgeTextCount + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                badgeTextCount++;
            }
            //绿卡 有 就加上去 没有 就不加 。
            if (info.isGreenCard) {
                Bitmap mEmojiBit = ChatUtil.getBitmapGreenCard();
                spannedText.setSpan(new EmojiSpan(mContext, mEmojiBit, ImageSpan.ALIGN_BASELINE), badgeTextCount
                        , badgeTextCount + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                badgeTextCount++;
            }
        }

        if (info.isHasPrettyNumber) {
            Bitmap mEmoji = ChatUtil.getBitmapPrettyNumber();
            spannedText.setSpan(new EmojiSpan(mContext, mEmoji, ImageSpan.ALIGN_BASELINE), badgeTextCount
                    , badgeTextCount + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            badgeTextCount++;
        }

        // The level badge does not advance badgeTextCount, because it is the last slot filled.
        if (info.levelImage > -1) {
            Bitmap mEmojiBit = ChatUtil.getUserLevelBitmap(info.levelImage);
            spannedText.setSpan(new EmojiSpan(mContext, mEmojiBit, ImageSpan.ALIGN_BASELINE), badgeTextCount
                    , badgeTextCount + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (info.anchorLevel > -1) {
            Bitmap mEmojiBit = ChatUtil.getAnchorLevelBitmap(info.anchorLevel, 13);
            spannedText.setSpan(new EmojiSpan(mContext, mEmojiBit, ImageSpan.ALIGN_BASELINE), badgeTextCount
                    , badgeTextCount + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

    }


    /**
     * Returns the body text color. The level message color is used only when colored speech is on
     * and the sender is a guard or year guard.
     */
    private int getTextColor(ChatInfo info) {
        if (info.isColorSpeach) {
            if (info.isGuard || info.isYearGuard)
                return mContext.getResources().getColor(R.color.color_level_message);
        }
        return mContext.getResources().getColor(R.color.color_normal_message);
    }

    /**
     * Returns the sender-name color for private messages, elevated for anchors, guards, VIPs and
     * royal users.
     */
    private int getUserColor(ChatInfo info) {
        if (info.isAnchor || info.isGuard || info.isYearGuard || info.isVip || info.royalLevel > 0) {
            return mContext.getResources().getColor(R.color.color_level_user);
        }
        return mContext.getResources().getColor(R.color.color_normal_user);
    }

    /**
     * Depends only on secondIsVip, so the target's color is independent of the sender's.
     */
    private int getToUserColor(ChatInfo info) {
        if (info.secondIsVip) {
            return mContext.getResources().getColor(R.color.color_vip);
        }
        return mContext.getResources().getColor(R.color.color_nickname);
    }


    /**
     * Must be set for taps to do anything. Every click span checks mListener for null at tap time,
     * so setting it after binding still takes effect.
     */
    public void setChatCLickListener(ChatCLickListener listener) {
        mListener = listener;
    }

    /**
     * Decodes a bundled drawable, places it over the backslash placeholder at the sender length +
     * 6, colors the prefix orange and sets the text on tvMessage. It also returns the same
     * SpannableString, which the caller sets again.
     */
    private SpannableString addMessageFromId(int sourceId, SpannableString spannedText, String fromMessageUser) {
        Bitmap bitmap = BitmapFactory.decodeResource(KDApplicationOptions.getInstance().getApplicationContext().getResources(), sourceId);
        Matrix matrix = new Matrix();
        // Scaling by 0.3 on both axes shrinks the decoded drawable to inline size. For example, a
        // 100×100 bitmap becomes 30×30.
        matrix.setScale(0.3f, 0.3f);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);//用新的缩放矩阵重新创建一张图
        ImageSpan imgSpan = new ImageSpan(mContext, bitmap1, DynamicDrawableSpan.ALIGN_BASELINE);

        // The span replaces exactly one character, the backslash at the sender length + 6.
        spannedText.setSpan(imgSpan, fromMessageUser.length() + 6, fromMessageUser.length() + 7,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan vipfromSpan = new ForegroundColorSpan(Color.parseColor("#ffa600"));
        spannedText.setSpan(vipfromSpan, 0, fromMessageUser.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE makes the TextView keep a spannable copy of the text.
        tvMessage.setText(spannedText, TextView.BufferType.SPANNABLE);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        return spannedText;
    }


    /**
     * Returns the offset from index 6 to toUser for room messages: the name length plus 5, 6 or 3,
     * depending on the type. Example: prohibit with a 4-char name gives 9, so toUser starts at 15.
     * Any other type returns 0.
     */
    private int getTwoPosition(int type, int All) {
        if (type == ChatInfo.TYPE_ROOM_PROHIBIT) {
            return 5 + All;
        }
        if (type == ChatInfo.TYPE_ROOM_STOP_PROHIBIT) {
            return 6 + All;
        }
        if (type == ChatInfo.TYPE_ROOM_GO_OUT) {
            return 3 + All;
        } else {
            return 0;
        }
    }

    /**
     * Shows the badge views and love-team label that replace badge spaces for love-team members,
     * and returns the text indent in dp. Each visible badge view adds 28 to a base of 60.
     */
    private int loveTeamViewChange() {
        // Example: guard only gives 60 + 28 = 88. Royal, guard and green give 144.
        int textCount = 60;
        if (info.royalLevel > 0) {
            royal_iv.setImageBitmap(ChatUtil.getBitmapRoyal(info.royalLevel));
            royal_iv.setVisibility(View.VISIBLE);
            textCount += 28;
        }
        if (info.isGuard || info.isYearGuard) {
            protect_iv.setVisibility(View.VISIBLE);
            textCount += 28;
            if (info.isGuard) {
                protect_iv.setImageResource(R.drawable.kd_ic_month_protect);
            }

            // When both flags are set, the year image is applied second and is the one shown,
            // while the width is counted once.
            if (info.isYearGuard) {
                protect_iv.setImageResource(R.drawable.kd_ic_year_protect);
            }
        }
        if (info.isGreenCard) {
            green_iv.setVisibility(View.VISIBLE);
            textCount += 28;
        }

        if (info.loveLevel > -1) {
            loveMessage.setBackgroundResource(ChatUtil.getLoveLevelImage(info.loveLevel));
        }
        // The label is shown whenever this method runs. Callers reach it only when loveLevel > -1,
        // so the background branch above always applies.
        loveMessage.setText(info.loveTeamName);
        loveMessage.setVisibility(View.VISIBLE);
        return textCount;
    }

    //1个变色
    private SpannableString getFinalss1(String str, final int start, final int end) {
        // Colors one range white. An out-of-range start or end, such as -1 from a failed indexOf,
        // is caught, and the text is returned uncolored. Since SpannableString text never changes,
        // the inclusive and exclusive flags have no visible effect.
        SpannableString tips7 = new SpannableString(str);
        try {
            tips7.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return tips7;
    }

    //2个变色
    private SpannableString getFinalss2(String str, final int start, final int end, final int start1,
                                        final int end1) {
        // Colors two ranges white in order. If the second range is invalid, the first span stays.
        // If the first is invalid, neither is applied.
        SpannableString tips7 = new SpannableString(str);
        try {
            tips7.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tips7.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                    start1,
                    end1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return tips7;
    }

    //3个变色
    private SpannableString getFinalss3(String str, final int start, final int end,
                                        final int start1, final int end1, final
                                        int start2, final int end2) {
        // Colors three ranges white. Spans are set in order until one index is out of range, so a
        // bad later range still leaves the earlier ranges colored.
        SpannableString tips7 = new SpannableString(str);
        try {
            tips7.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tips7.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                    start1,
                    end1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tips7.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                    start2,
                    end2,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return tips7;
    }
}
