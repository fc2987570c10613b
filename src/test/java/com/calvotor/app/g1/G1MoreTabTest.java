/*
 * Drives the More tab, with the *_bySelf methods answering as the server: version checks, city and
 * cinema list updates, and feedback and rating. The version test lowers latest between two checks,
 * so one update is offered and then none. Another test sends a version answer as if from another
 * app and expects no dialog. The list tests fill cities and cinemas, then updateCityLists prepares
 * storage, swaps in a SAX parser factory that skips external DTDs, confirms the update and waits
 * for the app's city count. It puts the property and files back in a finally block.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RatingBar;

import com.calvotor.app.R;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.activity.more.FeedbackActivity;
import com.calvotor.app.activity.more.GradeActivity;
import com.calvotor.app.activity.more.MoreMainActivity;
import com.mivarel.film.mobile.hessian.Result;
import com.mivarel.film.mobile.hessian.cityciname.entity.DictBean;
import com.mivarel.film.mobile.hessian.cityciname.entity.DictResult;
import com.mivarel.film.mobile.hessian.consultation.entity.ConsultationBean;
import com.mivarel.film.mobile.hessian.manage.entity.Version;
import com.mivarel.film.mobile.hessian.manage.entity.VersionResult;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;

import org.junit.Test;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** I10: the more tab updates the city and cinema lists from the server, checks the version and sends feedback and a rating. */
public class G1MoreTabTest extends G1TestBase {

    /** The server's cities (letter, then "name,code" entries) and cinemas (city code, then cinema records). */
    private final List<DictBean> cities = new ArrayList<DictBean>();
    private final List<DictBean> cinemas = new ArrayList<DictBean>();
    /**
     * Each feedback or rating that reaches the server, as one colon-joined string in arrival
     * order, which the test reads by index.
     */
    private final List<String> received = new ArrayList<String>();

    /**
     * headerKey goes into the header-letter field, header into the header-key field and dataKey
     * into the data-key field. The remaining strings become a fresh mutable list. Calls here pass
     * "letter" or "cityCode" first and the letter or city code second.
     */
    private static DictBean dict(String headerKey, String header, String dataKey, String... data) {
        DictBean dict = new DictBean();
        dict.set_w_headerLetter(headerKey);
        dict.set_w_headerKey(header);
        dict.set_w_dataKey(dataKey);
        dict.set_w_data(new ArrayList<String>(Arrays.asList(data)));
        return dict;
    }

    /** Sends the lists whose size differs from the client's counts. */
    public DictResult doQueryCityAndCinema_bySelf(String cityNum, String cinemaNum, String state, WD20_Advertisement advert) {
        // Counts entries, not groups. In the first update test the four city groups hold five
        // cities, and the five cinema groups hold six cinemas.
        int cityCount = 0;
        int cinemaCount = 0;
        for (DictBean dict : cities) {
            cityCount += dict.get_w_data().size();
        }
        for (DictBean dict : cinemas) {
            cinemaCount += dict.get_w_data().size();
        }
        DictResult result = new DictResult();
        result.setResultCode("1");
        // A list is sent only when the client's count differs, and null means the client's copy
        // matches. If the client sends "5" against those five cities, cities comes back null. A
        // non-numeric count makes parseInt throw.
        result.setCities(Integer.parseInt(cityNum) == cityCount ? null : cities);
        result.setCinemas(Integer.parseInt(cinemaNum) == cinemaCount ? null : cinemas);
        return result;
    }

    /**
     * Synchronized together with evaluate_bySelf because both append to the same ArrayList.
     * Records user id, content and email joined by colons and always answers code "1".
     */
    public synchronized Result doSubmitConsultation22_bySelf(ConsultationBean feedback) {
        received.add(feedback.get_h_userId() + ":" + feedback.get_h_content() + ":" + feedback.get_h_email());
        Result result = new Result();
        result.setResultCode("1");
        return result;
    }

    public synchronized Result evaluate_bySelf(String type, String grade, String title, String content, String userId,
            String nickName) {
        // The grade arrives as text, and a rating bar set to 4 reaches here as "4.0".
        received.add(userId + ":" + grade + ":" + content);
        Result result = new Result();
        result.setResultCode("1");
        return result;
    }

