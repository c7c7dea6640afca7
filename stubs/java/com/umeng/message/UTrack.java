// Stand-in for the Umeng push SDK's UTrack (not served): holds the alias callback.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
