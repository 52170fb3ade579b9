/*
 * Shows the signed-in user's profile introduction: a grid of profile photos, an id, an address, a
 * hometown, an occupation, a school, a major and a signature. initPresenter builds the photo grid
 * with its click handlers. initData asks for the profile over EventBus by posting a
 * FetchMyInfoEvent while the grid is empty. The data comes back to onReceivedMyIntroductionEvent,
 * which fills the grid and text views and hides each empty row. The full photo list is kept in
 * userFigure, because the grid may hold only part of it.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.FetchMyInfoEvent;
import com.lanbebex.abouttoplay.entity.events.MyIntroductionInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotosShowActivity;
import com.lanbebex.abouttoplay.ui.adapters.PhotosListAdapter;
import com.lanbebex.abouttoplay.ui.views.recyclerview.SpaceItemDecoration;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyIntroductionFragment extends BaseFragment{

    @BindView(R.id.space_view)
    View spaceView;

    @BindView(R.id.figure_lly)
    RelativeLayout figureLly;
    @BindView(R.id.photos_number_tv)
    TextView photosNumberTv;

    @BindView(R.id.no_figure_lly)
    LinearLayout noFigureLly;

    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;

    @BindView(R.id.user_id_tv)
    TextView userIdTv;

    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.hometown_tv)
    TextView hometownTv;

    @BindView(R.id.career_tv)
    TextView careerTv;

    @BindView(R.id.school_tv)
    TextView schoolTv;

    @BindView(R.id.profession_tv)
    TextView professionTv;

    @BindView(R.id.desc_tv)
    TextView descTv;

    @BindView(R.id.scroll_recylerview)
    RecyclerView scrollRecylerView;

    private PhotosListAdapter mAdapter;

    /**
     * Holds the complete photo list from the last event, while the adapter may hold only the first
     * seven plus an extra tile; it stays null until the first event arrives.
     */
    private List<PhotoItemVo> userFigure;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_my_introduction;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Four columns: seven photos plus the extra tile make eight items, which fill two rows of
        // four.
        listRecylerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        // Adds the spacing decoration only once, so calling this again on the same RecyclerView
        // doesn't stack the gaps.
        if (listRecylerview.getItemDecorationCount() == 0)
            listRecylerview.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(getActivity(), 10),
                    CommonUtil.dp2px(getActivity(), 10)));
        // Starts with no data; setNewData in the event handler fills it later.
        mAdapter = new PhotosListAdapter(null);
        listRecylerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                //图片展示
                List<String> urls = new ArrayList<>();
                List<View> views = new ArrayList<>();
                // Collects the path of each item that has a non-empty image path, as long as the
                // clicked row's photo view is found; the clicked index i is passed on as the
                // position to open at.
                for (PhotoItemVo photo : mAdapter.getData()) {
                    View iv = mAdapter.getViewByPosition(i, R.id.photo_iv);
                    if (iv != null && !TextUtils.isEmpty(photo.getImage_path())) {
                        urls.add(photo.getImage_path());
                        views.add(view);
                    }
                }

                PhotoDisplayActivity.startActivity(getActivity(), views, urls, i);
            }
        });



        // Child clicks open the full userFigure list, not only the photos the grid shows; before
        // any data has arrived they do nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                //查看更多
                if (userFigure == null)
                    return;
                // Copies into a new list so the started activity gets a list object separate from
                // userFigure.
                List<PhotoItemVo> list = new ArrayList<>();
                list.addAll(userFigure);
                PhotosShowActivity.startActivity(getActivity(), list, false);
            }
        });

        // Binds the adapter to the RecyclerView; getViewByPosition in the item click handler looks
        // up views through it.
        mAdapter.bindToRecyclerView(listRecylerview);

        // Single-column list with the same 10dp spacing, given an empty adapter of its own.
        scrollRecylerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        scrollRecylerView.setItemAnimator(new DefaultItemAnimator());
        if (scrollRecylerView.getItemDecorationCount() == 0)
            scrollRecylerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(getActivity(), 10),
                    CommonUtil.dp2px(getActivity(), 10)));
        PhotosListAdapter adapter = new PhotosListAdapter(null);
        scrollRecylerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();


    }

    @Override
    protected void initData() {
        super.initData();

        // Asks for data only while the grid is empty; if the profile has no photos the grid stays
        // empty, so every later call posts the request again.
        if (mAdapter.getData().size() <= 0) {
            // Passes this class along with the request; the reply this fragment handles is a
            // MyIntroductionInfoEvent.
            EventBus.getDefault().post(new FetchMyInfoEvent(MyIntroductionFragment.class));
        }


    }


    @Subscribe
    public void onReceivedMyIntroductionEvent(MyIntroductionInfoEvent event) {
        // The event's user info must not be null, since every line below reads from it.
        AccountInfoVo2 introductionVo = event.getUserInfo();

        // photosCount stays 0 when the photo list is null or empty.
        int photosCount = 0;
        if (introductionVo.getUserFigure() != null && introductionVo.getUserFigure().size() > 0)
            photosCount = introductionVo.getUserFigure().size();

        userFigure = introductionVo.getUserFigure();
        // A count of 3 shows "3"; a count of 0 shows an empty label.
        photosNumberTv.setText("" + (photosCount != 0 ? photosCount : ""));

        // With 10 photos, the first 7 are copied out of the subList view into a new list, and a
        // type-2 item is added, so the grid shows 8 items; all 10 stay in userFigure.
        if (photosCount > 7) { //限制展示7张
            List<PhotoItemVo> list = introductionVo.getUserFigure().subList(0, 7);
            List<PhotoItemVo> photos = new ArrayList<>();
            photos.addAll(list);
            PhotoItemVo photo = new PhotoItemVo();
            photo.setType(2);
            photos.add(photo);
            mAdapter.setNewData(photos);
        } else if (photosCount > 0 && photosCount <= 7) {
            // From 1 to 7 photos, the list is handed to the adapter as it is.
            mAdapter.setNewData(introductionVo.getUserFigure());
        } else {
            //没有形象照
            if (listRecylerview != null) {
                // With no photos, the grid is shrunk to 70dp and the no-photo layout is shown.
                ViewGroup.LayoutParams layoutParams = listRecylerview.getLayoutParams();
                layoutParams.height = CommonUtil.dp2px(getActivity(), 70);
                listRecylerview.setLayoutParams(layoutParams);
            }
            noFigureLly.setVisibility(View.VISIBLE);
        }


        // Joining the id with an empty string gives setText a string, whatever type the id has.
        userIdTv.setText("" + introductionVo.getUserId());
        String address = "";
        // Province "A" with a null city gives "A " trimmed to "A"; when both are empty the address
        // stays "".
        if (!TextUtils.isEmpty(introductionVo.getProvince()) || !TextUtils.isEmpty(introductionVo.getCity())) {
            address = ((introductionVo.getProvince() == null ? "" : introductionVo.getProvince()) + " "
                    + (introductionVo.getCity() == null ? "" : introductionVo.getCity())).trim();
        }
        addressTv.setText(address);

        hometownTv.setText(introductionVo.getHometown());

        careerTv.setText(introductionVo.getOccupation());

        schoolTv.setText(introductionVo.getSchool());

        professionTv.setText(introductionVo.getMajor());

        // Falls back to a fixed placeholder text when the signature is empty.
        descTv.setText(!TextUtils.isEmpty(introductionVo.getSignature()) ?
                introductionVo.getSignature() : "这个家伙很懒，什么都没有留下...");

        // Each empty field hides both its value and its label view (the matching *_tip_tv in
        // rootContentView); nothing here makes them visible again.
        if (TextUtils.isEmpty(address)) {
            addressTv.setVisibility(View.GONE);
            rootContentView.findViewById(R.id.address_tip_tv).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(hometownTv.getText())) {
            hometownTv.setVisibility(View.GONE);
            rootContentView.findViewById(R.id.hometown_tip_tv).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(careerTv.getText())) {
            careerTv.setVisibility(View.GONE);
            rootContentView.findViewById(R.id.career_tip_tv).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(schoolTv.getText())) {
            schoolTv.setVisibility(View.GONE);
            rootContentView.findViewById(R.id.school_tip_tv).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(professionTv.getText())) {
            professionTv.setVisibility(View.GONE);
            rootContentView.findViewById(R.id.profession_tip_tv).setVisibility(View.GONE);
        }

    }
}