    /** The newest version the server offers. */
    private volatile String latest = "27";

    public VersionResult getVersion_bySelf(String num, String productCode, String device, LoginBean login) {
        VersionResult result = new VersionResult();
        result.setResultCode("1");
        // A Version is set only when the client's number is below latest as integers, and an equal
        // or higher number gets none. Since the first check below finds 27 and the second finds
        // nothing once latest is "26", the app must report 26.
        if (Integer.parseInt(num) < Integer.parseInt(latest)) {
            Version version = new Version();
            version.set_w_num(latest);
            version.set_w_state("0");
            version.set_w_notifyTitle("发现新版本" + latest);
            version.set_w_notifyContent("修复已知问题");
            version.set_w_updateUrl("http://localhost/app.apk");
            result.setVsersion(version);
        }
        return result;
    }

    @Test
    public void aNewerVersionIsOfferedAndTheCurrentOneIsNot() throws Exception {
        ActivityGroup tab = openTab(R.id.main_tab_more);
        MoreMainActivity main = screen(tab, MoreMainActivity.CLASSNAME);
        main.findViewById(R.id.checkVersionLayout).performClick();
        // The title is read only once a dialog exists, and it must carry the number built from
        // latest.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本27".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));

        // With latest at 26 the same check finds nothing newer, and the app reports that with its
        // no-version toast.
        latest = "26";
        main.findViewById(R.id.checkVersionLayout).performClick();
        await(() -> app.getString(R.string.toast_version_null).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherAppsVersionAnswerOffersNoUpdate() throws Exception {
        openTab(R.id.main_tab_more);
        // This answer does hold an offer, since "1" is below 27, yet coming from another app it
        // must not raise an update dialog.
        sendFromOtherApp(new Intent("getVersion_bySelf_result").putExtra("versionResult", getVersion_bySelf("1", null, null, null)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Android's SAX parser does not fetch a document's external DTD; the JVM's does unless told not to. */
    public static class PlatformSaxParserFactory extends SAXParserFactory {
        /**
         * Builds the JDK's own Xerces factory by class name, so the system property that names
         * this wrapper does not lead newInstance back into the wrapper.
         */
        private final SAXParserFactory parsers = SAXParserFactory.newInstance(
                "com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", null);

        @Override
        public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
            // Set on each new parser, so the DTD load stays off even if a forwarded setFeature
            // turned it on.
            parsers.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return parsers.newSAXParser();
        }

        @Override
        public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException,
                SAXNotSupportedException {
            // Features the app sets go to the wrapped factory and apply alongside the DTD setting.
            parsers.setFeature(name, value);
        }

        @Override
        public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException,
                SAXNotSupportedException {
            return parsers.getFeature(name);
        }
    }

    @Test
    public void updatingTheDataAddsTheServersNewCity() throws Exception {
        // Four letter groups hold five cities, and each cinema group's city code matches one city.
        // The third city, 杭州, has one cinema, which the second assertion reads.
        cities.add(dict("letter", "B", "citys", "北京,110100"));
        cities.add(dict("letter", "G", "citys", "广州,440100"));
        cities.add(dict("letter", "H", "citys", "杭州,330100"));
        cities.add(dict("letter", "S", "citys", "上海,310100", "深圳,440300"));
        cinemas.add(dict("cityCode", "110100", "cinemas",
                "北京朝阳影城,朝阳影城,1101001,北京市朝阳区建国路1号,010-65000001,116.4701#39.9082",
                "北京海淀影城,海淀影城,1101002,北京市海淀区中关村大街2号,010-62000002,116.3168#39.9835"));
        cinemas.add(dict("cityCode", "440100", "cinemas", "广州天河影城,天河影城,4401001,广州市天河区天河路3号,020-38000003,113.3245#23.1372"));
        cinemas.add(dict("cityCode", "330100", "cinemas", "杭州西湖影城,西湖影城,3301001,杭州市西湖区文三路6号,0571-88000006,120.1301#30.2741"));
        cinemas.add(dict("cityCode", "310100", "cinemas", "上海五角场影城,五角场影城,3101001,上海市杨浦区淞沪路4号,021-55000004,121.5145#31.3015"));
        cinemas.add(dict("cityCode", "440300", "cinemas", "深圳福田影城,福田影城,4403001,深圳市福田区深南大道5号,0755-83000005,114.0579#22.5431"));

        // Five is the total of city entries above, not the four groups.
        updateCityLists(5);
        assertEquals(Arrays.asList("B", "G", "H", "S"), app.get_letterAndCityBean().get_letterList());
        assertEquals("杭州西湖影城", app.get_letterAndCityBean().get_cityBeans().get(2).get_cinemaBeans().get(0).get_cinemaName());
    }

    @Test
    public void aNewCityWithoutCinemasStillUpdatesTheList() throws Exception {
        cities.add(dict("letter", "B", "citys", "北京,110100"));
        cities.add(dict("letter", "H", "citys", "杭州,330100"));
        cinemas.add(dict("cityCode", "110100", "cinemas",
                "北京朝阳影城,朝阳影城,1101001,北京市朝阳区建国路1号,010-65000001,116.4701#39.9082"));

        // The second city has no cinema group, yet it must still be read as the second city bean.
        updateCityLists(2);
        assertEquals("杭州", app.get_letterAndCityBean().get_cityBeans().get(1).get_cityeName());
    }

    /** Updates the city and cinema lists from the More tab and waits until cityCount cities are read. */
    private void updateCityLists(final int cityCount) throws Exception {
        // a device with an sdcard, where the start copies the lists the update overwrites
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // (the start makes the folder by a path relative to the working directory, / on a device)
        new File(FileDirAndPath.Xml.XMLDIR).mkdirs();
        app.initCopyXml2Pro2Font();
        // While set, every SAXParserFactory.newInstance() during the update returns the wrapper,
        // so reading the lists fetches no external DTD.
        System.setProperty(SAXParserFactory.class.getName(), PlatformSaxParserFactory.class.getName());
        try {
            ActivityGroup tab = openTab(R.id.main_tab_more);
            ((MoreMainActivity) screen(tab, MoreMainActivity.CLASSNAME)).findViewById(R.id.updateCityAndCinemaLayout).performClick();
            // The update asks for confirmation first, and the positive button starts it.
            clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            // Polls until the app's city list has exactly cityCount entries, so any other size
            // keeps it waiting.
            await(() -> app.get_letterAndCityBean().get_cityBeans().size() == cityCount);
        } finally {
            // Cleared so later tests get the default factory again.
            System.clearProperty(SAXParserFactory.class.getName());
            // the lists' paths are fixed when their class loads: later tests would read these files
            new File(FileDirAndPath.Xml.CITYESXMLPATH).delete();
            new File(FileDirAndPath.Xml.CINEMAXMLPATH).delete();
        }
    }

    @Test
    public void feedbackAndARatingReachTheServer() throws Exception {
        // The expected records start with U1, the user this sign-in leaves logged in.
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_more);
        MoreMainActivity main = screen(tab, MoreMainActivity.CLASSNAME);

        main.findViewById(R.id.feedbackLayout).performClick();
        FeedbackActivity feedback = screen(tab, FeedbackActivity.CLASSNAME);
        ((EditText) feedback.findViewById(R.id.content)).setText("选座页面很好用");
        ((EditText) feedback.findViewById(R.id.contactWay)).setText("a@b.example");
        feedback.findViewById(R.id.send).performClick();
        // Waiting on the size works because each send adds exactly one record.
        await(() -> received.size() == 1);
        assertEquals("U1:选座页面很好用:a@b.example", received.get(0));

        // The rating is opened from the same main screen after the feedback, so its record is the
        // second one.
        main.findViewById(R.id.gradeLayout).performClick();
        GradeActivity grade = screen(tab, GradeActivity.CLASSNAME);
        ((RatingBar) grade.findViewById(R.id.rating)).setRating(4);
        ((EditText) grade.findViewById(R.id.content)).setText("不错");
        grade.findViewById(R.id.send).performClick();
        await(() -> received.size() == 2);
        assertEquals("U1:4.0:不错", received.get(1));
    }
}
