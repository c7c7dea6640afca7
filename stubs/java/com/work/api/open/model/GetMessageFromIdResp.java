// Stand-in for the maker's API library (not served): answer of Cheoa.getMessageFromId.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenMessage;

public class GetMessageFromIdResp extends ResponseWork {
    private OpenMessage data;

    public OpenMessage getData() {
        return data;
    }
}
