/*
 * Loads the account's coupons and turns coupon expiry strings into display text. The two list
 * queries post their results through the default EventBus as a CouponInfoEvent, flagged true for
 * usable and false for unusable coupons, while the order query fills the view directly. The static
 * helpers work on "date time" strings. diffDays passes the expiry and today, both cut to midnight,
 * to CommonUtil.diffDay2, and getDateStr chooses a wording from that count. mIsSelected and
 * mCouponItemVo are only held here for callers to read and set.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.events.CouponInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CouponModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICouponModel;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponPresenter extends BasePresenter<IOperationView> {

    /**
     * Set once from the constructor and read back through isSelected.
     */
    private boolean mIsSelected = false;

    private CouponItemVo mCouponItemVo;
    private ICouponModel mModel;

    public CouponPresenter(IOperationView view, boolean isSelected) {
        super(view);
        mModel = new CouponModel();
        mIsSelected = isSelected;
    }

    public void initData() {

    }

    /**
     * true loads usable coupons and false loads unusable ones; each posts its own event rather
     * than returning data.
     */
    public void doQueryAccountCouponList(final boolean isQueryAvailable) {
        if (isQueryAvailable) {
            doQueryAccountAvailableCouponList();
        } else {
            doQueryAccountUnAvailableCouponList();
        }
    }

    //查询我的可用优惠券列表
    private void doQueryAccountAvailableCouponList() {
        // Only the first page is requested, with a page size of 60.
        int pageNo = 1;//只显示第一页
        int pageSize = 60;
        mModel.doQueryAccountAvailableCouponList(pageNo, pageSize, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleAvailableCouponList((ApiResponse<List<CouponItemVo>>) response);
            }

            public void handleAvailableCouponList(ApiResponse<List<CouponItemVo>> response) {
                // Null or empty data still posts an event with an empty list, so subscribers get a
                // result on every successful response.
                if (response.getData() != null && response.getData().size() > 0) {
                    EventBus.getDefault().post(new CouponInfoEvent(response.getData(), true));
                } else {
                    EventBus.getDefault().post(new CouponInfoEvent(new ArrayList<CouponItemVo>(), true));
                }
            }
        });
    }

    //查询我的不可用优惠券列表
    private void doQueryAccountUnAvailableCouponList() {
        int pageNo = 1;
        int pageSize = 30;
        mModel.doQueryAccountUnAvailableCouponList(pageNo, pageSize, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleUnAvailableCouponList((ApiResponse<List<CouponItemVo>>) response);
            }

            public void handleUnAvailableCouponList(ApiResponse<List<CouponItemVo>> response) {
                List<CouponItemVo> list = response.getData();
                if (list != null && list.size() > 0) {
                    for (CouponItemVo vo : list) {
                        // Items with no status are marked "EXPIRED" in place before posting, so
                        // every posted item carries a status.
                        if (TextUtils.isEmpty(vo.getStatus())) {
                            vo.setStatus("EXPIRED");
                        }
                    }
                    EventBus.getDefault().post(new CouponInfoEvent(list, false));
                } else {
                    EventBus.getDefault().post(new CouponInfoEvent(new ArrayList<CouponItemVo>(), false));
                }
            }
        });
    }

    //查询订单可用的优惠券列表
    private void doQueryAccountOrderAvailableCouponList() {
        mModel.doQueryAccountOrderAvailableCouponList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleOrderAvailableCouponList((ApiResponse<List<CouponItemVo>>) response);
            }

            public void handleOrderAvailableCouponList(ApiResponse<List<CouponItemVo>> response) {
                List<CouponItemVo> list = response.getData();
                if (list != null && list.size() > 0) {
                    operationView.fillData(list);
                } else {
                    operationView.fillData(new ArrayList<CouponItemVo>());
                }
            }
        });
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public CouponItemVo getCouponItemVo() {
        return mCouponItemVo;
    }

    public void setCouponItemVo(CouponItemVo couponItemVo) {
        mCouponItemVo = couponItemVo;
    }


    public static int diffDays(String expiredDate) {
        // -1 is returned when no expiry string is given.
        int deteleTime = -1;
        if (!TextUtils.isEmpty(expiredDate)) {
            // Both the expiry and the current time are cut to their date part at midnight, so the
            // time of day does not change the count.
            String expired = expiredDate.split(" ")[0] + " 00:00:00";
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startDate = sdf.format(date);
            String start = startDate.split(" ")[0] + " 00:00:00";
            deteleTime = CommonUtil.diffDay2(expired, start);
        }
        return deteleTime;
    }

    public static String getDateStr(int diffDays, String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        // Strings that CommonUtil.isValidDate rejects are shown unchanged.
        if (!CommonUtil.isValidDate(date)) {
            return date;
        }

        String dateStr = "";
        // Wording by day count: above 5 shows the full date, 2 to 4 shows the count, and 1 and 0
        // have their own text. Exactly 5 and every negative count, including the -1 from an empty
        // expiry, fall to the last branch and also show the full date.
        if (diffDays > 5) {
            String[] dateArray = date.split(" ");
            String time = "";
            if (dateArray.length == 2) {
                // The time part is cut to hours and minutes, e.g. "18:30:00" becomes "18:30"; if
                // splitting on spaces does not give exactly two parts, the time stays empty.
                time = dateArray[1].length() > 5 ? dateArray[1].substring(0, 5) : dateArray[1];
            } else {
                time = "";
            }
            dateStr += "有效期至：" + dateArray[0] + " " + time;
        } else if (diffDays >= 2 && diffDays < 5) {
            dateStr = diffDays + "天后过期";
        } else if (diffDays == 1) {
            dateStr = "明日过期";
        } else if (diffDays == 0) {
            dateStr = "今日过期";
        } else {
            String[] dateArray = date.split(" ");
            String time = "";
            if (dateArray.length == 2) {
                time = dateArray[1].length() > 5 ? dateArray[1].substring(0, 5) : dateArray[1];
            } else {
                time = "";
            }
            dateStr += "有效期至：" + dateArray[0] + " " + time;
        }
        return dateStr;
    }


    /**
     * Same full-date text as the long branch of getDateStr, without any day count.
     */
    public static String getDateStr2(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        if (!CommonUtil.isValidDate(date)) {
            return date;
        }

        String dateStr = "";

        String[] dateArray = date.split(" ");
        String time = "";
        if (dateArray.length == 2) {
            time = dateArray[1].length() > 5 ? dateArray[1].substring(0, 5) : dateArray[1];
        } else {
            time = "";
        }
        dateStr += "有效期至：" + dateArray[0] + " " + time;

        return dateStr;
    }

}
