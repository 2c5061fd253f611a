// Stand-in for the factory that firebase-common registers for c_2 (named b_2 as c_2 calls it): it makes the publisher from the container through c_2.access$6500.
package com.google.firebase.g;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.f_2;

final class b_2 implements ComponentFactory<h_2> {

    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    static ComponentFactory<h_2> a() {
        return INSTANCE;
    }

    @Override
    public h_2 create(f_2 container) {
        return c_2.access$6500(container);
    }
}
