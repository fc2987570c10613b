/*
 * Builds a Show from a server show object and converts Show lists to and from one string. getShow
 * copies the top-level show, seat and price fields, then the nested "hall" object. boxing writes
 * each Show into its own Parcel, Base64-encodes the bytes and joins the pieces with spaces.
 * unBoxing reverses this using Show's class loader. boxingDetail and unBoxingDetail wrap a single
 * Show in the same format.
 */
package com.mirero.app.cinema.model.util;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.Show;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowUtil {

    private static final String SPLIT_CHAR = " ";

    /**
     * 根据服务器返回的JSON对象生成场次信息实例，包括场次、座位、价格和影厅信息。
     * 
     * @param object
     *            服务器返回的JSON对象，其中必须包含"hall"对象
     * 
     * @return Show类实例
     * @throws JSONException
     */
    public static Show getShow(JSONObject object) throws JSONException {
        Show show = new Show();

        // 获取场次信息
        show.setShowId(object.optString("sid"));
        show.setFilmId(object.optString("fid"));
        show.setFilmName(object.optString("filmname"));

        // Times arrive in seconds; the 1000L operand does the multiplication in long, so
        // 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow. "duration" and
        // "endtime" are scaled the same way.
        show.setStartTime(Long.valueOf(object.optInt("starttime") * 1000L));
        show.setShowDuration(object.optInt("duration") * 1000L);
        show.setShowLanguage(object.optString("language"));
        show.setShowSeqNumber((long) object.optInt("seqno"));
        show.setShowCarrier(object.optString("carrier"));
        show.setShowDimen(object.optString("dimen"));

        // 座位和价格信息
        show.setAvailableSeatCount(object.optInt("availableseatcnt"));
        show.setAvailableChannel(object.optInt("availablechannel"));
        show.setShowPrice(object.optInt("price"));
        show.setShowOnlinePrice(object.optInt("onlineprice"));
        show.setMemberPrice(object.optInt("memberprice"));
        show.setDiscountPrice(object.optInt("dicountprice"));
        show.setEndTime(object.optInt("endtime") * 1000L);
        show.setServicePrice(object.optInt("serviceprice"));

        // 其它信息
        show.setHallVoiceType(object.optString("hallvoicetype"));
        show.setMessage(object.optString("message"));

        // 影厅信息
        JSONObject hall = object.getJSONObject("hall");

        show.setHallId(hall.optString("hid"));
        show.setCinemaId(hall.optString("cinemaid"));
        show.setHallName(hall.optString("name"));
        show.setHallType(hall.optInt("type"));
        show.setHallCapacity(hall.optInt("capacity"));
        show.setAppShortName(hall.optString("appshortname"));

        return show;
    }

    public static String boxingDetail(Show show) {
        List<Show> list = new ArrayList<Show>();
        list.add(show);

        return ShowUtil.boxing(list);
    }

    public static Show unBoxingDetail(String content) {
        List<Show> list = unBoxing(content);

        // Yields null for null or empty content; when several pieces are present, only the first
        // Show is returned.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Null or empty input gives "". Base64.DEFAULT output contains line breaks but no spaces, so
     * splitting on SPLIT_CHAR in unBoxing recovers each piece.
     */
    public static String boxing(List<Show> payloadList) {
        if (payloadList == null || payloadList.size() == 0) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < payloadList.size(); index++) {
            Show payload = payloadList.get(index);
            Parcel data = Parcel.obtain();
            data.writeValue(payload);
            buffer.append(Base64.encodeToString(data.marshall(), Base64.DEFAULT));
            if (index < payloadList.size() - 1) {
                buffer.append(SPLIT_CHAR);
            }

            data.recycle();
        }

        return buffer.toString();
    }

    public static List<Show> unBoxing(String listString) {
        List<Show> list = new ArrayList<Show>();

        if (!TextUtils.isEmpty(listString)) {
            String[] array = listString.split(SPLIT_CHAR);

            for (String encoded : array) {
                // Each piece gets a fresh Parcel, rewound to 0 after unmarshall because that
                // leaves the position at the end, then read and recycled.
                Parcel parcel = Parcel.obtain();
                byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                Show payload = (Show) parcel.readValue(Show.class.getClassLoader());
                list.add(payload);

                parcel.recycle();
            }
        }

        return list;
    }
}
