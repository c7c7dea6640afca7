// Stand-in for the maker's API library (not served): a manager who approves applications.
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenManager implements Serializable {
    private String id;
    private String nickname;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
