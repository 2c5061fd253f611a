// Stand-in for Firebase's component container (ComponentContainer, named f_2 as com.google.firebase.g.c_2 calls it): c(Class) gives the set of components of a type.
package com.google.firebase.components;

import java.util.Set;

public interface f_2 {

    <T> Set<T> c(Class<T> anInterface);
}
