// Stand-in for Firebase's component descriptor (Component, named e_2 as com.google.firebase.g.c_2 calls it): the provided interface, its dependencies and its factory, made with a builder.
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class e_2<T> {

    private final Class<T> providedInterface;
    private final Set<q> dependencies;
    private final ComponentFactory<T> factory;

    private e_2(Class<T> providedInterface, Set<q> dependencies, ComponentFactory<T> factory) {
        this.providedInterface = providedInterface;
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.factory = factory;
    }

    public static <T> a_2<T> a(Class<T> providedInterface) {
        return new a_2<>(providedInterface);
    }

    @Override
    public String toString() {
        return "Component<" + providedInterface.getName() + ">{dependencies=" + dependencies + "}";
    }

    /** The component builder (Component.Builder): a(q) adds a dependency, a(factory) sets the factory, b() builds. */
    public static final class a_2<T> {
        private final Class<T> providedInterface;
        private final Set<q> dependencies = new LinkedHashSet<>();
        private ComponentFactory<T> factory;

        private a_2(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        public a_2<T> a(q dependency) {
            if (dependency.interfaceClass() == providedInterface) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            dependencies.add(dependency);
            return this;
        }

        public a_2<T> a(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public e_2<T> b() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new e_2<>(providedInterface, new LinkedHashSet<>(dependencies), factory);
        }
    }
}
