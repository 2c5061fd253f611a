// Stand-in for firebase-common's global library version registrar (named d_2 as c_2 calls it): a() the one instance, b() a copy of the versions registered so far (none here).
package com.google.firebase.g;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private final Set<f_2> versions = new HashSet<>();

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public Set<f_2> b() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
