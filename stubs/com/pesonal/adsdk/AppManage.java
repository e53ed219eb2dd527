// Stand-in for the ad SDK, which is not rebuilt here: it shows no ad and calls the callback at once.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;

public class AppManage {

    public static AppManage getInstance(Context context) {
        return new AppManage();
    }

    public void show_INTERSTIAL(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }

    public interface MyCallback {
        void callbackCall();
    }
}
