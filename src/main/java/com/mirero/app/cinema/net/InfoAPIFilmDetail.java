/*
 * Loads one film's details from /info/filmdetail by film id and flattens the reply into a
 * FilmDetail. Scalar fields come from the "film" object. The poster, still, video and advertise
 * arrays sit at the top level and are converted by FilmDetailModelUtil helpers. Every field here
 * is read with a throwing getter, so any missing key makes parseResponse print the error and
 * return null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.FilmDetail;
import com.mirero.app.cinema.model.util.FilmDetailModelUtil;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIFilmDetail extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/info/filmdetail";

    public InfoAPIFilmDetail(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
                "filmid"
        });
    }

    @Override
    public InfoAPIFilmDetailResponse parseResponse(JSONObject jobj) {
        InfoAPIFilmDetailResponse r = null;

        try {
            r = new InfoAPIFilmDetailResponse(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public class InfoAPIFilmDetailResponse extends BasicResponse {

        public final FilmDetail mDetail;

        public InfoAPIFilmDetailResponse(JSONObject jobj) throws JSONException {
            super(jobj);

            mDetail = new FilmDetail();

            // Unlike the list endpoints, this reply has no "data" wrapper: "film" and the media
            // arrays sit directly on the reply object.
            JSONObject filmJobj = jobj.getJSONObject("film");
            mDetail.setFilmId(filmJobj.getString("fid"));
            mDetail.setName(filmJobj.getString("name"));
            mDetail.setEngName(filmJobj.getString("engname"));
            mDetail.setShowDate(filmJobj.getString("showdate"));
            mDetail.setSummary(filmJobj.getString("summary"));
            mDetail.setDescription(filmJobj.getString("description"));
            // The main poster URL is built by ImageModelUtil from the "mainposter" entry of the
            // film object rather than read as a plain string.
            mDetail.setMainPoster(ImageModelUtil.getImageUrl(filmJobj, "mainposter"));
            mDetail.setProduceCrop(filmJobj.getString("producecrop"));
            mDetail.setStarring(filmJobj.getString("starring"));
            mDetail.setDirector(filmJobj.getString("director"));
            mDetail.setType(filmJobj.getString("type"));
            mDetail.setArea(filmJobj.getString("area"));
            mDetail.setLanguage(filmJobj.getString("language"));
            mDetail.setDuration(filmJobj.getInt("duration"));
            mDetail.setStatus(filmJobj.getInt("status"));
            // Flags arrive as ints and become booleans by comparison with 1: 1 gives true, while
            // 0, 2 or any other value gives false.
            mDetail.setIsNew(filmJobj.getInt("isnew") == 1);
            mDetail.setIsPresale(filmJobj.getInt("ispresale") == 1);
            mDetail.setDimen(filmJobj.getInt("dimen"));
            mDetail.setLikeCount(filmJobj.getInt("likecnt"));
            mDetail.setVoteCount(filmJobj.getInt("votecnt"));
            mDetail.setFollowCount(filmJobj.getInt("followcnt"));
            mDetail.setShareCount(filmJobj.getInt("sharecnt"));
            mDetail.setCommentCount(filmJobj.getInt("commentcnt"));
            mDetail.setIsVoted(filmJobj.getInt("isvoted") == 1);
            mDetail.setIsFollowed(filmJobj.getInt("isfollowed") == 1);

            // 海报
            JSONArray temp = jobj.getJSONArray("poster");
            if(temp != null) {
                mDetail.setPosterList(FilmDetailModelUtil.posterBoxing(temp));
            }

            // 剧照
            temp = jobj.getJSONArray("still");
            mDetail.setStillList(FilmDetailModelUtil.stillBoxing(temp));

            // 视频
            temp = jobj.getJSONArray("video");
            // The video helper returns a single String, which is stored as the video list
            // unchanged.
            String videos = FilmDetailModelUtil.videoBoxing(temp);
            mDetail.setVideoList(videos);

            // 相关活动
            temp = jobj.getJSONArray("advertise");
            // The top-level "advertise" array is converted into the film's related activity.
            mDetail.setFilmActivity(FilmDetailModelUtil.filmActivityBoxing(temp));

            // Parse time from the device clock in milliseconds.
            mDetail.setCreateTime(System.currentTimeMillis());
        }

    }

}
