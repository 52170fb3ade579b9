/*
 * Lets the signed-in user manage profile media: a main cover, a main GIF cover, up to four extra
 * covers and one showcase video, all read from and written back to the account held by
 * MainApplication. A tap records the target slot in MyCoverInfoPresenter, then the camera or a
 * gallery picker is launched with a request code. onActivityResult routes the returned file by
 * that recorded slot to a crop step or straight to a presenter upload. The presenter then calls
 * the IMyCoverInfoView methods here, which patch the account's lists and redraw the slot. Each
 * image view carries its PhotoItemVo as a tag keyed by its own id, which the click handlers read
 * back.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.MyCoverInfoPresenter;
import com.lanbebex.abouttoplay.mvp.view.IMyCoverInfoView;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotosShowActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountInfoActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.OptionSelectDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.GlideEngineUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.LoggerUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCoverInfoFragment extends BaseFragment implements IMyCoverInfoView {
	/**
	 * Each cover slot has a container, an image view, an audit-status label and an add button;
	 * fillCovers, setPhotos and deletePhoto toggle these together to show the filled slots and the
	 * next add button.
	 */
	@BindView(R.id.main_cover_rtly)
	RelativeLayout mainCoverRtly;
	@BindView(R.id.main_cover_iv)
	ImageView mainCoverIv;
	@BindView(R.id.main_cover_status_tv)
	RadiusTextView mainCoverStatusTv;
	@BindView(R.id.main_cover_add_iv)
	ImageView mainCoveraddIv;
	@BindView(R.id.cover_1_rtly)
	RelativeLayout cover1Rtly;
	@BindView(R.id.cover_1_iv)
	ImageView cover1Iv;
	@BindView(R.id.cover_1_status_tv)
	RadiusTextView cover1StatusTv;
	@BindView(R.id.cover_1_add_iv)
	ImageView cover1addIv;
	@BindView(R.id.cover_2_rtly)
	RelativeLayout cover2Rtly;
	@BindView(R.id.cover_2_iv)
	ImageView cover2Iv;
	@BindView(R.id.cover_2_status_tv)
	RadiusTextView cover2StatusTv;
	@BindView(R.id.cover_2_add_iv)
	ImageView cover2addIv;
	@BindView(R.id.cover_3_rtly)
	RelativeLayout cover3Rtly;
	@BindView(R.id.cover_3_iv)
	ImageView cover3Iv;
	@BindView(R.id.cover_3_status_tv)
	RadiusTextView cover3StatusTv;
	@BindView(R.id.cover_3_add_iv)
	ImageView cover3addIv;
	@BindView(R.id.cover_4_rtly)
	RelativeLayout cover4Rtly;
	@BindView(R.id.cover_4_iv)
	ImageView cover4Iv;
	@BindView(R.id.cover_4_status_tv)
	RadiusTextView cover4StatusTv;
	@BindView(R.id.cover_4_add_iv)
	ImageView cover4addIv;
	@BindView(R.id.video_cover_iv)
	ImageView videoCoverIv;
	@BindView(R.id.video_add_iv)
	ImageView videoAddIv;
	@BindView(R.id.video_audit_status_tv)
	RadiusTextView videoAuditStatusTv;
	@BindView(R.id.video_reupload_tv)
	TextView videoReuploadTv;
	@BindView(R.id.video_delete_tv)
	TextView videoDeleteTv;
	@BindView(R.id.video_play_iv)
	ImageView videoPlayIv;

	@BindView(R.id.icon_select_photos_lly)
	LinearLayout iconSelectPhotosLly;
	@BindView(R.id.main_gif_cover_iv)
	ImageView mainCoverGifIv;
	@BindView(R.id.main_gif_cover_status_tv)
	RadiusTextView mainCoverGifStatusTv;
	@BindView(R.id.main_gif_cover_add_iv)
	ImageView mainCoverGifAddIv;

	/**
	 * One field for whichever confirm or chooser dialog is open; each popup overwrites it, and its
	 * click listener reads the field when clicked, so it acts on the most recently shown dialog.
	 */
	private Dialog dialog;
	/**
	 * Holds the clicked slot id and the photo item under edit across the click, the launched
	 * picker and onActivityResult.
	 */
	private MyCoverInfoPresenter mPresenter;

	@Override
	protected void initPresenter() {
		super.initPresenter();
		mPresenter = new MyCoverInfoPresenter(this);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.fragment_my_cover_info;
	}

	@Override
	protected void initView() {
		super.initView();

	}

	@Override
	protected void initData() {
		super.initData();

		// Draws from account data already loaded in MainApplication; the three fills touch
		// separate views, so their order does not matter.
		fillMainCover();
		fillCovers();
		fillVideo();
	}


	@OnClick({R.id.video_cover_iv, R.id.video_add_iv, R.id.video_delete_tv, R.id.video_reupload_tv,
			R.id.cover_1_iv, R.id.cover_2_iv, R.id.cover_3_iv, R.id.cover_4_iv,
			R.id.cover_1_add_iv, R.id.cover_2_add_iv, R.id.cover_3_add_iv, R.id.cover_4_add_iv, R.id.main_cover_iv, R.id.main_cover_add_iv,
			R.id.main_gif_cover_iv, R.id.main_gif_cover_add_iv, R.id.icon_select_photos_lly
	})
	public void onViewClicked(View view) {
		PhotoItemVo f;
		// Taps on a filled image open the option menu from reEditOrReview, taps on an add button
		// clear any pending edit item and open the source chooser, and the video views play, add
		// or delete the showcase video.
		switch (view.getId()) {
			case R.id.video_cover_iv:
				// With no playable URL the tap acts like the add button and opens the video
				// chooser; otherwise the video is played.
				String showVideo = MyCoverInfoPresenter.getVideoUrl(MainApplication.getInstance().getAccount().getShowVideo());
				if (TextUtils.isEmpty(showVideo)) {
					popupSelectDialog(false, view.getId());
					break;
				}
				KSYVideoActivity.startActivity(getActivity(), showVideo);
				break;

			case R.id.video_add_iv:
				popupSelectDialog(false, view.getId());
				break;
			case R.id.video_delete_tv:
				popupDeleteVideoDialog();
				break;

			case R.id.video_reupload_tv:
				// Reuses the add button's id as the clicked slot, so the recorded state matches a
				// first add.
				popupSelectDialog(false, R.id.video_add_iv);
				break;

			case R.id.main_gif_cover_iv:
				// getPhoto receives the PhotoItemVo that setPhotos stored as this view's tag; the
				// main cover below passes canDelete false, so its menu has no delete entry.
				f = mPresenter.getPhoto(mainCoverGifIv.getTag(R.id.main_gif_cover_iv), R.id.main_gif_cover_iv);
				reEditOrReview(mainCoverGifIv, f, true, true);
				break;

			case R.id.main_gif_cover_add_iv:
				// The GIF slot skips the chooser and goes straight to the single-photo gallery
				// picker, which returns through request code 102.
				mPresenter.setPhotoItemNull();
				mPresenter.setClickedCoverId(view.getId());
				doTakePhotoOrVideo(true, false);
				break;

			case R.id.cover_1_iv:
				f = mPresenter.getPhoto(cover1Iv.getTag(R.id.cover_1_iv), R.id.cover_1_iv);
				reEditOrReview(cover1Iv, f, true, true);
				break;
			case R.id.cover_2_iv:
				f = mPresenter.getPhoto(cover2Iv.getTag(R.id.cover_2_iv), R.id.cover_2_iv);
				reEditOrReview(cover2Iv, f, true, true);
				break;
			case R.id.cover_3_iv:
				f = mPresenter.getPhoto(cover3Iv.getTag(R.id.cover_3_iv), R.id.cover_3_iv);
				reEditOrReview(cover3Iv, f, true, true);
				break;
			case R.id.cover_4_iv:
				f = mPresenter.getPhoto(cover4Iv.getTag(R.id.cover_4_iv), R.id.cover_4_iv);
				reEditOrReview(cover4Iv, f, true, true);
				break;
			case R.id.main_cover_iv:
				f = mPresenter.getPhoto(mainCoverIv.getTag(R.id.main_cover_iv), R.id.main_cover_iv);
				reEditOrReview(mainCoverIv, f, true, false);
				break;

			case R.id.main_cover_add_iv:
				mPresenter.setPhotoItemNull();
				popupSelectDialog(true, view.getId());
				break;
			// The cover add buttons record the matching image view's id rather than their own, so
			// setPhotos later draws into that slot; the main cover keeps main_cover_add_iv, which
			// setPhotos and onActivityResult also accept.
			case R.id.cover_1_add_iv:
				mPresenter.setPhotoItemNull();
				popupSelectDialog(true, R.id.cover_1_iv);
				break;
			case R.id.cover_2_add_iv:
				mPresenter.setPhotoItemNull();
				popupSelectDialog(true, R.id.cover_2_iv);
				break;
			case R.id.cover_3_add_iv:
				mPresenter.setPhotoItemNull();
				popupSelectDialog(true, R.id.cover_3_iv);
				break;
			case R.id.cover_4_add_iv:
				mPresenter.setPhotoItemNull();
				popupSelectDialog(true, R.id.cover_4_iv);
				break;
			case R.id.icon_select_photos_lly:
				// A null figure list is replaced by an empty one so PhotosShowActivity always
				// receives a list.
				List<PhotoItemVo> temp = MainApplication.getInstance().getAccount().getUserFigure();
				if (temp == null) {
					temp = new ArrayList<>();
				}
				PhotosShowActivity.startActivity(getActivity(), temp, true);
				break;
		}
	}

	/**
	 * Shared by the option menu for re-edit (isEdit true) and delete (false), and always returns
	 * true. An item whose tag cannot be resolved, or whose status is -1 (in review), only produces
	 * a toast and nothing opens.
	 */
	public boolean onViewLongClicked(View view, boolean isEdit) {
		PhotoItemVo t;
		switch (view.getId()) {
			case R.id.cover_1_iv:
			case R.id.cover_2_iv:
			case R.id.cover_3_iv:
			case R.id.cover_4_iv:
				t = mPresenter.getPhoto(view.getTag(view.getId()), view.getId());
				if (t == null) {
					showToast("该张图片无法识别，请退出重新进入");
					return true;
				}
				if (t.getStatus() == -1) {
					showToast(new StringBuilder().append("审核状态下不允许").append(isEdit ? "修改" : "删除").toString());
					return true;
				}
				if (isEdit) {
					// Registers the existing item with the presenter before opening the chooser,
					// which records the same slot id again.
					mPresenter.setPhotoItem(t, view.getId());
					popupSelectDialog(true, view.getId());
					break;
				} else {
					popupDeleteDialog(t, true);
				}

				break;

			case R.id.main_gif_cover_iv:
			case R.id.main_cover_iv:
				t = mPresenter.getPhoto(view.getTag(view.getId()), view.getId());
				if (t == null) {
					showToast("该张图片无法识别，请退出重新进入");
					return true;
				}
				if (t.getStatus() == -1) {
					showToast(new StringBuilder().append("审核状态下不允许").append(isEdit ? "修改" : "删除").toString());
					return true;
				}
				if (isEdit) {
					mPresenter.setPhotoItem(t, view.getId());
					popupSelectDialog(true, view.getId());
					break;
				} else {
					// Only the GIF cover can be deleted here; a delete request on the static main
					// cover does nothing, matching its menu, which lacks a delete option.
					if (view.getId() == R.id.main_gif_cover_iv) {
						popupDeleteMainGifCoverDialog(t);
					}
				}
				break;
			case R.id.video_rtly:
				// When isVideoAudit(false) is true nothing opens. Without read permission the host
				// activity is asked to request it and the chooser is not shown, so the user must
				// long-press again after granting.
				if (mPresenter.isVideoAudit(false)) {
					break;
				}
				// 权限判断
				if (!PermissionsUtils.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
					if (getActivity() != null) {
						((AccountInfoActivity) getActivity()).requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
					} else if (mParentActivity != null) {
						((AccountInfoActivity) getActivity()).requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
					} else {
						showToast("请开启读权限");
					}
					break;
				}
				popupSelectDialog(false, R.id.video_rtly);
				break;
			case R.id.video_cover_iv:
				if (mPresenter.isVideoAudit(false)) {
					break;
				}
				// 权限判断
				if (!PermissionsUtils.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
					if (getActivity() != null) {
						((AccountInfoActivity) getActivity()).requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
					} else if (mParentActivity != null) {
						((AccountInfoActivity) getActivity()).requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
					} else {
						showToast("请开启读权限");
					}
					break;
				}
				popupSelectDialog(false, R.id.video_cover_iv);
				break;
		}
		return true;
	}

	/**
	 * Routes by request code: 101 gallery video, 102 EasyPhotos image, 103 camera video, 0 camera
	 * photo, UCrop.REQUEST_CROP cropped image. The image slot a result belongs to comes from the
	 * presenter's clicked id, set before the launch.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101
				&& resultCode == Activity.RESULT_OK
				&& data != null) {
			String videoPath = FileUtil.getPath(getActivity(), data.getData());
			mPresenter.doModifyUserVideo(videoPath);
		} else if (requestCode == 102
				&& resultCode == Activity.RESULT_OK
				&& data != null) {
			// Only the first selected photo and its path are used; selectPhotos limits the count
			// to one.
			ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
			ArrayList<String> paths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
			Photo p = null;
			String p2 = "";
			if (resultPhotos.size() >= 1) {
				p = resultPhotos.get(0);
			}
			if (paths.size() >= 1) {
				p2 = paths.get(0);
			}

			if (mPresenter.getClickedCoverId() == R.id.main_cover_add_iv
					|| mPresenter.getClickedCoverId() == R.id.main_cover_iv) {
				// The Photo's own path is used when it names an existing file; otherwise the
				// returned path string is parsed as a URI.
				Uri sourceUri = (p != null && !TextUtils.isEmpty(p.path) && new File(p.path).exists()) ? Uri.fromFile(new File(p.path)) : Uri.parse(p2);
				// The crop target sits in the image directory, named from the picked file's last
				// path segment plus a suffix: for p2 ending in /a.jpg the destination is the image
				// dir followed by /a.jpgcrop.jpg.
				Uri destinationUri = Uri.parse(new StringBuilder().append(AppUtil.getImageDir(getActivity()))
						.append(File.separator)
						.append(p2.substring(p2.lastIndexOf("/") + 1))
						.append("crop.jpg").toString());
				// Main-cover images are cropped square and capped at the screen width on both
				// sides; the upload happens only when the crop result comes back.
				cropImage(sourceUri, destinationUri, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenWidth(getActivity()));
			} else if (mPresenter.getClickedCoverId() == R.id.main_gif_cover_add_iv
					|| mPresenter.getClickedCoverId() == R.id.main_gif_cover_iv) {
				// The GIF cover and the other covers upload the picked file directly, without
				// cropping.
				p2 = ((p != null && !TextUtils.isEmpty(p.path) && new File(p.path).exists())) ? p.path : p2;
				mPresenter.doUploadModifyMainGifCover(p, p2);
			} else {
				mPresenter.doUploadModifyCoverOrFigure(p, p2, true);
			}
		} else if (requestCode == 103
				&& resultCode == Activity.RESULT_OK) {
			// Rebuilds the output file from getSavedCameraFilePath in the same directory
			// takeVideoCamera used; data is not checked because the camera writes to the
			// EXTRA_OUTPUT location instead of returning it.
			File videoFile = new File(AppUtil.getAudioDir(getActivity()), mPresenter.getSavedCameraFilePath(false));
			mPresenter.doModifyUserVideo(videoFile.getAbsolutePath());
		} else if (requestCode == 0
				&& resultCode == Activity.RESULT_OK) {
			// Same routing as the 102 branch, except that the presenter gets a null Photo and only
			// the camera file's path.
			File mCameraImageFile = new File(AppUtil.getImageDir(getActivity()),
					mPresenter.getSavedCameraFilePath(true));

			if (mPresenter.getClickedCoverId() == R.id.main_cover_add_iv
					|| mPresenter.getClickedCoverId() == R.id.main_cover_iv) {
				Uri sourceUri = Uri.fromFile(mCameraImageFile);
				Uri destinationUri = Uri.parse(new StringBuilder().append(AppUtil.getImageDir(getActivity()))
						.append(File.separator)
						.append(mCameraImageFile.getAbsolutePath().substring(mCameraImageFile.getAbsolutePath().lastIndexOf("/") + 1))
						.append("crop.jpg").toString());
				cropImage(sourceUri, destinationUri, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenWidth(getActivity()));
			} else if (mPresenter.getClickedCoverId() == R.id.main_gif_cover_add_iv || mPresenter.getClickedCoverId() == R.id.main_gif_cover_iv) {
				mPresenter.doUploadModifyMainGifCover(null, mCameraImageFile.getAbsolutePath());
			} else {
				mPresenter.doUploadModifyCoverOrFigure(null, mCameraImageFile.getAbsolutePath(), true);
			}
		} else if (requestCode == UCrop.REQUEST_CROP) {
			// An output URI whose file exists is uploaded through the cover path; the clicked id
			// still decides in uploadImageSuccess which account list receives it. A missing file
			// or a null intent clears the pending edit item; a non-null intent without an output
			// URI does nothing.
			if (data != null) {
				final Uri resultUri = UCrop.getOutput(data);
				if (resultUri != null) {
					if (TextUtils.isEmpty(resultUri.getPath()) || !new File(resultUri.getPath()).exists()) {
						showToast("剪切后图片未找到");
						mPresenter.setPhotoItemNull();
						return;
					}
					mPresenter.doUploadModifyCoverOrFigure(null, resultUri.getPath(), true);
				}
			} else {
				showToast("已取消");
				mPresenter.setPhotoItemNull();
			}
		}
	}

	/**
	 * Called by the presenter after a new image is stored. When isMultiple is true the item is
	 * appended to the main-cover list for main-slot ids and to the user-cover list otherwise,
	 * marked in review (-1) and drawn into the clicked slot. The pending edit item is cleared in
	 * both cases.
	 */
	@Override
	public void uploadImageSuccess(PhotoItemVo vo, boolean isMultiple) {
		if (isMultiple) {
			List<PhotoItemVo> temp;
			if (mPresenter.getClickedCoverId() == R.id.main_cover_add_iv
					|| mPresenter.getClickedCoverId() == R.id.main_cover_iv) {
				temp = MainApplication.getInstance().getAccount().getCoverMain();
			} else {
				temp = MainApplication.getInstance().getAccount().getUserCover();
			}
			if (temp == null) {
				temp = new ArrayList<>();
			}
			temp.add(vo);
			vo.setStatus(-1);
			setPhotos(vo, mPresenter.getClickedCoverId());
		}
		mPresenter.setPhotoItemNull();
	}

	/**
	 * Instead of appending, this updates the path and status of the first account item with the
	 * same image id; it then resets the clicked slot id to 0 rather than clearing the edit item.
	 */
	@Override
	public void modifyImageSuccess(PhotoItemVo vo, boolean isMultiple) {
		if (isMultiple) {
			List<PhotoItemVo> temp;
			if (mPresenter.getClickedCoverId() == R.id.main_cover_add_iv
					|| mPresenter.getClickedCoverId() == R.id.main_cover_iv) {
				temp = MainApplication.getInstance().getAccount().getCoverMain();
			} else {
				temp = MainApplication.getInstance().getAccount().getUserCover();
			}
			if (temp == null) {
				temp = new ArrayList<>();
			}
			vo.setStatus(-1);
			for (PhotoItemVo item : temp) {
				if (item != null && TextUtils.equals(item.getImage_id(), vo.getImage_id())) {
					item.setStatus(-1);
					item.setImage_path(vo.getImage_path());
					break;
				}
			}
			setPhotos(vo, mPresenter.getClickedCoverId());
		}
		mPresenter.setClickedCoverId(0);
	}


	/**
	 * GIF covers live in the rank GIF list: isModify updates the matching item in place, otherwise
	 * the item is appended. Either way it is shown as in review and the clicked slot id is reset.
	 */
	@Override
	public void uploadModifyGifSuccess(PhotoItemVo vo, boolean isModify) {
		List<PhotoItemVo> temp = MainApplication.getInstance().getAccount().getRankGif();
		if (temp == null) {
			temp = new ArrayList<>();
		}
		if (isModify) {
			for (PhotoItemVo item : temp) {
				if (item != null && TextUtils.equals(item.getImage_id(), vo.getImage_id())) {
					item.setStatus(-1);
					item.setImage_path(vo.getImage_path());
					break;
				}
			}
		} else {
			temp.add(vo);
			vo.setStatus(-1);
		}
		setPhotos(vo, mPresenter.getClickedCoverId());
		mPresenter.setClickedCoverId(0);
	}

	@Override
	public void deleteImageSuccess(PhotoItemVo vo, boolean isCover) {
		if (isCover) {
			List<PhotoItemVo> temp = MainApplication.getInstance().getAccount().getUserCover();
			if (temp != null && temp.size() > 0) {
				// The loop breaks right after removing, since a for-each over a java.util list
				// generally fails once the list has been modified; fillCovers then redraws all
				// four slots from the list, so the remaining covers move up. A non-cover delete
				// only clears the edit item.
				for (PhotoItemVo it : temp) {
					if (TextUtils.equals(vo.getImage_id(), it.getImage_id())) {
						temp.remove(it);
						break;
					}
				}
			}
			fillCovers();
		}
		mPresenter.setPhotoItemNull();
	}

	@Override
	public void deleteMainGifCoverSuccess(PhotoItemVo vo) {
		List<PhotoItemVo> temp = MainApplication.getInstance().getAccount().getRankGif();
		if (temp != null && temp.size() > 0) {
			for (PhotoItemVo i : temp) {
				if (TextUtils.equals(vo.getImage_id(), i.getImage_id())) {
					temp.remove(i);
					break;
				}
			}
		}
		// With the GIF list now shorter, fillMainCover shows the next GIF or, when none is left,
		// the add button.
		fillMainCover();
		mPresenter.setPhotoItemNull();
	}

	/**
	 * fillVideo reads only the account, so the new video appears only if the account's show video
	 * was updated before this call; the arguments are not used.
	 */
	@Override
	public void uploadVideoSuccess(String videoPath, String videoImagePath) {
		fillVideo();
	}

	@Override
	public void deleteVideoSuccess() {
		fillVideo();
	}

	@Override
	public void hideLoading() {
		ActivityManager.getInstance().hideLoading();
	}

	/**
	 * The first entry of each list is shown. An empty or missing GIF list resets the GIF slot to
	 * its add button; the static cover has no such reset, so its view keeps whatever it already
	 * showed.
	 */
	private void fillMainCover() {
		List<PhotoItemVo> mainCover = MainApplication.getInstance().getAccount().getCoverMain();
		PhotoItemVo vo;
		if (mainCover != null && mainCover.size() > 0) {
			vo = mainCover.get(0);
			if (vo != null && !TextUtils.isEmpty(vo.getImage_path())) {
				setPhotos(vo, R.id.main_cover_iv);
			}
		}

		List<PhotoItemVo> mainCoverGif = MainApplication.getInstance().getAccount().getRankGif();
		if (mainCoverGif != null && mainCoverGif.size() > 0) {
			vo = mainCoverGif.get(0);
			if (vo != null && !TextUtils.isEmpty(vo.getImage_path())) {
				setPhotos(vo, R.id.main_gif_cover_iv);
			}
		} else {
			mainCoverGifIv.setVisibility(View.GONE);
			mainCoverGifIv.setTag(R.id.main_gif_cover_iv, null);
			mainCoverGifIv.setImageResource(0);
			mainCoverGifAddIv.setVisibility(View.VISIBLE);
			mainCoverGifStatusTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Slots are first emptied, then refilled in order. For example, with two covers: slot 1 fills
	 * and reveals container 2, containers 3 and 4 are hidden; slot 2 fills, reveals container 3
	 * with its add button, and add button 1 plus container 4 are hidden. The result is two covers
	 * and an add button in slot 3. An empty list leaves only add button 1.
	 */
	private void fillCovers() {
		deletePhoto(R.id.cover_1_iv);
		deletePhoto(R.id.cover_2_iv);
		deletePhoto(R.id.cover_3_iv);
		deletePhoto(R.id.cover_4_iv);

		List<PhotoItemVo> userCoverList = MainApplication.getInstance().getAccount().getUserCover();
		if (userCoverList != null && userCoverList.size() > 0) {
			if (userCoverList.size() >= 1) {
				setPhotos(userCoverList.get(0), R.id.cover_1_iv);
				cover3Rtly.setVisibility(View.GONE);
				cover4Rtly.setVisibility(View.GONE);
			}
			if (userCoverList.size() >= 2) {
				setPhotos(userCoverList.get(1), R.id.cover_2_iv);
				cover1addIv.setVisibility(View.GONE);
				cover4Rtly.setVisibility(View.GONE);
			}
			if (userCoverList.size() >= 3) {
				setPhotos(userCoverList.get(2), R.id.cover_3_iv);
				cover2addIv.setVisibility(View.GONE);
			}
			if (userCoverList.size() >= 4) {
				setPhotos(userCoverList.get(3), R.id.cover_4_iv);
				cover3addIv.setVisibility(View.GONE);
			}
		} else {
			cover1addIv.setVisibility(View.VISIBLE);
			cover2Rtly.setVisibility(View.GONE);
			cover3Rtly.setVisibility(View.GONE);
			cover4Rtly.setVisibility(View.GONE);
		}
	}

	/**
	 * A video counts as present when its image_path is non-empty; the thumbnail uses
	 * mParentActivity as context when the fragment is detached. Re-upload and delete are hidden
	 * while the status is -1. Status 1 hides the badge, -1 and 0 show their two styles, and any
	 * other value leaves the badge as it was.
	 */
	private void fillVideo() {
		PhotoItemVo showVideo = MainApplication.getInstance().getAccount().getShowVideo();
		if (showVideo != null && !TextUtils.isEmpty(showVideo.getImage_path())) {
			videoAddIv.setVisibility(View.GONE);
			videoPlayIv.setVisibility(View.VISIBLE);
			String showVideoImg = MainApplication.getInstance().getAccount().getShowImage();
			if (!TextUtils.isEmpty(showVideoImg)) {
				videoCoverIv.setVisibility(View.VISIBLE);
				GlideUtil.glidePrimary(getActivity() != null ? getActivity() : mParentActivity, showVideoImg, videoCoverIv);
			}
			videoReuploadTv.setVisibility((showVideo.getStatus() != -1) ? View.VISIBLE : View.GONE);
			videoDeleteTv.setVisibility((showVideo.getStatus() != -1) ? View.VISIBLE : View.GONE);
			int videoStatus = showVideo.getStatus();
			if (1 == videoStatus) {
				videoAuditStatusTv.setVisibility(View.GONE);
			} else if (-1 == videoStatus) {
				videoAuditStatusTv.setText("审核中");
				videoAuditStatusTv.setTextColor(Color.parseColor("#964A01"));
				videoAuditStatusTv.getDelegate().setBackgroundColor(Color.parseColor("#FFE456"));
				videoAuditStatusTv.setVisibility(View.VISIBLE);
			} else if (videoStatus == 0) {
				videoAuditStatusTv.setText("未通过");
				videoAuditStatusTv.setTextColor(Color.parseColor("#FFFFFF"));
				videoAuditStatusTv.getDelegate().setBackgroundColor(Color.parseColor("#ff5572"));
				videoAuditStatusTv.setVisibility(View.VISIBLE);
			}
		} else {
			videoAddIv.setVisibility(View.VISIBLE);
			videoPlayIv.setVisibility(View.GONE);
			videoCoverIv.setVisibility(View.GONE);
			videoAuditStatusTv.setVisibility(View.GONE);
			videoReuploadTv.setVisibility(View.GONE);
			videoDeleteTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the EasyPhotos album for exactly one non-GIF photo; the result comes back through
	 * request code 102.
	 */
	private void selectPhotos() {
		EasyPhotos.createAlbum(this, false, GlideEngineUtil.getInstance())
				.setFileProviderAuthority("com.lanbebex.abouttoplay.fileprovider")
				.setCount(1)
				.setGif(false)
				.start(102);
	}

	/**
	 * Deletion runs only after the user confirms; the field is nulled once the dialog is
	 * dismissed.
	 */
	private void popupDeleteVideoDialog() {
		dialog = DialogUtil.popupConfirmDialog(getActivity(), "确定删除该视频吗？", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				dialog = null;
				mPresenter.doDeleteUserVideo();
			}
		}, true);

		dialog.show();
	}

	/**
	 * vo and isCover are captured by the listener and passed to the presenter unchanged.
	 */
	private void popupDeleteDialog(final PhotoItemVo vo, boolean isCover) {
		dialog = DialogUtil.popupConfirmDialog(getActivity(), "确定删除该图片吗？", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				mPresenter.doDeleteUserCoverOrFigure(vo, isCover);
			}
		}, true);

		dialog.show();
	}

	private void popupDeleteMainGifCoverDialog(final PhotoItemVo vo) {
		dialog = DialogUtil.popupConfirmDialog(getActivity(), "确定删除该图片吗？", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				mPresenter.doDeleteUserMainGifCover(vo);
			}
		}, true);

		dialog.show();
	}

	/**
	 * type is a slot view id; the add-button ids of the main and GIF covers map to the same slots.
	 * Each view's tag stores vo under its own id for later lookups. Filling cover N also shows
	 * container N+1 and its add button, so the next empty slot can be added to; unknown ids do
	 * nothing.
	 */
	private void setPhotos(PhotoItemVo vo, int type) {
		switch (type) {
			case R.id.main_cover_iv:
			case R.id.main_cover_add_iv:
				mainCoverIv.setVisibility(View.VISIBLE);
				mainCoveraddIv.setVisibility(View.GONE);
				mainCoverIv.setTag(R.id.main_cover_iv, vo);
				GlideUtil.glidePrimary(getActivity(), vo.getImage_path(), mainCoverIv);
				setAuditStatus(mainCoverStatusTv, vo.getStatus());
				break;
			case R.id.main_gif_cover_iv:
			case R.id.main_gif_cover_add_iv:
				mainCoverGifIv.setVisibility(View.VISIBLE);
				mainCoverGifAddIv.setVisibility(View.GONE);
				mainCoverGifIv.setTag(R.id.main_gif_cover_iv, vo);
				GlideUtil.glideCirclePrimary(getActivity(), vo.getImage_path(), mainCoverGifIv, true, 5);
				setAuditStatus(mainCoverGifStatusTv, vo.getStatus());
				break;
			case R.id.cover_1_iv:
				cover1Iv.setVisibility(View.VISIBLE);
				cover1Iv.setTag(R.id.cover_1_iv, vo);
				GlideUtil.glidePrimary(getActivity(), vo.getImage_path(), cover1Iv);
				setAuditStatus(cover1StatusTv, vo.getStatus());
				cover2Rtly.setVisibility(View.VISIBLE);
				cover2addIv.setVisibility(View.VISIBLE);
				break;
			case R.id.cover_2_iv:
				cover2Iv.setVisibility(View.VISIBLE);
				cover2Iv.setTag(R.id.cover_2_iv, vo);
				GlideUtil.glidePrimary(getActivity(), vo.getImage_path(), cover2Iv);
				setAuditStatus(cover2StatusTv, vo.getStatus());
				cover3Rtly.setVisibility(View.VISIBLE);
				cover3addIv.setVisibility(View.VISIBLE);
				break;
			case R.id.cover_3_iv:
				cover3Iv.setVisibility(View.VISIBLE);
				cover3Iv.setTag(R.id.cover_3_iv, vo);
				GlideUtil.glidePrimary(getActivity(), vo.getImage_path(), cover3Iv);
				setAuditStatus(cover3StatusTv, vo.getStatus());
				cover4Rtly.setVisibility(View.VISIBLE);
				cover4addIv.setVisibility(View.VISIBLE);
				break;
			case R.id.cover_4_iv:
				cover4Iv.setVisibility(View.VISIBLE);
				cover4Iv.setTag(R.id.cover_4_iv, vo);
				GlideUtil.glidePrimary(getActivity(), vo.getImage_path(), cover4Iv);
				setAuditStatus(cover4StatusTv, vo.getStatus());
				break;
			default:
				break;
		}
	}

	/**
	 * Resets one cover slot to empty and hidden, including its add button and tag; fillCovers
	 * calls this for all four slots before revealing them again from the list.
	 */
	private void deletePhoto(int type) {
		switch (type) {
			case R.id.cover_1_iv:
				cover1Iv.setVisibility(View.GONE);
				cover1Iv.setTag(R.id.cover_1_iv, null);
				cover1Iv.setImageResource(0);
				cover1addIv.setVisibility(View.GONE);
				cover1StatusTv.setVisibility(View.GONE);
				break;
			case R.id.cover_2_iv:
				cover2Iv.setVisibility(View.GONE);
				cover2Iv.setTag(R.id.cover_2_iv, null);
				cover2Iv.setImageResource(0);
				cover2addIv.setVisibility(View.GONE);
				cover2StatusTv.setVisibility(View.GONE);
				break;
			case R.id.cover_3_iv:
				cover3Iv.setVisibility(View.GONE);
				cover3Iv.setTag(R.id.cover_3_iv, null);
				cover3Iv.setImageResource(0);
				cover3addIv.setVisibility(View.GONE);
				cover3StatusTv.setVisibility(View.GONE);
				break;
			case R.id.cover_4_iv:
				cover4Iv.setVisibility(View.GONE);
				cover4Iv.setTag(R.id.cover_4_iv, null);
				cover4Iv.setImageResource(0);
				cover4addIv.setVisibility(View.GONE);
				cover4StatusTv.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Maps the audit status to the badge: 1 hides it and clears the text, -1 shows the in-review
	 * style, 0 the rejected style; any other value leaves the badge untouched.
	 */
	private void setAuditStatus(RadiusTextView tv, int status) {
		if (1 == status) {
			tv.setText("");
			tv.setVisibility(View.GONE);
		} else if (-1 == status) {
			tv.setText("审核中");
			tv.setTextColor(Color.parseColor("#964A01"));
			tv.getDelegate().setBackgroundColor(Color.parseColor("#FFE456"));
			tv.setVisibility(View.VISIBLE);
		} else if (status == 0) {
			tv.setText("未通过");
			tv.setTextColor(Color.parseColor("#FFFFFF"));
			tv.getDelegate().setBackgroundColor(Color.parseColor("#ff5572"));
			tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Records clickedViewId in the presenter before the chooser appears, so onActivityResult and
	 * the success callbacks know the target slot. Photo slots pass an empty take label, video
	 * slots a non-empty one. Take leads to the camera, choose to the gallery, cancel clears the
	 * edit item, and every choice closes the dialog.
	 */
	private void popupSelectDialog(final boolean showOnlyPhotos, final int clickedViewId) {
		String takeDesc = showOnlyPhotos ? "" : "拍摄";
		mPresenter.setClickedCoverId(clickedViewId);
		dialog = DialogUtil.popupPhotosSelectDialog(getActivity(), takeDesc, new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				switch (view.getId()) {
					case R.id.take_photo_tv:
						doTakePhotoOrVideo(showOnlyPhotos, true);
						break;
					case R.id.choose_photo_tv:
						doTakePhotoOrVideo(showOnlyPhotos, false);
						break;
					case R.id.cancel_tv:
						mPresenter.setPhotoItemNull();
						break;
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		dialog.show();
	}

	/**
	 * There are four routes: camera photo (request 0), camera video (103), gallery photo (102) and
	 * gallery video (101). Camera routes need read, write and camera permissions, gallery routes
	 * read and write. If any is missing, only the missing ones are requested from the host
	 * activity and nothing launches, so the user must repeat the action after granting.
	 */
	private void doTakePhotoOrVideo(boolean showOnlyPhotos, boolean showOnlyCamera) {
		if (showOnlyCamera) {
			// 权限判断
			String[] pers = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
			String[] requestPers = com.lanbebex.abouttoplay.utils.PermissionsUtils.checkMorePermissions(getActivity(), pers);
			boolean isOk = requestPers.length > 0 ? false : true;
			if (!isOk) {
				if (getActivity() != null) {
					((AccountInfoActivity) getActivity()).requestPermissions(requestPers);
				} else if (mParentActivity != null) {
					((AccountInfoActivity) getActivity()).requestPermissions(requestPers);
				} else {
					showToast("请开启读写权限或摄像头权限");
				}
				return;
			}
			if (showOnlyPhotos) {
				takePhotoCamera();
			} else {
				takeVideoCamera();
			}
		} else {
			String[] pers = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
			String[] requestPers = com.lanbebex.abouttoplay.utils.PermissionsUtils.checkMorePermissions(getActivity(), pers);
			boolean isOk = requestPers.length > 0 ? false : true;
			if (!isOk) {
				if (getActivity() != null) {
					((AccountInfoActivity) getActivity()).requestPermissions(requestPers);
				} else if (mParentActivity != null) {
					((AccountInfoActivity) getActivity()).requestPermissions(requestPers);
				} else {
					showToast("请开启读写权限权限");
				}
				return;
			}
			if (showOnlyPhotos) {
				selectPhotos();
			} else {
				selectVideo();
			}
		}
	}

	/**
	 * The camera writes to a file in the image dir named by getCameraVideoPath(true); the
	 * request-0 branch of onActivityResult reopens it through getSavedCameraFilePath(true), so
	 * both must name the same file. From Lollipop on the file is shared as a FileProvider content
	 * URI with read permission; older releases get a plain file URI.
	 */
	private void takePhotoCamera() {
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File mCameraImageFile = new File(AppUtil.getImageDir(MainApplication.getInstance()),
				mPresenter.getCameraVideoPath(true));
		Uri uri;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			uri = Uri.fromFile(mCameraImageFile);
		} else {
			uri = FileProvider.getUriForFile(
					getActivity(),
					getActivity().getApplicationContext().getPackageName() + ".provider",
					mCameraImageFile);

			takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				uri);
		startActivityForResult(takePhotoIntent, 0);
	}

	/**
	 * Chooses the video picker intent by device check and API level; every route returns through
	 * 101, where FileUtil.getPath turns the URI into a path. If any exception occurs, a bare video
	 * intent is tried instead.
	 */
	private void selectVideo() {
		try {
			if (CommonUtil.isMeiZu()) {
				Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				albumIntent.setType("video/*");
				albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
				startActivityForResult(albumIntent, 101);
			} else {
				Intent getAlbum = new Intent();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					getAlbum.setAction(Intent.ACTION_GET_CONTENT);
					getAlbum.setType("video/*");
				} else {
					getAlbum.setAction(Intent.ACTION_OPEN_DOCUMENT);
					getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
					getAlbum.setType("video/*");
				}
				startActivityForResult(Intent.createChooser(getAlbum, "选择视频"), 101);
			}
		} catch (Exception e) {
			LoggerUtil.d("selectVideo", "");
			e.printStackTrace();
			Intent videoIntent = new Intent();
			videoIntent.setType("video/*");
			startActivityForResult(videoIntent, 101);
		}
	}

	/**
	 * Works like takePhotoCamera but for video: it uses the audio directory, the false variant of
	 * the presenter file name, and request code 103.
	 */
	private void takeVideoCamera() {
		Intent takeVideoIntent = new Intent();
		takeVideoIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
		File mCameraVideoFile = new File(AppUtil.getAudioDir(MainApplication.getInstance()),
				mPresenter.getCameraVideoPath(false));
		Uri uri;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			uri = Uri.fromFile(mCameraVideoFile);
		} else {
			uri = FileProvider.getUriForFile(getActivity(),
					MainApplication.getInstance().getPackageName() + ".provider", mCameraVideoFile);
			takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(takeVideoIntent, 103);
	}


	/**
	 * Opens the full-size viewer for the item's image path and hands it the tapped view.
	 */
	private void showZoomImage(View view, PhotoItemVo vo) {
		PhotoDisplayActivity.startActivity(getActivity(), view, vo.getImage_path());
	}

	/**
	 * 判断是否有相机权限
	 */
	private boolean hasPermission() {
		// Queries PackageManager for this app's own package; the result is true only when the
		// permission is granted.
		boolean result = true;
		PackageManager pm = MainApplication.getInstance().getPackageManager();
		boolean permission = (PackageManager.PERMISSION_GRANTED ==
				pm.checkPermission(
						Manifest.permission.CAMERA,
						MainApplication.getInstance().getPackageName()));
		if (permission) {
			return result;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Fixes the crop to one 1:1 aspect option, JPEG at quality 100, and caps the output at width
	 * by height. Starting with this fragment delivers the result to onActivityResult under
	 * UCrop.REQUEST_CROP. The gesture set enables the first and third tabs and disables the
	 * second.
	 */
	private void cropImage(Uri sourceUri, Uri destinationUri, int width, int height) {
		UCrop.Options options = new UCrop.Options();
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
		options.setCompressionQuality(100);
		options.setShowCropGrid(true);
		options.setHideBottomControls(false);
		options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
		options.setAspectRatioOptions(0, new AspectRatio("1:1", 1, 1));
		int coloBlue = Color.parseColor("#424242");
		int colorWhite = Color.parseColor("#424242");
		int colorPrimary = Color.parseColor("#424242");
		options.setToolbarColor(colorWhite);
		options.setStatusBarColor(colorPrimary);
		options.setActiveWidgetColor(coloBlue);
		UCrop.of(sourceUri, destinationUri)
				.withMaxResultSize(width, height)
				.withOptions(options)
				.start(getActivity(), this);
	}

	/**
	 * Builds the option menu for a filled slot. Re-edit and delete go back through
	 * onViewLongClicked with the tapped view, so its status check applies, and the view option
	 * opens the zoomed image. Delete is listed only when canDelete is true.
	 */
	private void reEditOrReview(final View v, final PhotoItemVo vo, final boolean isCover, final boolean canDelete) {
		OptionSelectDialog dialog = new OptionSelectDialog(getActivity());
		List<OptionSelectDialog.OptionItem> list = new ArrayList<>();
		list.add(new OptionSelectDialog.OptionItem(0, "重新编辑"));
		list.add(new OptionSelectDialog.OptionItem(1, "查看图片"));
		if (canDelete) {
			list.add(new OptionSelectDialog.OptionItem(2, "删除"));
		}
		dialog.setOnOptionListener(new OptionSelectDialog.OnOptionItemClickListener() {
			@Override
			public void onOption(OptionSelectDialog.OptionItem item) {
				switch (item.getId()) {
					case 0:
						onViewLongClicked(v, true);
						break;
					case 1:
						showZoomImage(v, vo);
						break;
					case 2:
						onViewLongClicked(v, false);
						break;
					// cancel option
					case Integer.MIN_VALUE:
						mPresenter.setPhotoItemNull();
						break;
				}
			}
		});
		dialog.setDataList(list);
		dialog.show();
	}
}
