/*
 * Holds no state and adds no logic of its own. Each static method hands its arguments to one
 * helper and returns that helper's result unchanged. The two overloads that take a Future go to
 * ce, and every other method goes to cf. Overloads with trailing int and Object parameters pass
 * both values through untouched.
 */
package kotlinx.coroutines;

import java.util.concurrent.Future;

import kotlin.DeprecationLevel;
import kotlin.c_2;
import kotlin.coroutines.b;
import kotlin.jvm.a.a;

// Static facade that forwards every call to the helpers in cf and ce.
@kotlin.w(a = 4, b = {1, 1, 13}, c = {1, 0, 3}, d = {"kotlinx/coroutines/JobKt__FutureKt",
        "kotlinx/coroutines/JobKt__JobKt"})
public final class cd {
    @org.jetbrains.a.e
    public static final Object a(@org.jetbrains.a.d ca receiver, @org.jetbrains.a.d b<? super kotlin.bf> continuation) {
        return cf.a(receiver, continuation);
    }

    @bw
    @org.jetbrains.a.d
    public static final bg a(@org.jetbrains.a.d a<kotlin.bf> block) {
        return cf.a(block);
    }

    // This overload takes a Future and so is routed to ce, as is the void overload below that
    // takes p.
    @bw
    @org.jetbrains.a.d
    public static final bg a(@org.jetbrains.a.d ca receiver, @org.jetbrains.a.d Future<?> future) {
        return ce.a(receiver, future);
    }

    @org.jetbrains.a.d
    public static final bg a(@org.jetbrains.a.d ca receiver, @org.jetbrains.a.d bg handle) {
        return cf.a(receiver, handle);
    }

    @org.jetbrains.a.d
    public static final ca a(@org.jetbrains.a.e ca parent) {
        return cf.a(parent);
    }

    // This is the wider form of the one-argument a above; mask and marker reach cf.a exactly as
    // given.
    @org.jetbrains.a.d
    public static ca a(ca parent, int mask, Object marker) {
        return cf.a(parent, mask, marker);
    }

    // Deprecated at WARNING level, with cancelChildren() without a cause offered as the
    // replacement; the cause is still forwarded to cf.
    @c_2(a = "Use cancelChildren() without cause", b = @kotlin.ad(a = "cancelChildren()", b = {}), c = DeprecationLevel.WARNING)
    @cs
    public static final void a(@org.jetbrains.a.d ca receiver, @org.jetbrains.a.e Throwable cause) {
        cf.a(receiver, cause);
    }

    @c_2(a = "Use cancelChildren() without cause", b = @kotlin.ad(a = "cancelChildren()", b = {}), c = DeprecationLevel.WARNING)
    @cs
    public static void a(ca receiver, Throwable cause, int mask, Object marker) {
        cf.a(receiver, cause, mask, marker);
    }

    public static final void a(@org.jetbrains.a.d p<?> receiver, @org.jetbrains.a.d Future<?> future) {
        ce.a(receiver, future);
    }

    public static final boolean a(@org.jetbrains.a.d kotlin.coroutines.e context) {
        return cf.a(context);
    }

    // Deprecated in favor of cancel() without a cause; the boolean comes straight from cf.a.
    @c_2(a = "Use cancel() without cause", b = @kotlin.ad(a = "cancel()", b = {}), c = DeprecationLevel.WARNING)
    @cs
    public static final boolean a(@org.jetbrains.a.d kotlin.coroutines.e context, @org.jetbrains.a.e Throwable cause) {
        return cf.a(context, cause);
    }

    @c_2(a = "Use cancel() without cause", b = @kotlin.ad(a = "cancel()", b = {}), c = DeprecationLevel.WARNING)
    @cs
    public static boolean a(kotlin.coroutines.e context, Throwable cause, int mask, Object marker) {
        return cf.a(context, cause, mask, marker);
    }

    // This calls cf.c, not cf.b, so the facade's method letters do not match the helper letters;
    // check the targets before renaming anything.
    public static final void b(@org.jetbrains.a.d kotlin.coroutines.e context) {
        cf.c(context);
    }

    @c_2(a = "Use cancelChildren() without cause", b = @kotlin.ad(a = "cancelChildren()", b = {}), c = DeprecationLevel.WARNING)
    @cs
    public static final void b(@org.jetbrains.a.d kotlin.coroutines.e context, @org.jetbrains.a.e Throwable cause) {
        cf.b(context, cause);
    }

    @c_2(a = "Use cancelChildren() without cause", b = @kotlin.ad(a = "cancelChildren()", b = {}), c = DeprecationLevel.WARNING)
    @cs
    public static void b(kotlin.coroutines.e context, Throwable cause, int mask, Object marker) {
        cf.b(context, cause, mask, marker);
    }

    public static final void b(@org.jetbrains.a.d ca receiver) {
        cf.b(receiver);
    }

    // Deprecated at HIDDEN level with the reason Binary compatibility; it returns the boolean from
    // cf.b.
    @c_2(a = "Binary compatibility", c = DeprecationLevel.HIDDEN)
    @kotlin.jvm.e(a = "cancel")
    public static final boolean c(@org.jetbrains.a.d kotlin.coroutines.e context) {
        return cf.b(context);
    }

    // Here the letters match again: d forwards to cf.d.
    public static final void d(@org.jetbrains.a.d kotlin.coroutines.e context) {
        cf.d(context);
    }
}
