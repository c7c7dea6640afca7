// Stand-in for the maker's API library (not served): answer of Cheoa.listManager.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenManager;
import java.util.List;

public class ListManagerResp extends ResponseWork {
    private List<OpenManager> data;

    public List<OpenManager> getData() {
        return data;
    }
}
