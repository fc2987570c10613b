/*
 * Holds a reply with a business code and message, a conversation id and a nested response. The
 * response is made of a content string and a list of related question strings. Because the
 * response is a separate object, reading the content takes getRobotResponse().getContent(), which
 * throws NullPointerException when no response was set.
 */
package com.mx.dramevik;

public class RobotBean {
    private int bizCode;
    private String bizMsg;
    private String conversationId;
    private RobotResponse robotResponse;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public RobotResponse getRobotResponse() {
        return robotResponse;
    }

    public void setRobotResponse(RobotResponse robotResponse) {
        this.robotResponse = robotResponse;
    }

    public static class RobotResponse {
        private String content;
        /**
         * Related questions are stored by reference, and the getter returns that same list, which
         * is null until set.
         */
        private java.util.List<String> relatedQuestions;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public java.util.List<String> getRelatedQuestions() {
            return relatedQuestions;
        }

        public void setRelatedQuestions(java.util.List<String> relatedQuestions) {
            this.relatedQuestions = relatedQuestions;
        }
    }
}
