/*
 * Defines the client's network address table as static string fields: a few base addresses built
 * from one server root, plus a long list of relative endpoint paths. The base addresses are
 * computed when the class initializes. SERVER comes from a system property, and the API root, chat
 * socket address, image roots, voice root and activation base each append a fixed suffix to it.
 * Most endpoint paths start with PREFIX and carry no leading slash, which matches the trailing
 * slash on ROOT_BASE_URL and ACTIVATE_USER_BASE_URL. The class declares no methods, and every
 * field is final, so nothing here changes after initialization.
 */
package com.lanbebex.abouttoplay.constants;

/**
 * Holds every server address and endpoint path the client uses. The server addresses all derive
 * from SERVER (system property "abouttoplay.server"), read once when this class loads; every other
 * field is a compile-time constant, copied into the classes that read it when they are built.
 */
public class ApiConstants {

    /**
     * A fixed flag that no value in this class depends on. The server that every address points at
     * is decided by SERVER alone, so flipping this retargets no URL below.
     */
    public static final boolean IS_RELEASE = true;
    /**
     * Prepended to most endpoint paths by plain concatenation, with no separator added. Whatever
     * it holds must end in its own slash if it is meant to be a path segment, because a value like
     * "v2" would turn "account/login" into "v2account/login". Paths written without PREFIX keep
     * their text whatever it holds; these include the activation, message-center, chat-server-list
     * and shared-list paths.
     */
    public static final String PREFIX = "";
    /**
     * Set the property before anything first touches this class, because a value set afterwards is
     * never seen here. Give it without a trailing slash: every derived base below appends a suffix
     * that begins with "/", so a trailing slash would yield a doubled one such as "//api/". When
     * the property is absent, the built-in local default is used.
     */
    public static final String SERVER = System.getProperty("abouttoplay.server", "http://localhost:8088");//服务器根地址(本机)
    /**
     * Declared after SERVER because a static field initializer may not read, by simple name, a
     * field declared below it. It ends in "/" and endpoint paths have no leading slash, so joining
     * them gives exactly one separator. For example, ROOT_BASE_URL + API_ACTION_USER_LOGIN is
     * SERVER + "/api/" + PREFIX + "account/login".
     */
    public static final String ROOT_BASE_URL = SERVER + "/api/";
    public static final String CHAT_WEB_SOCKET_URI = SERVER.replaceFirst("^http", "ws") + "/chat";//im服务器地址
    /**
     * Unlike ROOT_BASE_URL, this root has no trailing slash. Any file path appended to it needs
     * its own leading "/" to form a separate segment, and the same holds for
     * BIBI_ROOT_IMAGE_BASE_URL on the next line.
     */
    public static final String ROOT_IMAGE_BASE_URL = SERVER + "/img/yww";//图片服务器根地址
    public static final String BIBI_ROOT_IMAGE_BASE_URL = SERVER + "/img/yxyy";//图片服务器根地址
    /**
     * Ends in "/voice/", so relative names go straight after it. The voice/ room paths further
     * down already begin with that segment, so appending one of them to this base would repeat it
     * as "/voice/voice/".
     */
    public static final String VOICE_BIBI_ROOT_BASE_URL = SERVER + "/voice/";//bibi语音接口主地址

    /**
     * The login, registration, code and password paths in this run all sit under account/ and
     * start with PREFIX. When one is joined to ROOT_BASE_URL, the result is SERVER + "/api/" +
     * PREFIX + the path, with a single slash between the parts.
     */
    public static final String API_ACTION_USER_LOGIN = PREFIX + "account/login";//APP用户登录
    public static final String API_ACTION_USER_REGISTER = PREFIX + "account/register";//APP用户注册
    public static final String API_ACTION_FORGOTTEN_VERIFICATIONCODE = PREFIX + "account/sendResetPasswordCode";//发送忘记密码验证码接口
    public static final String API_ACTION_REGISTE_VERIFICATIONCODE = PREFIX + "account/sendRegisterCode";//发送注册验证码接口
    public static final String API_ACTION_CHECK_FORGOTTEN_CODE = PREFIX + "account/verifyResetPasswordCode";//重新设置密码时的验证码接口
    public static final String API_ACTION_CHECK_REGISTER_CODE = PREFIX + "account/verifyRegisterCode";//注册时的验证码接口
    public static final String API_ACTION_USER_SOCIAL_LOGIN = PREFIX + "account/openLogin";//社交平台登录授权接口
    public static final String API_ACTION_USER_RESET_PASSWORD = PREFIX + "account/resetPassword";//密码更改接口
    /**
     * Binding itself is a user/ path, while its code sender, API_ACTION_SEND_PHONE_BIND_CODE, is
     * an account/ path. Because their first segments differ, the server sees them as separate
     * endpoints. The same user/ versus account/ split separates API_ACTION_USER_REAL_NAME_AUTH
     * from the account lookups around it.
     */
    public static final String API_ACTION_USER_PHONE_BIND = PREFIX + "user/phoneBind";//手机号绑定
    public static final String API_ACTION_SEND_PHONE_BIND_CODE = PREFIX + "account/sendPhoneBindCode";//发送手机号绑定验证码
    public static final String API_ACTION_USER_QUERY_USERINFO = PREFIX + "account/queryOtherUserInfo";//查询他人的用户名信息
    public static final String API_ACTION_USER_REAL_NAME_AUTH = PREFIX + "user/realNameAuth";//实名认证
    public static final String API_ACTION_EXCHANGE_COIN = PREFIX + "consume/createExchangeOrder";//创建兑换订单
    public static final String API_ACTION_DONE_ACTIVE_SCHEDULE = PREFIX + "user/saveUserActiveValue";//保存用户活跃值
    public static final String API_ACTION_DONE_HEART_SCHEDULE = PREFIX + "user/heartbeat";//心跳接口状态更新
    /**
     * These coupon/ paths handle account coupons. The password lookup here,
     * queryUserCouponPassword, is a different string from the discount-password paths under
     * coupon/ further down, such as queryUserDiscountPassword, so the two sets are not
     * interchangeable.
     */
    public static final String API_ACTION_EXCHANGE_ACCOUNT_COUPON = PREFIX + "coupon/exchangeUserCoupon";//兑换用户账户券
    public static final String API_ACTION_QUERY_ACCOUNT_COUPON_RECORD = PREFIX + "coupon/queryUserCouponRecordList";//查询用户券明细分页数据
    public static final String API_ACTION_QUERY_ACCOUNT_WATER_COUPON = PREFIX + "coupon/queryActionWaterCoupon";//查询流水券
    public static final String API_ACTION_QUERY_COUPON_SHARED_INFO = PREFIX + "coupon/queryCouponSharedInfo";//查询券分享信息
    public static final String API_ACTION_QUERY_COUPON_TOKEN = PREFIX + "coupon/queryUserCouponPassword";//查询用户券口令
    public static final String API_ACTION_QUERY_USER_CERTIFIEDINFO = PREFIX + "user/queryUserCertifiedInfo";//查询用户认证状态接口

