/*
 * Edits an existing film invitation, sending request kind 2 with cookie mode 2. It takes the same
 * details as the publish request plus the invitation id. The parameters are keyed by "inviteid"
 * where the publish request uses "uid".
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

/**
 * displayName: 用户修改发送邀请界面接口
 * 
 */
public class UserAPISendInviteEdit extends CalvotorServerAPI {
    private static String RELATIVE_URL = "/filminvite/inviteedit";

    private String uID;
    private int invitedObjRange;
    private String[] userIds;
    private int invitedAgeGroup;
    private int payer;
    private String datingTime;
    private String cinemaId;
    private String filmId;
    private String declaration;
    private String mobile;
    private String weixin;
    private String qq;
    private String invitingId; // 邀约id

    /**
     * @param uID 用户id
     * @param invitedObjRange int 0：所有用户 1：指定用户
     * @param userIds 邀请的用户集合
     * @param invitedAgeGroup int类型 年龄组 0:学生党 1:情侣档 2:小资 3:小清新 4:不限
     * @param payer int类型 0:主动 1:经济独立
     * @param datingTime 邀约时间
     * @param cinemaId 影院Id
     * @param filmId 影片Id
     * @param declaration 宣言
     * @param mobile 手机号
     * @param weixin 微信
     * @param qq qq
     * @param invitingId 邀约id
     */
    public UserAPISendInviteEdit(String uID, int invitedObjRange, String[] userIds,
            int invitedAgeGroup, int payer, String datingTime,
            String cinemaId, String filmId, String declaration, String mobile, String weixin,
            String qq, String invitingId) {
        super(RELATIVE_URL);
        this.uID = uID;
        this.invitedObjRange = invitedObjRange;
        this.userIds = userIds;
        this.invitedAgeGroup = invitedAgeGroup;
        this.payer = payer;
        this.datingTime = datingTime;
        this.cinemaId = cinemaId;
        this.filmId = filmId;
        this.declaration = declaration;
        this.mobile = mobile;
        this.weixin = weixin;
        this.qq = qq;
        this.invitingId = invitingId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        // Identifies the invitation being changed. The server receives this value in place of a
        // user id.
        ret.put("inviteid", invitingId);
        ret.put("invitedobjrange", invitedObjRange);
        // Produces the same format as the publish request but builds it differently: ids are
        // joined by commas first and then wrapped. For example, {"a","b","c"} becomes "[a,b,c]",
        // and an empty array becomes "[]".
        if (userIds != null) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < userIds.length; i++) {
                if (i > 0) {
                    ids.append(",");
                }
                ids.append(userIds[i]);
            }
            ret.put("userids", "[" + ids + "]");
        } else {
            // A null array still writes the key, with a null value.
            ret.put("userids", userIds);
        }

        // The remaining values are sent unchanged under lowercase keys. The javadoc above gives
        // the code ranges.
        ret.put("invitedagegroup", invitedAgeGroup);
        ret.put("payer", payer);
        ret.put("datingtime", datingTime);
        ret.put("cinemaid", cinemaId);
        ret.put("filmid", filmId);
        ret.put("declaration", declaration);
        ret.put("mobile", mobile);
        ret.put("weixin", weixin);
        ret.put("qq", qq);
        return ret;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

}
