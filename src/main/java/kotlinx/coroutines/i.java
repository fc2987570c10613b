/*
 * Keeps no state: each static method passes its arguments to j or k and returns the result as is.
 * Only the two overloads declared to throw InterruptedException go to j. All the other overloads,
 * including the one that takes a continuation, go to k.
 */
package kotlinx.coroutines;

import kotlin.coroutines.b;

// Static facade that forwards every call to the builder helpers in j and k.
@kotlin.w(a = 4, b = {1, 1, 13}, c = {1, 0, 3}, d = {"kotlinx/coroutines/BuildersKt__BuildersKt",
        "kotlinx/coroutines/BuildersKt__Builders_commonKt"})
public final class i {
    public static final <T> T a(@org.jetbrains.a.d kotlin.coroutines.e context,
            @org.jetbrains.a.d kotlin.jvm.a.m<? super ao, ? super b<? super T>, ? extends Object> block)
            throws InterruptedException {
        return j.a(context, block);
    }

    // The untyped block, mask and marker are passed to j.a unchanged.
    public static Object a(kotlin.coroutines.e context, kotlin.jvm.a.m block, int mask, Object marker) throws InterruptedException {
        return j.a(context, block, mask, marker);
    }

    @org.jetbrains.a.e
    public static final <T> Object a(@org.jetbrains.a.d kotlin.coroutines.e context,
            @org.jetbrains.a.d kotlin.jvm.a.m<? super ao, ? super b<? super T>, ? extends Object> block,
            @org.jetbrains.a.d b<? super T> continuation) {
        return k.a(context, block, continuation);
    }

    // Here facade a calls k.b, while facade b below calls k.a, so the letters cross over between
    // the two classes.
    @org.jetbrains.a.d
    public static final <T> av<T> a(@org.jetbrains.a.d ao receiver, @org.jetbrains.a.d kotlin.coroutines.e context,
            @org.jetbrains.a.d CoroutineStart start,
            @org.jetbrains.a.d kotlin.jvm.a.m<? super ao, ? super b<? super T>, ? extends Object> block) {
        return k.b(receiver, context, start, block);
    }

    @org.jetbrains.a.d
    public static av a(ao receiver, kotlin.coroutines.e context, CoroutineStart start, kotlin.jvm.a.m block, int mask, Object marker) {
        return k.b(receiver, context, start, block, mask, marker);
    }

    // This takes the same arguments as the receiver form of a above, but the block's result type
    // is fixed to kotlin.bf and it returns ca instead of av<T>.
    @org.jetbrains.a.d
    public static final ca b(@org.jetbrains.a.d ao receiver, @org.jetbrains.a.d kotlin.coroutines.e context,
            @org.jetbrains.a.d CoroutineStart start,
            @org.jetbrains.a.d kotlin.jvm.a.m<? super ao, ? super b<? super kotlin.bf>, ? extends Object> block) {
        return k.a(receiver, context, start, block);
    }

    @org.jetbrains.a.d
    public static ca b(ao receiver, kotlin.coroutines.e context, CoroutineStart start, kotlin.jvm.a.m block, int mask, Object marker) {
        return k.a(receiver, context, start, block, mask, marker);
    }
}