    /**
     * This is a different base from ROOT_BASE_URL. API_ACTION_ACTIVATE_USER is relative to this
     * base, not to ROOT_BASE_URL.
     */
    public static final String ACTIVATE_USER_BASE_URL = SERVER + "/activate/";//APP用户激活基地址
    /**
     * Built without PREFIX, so a change to PREFIX leaves it alone. Appended to
     * ACTIVATE_USER_BASE_URL it gives SERVER + "/activate/mobile/active", which contains no
     * "/api/" segment.
     */
    public static final String API_ACTION_ACTIVATE_USER = "mobile/active";//APP 用户激活

    public static final String API_ACTION_SUBMIT_PROBLEM = PREFIX + "user/feedback";//提交问题接口POST
    /**
     * Differs from API_ACTION_QUERY_APP_RECOMMEND_LIST only in the case of its first letter
     * ("Query" against "query"). They are distinct Java strings, so equals between them is false,
     * and editing one does not update the other.
     */
    public static final String API_ACTION_QUERY_APP_FRIENDS_RECOMMEND_LIST = PREFIX + "cms/QueryAppIndexRecommendList"; //查询APP首页的推荐列表
    /**
     * Lacks PREFIX, like the chat-server-list path below it. Both keep the same text when PREFIX
     * changes, while the prefixed neighbours move.
     */
    public static final String API_ACTION_QUERY_SYSTEM_CONTACTS_LIST = "config/getMsgCenterAccId";//获取消息中心账号

    public static final String API_ACTION_QUERY_CHAT_WEBSOCKET_LIST = "config/queryServiceLists";//查询聊天服务器列表

    //账户
    public static final String API_ACTION_USER_ACCOUNT_LOGIN = PREFIX + "account/loginByAccount";//APP 用户账户密码登录
    /**
     * The two initial-password paths differ in their first segment (user/ against account/) and in
     * their last one. The trailing 2 in the second name reflects no relation between the strings,
     * so each constant reaches its own handler.
     */
    public static final String API_ACTION_SET_INIT_PASSWORD = PREFIX + "user/setPasswordForVerifyCode";//通过验证码设置密码
    public static final String API_ACTION_SET_INIT_PASSWORD2 = PREFIX + "account/setPassword";//设置密码
    public static final String API_ACTION_VERIFICATIONCODE = PREFIX + "account/loginNoPassword";//验证码登录
    public static final String API_ACTION_USER_SET_INIT_ACCOUNT_INFO = PREFIX + "user/setUpUserInfo";//设置初始用户信息

    //用户
    public static final String API_ACTION_USER_GET_ACCOUNT_INFO = PREFIX + "user/getUserInfo";//获取用户账户信息POST
    public static final String API_ACTION_USER_GET_OTHER_USERINFO = PREFIX + "user/getOtherUserInfo";//获取他人档案主页
    public static final String API_ACTION_MODIFY_ACCOUNT_INFO = PREFIX + "user/updateUserInfo";//修改用户账户信息提交接口POST
    public static final String API_ACTION_MODIFY_GENDER = PREFIX + "user/updateUserSex";//更新用户性别
    public static final String API_ACTION_MODIFY_NICK_NAME = PREFIX + "user/updateUserNickName";//更新用户昵称
    public static final String API_ACTION_MODIFY_AVATAR = PREFIX + "user/updateUserAvatar";//更新用户头像
    public static final String API_ACTION_MODIFY_AREA = PREFIX + "user/updateUserArea";//更新用户地区
    public static final String API_ACTION_MODIFY_BIRTHDAY = PREFIX + "user/updateUserBirth";//更新用户生日
    public static final String API_ACTION_MODIFY_SIGNATURE = PREFIX + "user/updateUserSignature";//更新用户个性签名
    public static final String API_ACTION_USER_IS_BIND_PHONE = PREFIX + "user/queryUserIsBindPhone";//查询用户是否绑定手机

    /**
     * This per-skill order switch lives under career/, while
     * API_ACTION_MODIFY_ORDER_RECEIVED_STATUS, the global switch, lives under user/. They are
     * unrelated strings, so renaming one path leaves the other untouched.
     */
    public static final String API_ACTION_MODIFY_CAREER_ORDER_ONOFF = PREFIX + "career/orderStatusUpdate";//设置陪玩单个接单开关

    public static final String API_ACTION_MODIFY_ORDER_RECEIVED_STATUS = PREFIX + "user/updateUserOrderStatus";//更新全局接单状态

    public static final String API_ACTION_USER_MODIFY_PASSWORD = PREFIX + "user/updatePassword";//修改密码

    public static final String API_ACTION_MODIFY_ORDER_WELCOME_TEXT = PREFIX + "user/welcomeMessageSettings";//编辑接单欢迎语


    public static final String API_ACTION_QUERY_ORDER_WELCOME_TEXT = PREFIX + "user/queryWelcomeMessage";//查询接单欢迎语
    /**
     * The welcome-text paths all sit under user/: welcomeMessageSettings for editing,
     * queryWelcomeMessage for reading, and this condition check. The check has its own last
     * segment rather than being a variant of queryWelcomeMessage.
     */
    public static final String API_ACTION_QUERY_ORDER_WELCOME_TEXT_SETTINGS = PREFIX + "user/checkSendMessageCondition";//查询是否发送欢迎语的条件


