// Stand-in for the maker's network library (not served): callback receiving each answer.
package com.http.network.listener;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;

public interface OnResultDataListener {
    void onResult(RequestWork req, ResponseWork resp) throws Exception;
}
