/*
 * Asks for the cinema nearest to a longitude/latitude pair and maps the reply into a Cinema
 * entity. getRequestParams leaves out either coordinate when it is effectively zero. The response
 * reads the "cinema" object and its nested "city" object with strict getters. If any key is
 * missing, parseResponse returns null instead of a partly filled Cinema.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilAPINearestCinema extends CalvotorServerAPI
{
    
    private static final String RELATIVE_URL = "/util/nearestcinema";
    
    private final double mLon;
    
    private final double mLat;
    
    public UtilAPINearestCinema(
            double lon,
            double lat)
    {
        super(RELATIVE_URL);

        mLon = lon;

        mLat = lat;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        RequestParams ret = super.getRequestParams();
        
        // Values within 1e-9 of zero are treated as unknown and not sent. 0.0 is skipped, while
        // 116.39 is sent as "116.39". Each coordinate is checked on its own, so a request may
        // carry only one of them.
        if (Math.abs(mLon - 0) >= 1e-9) {
            ret.put("lon", String.valueOf(mLon));
        }
        
        if (Math.abs(mLat - 0) >= 1e-9) {
            ret.put("lat", String.valueOf(mLat));
        }
        
        return ret;
    }
    
    @Override
    public UtilAPINearestCinemaResponse parseResponse(JSONObject json)
    {
        // Null when any key read below is missing or has the wrong type.
        UtilAPINearestCinemaResponse response = null;
        try {
            response = new UtilAPINearestCinemaResponse(json);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public class UtilAPINearestCinemaResponse extends BasicResponse
    {

        public final Cinema cinema;

        public UtilAPINearestCinemaResponse(JSONObject json) throws JSONException
        {
            super(json);

            Cinema entity = new Cinema();
            
            JSONObject cinemaObj = json.getJSONObject("cinema");

            // The cinema's "cid" here and the city's "cid" below are different ids from different
            // objects.
            entity.setCinemaId(cinemaObj.getString("cid"));
            entity.setName(cinemaObj.getString("name"));
            entity.setShortName(cinemaObj.getString("shortname"));
            entity.setAppShortName(cinemaObj.getString("appshortname"));
            // The logo URL is taken from the "logo" field through ImageModelUtil instead of a
            // plain getString.
            entity.setLogo(ImageModelUtil.getImageUrl(cinemaObj, "logo"));
            entity.setSaleStatus(cinemaObj.getInt("salestatus"));
            entity.setTelephone(cinemaObj.getString("tel"));
            // Coordinates come back as strings and are stored as strings, unlike the doubles sent
            // in the request.
            entity.setLat(cinemaObj.getString("lat"));
            entity.setLon(cinemaObj.getString("lon"));
            
            final JSONObject cityObj = cinemaObj.getJSONObject("city");
            
            entity.setCityId(cityObj.getString("cid"));
            entity.setCityName(cityObj.getString("name"));
            entity.setCityFirstLetter(cityObj.getString("firstletter"));
            
            entity.setAddress(cinemaObj.getString("address"));

            // Assigned only after every field has been read, so a thrown exception never leaves a
            // half-built cinema here.
            cinema = entity;
        }

    }
    
}
