package com.mirero.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {

    /**
     * Builds an instance of className with the constructor of constructorTypes and calls its
     * method methodName on it. An exception of the method itself comes as
     * InvocationTargetException; any failure to find or build them as IllegalArgumentException.
     */
    public static Object invokeMethod(String className, Class[] constructorTypes,
            Object[] constructorArgs, String methodName, Class[] methodTypes, Object[] methodArgs)
            throws InvocationTargetException {
        Object instance;
        try {
            instance = Class.forName(className).getConstructor(constructorTypes)
                    .newInstance(constructorArgs);
        } catch (InvocationTargetException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return invokeMethod(instance, methodName, methodTypes, methodArgs);
    }

    /** Calls the public method methodName of instance. */
    public static Object invokeMethod(Object instance, String methodName, Class[] methodTypes,
            Object[] methodArgs) throws InvocationTargetException {
        try {
            Method m = instance.getClass().getMethod(methodName, methodTypes);
            return m.invoke(instance, methodArgs);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Value of the static field fieldName of className; null when it has none. */
    public static Object getStaticProperty(String className, String fieldName) {
        try {
            Field f = Class.forName(className).getField(fieldName);
            return f.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