    public static final String API_ACTION_USER_LOGOUT = PREFIX + "account/logout";//登出
    public static final String API_ACTION_LOGIN_PHONE_BIND = PREFIX + "user/phoneBindNoPassword";//一键登录绑定手机号
    public static final String API_ACTION_UPLOAD_USER_VIDEO = PREFIX + "user/updateUserVideo";//上传用户视频
    public static final String API_ACTION_DELETE_USER_VIDEO = PREFIX + "user/deleteUserVideo";//删除用户视频
    public static final String API_ACTION_QUERY_ACCOUNT_MONEY = PREFIX + "assets/queryUserAssets";//查询用户资产
    /**
     * This and the next constant end in the same segment, queryUserOrderList, but start with
     * different ones (assets/ against recharge/), so they name different endpoints. A search for
     * the final segment alone finds both.
     */
    public static final String API_ACTION_QUERY_ACCOUNT_MONEY_RECORD_DETAIL_LIST = PREFIX + "assets/queryUserOrderList";//查询用户资产结算明细
    public static final String API_ACTION_QUERY_ACCOUNT_MONEY_RECORD_DETAIL_LIST2 = PREFIX + "recharge/queryUserOrderList";//查询用户资产消费明细
    public static final String API_ACTION_QUERY_ORDER_DETAILINFO = PREFIX + "recharge/queryUserOrderInfo";//查询用户订单详情
    public static final String API_ACTION_QUERY_ACCOUNT_MANAGER_INFO = PREFIX + "user/queryUserBindAccountList";//查询用户账户管理信息POST
    public static final String API_ACTION_SOCIAL_ACCOUNT_BIND = PREFIX + "user/accountBind";//三方账号绑定接口
    /**
     * The money paths are spread across segments. Assets use assets/. Recharge orders, withdrawal
     * creation and the withdrawal listings use recharge/. Withdrawal configuration, exchange rate
     * and coin exchange use consume/. Moving one group on the server means changing only the
     * constants with that segment.
     */
    public static final String API_ACTION_CREATE_RECHARGE_ORDER = PREFIX + "recharge/createRechargeOrder";//创建充值订单
    public static final String API_ACTION_CREATE_WITHDRAW_ORDER = PREFIX + "recharge/createWithdrawalOrder";//申请提现
    public static final String API_ACTION_QUERY_ALL_RECHARGE_ITEM_INFO = PREFIX + "recharge/queryRechargePackageList";//查询充值列表
    public static final String API_ACTION_QUERY_ALL_RECHARGE_CHANNEL = PREFIX + "recharge/queryAllRechargeList";//查询支付渠道
    public static final String API_ACTION_QUERY_WITHDRAW_RECORD_LIST = PREFIX + "recharge/queryWithdrawalList";//查询提现记录
    public static final String API_ACTION_QUERY_WITHDRAW_LIST = PREFIX + "recharge/queryAllWithdrawalList";//查询提现方式列表
    public static final String API_ACTION_QUERY_WITHDRAW_INFO = PREFIX + "recharge/queryUserWithdrawalInfo";//查询用户提现已绑定信息
    public static final String API_ACTION_FINISHED_RECHARGE_ORDER = PREFIX + "recharge/doneRechargeOrder";//完成充值订单

    public static final String API_ACTION_QUERY_ALIPAY_AUTH_INFO =PREFIX +  "account/queryAliPayUserLoginString";//查询支付宝授权登录字符串

    //广告
    public static final String API_ACTION_QUERY_ADVERTISE = PREFIX + "cms/queryAppStartList";//查询启动图片

    //社交
    public static final String API_ACTION_QUERY_BIBI_ACCOUNT_INFO = PREFIX + "account/QueryBibiAccount";//查询bibi账号信息
    public static final String API_ACTION_QUICK_LOGIN_INIT =   PREFIX + "account/gatewayVerifyInitialization";//一键登录初始化
    public static final String API_ACTION_QUICK_LOGIN =   PREFIX + "account/gatewayVerify";//一键登录
    /**
     * The usable, disabled and order-available discount lists differ only in their last segment
     * under coupon/. Picking the wrong constant still forms a valid-looking URL, so a mix-up is
     * not caught when the string is built.
     */
    public static final String API_ACTION_QUERY_AVAILABLE_COUPON_LIST =   PREFIX + "coupon/queryDiscountUsableList";//查询可用抵扣券
    public static final String API_ACTION_QUERY_UNAVAILABLE_COUPON_LIST =   PREFIX + "coupon/queryDiscountDisabledList";//查询不可用抵扣券
    public static final String API_ACTION_QUERY_ORDER_AVAILABLE_COUPON_LIST =   PREFIX + "coupon/queryDiscountAvailableList";//查询订单可用抵扣券
    public static final String API_ACTION_QUERY_MY_TOKEN =   PREFIX + "coupon/queryUserDiscountPassword";//查询用户抵扣券口令
    public static final String API_ACTION_SUBMIT_INVITED_TOKEN =   PREFIX + "coupon/submitDiscountPassword";//提交用户抵扣券口令
    public static final String API_ACTION_QUERY_APP_RECOMMEND_LIST =   PREFIX + "cms/queryAppIndexRecommendList";//查询app推荐列表
    public static final String API_ACTION_QUERY_GUARD_LIST =   PREFIX + "account/queryPlaymateRankingList";//查询陪玩排行榜
    public static final String API_ACTION_VOICE_ROOM_QUERY_GODHAO_INFO =   PREFIX + "channel/queryRegalSeat";//贵宾座位
    public static final String API_ACTION_QUERY_BANNER_INFO_LIST = PREFIX + "cms/queryBannerList";//查询banner信息列表
    public static final String API_ACTION_QUERY_CAREER_PLATFORM_BY_USER = PREFIX + "career/queryCareerPlatformList";//查询陪玩平台列表
    public static final String API_ACTION_QUERY_SERVER_GIFTS_RESOURCE_INFO = PREFIX + "goods/queryAnimationResourceList";//查询礼物资源信息
    public static final String API_ACTION_QUERY_PLAYMATE_LIST_BY_SCOPE = PREFIX + "career/queryCareerPlayerList";//查询根据周期的陪玩列表
    public static final String API_ACTION_QUERY_CAREER_DETAIL_INFO = PREFIX + "career/queryCareerInfo";//查询技能详情
    public static final String API_ACTION_QUERY_CAREER_DETAIL_INFO_BY_USER = PREFIX + "career/queryCareerInfoByUser";//查询用户技能详情
    public static final String API_ACTION_QUERY_CAREER_DETAIL_INFO_BY_OTHER_USER = PREFIX + "career/queryCareerInfoByOtherUser";//查询其他用户技能详情
    public static final String API_ACTION_QUERY_RECOMMEND_SCOPE = PREFIX + "cms/queryRecommendCareerList";//查询推荐技能
    public static final String API_ACTION_QUERY_CAREER_LABEL_LIST_BY_CAREERID = PREFIX + "career/queryCareerLabelListByCareerId";//根据技能获取 标签列表
    public static final String API_ACTION_QUERY_RANKLIST = PREFIX + "account/queryRankingList";//查询排行榜
    public static final String API_ACTION_QUERY_FAVOURITE_TAGS = PREFIX + "account/queryUserInterestLabelList";//查询用户偏好标签列表
    public static final String API_ACTION_QUERY_PROBLEMS_TAGS = PREFIX + "user/queryFeedbackLabelList";//查询问题提交标签
    /**
     * Has no PREFIX, so it keeps the same path whatever PREFIX holds, unlike the neighbouring
     * prefixed cms/ paths.
     */
    public static final String API_ACTION_QUERY_SHARED_LIST = "cms/querySharedList";//查询用户分享列表
    /**
     * A single path serves both liking and unliking a comment, and
     * API_ACTION_COMMUNITY_GIVE_CANCEL_GROUP_FAVOR does the same for skills. The path alone does
     * not tell the two actions apart.
     */
    public static final String API_ACTION_COMMUNITY_GIVE_CANCEl_FAVOR_NOTE_COMMENT = PREFIX + "invitation/favorInvitationPost";//点赞或取消点赞评论
    public static final String API_ACTION_COMMUNITY_GIVE_CANCEL_GROUP_FAVOR = PREFIX + "invitation/favorPlayerCareer";//点赞或取消陪玩技能
    public static final String API_ACTION_QUERY_USER_ALL_CAREER_INFO_LIST = PREFIX + "career/queryUserAllCareerList";//查询用户所有的技能信息列表
    public static final String API_ACTION_QUERY_HOME_GREETING_RECOMMEND = PREFIX + "cms/queryAppIndexData";//查询APP首页数据

