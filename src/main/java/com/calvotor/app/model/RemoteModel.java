/*
 * Tracks three pieces of location state: the cinema the user chose, the cinema nearest the device,
 * and the chosen city. Each starts from built-in default constants and is replaced at construction
 * by objects stored in default SharedPreferences. The setters persist a new value only when its id
 * differs from the one held, and they notify other components through local broadcasts or a
 * content resolver delete. updateCinema asks the server for the cinema nearest a Location;
 * depending on stored flags, it updates the location cinema, switches the current cinema and shows
 * a toast, or opens ChangeCinemaDialogActivity after a delay. Cinemas are stored as
 * CinemaSerializable, converted by the two helpers at the end.
 */
package com.calvotor.app.model;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.net.UtilAPINearestCinema;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.PreferenceUtils;
import com.calvotor.app.R;
import com.calvotor.app.assist.ChangeCinemaDialogActivity;

import java.io.Serializable;

public class RemoteModel {

    /**
     * Defaults for both cinemas and the city until stored values are found. The coordinates are
     * doubles here and are turned into strings for Cinema.
     */
    private static final String DEFAULT_CINEMA_CITY_FIRSTLETTER = "b";
    private static final String DEFAULT_CINEMA_CITY_NAME = "北京";
    private static final String DEFAULT_CINEMA_CITY_ID = "8022251040";

    private static final String DEFAULT_CINEMA_SHORT_NAME = "北京CBD";
    private static final String DEFAULT_CINEMA_NAME = "北京CBD万达广场店";
    private static final String DEFAULT_CINEMA_ID = "304";
    private static final double DEFAULT_CINEMA_LON = 116.46881103515625;
    private static final double DEFAULT_CINEMA_LAT = 39.91684625681360;
    public static final String DEFAULT_CINEMA_ADDRESS = "示例市示例区示例大道1号示例影城";

    /**
     * Extra keys put on the dialog intent built in updateCinema.
     */
    public static final String INTENT_EXTRA_TITLE = "change_cinema_dialog_title";
    public static final String INTENT_EXTRA_MESSAGE = "change_cinema_dialog_message";
    public static final String INTENT_EXTRA_CINEMA_ID_KEY = "cinema_id";
    public static final String INTENT_EXTRA_CINEMA_NAME_KEY = "cinema_name";
    public static final String INTENT_EXTRA_CINEMA_SHORT_NAME_KEY = "cinema_shortname";
    public static final String INTENT_EXTRA_CINEMA_LON_KEY = "cinema_lon";
    public static final String INTENT_EXTRA_CINEMA_LAT_KEY = "cinema_lat";
    public static final String INTENT_EXTRA_CINEMA_CITY_ID_KEY = "cinema_city_id";
    public static final String INTENT_EXTRA_CINEMA_CITY_NAME_KEY = "cinema_city_name";
    public static final String INTENT_EXTRA_CINEMA_CITY_FIRSTLETTER_KEY = "cinema_city_firstletter";
    public static final String INTENT_EXTRA_CINEMA_ADDRESS_KEY = "cinema_address";

    /**
     * The first three keys hold objects serialized through PreferenceUtils.
     * CLOSEST_CINEMA_DETECT_BEFORE is a boolean set when the current cinema actually changes.
     */
    private static final String CURR_CINEMA_KEY = "curr_cinema";
    private static final String CURR_CITY_KEY = "curr_city";
    private static final String LOCATION_CINEMA_KEY = "location_cinema";
    private static final String CLOSEST_CINEMA_DETECT_BEFORE = "closest_cinema_detect_before";

    /**
     * Time of the last change tip. updateCinema offers the dialog only when this is unset or more
     * than one day old, and nothing in this class writes it.
     */
    public static final String CLOSEST_CINEMA_CHANGED_TIP_TIME = "closest_cinema_changed_tip_time";

    /**
     * Serializable copy of Cinema used for storage. Lon and Lat are doubles here but strings on
     * Cinema, and the converters below never fill CreateTime.
     */
    public static class CinemaSerializable implements Serializable {
        private static final long serialVersionUID = 1L;

        public Long id;

        public String Name;

        public String ShortName;

        public String AppShortName;

        public String CinemaId;

        public String CityId;

        public String CityName;

        public String CityFirstLetter;

        public String Logo;

        public String Address;

        public double Lon;

        public double Lat;

        public String Telephone;

        public Long CreateTime;

        public Integer SaleStatus;
    }

    /**
     * City stored under CURR_CITY_KEY; the no-argument constructor leaves all fields null.
     */
    public static class CitySerializale implements Serializable {
        private static final long serialVersionUID = 1L;

        public String mCityId;

        public String mCityName;

        public String mCityFirstLetter;

        public CitySerializale() {
            super();
        }

