// Stand-in for the maker's API library (not served): answer of Cheoa.listGrab.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenScheduling;
import java.util.List;

public class ListGrabResp extends ResponseWork {
    private List<OpenScheduling> data;

    public List<OpenScheduling> getData() {
        return data;
    }
}
