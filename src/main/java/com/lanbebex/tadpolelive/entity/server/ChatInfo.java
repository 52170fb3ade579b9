package com.lanbebex.tadpolelive.entity.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * All fields are public and mutable. The TYPE_ constants are static but not final, so any code can
 * reassign them and change which messages match.
 */
public class ChatInfo{

    /**
     * Type codes are not contiguous: 0, 1–9, 18, 21 and 26–48, plus 2801–2803. Any new code must
     * not reuse an existing value.
     */
    public static int TYPE_USER_CHAT = 1;                   //用户发言
    public static int TYPE_USER_TO_USER = 2;                //用户送礼物给用户 userId
    public static int TYPE_NONE_CHAT = 3;                   //匿名用户
    public static int TYPE_USER_TO_NONE = 4;                //用户送礼物给匿名
    public static int TYPE_NONE_TO_OTHER = 5;               //匿名送礼给其他人提示
    public static int TYPE_WELCOM = 6;                      //欢迎列表
    public static int TYPE_GIFT = 7;                        //礼物列表
    public static int TYPE_SYSTEM = 8;                      //系统广播
    public static int TYPE_BROADCAST = 9;                   //后台广播
    public static int TYPE_COLOR_BROADCAST = 21;            //彩色广播
    public static int TYPE_ATTENTION = 18;                  //关注（过滤）
    public static int TYPE_LUCK_PRIZE = 27;                 //锦鲤中奖广播
    public static int TYPE_USER_UPDATE_LEVEL = 26;          //用户升级
    public static int TYPE_ROOM_MESSAGE = 28;               //房间消息
    public static int TYPE_ROOM_QIXI_MESSAGE = 29;          //房间消息七夕
    public static int TYPE_ROOM_SEA_EXPLORE = 30;           //房间消息海底寻宝
    public static int TYPE_ROOM_JOIN_LOVE = 31;             //房间消息 加入情侣
    public static int TYPE_ROOM_NATIONAL_DAY_QUEUE = 32;   //国庆节上麦
    public static int TYPE_ROOM_RED_PACKET_MESSAGE = 33;     //房间消息红包
    public static int TYPE_ROOM_LOTTERY_SEND_MSG = 34;     //房间消息
    public static int TYPE_ROOM_LOTTERY_OPEN_MSG = 35;     //房间消息
    public static int TYPE_ROOM_LOTTERY_INVALID_MSG = 36;  //房间消息
    public static int TYPE_ROOM_HELP_BUY_MSG = 37;     //房间消息
    public static int TYPE_ROOM_ONE_KEY_BUY_MSG = 38;     //房间消息
    public static int TYPE_ROOM_LUCK_OPEN_MSG = 39;     //房间锦鲤
    public static int TYPE_ROOM_LUCK_CONFIRM_MSG = 40;     //房间锦鲤
    public static int TYPE_ROOM_EMPTY_CART_MSG = 41;     //一键清空清单
    public static int TYPE_ROOM_DOUBLE_TWELVE_MSG = 42;     //房间双十二消息
    public static int TYPE_ROOM_OPEN_BLACK_BOX = 43;     //黑匣子开箱
    public static int TYPE_ROOM_REFRESH_BLACK_BOX = 44;     //黑匣子刷新
    public static int TYPE_ROOM_TRAIN_MSG = 45;     //去赏列车
    public static int TYPE_YEAR_GIFT_MSG = 46;     //周年礼物
    public static int TYPE_YEAR_TAG_MSG = 47;     //周年标签
    public static int TYPE_VALENTINES_DAY_MSG = 48;     //情人节消息


    public static int TYPE_HEADER = 0;                      //头部
    /**
     * The 2801–2803 codes sit far above the message codes so they cannot collide with them. Note
     * that 2801 cancels and 2802 prohibits.
     */
    public static int TYPE_ROOM_PROHIBIT = 2802;            //禁麦
    public static int TYPE_ROOM_STOP_PROHIBIT = 2801;       //双击禁麦继续（取消禁麦）
    public static int TYPE_ROOM_GO_OUT = 2803;              //踢出房间


    /**
     * type is the main kind. typeIsType and chatType refine it; chatType is 0 unless set.
     */
    public int type;                     //区分类型
    public int typeIsType;          //区分小类型（根据ChatAdapter.java）
    public int chatType = 0;                //chat类型，0默认类型（根据ChatAdapter.java）

    @SerializedName("from_user")
    public String fromUser;         //user信息
    @SerializedName("from_userId")
    public int fromUserId;
    @SerializedName("to_user")
    public String toUser;           //user信息 attention信息
    @SerializedName("to_userId")
    public int toUserId;


    //chat-text-message
    @SerializedName("from_levelImage")
    public int levelImage = -1;          //等级图
    /**
     * content is reused as the gift name in colour broadcasts.
     */
    public String content;          //消息内容 、彩色广播礼物名
    public String infoType;         //包名(r_g_g, v_m, t_m, r_g_n, v_m_g, t_m_g)

    public int redMessageType = 0;//0点亮 1 DOUBLE_HIT/1 直播红包广播
    public String giftImage;                // 礼物图片地址
    public int awaredLength = 0;// level=1,awardName=荣誉勋章,awarLen=4
    /**
     * List fields such as intoAnimation and welcomeList start null, not empty, so check for null
     * before iterating.
     */
    public List<String>intoAnimation;//进场动画
    //chat-gift-message
    public String giftName;         //礼物名
    public int giftId = 0;              //礼物id(静态资源)  车辆 id
    public int giftCount = 0;           //礼物数量
    public boolean isAnchor;        //主播


    //chat-broadcast-message
    public String gift144Url;       //跑道礼物url

    //chat-welcom-list
    public List<ChatInfo> welcomeList; //欢迎列表

    //console
    public int programId;

    //用户等级
    public int anchorLevel = -1;
    public boolean isYearGuard = false;
    public boolean isGreenCard=false;
    /**
     * Level fields start at -1, so an omitted level can be told apart from a real level 0.
     */
    public int royalLevel=-1;
    public boolean isVip=false;//贵族标识
    public boolean isGuard;
    /**
     * secondIsVip is kept separate from isVip; both default to false.
     */
    public boolean secondIsVip=false;//贵族标识 vip 多字节处理

    public boolean isHasPrettyNumber = false;//是否有靓号
    public int loveLevel = -1;
    /**
     * loveTeamName and redBagType start non-null, so string methods on them do not throw when no
     * value is given.
     */
    public String loveTeamName = "";
    public boolean honorable;
    public boolean isColorSpeach;
    public String redBagType = "";// 口令红包类型 RICE 米粒红包  WHEAT 麦穗福袋
    /**
     * Stays 0 until a caller sets it.
     */
    public long lastUpdateTime = 0L;

}