        public CitySerializale(String cityId, String cityName, String firstLetter) {
            this.mCityId = cityId;
            this.mCityName = cityName;
            this.mCityFirstLetter = firstLetter;
        }
    }

    private final Context mContext;
    final private SharedPreferences mSP;

    private Cinema mCinema;
    /**
     * Nearest cinema as last stored by setLocationCinema. The update branch of updateCinema
     * compares against it but never changes it.
     */
    private Cinema mLocationCinema;
    private CitySerializale mCitySerializale;

    public RemoteModel(Context context) {
        mContext = context;
        mSP = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // Both cinemas get identical default fields but are separate objects, so changing one does
        // not affect the other.
        mCinema = new Cinema();
        mLocationCinema = new Cinema();

        mCinema.setId(new Long(1));
        mCinema.setCinemaId(DEFAULT_CINEMA_ID);
        mCinema.setName(DEFAULT_CINEMA_NAME);
        mCinema.setShortName(DEFAULT_CINEMA_SHORT_NAME);
        mCinema.setAppShortName(DEFAULT_CINEMA_SHORT_NAME);
        mCinema.setCityId(DEFAULT_CINEMA_CITY_ID);
        mCinema.setCityName(DEFAULT_CINEMA_CITY_NAME);
        mCinema.setCityFirstLetter(DEFAULT_CINEMA_CITY_FIRSTLETTER);
        mCinema.setLon(String.valueOf(DEFAULT_CINEMA_LON));
        mCinema.setLat(String.valueOf(DEFAULT_CINEMA_LAT));
        mCinema.setAddress(DEFAULT_CINEMA_ADDRESS);

        mLocationCinema.setId(new Long(1));
        mLocationCinema.setCinemaId(DEFAULT_CINEMA_ID);
        mLocationCinema.setName(DEFAULT_CINEMA_NAME);
        mLocationCinema.setShortName(DEFAULT_CINEMA_SHORT_NAME);
        mLocationCinema.setAppShortName(DEFAULT_CINEMA_SHORT_NAME);
        mLocationCinema.setCityId(DEFAULT_CINEMA_CITY_ID);
        mLocationCinema.setCityName(DEFAULT_CINEMA_CITY_NAME);
        mLocationCinema.setCityFirstLetter(DEFAULT_CINEMA_CITY_FIRSTLETTER);
        mLocationCinema.setLon(String.valueOf(DEFAULT_CINEMA_LON));
        mLocationCinema.setLat(String.valueOf(DEFAULT_CINEMA_LAT));
        mLocationCinema.setAddress(DEFAULT_CINEMA_ADDRESS);

        mCitySerializale = new CitySerializale();
        mCitySerializale.mCityId = DEFAULT_CINEMA_CITY_ID;
        mCitySerializale.mCityName = DEFAULT_CINEMA_CITY_NAME;
        mCitySerializale.mCityFirstLetter = DEFAULT_CINEMA_CITY_FIRSTLETTER;

        // The default Cinema is passed as the fallback, so a result is used only when it is a
        // CinemaSerializable. Any other object, including the fallback itself, leaves the defaults
        // in place.
        Object objCinemaSer = PreferenceUtils.getObject(mSP, CURR_CINEMA_KEY, mCinema);
        Object objLocationCinemaSer = PreferenceUtils
                .getObject(mSP, LOCATION_CINEMA_KEY, mLocationCinema);

        if (objCinemaSer instanceof CinemaSerializable) {
            mCinema = getCinema((CinemaSerializable)objCinemaSer);
        }

        if (objLocationCinemaSer instanceof CinemaSerializable) {
            mLocationCinema = getCinema((CinemaSerializable)objLocationCinemaSer);
        }

        // Unlike the cinemas, the city result is cast directly, so anything stored under
        // CURR_CITY_KEY must be a CitySerializale.
        mCitySerializale = (CitySerializale)PreferenceUtils.getObject(mSP, CURR_CITY_KEY,
                mCitySerializale);

    }

    /**
     * Compares ids only, so city and its mCityId must be non-null. A city with the same id is
     * neither stored nor swapped in.
     */
    public void setCurrentCity(CitySerializale city) {
        if (!city.mCityId.equals(mCitySerializale.mCityId)) {
            PreferenceUtils.putObject(mSP, CURR_CITY_KEY, city);
            mCitySerializale = city;
        }
    }

