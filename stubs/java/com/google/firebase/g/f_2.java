// Stand-in for firebase-common's library version entry (named f_2 as c_2 calls it): a() the library name, b() its version.
package com.google.firebase.g;

public final class f_2 {

    private final String libraryName;
    private final String version;

    f_2(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public String a() {
        return libraryName;
    }

    public String b() {
        return version;
    }
}
