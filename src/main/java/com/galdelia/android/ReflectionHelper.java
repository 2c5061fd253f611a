/*
 * Both methods look up a public method by name and exact parameter types with getMethod and then
 * call it. Failures reach the caller: a missing class or method, or an exception thrown by the
 * call.
 */
package com.galdelia.android;

import java.lang.reflect.Method;

/** Calls optional SDK classes by name, so the tracker runs whether or not they are present. */
final class ReflectionHelper
{
    /** Calls the static method {@code methodName} of the class {@code className}. */
    static Object invoke(String className, String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception
    {
        Class<?> clazz = Class.forName(className);
        Method method = clazz.getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
        // Method.invoke takes a null receiver for a static method.
        return method.invoke(null, args);
    }

    /** Calls the public method {@code methodName} on {@code target}; {@code parameterTypes == null} means none. */
    static Object invoke(Object target, String methodName, Class<?>[] parameterTypes, Object... args) throws Exception
    {
        // getMethod also finds public methods inherited from superclasses and interfaces.
        Method method = target.getClass().getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
        // the object may be an SDK's non-public implementation of a public interface
        method.setAccessible(true);
        return method.invoke(target, args);
    }
}
