/*
 * Shows the awards from one exploration as a scrolling list in a transparent dialog, and lets the
 * user close it or ask for another run. The award list and a position arrive through setArguments,
 * which must run before the view is created because onCreateView reads the list size for the retry
 * label. Pressing the retry label posts an ExploreAgainEvent carrying that same position, and the
 * dialog then dismisses itself. Subscribers filter on the position; FirstExploreFragment reacts
 * only to position 0 and repeats its draw.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.AwardInfo;
import com.lanbebex.tadpolelive.entity.events.ExploreAgainEvent;
import com.lanbebex.tadpolelive.ui.views.MaxHeightRecyclerView;
import com.lanbebex.tadpolelive.utils.GlideUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExploreResultFragment extends BaseTransparentDialogFragment implements View.OnClickListener {

    /**
     * Award list from the "resultData" argument. The adapter reads this field directly, so its
     * size drives both the row count and the retry label.
     */
    private ArrayList<AwardInfo> data;
    /**
     * Copied into ExploreAgainEvent so subscribers can decide whether the retry is theirs; it
     * stays 0 when the argument is absent.
     */
    private int position;


    private RecyclerView.Adapter<MyViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.kd_dialog_explore_result, container, false);

        MaxHeightRecyclerView rv_explore_result = (MaxHeightRecyclerView) rootView.findViewById(R.id.rv_explore_result);
        TextView tv_explore_again = (TextView) rootView.findViewById(R.id.tv_explore_again);
        ImageView iv_close = (ImageView) rootView.findViewById(R.id.iv_close);

        tv_explore_again.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        // Binds each row from data by index and keeps no copy of the list, so getItemCount always
        // reflects the current field.
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kd_item_explore_result, parent, false);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                AwardInfo exploreInfo = data.get(position);
                holder.name.setText(exploreInfo.getContent());

                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), exploreInfo.getIcon(), holder.iv_gift);
            }

            @Override
            public int getItemCount() {
                return data.size();
            }

        };


        rv_explore_result.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));

        rv_explore_result.setAdapter(adapter);

        // The label embeds the number of results shown; for example, a result with 5 awards puts 5
        // between the two fixed parts of the text.
        tv_explore_again.setText("再来" + data.size() + "次");

        return rootView;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Callers must put the list under "resultData", because onCreateView and the adapter
            // use it without a null check.
            data = args.getParcelableArrayList("resultData");
            position = args.getInt("position", 0);
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The event is posted before dismissing. FirstExploreFragment receives it on the main
        // thread and starts a new draw.
        if (i == R.id.tv_explore_again) {
            ExploreAgainEvent event = new ExploreAgainEvent();
            event.setPosition(position);
            EventBus.getDefault().post(event);
            dismiss();


        } else if (i == R.id.iv_close) {
            dismiss();

        }
    }

    /**
     * Caches the name and image views of one row so that binding doesn't repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView iv_gift;

        public MyViewHolder(@NonNull View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_result_name);
            iv_gift = (ImageView) view.findViewById(R.id.iv_result_img);
        }
    }

}
