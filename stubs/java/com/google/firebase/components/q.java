// Stand-in for a Firebase component dependency (Dependency, named q as com.google.firebase.g.c_2 calls it): d(Class) declares a dependency on the set of all components of a type.
package com.google.firebase.components;

public final class q {

    private final Class<?> anInterface;
    private final boolean set;

    private q(Class<?> anInterface, boolean set) {
        this.anInterface = anInterface;
        this.set = set;
    }

    public static q d(Class<?> anInterface) {
        return new q(anInterface, true);
    }

    Class<?> interfaceClass() {
        return anInterface;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof q && ((q) o).anInterface == anInterface && ((q) o).set == set;
    }

    @Override
    public int hashCode() {
        return anInterface.hashCode() * 31 + (set ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Dependency{anInterface=" + anInterface.getName() + (set ? ", set" : "") + "}";
    }
}
