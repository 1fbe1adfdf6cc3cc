/*
 * Has no fields and exposes a shared INSTANCE; it casts its argument to Ge.S_2 and returns a0_2.r0
 * of it.
 */
package ce;

import Ge.S_2;

class Z_2 implements zd.l_2 {
    public static final Z_2 INSTANCE = new Z_2();

    public Z_2() {}

    @Override
    public Object invoke(Object arg) {
        // arg: Ge.S_2
        return a0_2.r0((S_2) arg);
    }
}