    public static final String API_ACTION_SEND_PACKAGE_GIFT = PREFIX + "goods/givingBagGoods";//赠送包裹礼物接口

    //Community
    public static final String API_ACTION_QUERY_ALL_TOPICS = PREFIX + "invitation/queryAllTopic";//查询所有话题
    public static final String API_ACTION_QUERY_COMMUNITY_HOT_NOTES_LIST = PREFIX + "invitation/queryHotInvitation";//查询社区热门帖子列表
    public static final String API_ACTION_QUERY_COMMUNITY_NEWEST_NOTES_LIST = PREFIX + "invitation/queryLatestInvitation";//查询社区最新帖子列表
    public static final String API_ACTION_QUERY_COMMUNITY_GROUP_NOTES_LIST = PREFIX + "invitation/queryCircleInvitation";//查询圈子帖子列表
    public static final String API_ACTION_QUERY_COMMUNITY_ATTENTION_NOTES_LIST = PREFIX + "invitation/queryAttentionInvitation";//查询已关注的帖子列表
    public static final String API_ACTION_QUERY_COMMUNITY_TOPIC_NOTES_LIST = PREFIX + "invitation/queryTopicAllPost";//查询话题帖子列表
    public static final String API_ACTION_QUERY_USER_COMMUNITY_NOTES_LIST = PREFIX + "invitation/queryUserInvitationList";//查询用户帖子列表
    public static final String API_ACTION_QUERY_COMMUNITY_NOTE_COMMENT_LIST = PREFIX + "invitation/queryInvitationPostReplyList";//查询社区帖子评论列表
    public static final String API_ACTION_SEND_NOTE_COMMENT_REPLY = PREFIX + "invitation/invitationReply";//发送评论回复
    /**
     * A social/ path listed among the invitation/ community paths. Its position in the class has
     * no effect; only the string decides where it goes.
     */
    public static final String API_ACTION_DELETE_FRIEND = PREFIX + "social/deleteFriend";//好友删除接口
    public static final String API_ACTION_QUERY_CIRCLE_LIST = PREFIX + "invitation/queryUserSelfCircle";//查询用户所在圈子列表
    public static final String API_ACTION_QUERY_CIRCLE_INFO = PREFIX + "invitation/queryCircleInfo";//查询圈子详情
    public static final String API_ACTION_QUERY_SPECIAL_TAGS_LIST = PREFIX + "";//查询特殊标签列表
    /**
     * The matching-order paths carry a v1/dispatch/ segment. Joined to ROOT_BASE_URL this one
     * becomes SERVER + "/api/" + PREFIX + "v1/dispatch/createMatchOrder".
     */
    public static final String API_ACTION_CREATE_MATCH_ORDER = PREFIX + "v1/dispatch/createMatchOrder";//创建匹配单
    public static final String API_ACTION_ACCEPT_MATCH_ORDER = PREFIX + "v1/dispatch/fastMatchOrderAccept";//接受匹配
    public static final String API_ACTION_CANCEL_MATCH_ORDER = PREFIX + "v1/dispatch/cancelFastMatchOrder";//取消匹配单
    public static final String API_ACTION_QUERY_MATCH_ORDER_RECORD = PREFIX + "v1/dispatch/queryFastMatchRecords";//已经创建的匹配记录
    public static final String API_ACTION_QUERY_USER_MATCH_ORDER_SITUATION = PREFIX + "v1/dispatch/queryFastMatchOrderInfo";//查询用户匹配情况
    public static final String API_ACTION_QUERY_GRAB_ORDER_LIST = PREFIX + "v1/dispatch/queryGrabOrderList";//查询用户的多个抢单信息
    public static final String API_ACTION_QUERY_NO_FINISH_ORDER = PREFIX + "v1/dispatch/queryUserNotFinishOrderNum";//查询该用户未完成的订单数
    public static final String API_ACTION_QUERY_MATCH_GRAB_ORDER_LIST = PREFIX + "v1/dispatch/queryFastMatchOrderMessageList";//查询匹配实体单信息
    public static final String API_ACTION_SET_CURRENT_SERVING_ORDER = PREFIX + "v1/dispatch/setServiceShow";//设置悬浮窗当前展现的订单
    public static final String API_ACTION_QUERY_CURRENT_SERVING_ORDER = PREFIX + "v1/dispatch/queryServiceOrderForChat";//查询悬浮窗展现的技能单
    public static final String API_ACTION_QUERY_NOT_FINISHED_ORDER_HISTORY_LIST = PREFIX + "v1/dispatch/queryAllNotFinishServiceOrderForChat";//查询所有未完成订单
    public static final String API_ACTION_CREATE_FREE_ORDER = PREFIX + "v1/dispatch/freeCreateOrder";//创建免费单接口
    /**
     * The free-order, lottery and countdown paths here use activity/, while the free-order
     * creation just above is a v1/dispatch/ path. The activity and dispatch sides of the same
     * feature therefore sit under different segments.
     */
    public static final String API_ACTION_SHARE_GET_FREE_ORDER = PREFIX + "activity/sharedGetChance";//获更多免费单接口
    public static final String API_ACTION_JOIN_GIFT = PREFIX + "activity/QueryJoinConfig";//查询加入立即生效礼包接口
    public static final String API_ACTION_DIRECT = PREFIX + "activity/directJoin";//立即生效加入活动接口
    public static final String API_ACTION_COUNTDOWN_CONFIG = PREFIX + "activity/queryCountdownConfig";//查询倒计时配置
    public static final String API_ACTION_INIT_LOTTERY = PREFIX + "activity/initLottery";//初始化抽奖
    public static final String API_ACTION_QUERY_LOTTERY = PREFIX + "activity/queryLotteryByChannelId";//根据房间查询抽奖
    public static final String API_ACTION_QUERY_FREE_ORDER_PLAYMATE_ACTIVITY = PREFIX + "activity/queryFreePlaymateList";//查询免费单活动陪玩列表
    public static final String API_ACTION_QUERY_MATCH_CAREER_LIST = PREFIX + "activity/queryFastMathCareerList";//查询快速匹配技能列表
    public static final String API_ACTION_EXIST_REGISTER_MOBILE = PREFIX + "account/existMobile";//存在注册手机接口
    public static final String API_ACTION_QUERY_ACCOUNT_SETTED_PASSWORD = PREFIX + "account/existAccountPassword";//查询账户是否设置密码
    public static final String API_ACTION_QUERY_CAREER_LIST = PREFIX + "career/queryCareerList";//查询陪玩、技能列表
    /**
     * This and the HTML and guide paths further down sit under default/, separate from the career/
     * paths around them, so a change to the career/ segment would not reach them.
     */
    public static final String API_ACTION_QUERY_VOICE_ROOM_CAREER_LIST = PREFIX + "default/queryVoiceDispatchCareerList";//查询语音房间技能列表
    public static final String API_ACTION_QUERY_CAREER_ALL_LIST = PREFIX + "career/queryCareerAllList";//查询全部的技能分类
    public static final String API_ACTION_QUERY_CAREER_CATEGORY_LIST = PREFIX + "career/queryCareerCategoryList";//查询全部的技能分类类型
    public static final String API_ACTION_QUERY_USER_CAREER_LIST = PREFIX + "career/queryUserCareerList";//获取用户技能
    public static final String API_ACTION_MODIFY_MAIN_CAREER = PREFIX + "career/updateMainCareer";//修改用户主技能
    public static final String API_ACTION_QUERY_OTHER_USER_CAREER_LIST = PREFIX + "career/queryOtherUserCategoryList";//查询其他用户的映射技能信息
    public static final String API_ACTION_QUERY_HTML_CONFIG = PREFIX + "default/getHtml";//获取h5页面url
    public static final String API_ACTION_QUERY_USER_GUIDE_BOOK_INFO = PREFIX + "default/getNewMessage";//查询用户指引信息
    public static final String API_ACTION_QUERY_GOODS_LIST2 = PREFIX + "goods/newQueryGoodsList";//获取礼物列表
    /**
     * Gift sending appears under three first segments: recharge/createSendGiftOrder here,
     * consume/sendGift next, and goods/sendGift for voice rooms. The last two share the final
     * segment sendGift, so a search for it mixes them.
     */
    public static final String API_ACTION_SEND_GIFT = PREFIX + "recharge/createSendGiftOrder";//创建赠送礼物订单
    public static final String API_ACTION_SERVER_SEND_GIFT = PREFIX + "consume/sendGift";//赠送礼物
    public static final String API_ACTION_QUERY_RECOMMEND_CAREER_LIST = PREFIX + "career/queryKeDouIndexList";//查询陪玩推荐列表
    public static final String API_ACTION_QUERY_RECOMMEND_LIST = PREFIX + "cms/queryAppIndexAllList";//查询陪玩，直播间推荐列表
    public static final String API_ACTION_QUERY_CAREER_NEW_ANCHOR_SCOPE_LIST = PREFIX + "career/queryNewPlayerFilter";//查询新人时间筛选列表
    public static final String API_ACTION_QUERY_CAREER_NEW_ANCHOR_LIST = PREFIX + "career/queryNewPlayerList";//查询新人列表
    public static final String API_ACTION_PLAYMATE_POPULARITY_COUNT = PREFIX + "career/playerPopularityCount";//统计陪玩点击消息
    public static final String API_ACTION_QUERY_HOT_SEARCH_PLAYMATESLIST = PREFIX + "career/querySearchPageData";//查询陪玩搜索界面的热门 和我的偏好列表
    public static final String API_ACTION_QUERY_SEARCH_CONTACT_LIST = PREFIX + "career/keDouSearchData";//查询陪玩搜索界面关键字搜索接口
    public static final String API_ACTION_QUERY_SEARCH_RESULT = PREFIX + "career/appSearchData";//查询搜索结果
    public static final String API_ACTION_MODIFY_USER_CAREER_DETAIL_INFO = PREFIX + "career/updateCareerPlayer";//更新技能的陪玩基本信息接口
    public static final String API_ACTION_MODIFY_USER_CAREER_PRICE = PREFIX + "career/updateCareerFree";//更新陪玩技能价格接口
    public static final String API_ACTION_QUERY_CAREER_PRICE = PREFIX + "career/queryCareerFreeList";//根据技能Id 获取陪玩技能价格模式列表
    /**
     * This and API_ACTION_QUERY_CAREER_GUARANTEELIST hold identical strings, so either constant
     * reaches the same path. A later edit to one does not carry over to the other.
     */
    public static final String API_ACTION_QUERY_CAREER_SERVICE_PROTECTION = PREFIX + "career/queryCareerGuaranteeList";//根据技能 id 获取 保障服务
    public static final String API_ACTION_QUERY_CAREER_GUARANTEELIST = PREFIX + "career/queryCareerGuaranteeList";//查询技能保障服务列表
    public static final String API_ACTION_MODIFY_USER_CAREER_SERVICE_PROTECTION = PREFIX + "career/updateCareerGuarantee";//根据技能更改保障服务接口
    public static final String API_ACTION_APPLY_OPEN_NEW_CAREER = PREFIX + "career/applyOpenCareer";//申请开通新技能
    public static final String API_ACTION_DELETE_AUDIT_CAREER = PREFIX + "career/cancelCareerVerify";//删除审核中的技能申请数据
    public static final String API_ACTION_UPDATE_USER_ALL_CAREER_ORDERS_SETTINGS_ONOFF = PREFIX + "career/allOrderStatusUpdate";//一键设置用户下单方式接口
    public static final String API_ACTION_QUERY_USER_ALL_CAREER_ORDERS_SETTINGS_LIST = PREFIX + "career/queryUserOrdersList";//查询用户下单方式接口
    /**
     * The friend, follow and blacklist paths use social/. The relation summary,
     * API_ACTION_SOCIAL_RELATION_INFO, is a user/ path despite its name.
     */
    public static final String API_ACTION_APPLY_ADD_FRIEND = PREFIX + "social/applyFriend";//添加好友申请
    public static final String API_ACTION_DELETE_APPLY_FRIEND_RECORD = PREFIX + "social/deleteRequestRecord";//删除好友申请记录
    public static final String API_ACTION_ATTENTION_USER = PREFIX + "social/attentionUser";//关注用户
    public static final String API_ACTION_QUERY_FRIENDS_LIST = PREFIX + "social/userFriendList";//查询好友列表
    public static final String API_ACTION_QUERY_ATTENTION_LIST = PREFIX + "social/attentionUserList";//查询关注列表接口
    public static final String API_ACTION_QUERY_ATTENTION_USER_NUMBER = PREFIX + "social/attentionUserCount";//查询关注用户数量
    public static final String API_ACTION_QUERY_HOME_SHARED_INFO = PREFIX + "h5/queryPlayerSharedInfo";//查询分享信息
    public static final String API_ACTION_QUERY_ACTIVITY_SHARE_FREE_ORDER_INFO = PREFIX + "default/queryFreeActivityShared";//查询免费活动分享信息
    /**
     * Room paths use channel/ up to the dispatch-order ones. The mode and mic-queue paths that
     * follow use voice/, and each set differs only after that first segment.
     */
    public static final String API_ACTION_QUERY_VOICE_ROOM_DETAILINFO = PREFIX + "channel/queryChannelDetail";//查询语音房间详情接口
    public static final String API_ACTION_QUERY_VOICE_ROOM_RANK_LIST = PREFIX + "channel/queryChannelRank";//查询语音房间排行榜
    public static final String API_ACTION_CHECK_VOICE_ROOM = PREFIX + "channel/checkEnterChannel";//校验用户进入房间接口
    public static final String API_ACTION_VOICE_ROOM_LOCK_PERMISSIONS = PREFIX + "channel/userBanned";//语音房间设置权限接口
    public static final String API_ACTION_VOICE_ROOM_UNLOCK_PERMISSIONS = PREFIX + "channel/delUserBanned";//删除语音房间权限接口
    public static final String API_ACTION_VOICE_ROOM_QUERY_USER_PERMISSIONS = PREFIX + "channel/queryUserAuths";//查询语音房间用户权限
    public static final String API_ACTION_VOICE_ROOM_QUERY_DISPATCHING_ORDER = PREFIX + "channel/queryVoiceDispatchOrder";//获取排单队列接口
    public static final String API_ACTION_VOICE_ROOM_DISPATCH_ORDER = PREFIX + "channel/voiceDispatchOrder";//语音房间创建派单接口
    public static final String API_ACTION_VOICE_ROOM_DISPATCH_ORDER_ACCEPT = PREFIX + "channel/voiceDispatchOrderAccept";//语音房间陪玩接单接口

