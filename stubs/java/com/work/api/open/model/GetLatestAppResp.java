// Stand-in for the maker's API library (not served): answer of Cheoa.getLatestApp.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenLatestApp;

public class GetLatestAppResp extends ResponseWork {
    private OpenLatestApp data;

    public OpenLatestApp getData() {
        return data;
    }
}
