package com.lanbebex.abouttoplay.business.im.emoji;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbebex.abouttoplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择面板: 按 MoonUtil 的表情表列出表情, 末尾为删除键 ("/DEL")
 */
public class EmoticonPickerView extends LinearLayout {

    public static final String KEY_DELETE = "/DEL";
    private static final int COLUMNS = 7;

    private RecyclerView mRecyclerView;
    private IEmoticonSelectedListener mListener;
    private final List<String> mKeys = new ArrayList<>();

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 显示面板; 首次调用时建表情列表
     */
    public void show(IEmoticonSelectedListener listener) {
        mListener = listener;
        if (mRecyclerView == null) {
            mKeys.addAll(MoonUtil.getEmojiKeys(getContext()));
            mKeys.add(KEY_DELETE);
            mRecyclerView = new RecyclerView(getContext());
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
            mRecyclerView.setAdapter(new EmoticonAdapter());
            addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    private class EmoticonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            int padding = size / 5;
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String key = mKeys.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            imageView.setContentDescription(KEY_DELETE.equals(key) ? "删除" : null);
            if (KEY_DELETE.equals(key)) {
                imageView.setImageResource(R.drawable.icon_emoji_delete);
            } else {
                imageView.setImageBitmap(MoonUtil.getEmojiBitmap(getContext(), key));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onEmojiSelected(key);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mKeys.size();
        }
    }
}
