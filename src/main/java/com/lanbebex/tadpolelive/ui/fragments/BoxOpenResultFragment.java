/*
 * Dialog that announces what a blind box yielded: the box type's name in an orange-highlighted
 * title, the goods image, and the goods name with its count. All of its data arrives through
 * setArguments, and onCreateView only renders it. GIFT goods get a send button that dismisses the
 * dialog and posts a sendGift request giving the goods to anchorId in programId. Other goods get a
 * single bag button instead, and every button, like the close icon, dismisses the dialog.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.SendGiftInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;

import java.util.HashMap;

public class BoxOpenResultFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Filled only from arguments. Each field defaults to 0 or "" when its key is absent.
     */
    private int goodsPicId;
    private String goodsName;
    private String goodsType;
    private int goodsNum;
    private String boxType;

    /**
     * These four are used only to build the sendGift request.
     */
    private int goodsId;
    private int programId;
    private int anchorId;
    private int value;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            goodsPicId = args.getInt("goodsPicId", 0);
            goodsName = args.getString("goodsName", "");
            goodsNum = args.getInt("goodsNum", 0);
            boxType = args.getString("boxType", "");
            goodsId = args.getInt("goodsId", 0);
            goodsType = args.getString("goodsType", "");
            programId = args.getInt("programId", 0);
            anchorId = args.getInt("anchorId", 0);
            this.value = args.getInt("value", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.kd_fragment_open_box_result, container, false);
        ImageView iv_award = inflate.findViewById(R.id.iv_award);
        TextView tv_gift_name = inflate.findViewById(R.id.tv_gift_name);
        TextView tv_explore_result_title = inflate.findViewById(R.id.tv_explore_result_title);
        TextView rtv_key_send = inflate.findViewById(R.id.rtv_key_send);
        TextView rtv_into_bag_red = inflate.findViewById(R.id.rtv_into_bag_red);
        TextView rtv_into_bag = inflate.findViewById(R.id.rtv_into_bag);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        rtv_into_bag.setOnClickListener(this);
        rtv_key_send.setOnClickListener(this);
        rtv_into_bag_red.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // The prefix is six characters (five plus a space), and every name getBoxType returns is
        // four. So span 6 to 10 colours just the box name: SURPRISE gives "恭喜您获得 惊喜盲盒" with
        // characters 6 to 9 in orange.
        SpannableString text = new SpannableString("恭喜您获得 " + getBoxType(boxType));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffa600"));
        text.setSpan(span, 6, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_explore_result_title.setText(text);
        // GIFT goods load from the 144 resource URL and every other type from the plain one, as in
        // the grid of past awards.
        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),
                TextUtils.equals("GIFT", goodsType) ?
                        CommonUtil.buildGift144ResourceUrl(goodsPicId, "jpg") :
                        CommonUtil.buildGiftResourceUrl(goodsPicId, "jpg"), iv_award);
        // For example, num 2 shows "name*2", while a CAR with num 7 shows "name*7天".
        tv_gift_name.setText(goodsName + "*" + goodsNum + (TextUtils.equals("CAR", goodsType) ? "天" : ""));
        // Only GIFT goods keep the send and bag buttons. Every other type swaps both for the
        // single red bag button.
        if (!TextUtils.equals("GIFT", goodsType)) {
            rtv_key_send.setVisibility(View.GONE);
            rtv_into_bag.setVisibility(View.GONE);
            rtv_into_bag_red.setVisibility(View.VISIBLE);
        }
        return inflate;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.rtv_into_bag) {
            dismiss();
        } else if (v.getId() == R.id.rtv_key_send) {
            // Dismiss runs first. sendGift only reads this fragment's own fields into its map
            // before requesting, so the dismissal does not change what is sent.
            dismiss();
            sendGift();
        } else if (v.getId() == R.id.rtv_into_bag_red) {
            dismiss();
        }
    }

    /**
     * Maps a box type code to its display name. An unknown or null type gives "????", which is
     * also four characters and so keeps the title span in range.
     */
    private String getBoxType(String type) {
        String typeName = "????";
        if ("GENERAL".equals(type)) {
            typeName = "普通盲盒";
        } else if ("SURPRISE".equals(type)) {
            typeName = "惊喜盲盒";
        } else if ("MYSTERY".equals(type)) {
            typeName = "神秘盲盒";
        } else if ("EPIC".equals(type)) {
            typeName = "史诗盲盒";
        }
        return typeName;
    }

    /**
     * Gives the won goods from the bag to the anchor. Both outcomes are left without visible
     * feedback, since success only calls super and failure does nothing.
     */
    private void sendGift() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "consume/sendGift");
        // The sender is the signed-in account's user, so an account must be present when this
        // runs.
        params.put("fromUserId", KDApplicationOptions.getInstance().getAccount().getUserId());
        params.put("giftId", goodsId);
        // The whole won count is sent, with value passed as the price.
        params.put("giftNum", goodsNum);
        params.put("giftType", "bag");
        params.put("price", value);
        params.put("programId", programId);
        params.put("runwayShowMark", 1);
        params.put("targetId", anchorId);
        params.put("targetType", "user");
        ApiRequestManager.doSendGift(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<SendGiftInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<SendGiftInfo> response) {
                super.onSuccessResponse(response);
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
            }
        }));
    }
}