    public static final String API_ACTION_VOICE_ROOM_INTERCEPT_DISPATCH_ORDER = PREFIX + "channel/voiceDispatchOrderEnd";//语音房间结束派单接口
    /**
     * These voice/ paths already begin with voice/. Joined to ROOT_BASE_URL, this one gives SERVER
     * + "/api/" + PREFIX + "voice/queryVoiceMode".
     */
    public static final String API_ACTION_VOICE_ROOM_QUERY_VOICE_MODE= PREFIX + "voice/queryVoiceMode";//语音房间查询房间模式
    public static final String API_ACTION_VOICE_ROOM_CLEAR_VOICE_MODE = PREFIX + "voice/clearMaiOrder";//语音房间清空麦序
    public static final String API_ACTION_VOICE_ROOM_QUERY_LINK_QUEUE =  PREFIX + "voice/queryMaiOrderList";//查询连麦队列
    public static final String API_ACTION_VOICE_ROOM_LINKING_USERS =  PREFIX +"voice/queryOrderMaiOrderList";//查询上麦的用户接口
    public static final String API_ACTION_VOICE_ROOM_UP_LINK_MICPHONE =  PREFIX + "voice/orderUpMai";//用户进入上麦列表
    public static final String API_ACTION_VOICE_ROOM_DOWN_LINK_MICPHONE =  PREFIX +"voice/orderDownMai";//用户下麦
    public static final String API_ACTION_JOIN_EXIT_COMMUNITY_GROUP = PREFIX + "invitation/groupRelation";//加入或者退出圈子
    public static final String API_ACTION_ACCEPT_ORDER_SERVICE = PREFIX + "v1/dispatch/playmateAcceptOrder";//接受定向派单接口
    public static final String API_ACTION_CHANGE_FRIEND_RELATION = PREFIX + "social/changeFriendRelation";//变更好友关系
    public static final String API_ACTION_QUERY_FANS_LIST = PREFIX + "social/userFansList";//查询用户的粉丝列表接口
    public static final String API_ACTION_QUERY_BLACK_LIST = PREFIX + "social/BlackUserList";//查询用户的黑名单列表接口
    public static final String API_ACTION_SERVER_BLACK_USER = PREFIX + "social/blackUser";//加入黑名单接口
    public static final String API_ACTION_REQUEST_FRIEND_RECORD_LIST = PREFIX + "social/requestRecordList";//查询好友申请记录
    public static final String API_ACTION_SOCIAL_RELATION_INFO = PREFIX + "user/queryUserRelationInfo";//查询用户的社交信息
    /**
     * Cover-image delete, upload and update share upload/ with the post-resource upload,
     * hairImageUpload. The three cover paths differ only in their last segment: imageDelete,
     * imageUpload and imageUpdate.
     */
    public static final String API_ACTION_DELETE_USER_COVER_FIGURE = PREFIX + "upload/imageDelete";//删除用户封面新版
    public static final String API_ACTION_UPLOADE_USER_COVER_FIGURE = PREFIX + "upload/imageUpload";//上传用户封面新版
    public static final String API_ACTION_MODIFY_USER_COVER_FIGURE = PREFIX + "upload/imageUpdate";//修改用户封面
    public static final String API_ACTION_COMMUNITY_SEND_NOTE = PREFIX + "invitation/hairInvitation";//发布帖子
    public static final String API_ACTION_COMMUNITY_SEND_NOTE_RESOURCES = PREFIX + "upload/hairImageUpload";//发布帖子上传资源
    public static final String API_ACTION_REPORT_COMMUNITY = PREFIX + "invitation/reportInvitation";//社区举报
    public static final String API_ACTION_QUERY_NOTE_DETAILINFO = PREFIX + "invitation/queryInvitationInfo";//查询帖子详情接口
    public static final String API_ACTION_SOCIAL_MUTE_USER = PREFIX + "social/msgNoDisturb";//消息免打扰设置
    /**
     * This and API_ACTION_INTERACTIVE_MESSAGE_DISTURB hold the same string, so requests built from
     * either constant go to one path. The path alone does not separate the two settings.
     */
    public static final String API_ACTION_SOCIAL_SYSTEM_MUTE_USER = PREFIX + "social/systemMsgNoDisturb";//系统消息免打扰设置
    public static final String API_ACTION_INTERACTIVE_MESSAGE_DISTURB = PREFIX + "social/systemMsgNoDisturb";//互动消息免打扰设置
    public static final String API_ACTION_SEND_NOTE_COMMENT = PREFIX + "invitation/invitationComment";//发送帖子评论
    public static final String API_ACTION_QUERY_USER_CAREER_TAGS_LIST = PREFIX + "career/queryUserCareerLabelList";//根据技能查询全部标签
    /**
     * The vote paths all sit under channel/ and differ only in their last segment. Creating,
     * voting, cancelling and the result, history and detail queries each have their own string.
     */
    public static final String API_ACTION_VOICE_ROOM_MIC_VOTE = PREFIX + "channel/userVote";//语音房间投票接口
    public static final String API_ACTION_VOICE_ROOM_QUERY_MIC_VOTING_INFO = PREFIX + "channel/queryProcessingVote";//查询投票中的信息接口
    public static final String API_ACTION_VOICE_ROOM_CANCEL_MIC_VOTE = PREFIX + "channel/cancelVote";//语音房间取消投票接口
    public static final String API_ACTION_VOICE_ROOM_QUERY_MIC_VOTE_RESULT = PREFIX + "channel/queryVoteResult";//查询投票结果接口
    public static final String API_ACTION_VOICE_ROOM_QUERY_MIC_VOTE_HISTORY = PREFIX + "channel/queryVoteHistory";//查询投票历史接口
    public static final String API_ACTION_VOICE_ROOM_QUERY_MIC_VOTE_DETAILINFO = PREFIX + "channel/queryVoteInfo";//查询投票历史详情接口
    public static final String API_ACTION_VOICE_ROOM_CREATE_MIC_VOTE = PREFIX + "channel/createVote";//创建投票接口
    public static final String API_ACTION_VOICE_ROOM_SEND_GIFT = PREFIX + "goods/sendGift";//语音房间上麦赠送礼物
    public static final String API_ACTION_VOICE_ROOM_QUERY_PUBLIC_NOTICE = PREFIX + "channel/findBulletinBoard";//语音房间上的公告查看接口
    public static final String API_ACTION_VOICE_ROOM_SUBMIT_PUBLIC_NOTICE = PREFIX + "channel/saveChannelBulletinBoard";//语音房间发布公告接口
    public static final String API_ACTION_VOICE_ROOM_QUERY_VOTE_DURATION = PREFIX + "channel/QueryVoteDuration";//投票期间查询
    public static final String API_ACTION_QUERY_COMMUNITY_REPLY_LIST = PREFIX + "invitation/queryReplyList";//查询回复列表
    public static final String API_ACTION_DELETE_NOTE = PREFIX + "invitation/deleteInvitation";//删除帖子
    public static final String API_ACTION_QUERY_COMMUNITY_NOTE_FAVOR_LIST = PREFIX + "invitation/queryInvitationFavorList";//点赞列表
    /**
     * Both voice-service token paths sit under version/, next to the upgrade check, rather than
     * under channel/ or voice/ with the room paths.
     */
    public static final String API_ACTION_QUERY_CHANNEL_TOKEN = PREFIX + "version/getAgoraToken";//获取声网agoraToken
    public static final String API_ACTION_QUERY_GME_VOICE_ROOM = PREFIX + "version/getGMEToken";//获取腾讯GME token
    public static final String API_ACTION_QUERY_GIFT_NAMING_INFO = PREFIX + "user/queryUserNamedInfo";//查询礼物命名接口
    public static final String API_ACTION_UPDATE_NAMING_CONTENT = PREFIX + "user/updateNamedContent";//更新礼物命名
    public static final String API_ACTION_QUERY_AUTH_TOKEN = PREFIX + "user/getVerifyToken";//获取认证token
    public static final String API_ACTION_SUBMIT_AUTH_STATUS_CODE = PREFIX + "user/getVerifyMaterials";//获取认证材料
    public static final String API_ACTION_QUERY_DAILY_GREETING_INFO = PREFIX + "cms/queryEverydayGreetingList";//获取每日问候列表
    public static final String API_ACTION_PLAYMATE_APPLY = PREFIX + "activity/playmateApply";//陪玩活动申请
    public static final String API_ACTION_QUERY_ROOM_GOODS_LIST = PREFIX + "goods/queryYwwGiftList";//查询语音房间礼物列表
    public static final String API_ACTION_QUERY_HAS_PLAYMATE_CAREER_ALL_LIST = PREFIX + "career/queryHasPlayerCategoryList";//查询用户搜索界面已有陪玩技能列表
    public static final String API_ACTION_QUERY_ACTIVITY_BROADCAST_LIST = PREFIX + "h5/queryFreePlayBroadcast";//跑马灯信息接口
    public static final String API_ACTION_QUERY_CARDIACVALUE = PREFIX + "goods/queryCardiacValue";//查询心动值配置接口
    public static final String API_ACTION_QUERY_FAVORED_VOICE_ROOM_LIST = PREFIX + "channel/queryUserChannelCollectionByPage";//查询收藏的语音房间列表
    public static final String API_ACTION_QUERY_HOT_VOICE_ROOM_LIST = PREFIX + "channel/queryRecommendChannelList";//查询推荐语音房间列表
    public static final String API_ACTION_FAVORED_VOICE_ROOM = PREFIX + "channel/addChannelCollection";//添加语音房间收藏
    public static final String API_ACTION_UNFAVORED_VOICE_ROOM = PREFIX + "channel/deleteChannelCollection";//删除语音房间收藏
    public static final String API_ACTION_CHANNEL_SNAPSHOT = PREFIX + "voice/queryChannelSnapshot";//获取房间列表快照信息
    public static final String APIC_ACTION_QUERY_SHARED_INFO = PREFIX + "cms/querySharedInfo";//查询分享信息
    public static final String API_ACTION_QUERY_GRAB_ORDER_SETTINGS = PREFIX + "career/queryGrabOrderStatus";//查询抢单设置信息
    public static final String API_ACTION_MODIFY_GRAB_ORDER_SETTINGS = PREFIX + "career/settingGrabOrderStatus";//修改用户抢单设置
    public static final String API_ACTION_QUERY_RECENT_INVITATION_PLAYED = PREFIX + "user/queryRecentContact";//查询最近约玩邀请玩记录接口
    /**
     * cancelAppeal, startService, stopService, playerConfirmOrder and submitAppeal all sit under
     * v1/dispatch/. Stopping and confirming are separate paths, stopService and
     * playerConfirmOrder.
     */
    public static final String API_ACTION_CANCEL_ORDER_SERVICE_APPEAL = PREFIX + "v1/dispatch/cancelAppeal";//取消申诉
    public static final String API_ACTION_START_ORDER_SERVICE = PREFIX + "v1/dispatch/startService";//开始服务
    public static final String API_ACTION_STOP_ORDER_SERVICE = PREFIX + "v1/dispatch/stopService";//申请结束服务
    public static final String API_ACTION_SURE_STOP_ORDER_SERVICE = PREFIX + "v1/dispatch/playerConfirmOrder";//确认结束服务
    public static final String API_ACTION_ORDER_SERVICE_APPEAL = PREFIX + "v1/dispatch/submitAppeal";//订单申诉
    public static final String API_ACTION_ORDER_APPEAL_NO_SHOW = PREFIX + "";//订单申诉未赴约


