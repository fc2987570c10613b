/*
 * Calls a method by reflection on a registered service object, taking every part of the call from
 * a URL. The host names a service registered through config, and the path names the method. Each
 * query parameter whose name has a type prefix becomes one typed argument, in URL order. execute
 * returns true only if the call completes without throwing; an unknown service, a bad number or a
 * failed invocation gives false.
 */
package com.mirero.sdk.urlscheme;

import android.net.Uri;
import android.text.TextUtils;

import com.mirero.sdk.utils.ReflectionUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class ServiceExecutor {
    private static ServiceExecutor sServiceExecutor;
    private static Object sObject = new Object();

    /**
     * Service objects keyed by namespace, the URL host; accessed under the instance lock.
     */
    private Map<String, Object> mServices;

    public static ServiceExecutor getInstance() {
        synchronized (sObject) {
            if (sServiceExecutor == null)
                sServiceExecutor = new ServiceExecutor();
        }
        return sServiceExecutor;
    }

    /**
     * Replaces all registered services; the entries are copied into this map, so later changes to
     * the caller's map are not seen.
     */
    public void config(Map<String, Object> objects) {
        synchronized (this) {
            mServices.clear();
            mServices.putAll(objects);
        }
    }

    public boolean execute(String url) {
        Uri uri = null;
        boolean result = false;
        try {
            uri = Uri.parse(url);
        } catch (NullPointerException e) {
        }
        if (uri == null) {
            return result;
        }

        String namespace = uri.getHost();
        String serviceMethodName = uri.getPath();
        // Strips one leading and one trailing slash: path "/login/" gives method name "login".
        if (serviceMethodName.startsWith("/")) {
            serviceMethodName = serviceMethodName.substring(1);
        }
        if (serviceMethodName.endsWith("/")) {
            serviceMethodName = serviceMethodName.substring(0,
                    serviceMethodName.length() - 1);
        }

        Object serviceInstance = null;
        synchronized (this) {
            serviceInstance = mServices.get(namespace);
        }

        if (serviceInstance == null) {
            return result;
        }

        try {
            List<NameValuePair> values = URLEncodedUtils.parse(new URI(uri.toString()), "UTF-8");
            // The arrays are sized for every pair, then trimmed to the count actually used, since
            // skipped pairs do not advance index.
            int paramSize = values.size();
            Class[] methodArgsClass = new Class[paramSize];
            Object[] methodArgs = new Object[paramSize];
            int index = 0;
            for (NameValuePair value : values) {
                String name = value.getName();
                String valuestr = value.getValue();
                // Pairs with an empty name or value, or without a known prefix, add no argument.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(valuestr)) {
                    continue;
                }
                // Lowercasing makes the prefix case-insensitive, so "INT_n" is read as an int.
                name = name.toLowerCase();

                // 参数名前缀决定参数类型
                if (name.startsWith("str_")) {
                    methodArgsClass[index] = String.class;
                    methodArgs[index] = valuestr;

                } else if (name.startsWith("int_")) {
                    Integer argInt = Integer.parseInt(valuestr);
                    methodArgsClass[index] = int.class;
                    methodArgs[index] = argInt.intValue();

                } else if (name.startsWith("float_")) {
                    Float argFloat = Float.parseFloat(valuestr);
                    methodArgsClass[index] = float.class;
                    methodArgs[index] = argFloat.floatValue();

                } else if (name.startsWith("double_")) {
                    Double argDouble = Double.parseDouble(valuestr);
                    methodArgsClass[index] = double.class;
                    methodArgs[index] = argDouble.doubleValue();

                } else if (name.startsWith("bool_")) {
                    // Any value other than "true", ignoring case, yields false.
                    Boolean argBool = Boolean.parseBoolean(valuestr);
                    methodArgsClass[index] = boolean.class;
                    methodArgs[index] = argBool.booleanValue();
                } else {
                    continue;
                }

                index++;
            }
            methodArgsClass = Arrays.copyOf(methodArgsClass, index);
            methodArgs = Arrays.copyOf(methodArgs, index);
            // Exceptions from the reflective call are printed and leave the result false.
            try {
                ReflectionUtils.invokeMethod(serviceInstance,
                        serviceMethodName, methodArgsClass, methodArgs);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (URISyntaxException e) {
        } catch (NumberFormatException e) {
        }
        return result;
    }

    private ServiceExecutor() {
        synchronized (this) {
            mServices = new HashMap<String, Object>();
        }
    }
}
