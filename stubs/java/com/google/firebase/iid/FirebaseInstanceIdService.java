// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (firebase-iid), which no served
// firebase-iid still holds. Plain replacement: a Service that calls onTokenRefresh() on a worker
// thread each time it is started, for the app's token-refresh service (MyFirebaseInstanceIDService).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the instance id token may have changed; subclasses read the new token here.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onTokenRefresh();
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
