/*
 * Has no fields and exposes a shared INSTANCE; it casts its argument to fe.q_2 and returns a0_2.m0
 * of it.
 */
package ce;

import fe.q_2;

class V_2 implements zd.l_2 {
    public static final V_2 INSTANCE = new V_2();

    public V_2() {}

    @Override
    public Object invoke(Object arg) {
        // arg: fe.q_2
        return a0_2.m0((q_2) arg);
    }
}
