/*
 * Hosts a love-team panel for one program: a header with the team name, introduction, this month's
 * intimacy and rank, plus a ViewPager of three child pages for tasks, power and members. The
 * arguments supply the program id, the user's identity value and the anchor avatar. Every onResume
 * fetches the team info for that program and the current account, fills the header and rebuilds
 * all three pages from the response. The pages are wired so that when one reports the team was
 * opened, the other two refresh. Rule, dismiss and gift requests are passed up to the host through
 * onClickEventListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.KDAllListActivity;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoveTeamMainFragment extends Fragment implements View.OnClickListener {

    private TextView tv_description, tv_name, tv_love_value, tv_love_num, tv_love_power, tv_love_task,
            tv_love_member, tv_love_value_go, tv_love_num_go;

    private ImageView iv_question;
    private RoundedImageView riv_avatar;
    private ViewPager vp_love_list;
    /**
     * Pages in tab order: index 0 tasks, 1 power, 2 members; onClick and onPageSelected both rely
     * on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private LovePowerFragment powerFragment;
    private LoveTaskFragment taskFragment;
    private LoveMemberFragment memberFragment;

    private int programId,userIdentify;
    /**
     * Month intimacy from the latest load, kept as the base that task-page updates are added to.
     */
    private long monthIntimacy;
    private String anchorAvatar;

    /**
     * Host callbacks. It is used without a null check, so setClickEventListener must be called
     * before the rule icon is tapped or the task page calls back.
     */
    private onClickEventListener eventListener;

    /**
     * Host actions: onGoRule for the question icon, and onDismissRoot and onOpenGiftFragment
     * relayed from the task page.
     */
    public interface onClickEventListener {
        void onGoRule();

        void onDismissRoot();

        void onOpenGiftFragment();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Values are read here, when the arguments are set, rather than later from getArguments;
        // missing keys give 0 or an empty avatar string.
        if (args != null) {
            programId = args.getInt("programId", 0);
            userIdentify = args.getInt("userIdentify", 0);
            anchorAvatar = args.getString("anchorAvatar","");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to the panel refreshes both the header and the
        // pages.
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_bottom_love_team, container, false);
        tv_description = (TextView) view.findViewById(R.id.tv_description);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        riv_avatar = (RoundedImageView) view.findViewById(R.id.riv_avatar);
        iv_question = (ImageView) view.findViewById(R.id.iv_question);
        tv_love_value = (TextView) view.findViewById(R.id.tv_love_value);
        tv_love_value_go = (TextView) view.findViewById(R.id.tv_love_value_go);
        tv_love_num = (TextView) view.findViewById(R.id.tv_love_num);
        tv_love_num_go = (TextView) view.findViewById(R.id.tv_love_num_go);
        tv_love_power = (TextView) view.findViewById(R.id.tv_love_power);
        tv_love_task = (TextView) view.findViewById(R.id.tv_love_task);
        tv_love_member = (TextView) view.findViewById(R.id.tv_love_member);
        vp_love_list = (ViewPager) view.findViewById(R.id.vp_love_list);
        tv_love_task.setOnClickListener(this);
        tv_love_power.setOnClickListener(this);
        tv_love_member.setOnClickListener(this);
        iv_question.setOnClickListener(this);
        tv_love_value_go.setOnClickListener(this);
        tv_love_num_go.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab labels map to pages 0, 1 and 2; their styling is updated by the page change listener
        // once the pager selects the page.
        if (id == R.id.tv_love_task) {
            vp_love_list.setCurrentItem(0);
        } else if (id == R.id.tv_love_power) {
            vp_love_list.setCurrentItem(1);
        } else if (id == R.id.tv_love_member) {
            vp_love_list.setCurrentItem(2);
        } else if (id == R.id.iv_question) {
            eventListener.onGoRule();
        } else if (id == R.id.tv_love_value_go || id == R.id.tv_love_num_go) {
            // Both the value link and the rank link open the same list screen with the argument 4.
            KDAllListActivity.startActivity(getActivity(), 4);
        }
    }

    /**
     * Styles the tab row: tv1 becomes the selected tab with dark bold text, while tv2 and tv3 go
     * back to grey plain text.
     */
    private void changeView(TextView tv1, TextView tv2, TextView tv3) {
        Resources resources = KDApplicationOptions.getInstance().getResources();
        tv1.setTextColor(resources.getColor(R.color.login_333));
        tv1.setTypeface(Typeface.DEFAULT_BOLD);
        tv2.setTextColor(resources.getColor(R.color.color_99));
        tv2.setTypeface(Typeface.DEFAULT);
        tv3.setTextColor(resources.getColor(R.color.color_99));
        tv3.setTypeface(Typeface.DEFAULT);
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getLoveTeamInfo");
        params.put("programId", programId);
        // The request is keyed to both the program and the current account's user id, so rank and
        // joined state are per user.
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doGetLoveInfo(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LoveTeamInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<LoveTeamInfo> response) {
                super.onSuccessResponse(response);
                try {
                    LoveTeamInfo entity = response.getData();
                    tv_name.setText(entity.getTeamName());
                    tv_description.setText(entity.getIntroduction());
                    monthIntimacy = entity.getMonthIntimacy();
                    tv_love_value.setText(CommonUtil.convertFormat(entity.getMonthIntimacy(), ","));
                    tv_love_num.setText(entity.getRank());
                    // The avatar comes from the arguments, not from the response.
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), anchorAvatar, riv_avatar);
                    setAdapter(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                // Failure is only logged; the header keeps whatever an earlier load showed, and
                // the pages are not rebuilt.
                LogUtil.e("FailedResponse", "LoveTeamDialogFragment API_ACTION_GET_LOVE_INFO");
            }
        }));
    }


    /**
     * Creates fresh task, power and member pages from the response, gives each its own argument
     * bundle, links their callbacks and installs a new adapter. The first goods entry supplies the
     * open type and coin value for both the task and the member pages. An empty goods list throws
     * here; the caller's catch absorbs it and the previous pages stay in place.
     */
    private void setAdapter(final LoveTeamInfo entity) {
        //TaskFragment
        Bundle bundle = new Bundle();
        bundle.putInt("teamId", entity.getTeamId());
        bundle.putInt("programId", programId);
        bundle.putLong("my_value", entity.getIntimacy());
        bundle.putInt("love_level", entity.getLevel());
        bundle.putString("team_name", entity.getTeamName());
        bundle.putBoolean("isJoin", entity.isIsJoin());
        bundle.putInt("openType", entity.getGoodsList().get(0).getType());
        bundle.putInt("openValue", entity.getGoodsList().get(0).getCoin());
        bundle.putInt("userIdentify",userIdentify);
        taskFragment = new LoveTaskFragment();
        taskFragment.setArguments(bundle);
        taskFragment.setOnTaskClickListener(new LoveTaskFragment.onTaskClickListener() {
            @Override
            public void onDismiss() {
                eventListener.onDismissRoot();
            }

            @Override
            public void openGiftFragment() {
                eventListener.onOpenGiftFragment();
            }

            @Override
            public void updateIntimacy(long majorIntimacy) {
                // Shows the stored month intimacy plus the amount the task page reports. For
                // example, a base of 1200 with 300 reported passes 1500 to convertFormat. Each
                // call adds to the same base, not to the value last shown.
                tv_love_value.setText(CommonUtil.convertFormat(monthIntimacy + majorIntimacy, ","));
            }

            @Override
            public void openLoveTeam() {
                powerFragment.outsideOpenLoveTeam();
                memberFragment.outsideOpenLoveTeam();
            }
        });
        //PowerFragment
        powerFragment = new LovePowerFragment();
        Bundle bundlePower = new Bundle();
        bundlePower.putInt("programId", programId);
        bundlePower.putInt("userIdentify",userIdentify);
        powerFragment.setArguments(bundlePower);
        powerFragment.setOnClickListener(new LovePowerFragment.OnPowerClickListener() {
            @Override
            public void openLoveTeam() {
                // The power page opened the team: the task page reloads its team info and the
                // member page updates.
                taskFragment.getTeamInfo(0);
                memberFragment.outsideOpenLoveTeam();
            }
        });
        //MemberFragment
        memberFragment = new LoveMemberFragment();
        Bundle bundleMember = new Bundle();
        bundleMember.putInt("programId", programId);
        bundleMember.putInt("teamId", entity.getTeamId());
        bundleMember.putBoolean("isJoin", entity.isIsJoin());
        bundleMember.putInt("openType", entity.getGoodsList().get(0).getType());
        bundleMember.putInt("openValue", entity.getGoodsList().get(0).getCoin());
        bundleMember.putLong("myValue", entity.getIntimacy());
        bundleMember.putInt("myPosition", entity.getMyRank());
        bundleMember.putInt("userIdentify",userIdentify);
        memberFragment.setArguments(bundleMember);
        memberFragment.setOnClickListener(new LoveMemberFragment.OnMemberClickListener() {
            @Override
            public void openLoveTeam() {
                // The member page opened the team: the power page updates and the task page
                // reloads its team info.
                powerFragment.outsideOpenLoveTeam();
                taskFragment.getTeamInfo(0);
            }
        });
        // called again on every resume, so drop the pages of the previous load
        fragmentList.clear();
        fragmentList.add(taskFragment);
        fragmentList.add(powerFragment);
        fragmentList.add(memberFragment);
        // Uses the child fragment manager because the pages are nested in this fragment. The
        // adapter reads fragmentList, so the list must already hold the three new pages here.
        vp_love_list.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Opens on the power page rather than on the first tab.
        vp_love_list.setCurrentItem(1);
        vp_love_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Bolds the label of the selected page and greys the other two.
                if (i == 0) {
                    changeView(tv_love_task, tv_love_power, tv_love_member);
                } else if (i == 1) {
                    changeView(tv_love_power, tv_love_task, tv_love_member);
                } else if (i == 2) {
                    changeView(tv_love_member, tv_love_task, tv_love_power);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void setClickEventListener(onClickEventListener listener) {
        eventListener = listener;
    }
}