    /**
     * Despite the SERVER_DISPATCH name, config/getManager sits outside any dispatch segment, so go
     * by the path, not the name.
     */
    public static final String API_ACTION_SERVER_DISPATCH_CONFIG_GETMANAGER = PREFIX + "config/getManager";//服务器：获取客服
    public static final String API_ACTION_SERVER_DISPATCH_CALL = PREFIX + "v1/dispatch/call";//服务器:玩友上线
    public static final String API_ACTION_SERVER_DISPATCH_CREATE_YW_ORDER = PREFIX + "v1/dispatch/createOrder";//玩友发单
    public static final String API_ACTION_SERVER_DISPATCH_CREATE_YW_ORDER_IN_CALL = PREFIX + "v1/dispatch/createOrderInCall";//服务器:玩友发单在上线时
    public static final String API_ACTION_SERVER_DISPATCH_CANCEL_CALL = PREFIX + "v1/dispatch/cancelCall";//服务器:玩友取消上线
    /**
     * These paths, like queryServiceInfo, queryHaveServicedUser and queryProcessingServiceUser
     * further down, use dispatch/ without the v1/ segment. They therefore resolve one level
     * shallower than the v1/dispatch/ paths around them, and a change to the v1 segment does not
     * reach them.
     */
    public static final String API_ACTION_SERVER_DISPATCH_CALLAGAIN = PREFIX + "dispatch/callAgain";//玩友再次上送
    public static final String API_ACTION_SERVER_DISPATCH_EVENTMIKE = PREFIX + "dispatch/evenMike";//玩友连麦
    public static final String API_ACTION_SERVER_DISPATCH_STOP_EVENTMIKE = PREFIX + "dispatch/stopEvenMike";//停止连麦
    /**
     * Accept and cancel by the playmate, and accept by the player, are v1/dispatch/ paths whose
     * last segments differ by a single word. Swapping API_ACTION_SERVER_DISPATCH_ACCEPT_ORDER with
     * API_ACTION_SERVER_DISPATCH_ACCEPT_BY_PLAYER still builds a well-formed URL.
     */
    public static final String API_ACTION_SERVER_DISPATCH_ACCEPT_ORDER = PREFIX + "v1/dispatch/acceptByPlaymate";//陪玩方接单
    public static final String API_ACTION_SERVER_DISPATCH_ACCEPT_BY_PLAYER = PREFIX + "v1/dispatch/acceptByPlayer";//玩友方接单
    public static final String API_ACTION_SERVER_DISPATCH_CANCEL_ORDER = PREFIX + "v1/dispatch/cancelByPlaymate";//陪玩方取消单
    public static final String API_ACTION_SERVER_DISPATCH_CANCEL_SERVICE = PREFIX + "v1/dispatch/cancelService";//陪玩台取消该会话服务单
    public static final String API_ACTION_SERVER_DISPATCH_QUERY_SERVICE_INFO = PREFIX + "dispatch/queryServiceInfo";//服务器:查询服务中的RTC信息
    public static final String API_ACTION_SERVER_DISPATCH_QUERY_HAS_SERVICED_USER_LIST = PREFIX + "dispatch/queryHaveServicedUser";//服务器:查询陪玩台已经服务过的用户
    public static final String API_ACTION_SERVER_DISPATCH_QUERY_SERVICING_USER_LIST = PREFIX + "dispatch/queryProcessingServiceUser";//服务器:查询正在服务中的玩友
    /**
     * The player and playmate order histories differ by one word in the last segment:
     * queryPlayerServiceOrder against queryPlaymateServiceOrder. Swapping the constants silently
     * swaps which list is fetched.
     */
    public static final String API_ACTION_SERVER_MY_ORDERS_HISTORY = PREFIX + "v1/dispatch/queryPlayerServiceOrder";//玩友陪玩单记录
    public static final String API_ACTION_SERVER_MY_RECEIVED_ORDERS_HISTORY = PREFIX + "v1/dispatch/queryPlaymateServiceOrder";//陪玩单记录
    /**
     * Level and medal lookups are user/ paths, while the withdrawal configuration and exchange
     * rate just after them are consume/ paths. The app upgrade check is a version/ path.
     */
    public static final String API_ACTION_CAREER_LEVEL_INFO = PREFIX + "user/queryUserLevel";//查询玩友等级
    public static final String API_ACTION_QUERY_USER_LEVEL_MEDAL_LIST = PREFIX + "user/queryUserLevelMedalList";//查询玩友等级勋章
    public static final String API_ACTION_QUERY_MONEY_WITHDRAW_CONFIG = PREFIX + "consume/queryWithdrawalConfig";//查询提现配置
    public static final String API_ACTION_QUERY_MONEY_EXCHANGE_RATE = PREFIX + "consume/queryExchangeRate";//查询兑换比率
    public static final String API_ACTION_QUERY_APP_UPGRADE_INFO = PREFIX + "version/appUpgrade";//查询版本更新信息

