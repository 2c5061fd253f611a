package com.google.firebase.g;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements h_2 {
    private final String a;
    private final d_2 b;

    /**
     * The joined string is built once here from the set as it is now; the provider is queried
     * again on every call to a().
     */
    c_2(Set<f_2> entries, d_2 provider) {
        this.a = a(entries);
        this.b = provider;
    }

    // Joins the entries as "first/second" pairs separated by spaces
    private static String a(Set<f_2> entries) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<f_2> iterator = entries.iterator();

        while (iterator.hasNext()) {
            f_2 entry = iterator.next();
            stringBuilder.append(entry.a());
            stringBuilder.append('/');
            stringBuilder.append(entry.b());
            // The space goes only between entries, so there is no trailing space and an empty set
            // gives "". Two entries give "x/1 y/2".
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }

        return stringBuilder.toString();
    }

    /**
     * The f_2 dependency declared here matches the container.c(f_2.class) lookup in access$6500.
     */
    public static com.google.firebase.components.e_2<h_2> b() {
        com.google.firebase.components.e_2.a_2 builder = com.google.firebase.components.e_2.a(h_2.class);
        builder.a(q.d(f_2.class));
        builder.a(b_2.a());
        return builder.b();
    }

    @Override
    public String a() {
        // The space is added only when the provider's part is non-empty. For example, "x/1" plus a
        // provider entry gives "x/1 y/2", and "x/1" alone with an empty provider.
        return this.b.b().isEmpty() ? this.a : this.a + " " + a(this.b.b());
    }

    static h_2 access$6500(com.google.firebase.components.f_2 container) {
        return new c_2(container.c(f_2.class), d_2.a());
    }
}
