/*
 * Has no fields and exposes a shared INSTANCE; it casts its argument to ze.k_2 and returns a0_2.o0
 * of it.
 */
package ce;

import ze.k_2;

class W_2 implements zd.l_2 {
    public static final W_2 INSTANCE = new W_2();

    public W_2() {}

    @Override
    public Object invoke(Object arg) {
        // arg: ze.k_2
        return a0_2.o0((k_2) arg);
    }
}