    /**
     * For a new cinema id, it persists the cinema, deletes through CinemaProvider's change-cinema
     * URI, and sets the detection flag. Choosing the same cinema broadcasts TURNTOHOME instead. In
     * both cases cinema_selected becomes true, and the current city is never touched.
     */
    public void setCurrentCinema(Cinema cinema) {

        if (!cinema.getCinemaId().equals(mCinema.getCinemaId())) {
            PreferenceUtils.putObject(mSP, CURR_CINEMA_KEY, getCinemaSerializable(cinema));
            mContext.getContentResolver().delete(CinemaProvider.getClearChangCinemaUri(), null,
                    null);
            mCinema = cinema;
            // updateCinema reads this flag as closestCinemaDetectBefore. After the first real
            // change, a differing nearest cinema goes to the dialog path instead of switching
            // automatically.
            mSP.edit().putBoolean(CLOSEST_CINEMA_DETECT_BEFORE, true).commit();
        } else {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
            lbm.sendBroadcast(new Intent("com.mirero.app.cinema.TURNTOHOME"));
        }

        mSP.edit().putBoolean("cinema_selected", true).commit();

    }

    /**
     * Unlike setCurrentCinema, the LOCATIONCINEMACHANGED broadcast is sent even when the id is
     * unchanged, so listeners hear every successful lookup made with isUpdateCinema false.
     */
    public void setLocationCinema(Cinema cinema) {

        if (!cinema.getCinemaId().equals(mLocationCinema.getCinemaId())) {
            PreferenceUtils.putObject(mSP, LOCATION_CINEMA_KEY, getCinemaSerializable(cinema));
            mLocationCinema = cinema;
        }

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        lbm.sendBroadcast(new Intent("com.mirero.app.cinema.LOCATIONCINEMACHANGED"));
    }

    public final Cinema getCurrentCinema() {
        return mCinema;
    }

    public final String getCityId() {
        return mCinema.getCityId();
    }

    public final String getCinemaId() {
        return mCinema.getCinemaId();
    }

    public final String getLocationCinemaId() {
        return mLocationCinema.getCinemaId();
    }

    /**
     * Cinema nearest actual location.
     */
    public final Cinema getLocationCinema() {
        return mLocationCinema;
    }

    public final String getLocationCityId() {
        return mLocationCinema.getCityId();
    }

    public final CitySerializale getCurrentCity() {
        return mCitySerializale;
    }

