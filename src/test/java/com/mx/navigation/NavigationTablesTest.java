/*
 * Gathers every class-name id from the listed navigation tables by reflection. It fails if any id
 * names neither a class loadable from the test class path nor a .kt or .java source under
 * src/main/java. Ids are merged into a set, so an id shared by several tables is checked once, and
 * a minimum count guards against reflection finding nothing.
 */
package com.mx.navigation;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/**
 * Every id of the screen-id tables must name a class: one the build has, or a screen whose source
 * is in the tree and not yet in the build.
 */
public class NavigationTablesTest {
    private static final Class<?>[] TABLES = {AccountActivityClassNames.class, ActivityClassNames.class,
            ActivityIds.class, ActivityPaths.class, CityHolder.class, CityHolder.MemberCardPages.class,
            CityHolder.HomeRoute.class, CommonActivityClassNames.class, FilmActivityIds.class, MainActivityIds.class,
            MallActivityIds.class, MallRoutes.class, NavigationPaths.class, NavigationRoute.class,
            OrderActivityIds.class, PayActivityIds.class, PayPageRouter.class, PersonActivityIds.class,
            PresentActivityIds.class, PromotionPageRouter.class, RouteHolder.class, RouteUrls.class, Routes.class,
            SnackPageRouter.class, com.mx.navigation.mall.MallActivityClassNames.class,
            com.mx.navigation.tab.TabActivityClassNames.class, com.mx.navigation.user.UserActivityClassNames.class};

    /**
     * Collects static String fields, private ones included via setAccessible, and the results of
     * public no-argument String methods called on INSTANCE, so getter-style properties count too.
     * A table without a public INSTANCE field throws NoSuchFieldException and fails the test.
     */
    private static List<String> ids(Class<?> table) throws Exception {
        Object instance = table.getField("INSTANCE").get(null);
        List<String> ids = new ArrayList<>();
        for (Field f : table.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                f.setAccessible(true);
                ids.add((String) f.get(null));
            }
        }
        for (Method m : table.getDeclaredMethods()) {
            if (m.getParameterCount() == 0 && m.getReturnType() == String.class && Modifier.isPublic(m.getModifiers())) {
                ids.add((String) m.invoke(instance));
            }
        }
        return ids;
    }

    private static boolean inBuild(String name) {
        try {
            // Passing false for initialize only checks that the class exists, without running its
            // static initializers.
            Class.forName(name, false, NavigationTablesTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean inTree(String name) {
        // Resolved against the working directory, so tests must run from the module root;
        // com.mx.Foo is looked up as src/main/java/com/mx/Foo.kt or .java.
        String path = "src/main/java/" + name.replace('.', '/');
        return new File(path + ".kt").isFile() || new File(path + ".java").isFile();
    }

    @Test
    public void everyIdNamesAScreenClass() throws Exception {
        Set<String> all = new HashSet<>();
        for (Class<?> table : TABLES) {
            all.addAll(ids(table));
        }
        assertTrue(all.size() > 30);
        List<String> unresolved = new ArrayList<>();
        for (String id : all) {
            if (!inBuild(id) && !inTree(id)) {
                unresolved.add(id);
            }
        }
        assertTrue("ids naming no class: " + unresolved, unresolved.isEmpty());
    }
}
