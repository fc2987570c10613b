/*
 * Checks the snack cart that DBUtil keeps in the local database, where rows belong to the cinema
 * id stored under the "cinema_id" preference. Adding a snack returns its row id and merges a
 * repeated snack into that row. It returns 0 when no cinema is chosen and -1 once the count would
 * pass 99.
 */
package com.calvotor.mall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.welnedor.SnackViewBean;
import com.pridevik.frame.FrameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The snack cart: rows kept in the local database per default cinema. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class DBUtilTest {

    /**
     * Sets only the snack id and the count, the two fields these tests check.
     */
    private static SnackViewBean snack(long snackId, int num) {
        SnackViewBean bean = new SnackViewBean();
        bean.setSnackId(snackId);
        bean.setSnackNum(num);
        return bean;
    }

    private static void chooseCinema(String cinemaId) {
        PrefsManager.Companion.getInstance().putString("cinema_id", cinemaId);
    }

    @Test
    public void sameSnackAddsUpInOneRowOfTheChosenCinema() {
        chooseCinema("101");
        long id = DBUtil.INSTANCE.insertSnack2DB(snack(7L, 2));
        assertTrue(id > 0);
        // Adding snack 7 again in cinema 101 returns the same row id, so 2 + 3 becomes one row of
        // 5.
        assertEquals(id, DBUtil.INSTANCE.insertSnack2DB(snack(7L, 3)));
        DBUtil.INSTANCE.insertSnack2DB(snack(8L, 1));

        List<SnackViewBean> cart = DBUtil.INSTANCE.getAllSnacks();
        assertEquals(2, cart.size());
        // The tests don't rely on the order of the rows, so snack 7 is found by its id.
        SnackViewBean seven = cart.get(0).getSnackId() == 7L ? cart.get(0) : cart.get(1);
        assertEquals(5, seven.getSnackNum());
        assertEquals(id, seven.getId());

        chooseCinema("102");
        // Cinema 102 sees none of 101's rows, and they are still there after switching back.
        assertTrue(DBUtil.INSTANCE.getAllSnacks().isEmpty());
        chooseCinema("101");
        DBUtil.INSTANCE.deleteSnack(String.valueOf(id));
        assertEquals(1, DBUtil.INSTANCE.getAllSnacks().size());
        DBUtil.INSTANCE.deleteAllSnacks();
        assertTrue(DBUtil.INSTANCE.getAllSnacks().isEmpty());
    }

    @Test
    public void countStopsAtTheCapAndNoCinemaKeepsNothing() {
        chooseCinema("");
        assertEquals(0L, DBUtil.INSTANCE.insertSnack2DB(snack(7L, 1)));
        assertEquals(0, DBUtil.INSTANCE.deleteAllSnacks());

        chooseCinema("103");
        DBUtil.INSTANCE.insertSnack2DB(snack(7L, 95));
        // 95 + 10 would be 105: the call returns -1 and the row ends at 99, and after that even +1
        // is refused.
        assertEquals(-1L, DBUtil.INSTANCE.insertSnack2DB(snack(7L, 10)));
        assertEquals(99, DBUtil.INSTANCE.getAllSnacks().get(0).getSnackNum());
        assertEquals(-1L, DBUtil.INSTANCE.insertSnack2DB(snack(7L, 1)));
    }
}
