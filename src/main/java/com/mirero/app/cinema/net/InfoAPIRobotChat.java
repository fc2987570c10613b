/*
 * Sends a question to the robot reply endpoint and turns the answer into a RobotChatContent for
 * display. getRequestParams adds the city, the question, a fixed source of "app" and the session
 * id. parseResponse reads the robotResponse object, marks the content as not the user's own and
 * copies the module and node ids. It then appends any related questions to the reply text as
 * numbered HTML lines. A JSONException during parsing gives null.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.model.RobotChatContent;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIRobotChat extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/system/approbotreply";
    
    private String mCity;
    private String mQuestion;
    private String mPsessionId;

    public InfoAPIRobotChat(String city, String question, String PsessionId) {
        super(RELATIVE_URL);
        mCity = city;
        mQuestion = question;
        mPsessionId = PsessionId;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = super.getRequestParams();
        params.put("city", mCity);
        params.put("question", mQuestion);
        params.put("source", "app");
        params.put("psessionid", mPsessionId);
        return params;
    }

    @Override
    public RobotChatResponse parseResponse(JSONObject response) {
        RobotChatResponse result = null;
        try {
            result = new RobotChatResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    @Override
    public int getHttpRequestType() {
        return 2;
    }
    
    @Override
    public int isCookiedRequired() {
        return 0;
    }
    
    public class RobotChatResponse extends BasicResponse {

        public final RobotChatContent mReplyContent;
        public String mConversationid;

        public RobotChatResponse(JSONObject json) throws JSONException {
            super(json);
            JSONObject obj = json.getJSONObject("robotResponse");
            
            mReplyContent = new RobotChatContent();
            mReplyContent.setMy(false);
            mReplyContent.setModuleId(obj.getString("moduleId"));
            mReplyContent.setNodeId(obj.getString("nodeId"));

            // conversationid is optional, and optString gives an empty string when it is absent.
            mConversationid = json.optString("conversationid");

            JSONArray mRelatedQuestions = obj.optJSONArray("relatedQuestions");
            StringBuffer temp = new StringBuffer();
            // The suffix is built only when related questions exist. The first pass adds an empty
            // <br></br> pair as a spacer, and then each question follows as <br>N.text</br>,
            // numbered from 1. For example, the questions "A" and "B" give
            // <br></br><br>1.A</br><br>2.B</br>.
            if (mRelatedQuestions != null && mRelatedQuestions.length() > 0) {
                for (int i = 0; i < mRelatedQuestions.length(); i++) {
                    if (i == 0) {
                        temp.append("<br>");
                        temp.append("</br>");
                    }
                    temp.append("<br>");
                    temp.append(i + 1).append(".");
                    temp.append(mRelatedQuestions.optString(i));
                    temp.append("</br>");
                }
            }
            
            String tempContentStr = obj.getString("content");
            // The suffix and its fixed Chinese lead-in are appended whenever the relatedQuestions
            // array was non-empty; otherwise the content is used unchanged.
            if (!TextUtils.isEmpty(temp)) {
                tempContentStr = tempContentStr + "您可能关注一下问题：" + temp;
            }
            
            mReplyContent.setContent(tempContentStr);

        }

    }

}
