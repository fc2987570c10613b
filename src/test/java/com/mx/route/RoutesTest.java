/*
 * Reads every page name from the core's route, class-name and navigator tables with the same
 * reflection as the navigation table test. Each name must load as an Activity subclass or, when it
 * cannot be loaded, have a .kt or .java source under src/main/java relative to the working
 * directory. All failures are collected, so one run lists every bad name.
 */
package com.mx.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mx.classname.MainActivityClassNames;
import com.mx.classname.OrderActivityClassNames;
import com.mx.router.MainRouter;
import com.mx.taltatia.Coupon;
import com.mx.taltatia.MallNavigator;
import com.mx.taltatia.Order;
import com.mx.taltatia.OrderNavigation;
import com.mx.taltatia.PayNavigator;
import com.mx.taltatia.Person;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Every page the core's routes and navigators open is an activity: one the build has, or one whose
 * source is in the tree and not yet in the build.
 */
public class RoutesTest {
    private static final Class<?>[] TABLES = {Routes.class, OrderRoute.class, CouponRoute.class, MainRouter.class,
            MainActivityClassNames.class, OrderActivityClassNames.class, Person.class, Coupon.class, Order.class,
            OrderNavigation.class, PayNavigator.class, MallNavigator.class};

    /**
     * Each static String field and each public no-argument String method invoked on INSTANCE adds
     * one page, so a name repeated across tables counts twice.
     */
    private static List<String> pages(Class<?> table) throws Exception {
        Object instance = table.getField("INSTANCE").get(null);
        List<String> pages = new ArrayList<>();
        for (Field f : table.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                f.setAccessible(true);
                pages.add((String) f.get(null));
            }
        }
        for (Method m : table.getDeclaredMethods()) {
            if (m.getParameterCount() == 0 && m.getReturnType() == String.class && Modifier.isPublic(m.getModifiers())) {
                pages.add((String) m.invoke(instance));
            }
        }
        return pages;
    }

    private static boolean isActivity(String name) {
        try {
            // A loadable class that is not an Activity fails here. The file lookup runs only on
            // ClassNotFoundException and then checks just that the source file exists.
            return Activity.class.isAssignableFrom(Class.forName(name, false, RoutesTest.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            String path = "src/main/java/" + name.replace('.', '/');
            return new File(path + ".kt").isFile() || new File(path + ".java").isFile();
        }
    }

    @Test
    public void everyRouteIsAnActivity() throws Exception {
        List<String> missing = new ArrayList<>();
        int count = 0;
        for (Class<?> table : TABLES) {
            for (String page : pages(table)) {
                count++;
                if (!isActivity(page)) {
                    missing.add(page);
                }
            }
        }
        // Guards against reflection finding almost nothing, which would let an empty missing list
        // pass.
        assertTrue(count > 20);
        assertEquals(new ArrayList<String>(), missing);
    }
}
