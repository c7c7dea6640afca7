// Stand-in for the maker's network library (not served): base class of every response.
package com.http.network.model;

public class ResponseWork {
    private boolean mSuccess;
    private String mMessage;
    private Object[] mPositionParams;

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    /** The i-th extra parameter given with the call. */
    public Object getPositionParams(int i) {
        return mPositionParams[i];
    }

    public void setPositionParams(Object[] params) {
        mPositionParams = params;
    }
}