    /**
     * A null location returns at once, with no request and no broadcast. A failed request
     * broadcasts LOCATIONCINEMAFAILED. With isUpdateCinema false, a result only updates the
     * location cinema.
     */
    public void updateCinema(final Context context, Location location, final boolean isUpdateCinema) {
        if (null == location) {
            return;
        }

        UtilAPINearestCinema api = new UtilAPINearestCinema(location.getLongitude(),
                location.getLatitude());
        WandaHttpResponseHandler handler = new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback() {

                    @Override
                    public void OnRemoteApiFinish(BasicResponse abstractResponse) {
                        if (abstractResponse.status == 0) {

                            // Read once per reply, before setCurrentCinema may set it, so the
                            // toast check below still sees the value from before this reply.
                            boolean closestCinemaDetectBefore = mSP.getBoolean(
                                    CLOSEST_CINEMA_DETECT_BEFORE, false);
                            final UtilAPINearestCinema.UtilAPINearestCinemaResponse res = (UtilAPINearestCinema.UtilAPINearestCinemaResponse)abstractResponse;
                            final String message = mContext.getResources().getString(
                                    R.string.cinema_closest_cinema_changed_dialog_msg,
                                    res.cinema.getName());
                            if (!isUpdateCinema) {

                                setLocationCinema(res.cinema);
                            } else {

                                // Case A: the nearest cinema matches the stored location cinema,
                                // or detection never ran. Example: on a first launch the location
                                // cinema is the default "304", the reply is "100" and the flag is
                                // false. Case A is taken, the ids differ so setCurrentCinema
                                // switches to "100" and sets the flag, and the toast still shows
                                // because the local copy is false.
                                if (mLocationCinema.getCinemaId().equals(res.cinema.getCinemaId())
                                        || !closestCinemaDetectBefore) {

                                    // Switches when the reply differs from the location cinema, or
                                    // when it matches but no cinema was ever selected. A match
                                    // after a selection leaves the current cinema alone.
                                    if (!mLocationCinema.getCinemaId().equals(
                                            res.cinema.getCinemaId())
                                            || !mSP.getBoolean("cinema_selected", false)) {
                                        setCurrentCinema(res.cinema);
                                    }

                                    if (!closestCinemaDetectBefore) {
                                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                } else {
                                    // Case B: a different nearest cinema after detection has run.
                                    // The dialog is considered only when the last tip time is
                                    // unset or more than one day old.
                                    long lastTime = mSP.getLong(CLOSEST_CINEMA_CHANGED_TIP_TIME, 0);

                                    if ((lastTime == 0 || System.currentTimeMillis() - lastTime > AlarmManager.INTERVAL_DAY)) {

                                        // Only a change of city leads to the prompt; a different
                                        // cinema in the location cinema's city is ignored.
                                        if (!mLocationCinema.getCityId().equals(res.cinema.getCityId())) {

                                            // Skipped when the dialog activity reports that it is
                                            // already showing.
                                            if (!ChangeCinemaDialogActivity
                                                    .isActivityShowing(mContext)) {

                                                // Posted to the main looper of the passed context
                                                // with a 1000 ms delay. The activity is started from
                                                // that context, while the message and resources come
                                                // from mContext.
                                                new Handler(context.getMainLooper())
                                                        .postDelayed(new Runnable() {

                                                            @Override
                                                            public void run() {

                                                                Intent it = new Intent(context,
                                                                        ChangeCinemaDialogActivity.class);
                                                                // The title is passed as a string resource id (an
                                                                // int); the message is already-formatted text naming
                                                                // the new cinema.
                                                                it.putExtra(RemoteModel.INTENT_EXTRA_TITLE,
                                                                        R.string.cinema_closest_cinema_changed_dialog_title);
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_MESSAGE,
                                                                        message);
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_CINEMA_ID_KEY,
                                                                        res.cinema.getCinemaId());
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_CINEMA_NAME_KEY,
                                                                        res.cinema.getName());
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_CINEMA_SHORT_NAME_KEY,
                                                                        res.cinema.getShortName());
                                                                // Lon and Lat are passed as the Cinema's string
                                                                // values, not as doubles.
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_CINEMA_LON_KEY,
                                                                        res.cinema.getLon());
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_CINEMA_LAT_KEY,
                                                                        res.cinema.getLat());
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_CINEMA_CITY_ID_KEY,
                                                                        res.cinema.getCityId());
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_CINEMA_CITY_NAME_KEY,
                                                                        res.cinema.getCityName());
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_CINEMA_CITY_FIRSTLETTER_KEY,
                                                                        res.cinema
                                                                                .getCityFirstLetter());
                                                                it.putExtra(
                                                                        RemoteModel.INTENT_EXTRA_CINEMA_ADDRESS_KEY,
                                                                        res.cinema.getAddress());
                                                                context.startActivity(it);

                                                            }
                                                        }, 1000);
                                            }
                                        }
                                    }

                                }
                            }

                        } else {

                            LocalBroadcastManager lbm = LocalBroadcastManager
                                    .getInstance(mContext);
                            lbm.sendBroadcast(new Intent("com.mirero.app.cinema.LOCATIONCINEMAFAILED"));

                        }
                    }
                });

        WandaRestClient.execute(api);
    }

    /**
     * Copies every field except CreateTime. Lat and Lon go through Double.parseDouble, so a Cinema
     * with null or non-numeric coordinates makes this throw, and both setters that persist a
     * cinema call it.
     */
    public CinemaSerializable getCinemaSerializable(Cinema mCinema) {
        CinemaSerializable mSerializable = new CinemaSerializable();
        mSerializable.Address = mCinema.getAddress();
        mSerializable.AppShortName = mCinema.getAppShortName();
        mSerializable.CinemaId = mCinema.getCinemaId();
        mSerializable.CityFirstLetter = mCinema.getCityFirstLetter();
        mSerializable.CityId = mCinema.getCityId();
        mSerializable.CityName = mCinema.getCityName();
        mSerializable.id = mCinema.getId();
        mSerializable.Lat = Double.parseDouble(mCinema.getLat());
        mSerializable.Logo = mCinema.getLogo();
        mSerializable.Lon = Double.parseDouble(mCinema.getLon());
        mSerializable.Name = mCinema.getName();
        mSerializable.SaleStatus = mCinema.getSaleStatus();
        mSerializable.ShortName = mCinema.getShortName();
        mSerializable.Telephone = mCinema.getTelephone();

        return mSerializable;

    }

    /**
     * Null input returns null. Coordinates return to strings through String.valueOf, which can
     * change their text: "39.50" is stored as 39.5 and comes back as "39.5".
     */
    public Cinema getCinema(CinemaSerializable mSerializable) {
        Cinema mCinema = null;
        if (mSerializable == null) {
            return mCinema;
        }

        mCinema = new Cinema();
        mCinema.setAddress(mSerializable.Address);
        mCinema.setAppShortName(mSerializable.AppShortName);
        mCinema.setCinemaId(mSerializable.CinemaId);
        mCinema.setCityFirstLetter(mSerializable.CityFirstLetter);
        mCinema.setCityId(mSerializable.CityId);
        mCinema.setCityName(mSerializable.CityName);
        mCinema.setId(mSerializable.id);
        mCinema.setLat(String.valueOf(mSerializable.Lat));
        mCinema.setLogo(mSerializable.Logo);
        mCinema.setLon(String.valueOf(mSerializable.Lon));
        mCinema.setName(mSerializable.Name);
        mCinema.setSaleStatus(mSerializable.SaleStatus);
        mCinema.setShortName(mSerializable.ShortName);
        mCinema.setTelephone(mSerializable.Telephone);

        return mCinema;
    }

}
