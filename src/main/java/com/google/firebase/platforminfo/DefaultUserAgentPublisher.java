/*
 * Builds a user-agent string from library name and version pairs taken from two places. The set
 * the component container supplies is joined once in the constructor. The global registrar's set
 * is joined on every getUserAgent call, so versions registered later still appear. component()
 * declares the container dependency and names create as the factory that wires both together.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String userAgent;
    private final GlobalLibraryVersionRegistrar registrar;

    /**
     * The joined string is built once here from the set as it is now; the provider is queried
     * again on every call to getUserAgent().
     */
    DefaultUserAgentPublisher(Set<LibraryVersion> entries, GlobalLibraryVersionRegistrar provider) {
        this.userAgent = toUserAgent(entries);
        this.registrar = provider;
    }

    // Joins the entries as "first/second" pairs separated by spaces
    private static String toUserAgent(Set<LibraryVersion> entries) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<LibraryVersion> iterator = entries.iterator();

        while (iterator.hasNext()) {
            LibraryVersion entry = iterator.next();
            stringBuilder.append(entry.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(entry.getVersion());
            // The space goes only between entries, so there is no trailing space and an empty set
            // gives "". Two entries give "x/1 y/2".
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }

        return stringBuilder.toString();
    }

    /**
     * The LibraryVersion dependency declared here matches the container.setOf(LibraryVersion.class) lookup in create.
     */
    public static com.google.firebase.components.Component<UserAgentPublisher> component() {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        // The container calls create with itself as the ComponentContainer to build the publisher.
        builder.factory(DefaultUserAgentPublisher::create);
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // The space is added only when the provider's part is non-empty. For example, "x/1" plus a
        // provider entry gives "x/1 y/2", and "x/1" alone with an empty provider.
        return this.registrar.getRegisteredVersions().isEmpty() ? this.userAgent : this.userAgent + " " + toUserAgent(this.registrar.getRegisteredVersions());
    }

    static UserAgentPublisher create(com.google.firebase.components.ComponentContainer container) {
        // Passes the container's set and the registrar to the constructor. A container with no
        // LibraryVersion entries gives an empty set and so an empty fixed part.
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }
}
