/*
 * Writes one snack cart row through the helper's shared database and reads it back with filtered
 * selects. The row map is turned into column pairs for Anko's insert, and the selects filter on
 * the cinema column with a bound argument.
 */
package com.dravenix.kotlinframe.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravenix.resource.ext.CollectionExtKt;
import com.dravenix.resource.ext.DatabaseExtKt;
import com.pridevik.frame.FrameApplication;

import org.jetbrains.anko.db.DatabaseKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/** The snack cart table: a row put in by its map comes back by cinema, and per cinema only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class MySqlHelperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void rowsComeBackPerCinema() {
        MySqlHelper helper = MySqlHelper.getInstance();
        final Map<String, Object> row = new HashMap<>();
        row.put(SnackDataTable.SNACK_ID, 7L);
        row.put(SnackDataTable.CONTENT, "{}");
        row.put(SnackDataTable.CINEMA_ID, "c1");
        // insert returns the new row id, which the first select should echo in the ID column.
        long id = helper.use(db -> DatabaseKt.insert(db, SnackDataTable.TABLE_NAME,
                (Pair<String, Object>[]) CollectionExtKt.toPairArray(row)));

        List<Map<String, ?>> rows = helper.use(db -> DatabaseExtKt.selectList(
                DatabaseKt.select(db, SnackDataTable.TABLE_NAME).whereSimple(SnackDataTable.CINEMA_ID + " = ?", "c1"),
                columns -> (Map<String, ?>) columns));
        // The count of one holds only if no other row for cinema c1 is in the table when the test
        // starts.
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).get(SnackDataTable.ID));
        assertEquals(7L, rows.get(0).get(SnackDataTable.SNACK_ID));
        // selectOne yields null when no row matches, as for cinema c2 here.
        assertNull(helper.use(db -> DatabaseExtKt.selectOne(
                DatabaseKt.select(db, SnackDataTable.TABLE_NAME).whereSimple(SnackDataTable.CINEMA_ID + " = ?", "c2"),
                columns -> columns)));
    }
}
