// Stand-in for Firebase Performance's URLConnection wrapper: a pass-through that returns the connection it is given.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
