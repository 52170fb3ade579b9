/*
 * An emoji picker panel. On the first show it reads the emoji map from LevelIconUtil and splits
 * its keys into pages of ten. It builds one EmojiPage per slice and hands the pages to a ViewPager
 * through ViewPagerAdapter. Each page is a five-column grid. Tapping the dice item sends a random
 * dice command through the presenter; any other item sends the map's text for that key.
 * setPresenter must come before the first show, and only the attribute constructor creates the
 * pager.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomEmojiAdapter;
import com.lanbebex.abouttoplay.ui.views.ViewPagerAdapter;
import com.lanbebex.abouttoplay.utils.LevelIconUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 包Name：com.lanbebex.abouttoplay.ui.views.chatroom
 */
public class EmotionView extends LinearLayout{

    private ViewPager emotionVp;
    private ViewPagerAdapter mEmotionAdapter;
    private VoiceChatRoomPresenter presenter;
    private SparseArray<String> emotionMap;
    private Context context;

    public EmotionView(Context context) {
        super(context);
        this.context = context;
    }

    public EmotionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setPresenter(VoiceChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    public void show() {
        // Pages are built only once. Later calls reuse them, so a presenter set afterwards or
        // changes to the map are not picked up.
        if (mEmotionAdapter == null) {
            emotionMap = LevelIconUtil.getVoiceRoomEmojiGifMap();
            //分页
            List<Integer> totalList = new ArrayList<>();
            // SparseArray keys come in ascending order, so the pages follow key order.
            for (int i = 0; i < emotionMap.size(); i++) {
                totalList.add(emotionMap.keyAt(i));
            }
            //每页10个
            int totalPage = totalList.size() % 10 == 0 ?
                    totalList.size() / 10 :
                    totalList.size() / 10 + 1;
            List<View> views = new ArrayList<>();
            for (int i = 0; i < totalPage; i++) {
                int startIndex = i * 10;
                //只有一页或最后一页时取到末尾
                int endIndex = (totalPage == 1
                        || i == totalPage - 1) ?
                        totalList.size() :
                        startIndex + 10;
                // subList is a view backed by totalList, which is not changed after this loop.
                views.add(new EmojiPage(context,this, presenter, totalList.subList(startIndex, endIndex)));
            }
            mEmotionAdapter = new ViewPagerAdapter(views);
            emotionVp.setAdapter(mEmotionAdapter);
        }
        // Every show returns to the first page.
        emotionVp.setCurrentItem(0);
        setVisible(true);
    }

    public void setVisible(boolean show){
        int visibility = show ? View.VISIBLE : View.GONE;
        setVisibility(visibility);

    }

    /**
     * Valid only after show has filled emotionMap; an id absent from the map returns null.
     */
    public String getEmotionText(int id){
        return emotionMap.get(id);
    }

    private void initView() {
        emotionVp = new ViewPager(context);
        emotionVp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        addView(emotionVp);
    }

    /**
     * One page of the picker: a five-column grid of its slice of keys, each key compared as a
     * drawable resource id.
     */
    private static class EmojiPage extends LinearLayout {

        private RecyclerView recyclerView;
        private VoiceRoomEmojiAdapter adapter;
        private Context context;
        private VoiceChatRoomPresenter presenter;
        private EmotionView emotionView;

        public EmojiPage(Context context,EmotionView emotionView,VoiceChatRoomPresenter presenter ,List<Integer> data) {
            super(context);
            this.context = context;
            this.presenter = presenter;
            this.emotionView = emotionView;
            initPage(data);
        }

        private void initPage(List<Integer> data) {

            View contentView = LayoutInflater.from(context).inflate(R.layout.view_voice_room_emoji_page, null);
            recyclerView = contentView.findViewById(R.id.list_rv);
            recyclerView.setLayoutManager(new GridLayoutManager(context,5));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new VoiceRoomEmojiAdapter(R.layout.view_voice_room_emotion_list_item,data);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read through the page's own adapter field, the same adapter the
                    // grid uses.
                    Integer data  = EmojiPage.this.adapter.getItem(position);
                    if (data == R.drawable.emoji_dice){
                        Random rand = new Random();
                        // Gives a value from 1 to 6, so the default branch of getDiceText is not
                        // reached from here.
                        int num = rand.nextInt(6)+1;
                        presenter.doSendMsg(getDiceText(num));
                    }else {
                        String emotion = emotionView.getEmotionText(data);
                        presenter.doSendMsg(emotion);
                    }
                }
            });

            addView(contentView);
        }

        /**
         * Maps faces 1 to 6 to their command text; any other value falls back to the first face.
         */
        private String getDiceText(int diceNum){
            String text ;
            switch(diceNum)
            {
                case 1:
                    text = "/dice1";
                    break;
                case 2:
                    text = "/dice2";
                    break;
                case 3:
                    text = "/dice3";
                    break;
                case 4:
                    text = "/dice4";
                    break;
                case 5:
                    text = "/dice5";
                    break;
                case 6:
                    text = "/dice6";
                    break;
                default:
                    text = "/dice1";
            }
            return text;
        }
    }
}
