/*
 * Shows a four-column grid of photos handed over in the launching intent, and lets the user open a
 * photo full screen, or, when the intent's show flag is set, upload and delete photos. Taps
 * collect every photo path into a list and open the display screen at the tapped photo's place in
 * it. Uploads start in the album picker or the camera, come back through onActivityResult and go
 * to the presenter. The presenter's success callbacks edit the account's shared figure list and
 * reload the grid from that list rather than from the intent. mIsShow gates the delete and upload
 * controls, and both popups share mDialog.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerQualiEditPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyCoverInfoPresenter;
import com.lanbebex.abouttoplay.mvp.view.IMyCoverInfoView;
import com.lanbebex.abouttoplay.ui.adapters.PhotosShowApapter;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideEngineUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotosShowActivity extends BaseActivity<MyCoverInfoPresenter> implements IMyCoverInfoView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;

    private PhotosShowApapter mAdapter;
    /**
     * Read from the intent only at the end of initView; the long-click listener checks it when the
     * press happens, so the late assignment still applies.
     */
    private boolean mIsShow;
    /**
     * Built in initPresenter, which has to run before any upload, delete or camera path request
     * reaches it.
     */
    private MyCoverInfoPresenter mPresenter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_photos_show;
    }

    /**
     * 启动相册查看Activity
     *
     * @param context
     */
    public static void startActivity(Context context, List<PhotoItemVo> dataList, boolean isShow) {
        Intent intent = new Intent(context, PhotosShowActivity.class);
        intent.putExtra("isShow", isShow);
        intent.putExtra("dataList", (Serializable) dataList);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new MyCoverInfoPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        listRecylerview.setLayoutManager(new GridLayoutManager(this, 4));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; fillFigure supplies the rows later, from initData.
        mAdapter = new PhotosShowApapter(R.layout.view_photos_list_item, null);
        listRecylerview.setAdapter(mAdapter);
        listRecylerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only horizontal gaps of 1.5dp per side, so neighbouring columns sit 3dp apart
                // and rows get no vertical gap.
                outRect.left = outRect.right = CommonUtil.dp2px(PhotosShowActivity.this, 1.5f);

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemVo item = mAdapter.getItem(position);
                if (item != null && !TextUtils.isEmpty(item.getImage_path())) {
                    final List<String> urls = new ArrayList<>();
                    final List<View> views = new ArrayList<>();
                    // Becomes the clicked photo's position among only the photos with a non-empty
                    // path. For rows a (path), b (empty), c (path), a tap on c gives urls [a, c]
                    // and index 1.
                    int index = 0;
                    for (PhotoItemVo itemVo : mAdapter.getData()) {
                        if (mAdapter.getViewByPosition(position, R.id.cover_iv) != null && !TextUtils.isEmpty(itemVo.getImage_path())) {
                            // Compared by reference, since item came from the same adapter data
                            // being looped over.
                            if (itemVo == item) {
                                index = urls.size();
                            }
                            urls.add(itemVo.getImage_path());
                            // Gets the clicked view for every entry, so views stays the same
                            // length as urls.
                            views.add(view);
                        }
                    }
                    PhotoDisplayActivity.startActivity(PhotosShowActivity.this, views, urls, index);
                } else {
                    // Shown when the tapped row has no image path or no item at that position.
                    showToast("图片地址无效");
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                if (mIsShow) {
                    final PhotoItemVo photoItem = mAdapter.getItem(position);
                    // The delete dialog asks for confirmation before the presenter is called.
                    popupDeleteDialog(photoItem);
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
        mAdapter.bindToRecyclerView(listRecylerview);
        mIsShow = getIntent().getBooleanExtra("isShow", false);
        //控制是否显示上传按钮
        if (mIsShow) {
            findViewById(R.id.upload_lly).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("照片展示");
        // Fills the grid from the intent list once; after an upload or delete, fillFigure2
        // replaces it with the account list.
        fillFigure();
    }

    @OnClick({R.id.back_iv, R.id.upload_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.upload_tv:
                popupSelectDialog();
                break;
        }
    }

    private void fillFigure() {
        Serializable serializableExtra = getIntent().getSerializableExtra("dataList");
        // If the extra is missing or is not a List, the adapter keeps its current data.
        if (serializableExtra instanceof List) {
            List<PhotoItemVo> dataList = (List<PhotoItemVo>) serializableExtra;
            if (dataList != null && dataList.size() > 0) {
                mAdapter.setNewData(dataList);
            } else {
                // An empty list is passed on as null, the same way fillFigure2 does it.
                mAdapter.setNewData(null);
            }
        }
    }

    private void fillFigure2() {
        // Uses the account's list object itself, so changes made in the success callbacks show up
        // here on the next reload.
        List<PhotoItemVo> figureList = MainApplication.getInstance().getAccount().getUserFigure();
        if (figureList != null && figureList.size() > 0) {
            mAdapter.setNewData(figureList);
        } else {
            mAdapter.setNewData(null);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (RESULT_OK == resultCode) {
            Photo uploadImage = null;
            // 101 is the request code given to the album picker in selectPhotos. Only the first
            // picked photo and path are used, and a missing path becomes "".
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<String> resultPaths = intent.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                uploadImage = resultPhotos.size() >= 1 ? resultPhotos.get(0) : null;
                String localImagePath = resultPaths.size() >= 1 ? resultPaths.get(0) : "";
                mPresenter.doUploadModifyCoverOrFigure(uploadImage, localImagePath, false);
            } else if (requestCode == 0 && resultCode == RESULT_OK) {
                final File file = new File(AppUtil.getImageDir(this), mPresenter.getSavedCameraFilePath(true));
                mPresenter.doUploadModifyCoverOrFigure(null, file.getAbsolutePath(), false);
            }
        }
    }

    @Override
    public void uploadImageSuccess(PhotoItemVo vo, boolean isModify) {
        if (!isModify) {
            List<PhotoItemVo> figureList = MainApplication.getInstance().getAccount().getUserFigure();
            if (figureList == null) {
                // Creates and stores a list when the account has none, so later lookups find the
                // same instance.
                figureList = new ArrayList<>();
                MainApplication.getInstance().getAccount().setUserFigure(figureList);
            }
            vo.setStatus(-1);
            // Adds to the end of the shared list, then reloads the whole grid from it.
            figureList.add(vo);
            fillFigure2();
        }
    }

    @Override
    public void deleteImageSuccess(PhotoItemVo vo, boolean isModify) {
        if (!isModify) {
            List<PhotoItemVo> figureList = MainApplication.getInstance().getAccount().getUserFigure();
            if (figureList != null && figureList.size() > 0) {
                // Removes only the first entry whose image id matches. The break matters: removing
                // inside a for-each and then going on would make the iterator throw
                // ConcurrentModificationException.
                for (PhotoItemVo itemVo : figureList) {
                    if (TextUtils.equals(vo.getImage_id(), itemVo.getImage_id())) {
                        figureList.remove(itemVo);
                        break;
                    }
                }
            }
            // Reloads even when nothing matched or the list was empty, so the grid always shows
            // the account list afterwards.
            fillFigure2();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void modifyImageSuccess(PhotoItemVo vo, boolean isModify) {
    }

    /**
     * 底部弹出选择图片的对话框
     */
    private void popupSelectDialog() {
        mDialog = DialogUtil.popupPhotosSelectDialog(this, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.take_photo_tv:
                        if (!CareerQualiEditPresenter.hasPermission()) {
                            showToast("请开启摄像头权限");
                            // Returns before the dismiss below, so the selection dialog stays open
                            // while permission is requested.
                            requestPermissions();
                            return;
                        }
                        takePhotoCamera();
                        break;
                    case R.id.choose_photo_tv:
                        selectPhotos();
                        break;

                    case R.id.cancel_tv:
                        // Clears the presenter's clicked cover id when the user backs out without
                        // choosing.
                        mPresenter.setClickedCoverId(0);
                        break;
                }
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * This and the other empty callbacks below mean these presenter events change nothing on this
     * screen.
     */
    @Override
    public void uploadVideoSuccess(String url, String thumbnailUrl) {
    }

    @Override
    public void deleteMainGifCoverSuccess(PhotoItemVo vo) {
    }

    @Override
    public void uploadModifyGifSuccess(PhotoItemVo vo, boolean isModify) {
    }

    @Override
    public void deleteVideoSuccess() {
    }

    private void popupDeleteDialog(final PhotoItemVo photoItem) {
        mDialog = DialogUtil.popupConfirmDialog(this, "确定删除该图片吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                //执行删除
                mPresenter.doDeleteUserCoverOrFigure(photoItem, false);
            }
        }, true);
        mDialog.show();
    }

    /**
     * 选择照片，从相册选取
     */
    private void selectPhotos() {
        // Starts a single-photo album pick with GIFs excluded. The result comes back with request
        // code 101.
        EasyPhotos.createAlbum(this, false, GlideEngineUtil.getInstance()).setFileProviderAuthority("com.lanbebex.abouttoplay.fileprovider").setCount(1).setGif(false).start(101);
    }

    private void takePhotoCamera() {
        final Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final File videoFile = new File(AppUtil.getImageDir(MainApplication.getInstance()), mPresenter.getCameraVideoPath(true));
        final Uri imageUri;
        // Below Lollipop a plain file Uri is passed. From Lollipop up the Uri comes from a
        // FileProvider, and read permission is granted to the camera app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            imageUri = Uri.fromFile(videoFile);
        } else {
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", videoFile);
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The camera writes the full-size picture to this Uri, so onActivityResult reads the file
        // instead of intent data.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePhotoIntent, 0);
    }
}
