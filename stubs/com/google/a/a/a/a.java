package com.google.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper, which can't be had here (no sign-in service is
 * rebuilt): g() signs the device's player in at once, on the main thread, and tells the listener;
 * f() signs out. c() says whether signed in, d() whether a sign-in is under way, b() gives the API
 * client that the Games calls take.
 */
public class a {
    public interface Listener {
        void onSignInSucceeded();
    }

    final Listener listener;
    final GoogleApiClient client = new GoogleApiClient();
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean signedIn = false;
    boolean connecting = false;

    public a(Listener listener) {
        this.listener = listener;
    }

    public boolean c() {
        return signedIn;
    }

    public GoogleApiClient b() {
        return client;
    }

    public boolean d() {
        return connecting;
    }

    public void g() {
        connecting = true;
        handler.post(() -> {
            connecting = false;
            signedIn = true;
            listener.onSignInSucceeded();
        });
    }

    public void f() {
        signedIn = false;
    }
}
