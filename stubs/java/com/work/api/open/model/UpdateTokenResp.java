// Stand-in for the maker's API library (not served): answer of Cheoa.updateToken.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.workstation.db.model.User;

public class UpdateTokenResp extends ResponseWork {
    private User data;

    public User getData() {
        return data;
    }
}
