package com.mirero.app.cinema.model;

/**
 * One line of the chat with the service robot: what the user typed (my) or the robot's reply with
 * the module and node the reply came from.
 */
public class RobotChatContent {

    private boolean mMy = true;
    private String mContent;
    private String mModuleId;
    private String mNodeId;

    public boolean isMy() {
        return mMy;
    }

    public void setMy(boolean my) {
        mMy = my;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setModuleId(String moduleId) {
        mModuleId = moduleId;
    }

    public void setNodeId(String nodeId) {
        mNodeId = nodeId;
    }
}