    //订单接口
    public static final String API_ACTION_SERVER_DISPATCH_SUBMIT_EVALUATION = PREFIX + "v1/dispatch/evaluate";//提交订单评价
    public static final String API_ACTION_SERVER_QUERY_USER_EVALUATED_LIST = PREFIX + "v1/dispatch/queryUserEvaluatedListMap";//查询用户已评价标签
    public static final String API_ACTION_SERVER_DISPATCH_QUERY_CAREERS_SERVICE_INFO = PREFIX + "v1/dispatch/queryCareersServiceInfo";//查询技能的服务信息
    public static final String API_ACTION_SERVER_DISPATCH_QUERY_EVALUATION_LABEL_LIST = PREFIX + "v1/dispatch/queryEvaluationLabelList";//查询评价标签
    public static final String API_ACTION_SERVER_DISPATCH_INSERT_EVALUATION_LABLE = PREFIX + "v1/dispatch/insertEvaluateLabel";//增加陪玩评价标签
    public static final String API_ACTION_SERVER_QUERY_USER_TAGS_SCORE = PREFIX + "v1/dispatch/queryUserScore";//查询用户标签得分
    public static final String API_ACTION_SERVER_USER_REPORT = PREFIX + "social/userReport";//举报用户

    /**
     * The continue-payment path is a v1/dispatch/ path, set apart from the recharge/ payment paths
     * above. Joined to ROOT_BASE_URL it gives SERVER + "/api/" + PREFIX +
     * "v1/dispatch/dispatchOrderPay".
     */
    public static final String API_ACTION_SERVER_ORDER_CONTINUE_PAY = PREFIX + "v1/dispatch/dispatchOrderPay";//订单继续付款

}
