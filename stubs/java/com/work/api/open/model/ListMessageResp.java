// Stand-in for the maker's API library (not served): answer of Cheoa.listMessage.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenMessage;
import java.util.List;

public class ListMessageResp extends ResponseWork {
    private List<OpenMessage> data;

    public List<OpenMessage> getData() {
        return data;
    }
}
