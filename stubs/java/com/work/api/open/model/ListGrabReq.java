// Stand-in for the maker's API library (not served): request of Cheoa.listGrab.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListGrabReq extends RequestWork {
}
