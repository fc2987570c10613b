/*
 * Checks the work the application does at start, before any activity exists. Both bundled XML
 * lists must have been copied under the data directory, and the cached LetterAndCityBean must hold
 * their parsed contents. The expected values pin the bundled data: four cities under three initial
 * letters, in list order, with Beijing first and carrying two cinemas.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvotor.app.MApplication;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LetterAndCityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

/** G1 start: the bundled city and cinema lists are copied to the data directory and loaded into the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class MApplicationTest {

    @Test
    public void startCopiesAndLoadsBundledCities() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        String dataDir = FileDirAndPath.getDataDir(app);
        assertTrue(new File(dataDir + FileDirAndPath.Xml.CITYESXMLPATH2).exists());
        assertTrue(new File(dataDir + FileDirAndPath.Xml.CINEMAXMLPATH2).exists());

        LetterAndCityBean cities = app.get_letterAndCityBean();
        assertEquals(Arrays.asList("B", "G", "S"), cities.get_letterList());
        // Each entry is a city's initial letter prefixed to its name, one entry per city. The two
        // S cities therefore give two S entries, while the letter list above holds S only once.
        assertEquals(Arrays.asList("B北京", "G广州", "S上海", "S深圳"), cities.get_letterAndCityNameList());
        CityBean beijing = cities.get_cityBeans().get(0);
        assertEquals("110100", beijing.get_cityeCode());
        assertEquals(2, beijing.get_cinemaBeans().size());
        // Index 1 is Beijing's second cinema; its id, name and coordinates are all compared as
        // strings.
        CinemaBean cinema = beijing.get_cinemaBeans().get(1);
        assertEquals("1101002", cinema.get_cinemaId());
        assertEquals("海淀影城", cinema.get_cinemaShortName());
        assertEquals("39.9835", cinema.get_latitude());
        assertEquals("116.3168", cinema.get_longitude());
    }
}
