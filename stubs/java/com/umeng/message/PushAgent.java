// Stand-in for the Umeng push SDK's PushAgent (not served; push is a server): records enable and alias, answers on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent sInstance;
    private Context mContext;
    private boolean mEnabled;
    private String mAlias;
    private String mAliasType;

    public static synchronized PushAgent getInstance(Context context) {
        // One agent per application: a new application (a new process, or a new test) starts unregistered.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushAgent();
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    public void enable(IUmengCallback callback) {
        mEnabled = true;
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        mAlias = alias;
        mAliasType = type;
        new Handler(Looper.getMainLooper()).post(() -> callBack.onMessage(true, alias));
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public String getAlias() {
        return mAlias;
    }

    public String getAliasType() {
        return mAliasType;
    }
}
