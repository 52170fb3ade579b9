/*
 * A clickable span for topic text that hands its topic to a listener on click and drops the usual
 * underline.
 */
package com.lanbebex.abouttoplay.ui.views.community;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;

/**
 * ClickableSpan 是 CharacterStyle 的扩展类，是一个抽象基类。主要是处理一些点击事件
 */
public class TopicTextClickableSpan extends ClickableSpan{

    private OnSpanClickListener mListener;
    private CommunityTopicInfo mTopicInfo;

    public TopicTextClickableSpan(OnSpanClickListener listener, CommunityTopicInfo topicInfo){
        this.mListener = listener;
        mTopicInfo = topicInfo;
    }

    @Override
    public void onClick(@NonNull View view) {
        if(mListener != null){
            mListener.onClick(mTopicInfo);
        }
        // Highlight colour 0 is fully transparent, so the tapped text shows no selection
        // background.
        if(view instanceof TextView) {
            ((TextView) view).setHighlightColor(0);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The base implementation isn't called, so the link colour is not applied and the text
        // keeps the paint's existing colour.
        ds.setUnderlineText(false);
    }

    public interface OnSpanClickListener{
        void onClick(CommunityTopicInfo topicInfo);
    }
}
