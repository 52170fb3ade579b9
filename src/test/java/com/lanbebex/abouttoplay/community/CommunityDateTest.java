/*
 * Checks the label CommunityInfoPresenter.covertDate gives timestamps of each age, building the
 * recent inputs from the current clock so that each one falls in its expected bucket whenever the
 * test runs.
 */
package com.lanbebex.abouttoplay.community;

import static org.junit.Assert.assertEquals;

import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The date labels every feed row and comment shows (CommunityInfoPresenter.covertDate). */
@RunWith(RobolectricTestRunner.class)
public class CommunityDateTest {

    /**
     * Formats the current time minus amount units of field in the same pattern as the fixed input;
     * for example, SECOND with 20 gives a stamp twenty seconds old.
     */
    private static String ago(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, -amount);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    @Test
    public void labelsByAge() {
        assertEquals("刚刚", CommunityInfoPresenter.covertDate(ago(Calendar.SECOND, 20)));
        assertEquals("5分钟前", CommunityInfoPresenter.covertDate(ago(Calendar.MINUTE, 5)));
        // Yesterday's date, with the time fixed at 08:30 so that the expected label is known.
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_MONTH, -1);
        y.set(Calendar.HOUR_OF_DAY, 8);
        y.set(Calendar.MINUTE, 30);
        assertEquals("昨天 08:30", CommunityInfoPresenter.covertDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(y.getTime())));
        assertEquals("2019-05-20", CommunityInfoPresenter.covertDate("2019-05-20 10:00:00"));
        // Text without the time pattern yields an empty label.
        assertEquals("", CommunityInfoPresenter.covertDate("20190520"));
    }
}
