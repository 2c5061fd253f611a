// Stand-in for Firebase's component factory: makes a component's instance from the container.
package com.google.firebase.components;

public interface ComponentFactory<T> {

    T create(f_2 container);
}
