// Stand-in for the maker's API library (not served): answer of Cheoa.updateSchedulingStatus.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenScheduling;

public class UpdateSchedulingStatusResp extends ResponseWork {
    private OpenScheduling data;

    public OpenScheduling getData() {
        return data;
    }
}
