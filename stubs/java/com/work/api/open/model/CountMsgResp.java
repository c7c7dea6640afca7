// Stand-in for the maker's API library (not served): answer of Cheoa.countMsg.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;

public class CountMsgResp extends ResponseWork {
    private int data;

    public int getData() {
        return data;
    }
}
