// Stand-in for the maker's API library (not served): a message to the driver; position is local only.
package com.work.api.open.model.client;

public class OpenMessage {
    private String id;
    private String msgType;
    private String gmtCreated;
    private String content;
    private int hasRead;
    private int position;

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getContent() {
        return content;
    }

    public int getHasRead() {
        return hasRead;
    }

    public int getPosition() {
        return position;
    }
}
