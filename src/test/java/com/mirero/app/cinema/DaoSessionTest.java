package com.mirero.app.cinema;

import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.DaoMaster;
import com.mirero.app.cinema.dao.DaoSession;
import com.mirero.app.cinema.dao.HotFilm;
import com.mirero.app.cinema.dao.HotFilmDao;
import com.mirero.app.cinema.dao.Seat;
import com.mirero.app.cinema.dao.SeatDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void entitiesRoundTripThroughTheSessionDaos() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(),
                "dao-test.db", null).getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();

        HotFilm film = new HotFilm();
        film.setFilmId("f1");
        film.setName("影片");
        film.setDuration(118);
        film.setIsNew(true);
        film.setIsPresale(false);
        film.setCreateTime(1400000000000L);
        long id = session.getHotFilmDao().insert(film);
        Seat seat = new Seat(null, "c1", "s1", "5", "E", 5, 5, true, null, "0", "1", 1L, null);
        session.getSeatDao().insert(seat);

        // A second session has its own identity scope, so this reads the row back from SQLite.
        DaoSession other = new DaoMaster(db).newSession();
        HotFilm loaded = other.getHotFilmDao().load(id);
        assertEquals("影片", loaded.getName());
        assertEquals(Integer.valueOf(118), loaded.getDuration());
        assertEquals(Boolean.TRUE, loaded.getIsNew());
        assertEquals(Boolean.FALSE, loaded.getIsPresale());
        assertNull(loaded.getEngName());
        assertEquals(Long.valueOf(1400000000000L), loaded.getCreateTime());

        List<Seat> seats = other.getSeatDao().queryBuilder()
                .where(SeatDao.Properties.SectionId.eq("s1")).list();
        assertEquals(1, seats.size());
        assertNull(seats.get(0).getIsSeatDamaged());
        assertEquals(Boolean.TRUE, seats.get(0).getIsSeatAvailable());

        other.getHotFilmDao().deleteAll();
        assertEquals(0, session.getHotFilmDao().queryBuilder()
                .where(HotFilmDao.Properties.FilmId.eq("f1")).count());
        db.close();
    }
}
