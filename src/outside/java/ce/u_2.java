/*
 * Has no fields and exposes a shared INSTANCE; it casts its argument to fe.q_2 and returns z_2.z0
 * of it.
 */
package ce;

import fe.q_2;

class u_2 implements zd.l_2 {
    public static final u_2 INSTANCE = new u_2();

    public u_2() {}

    @Override
    public Object invoke(Object arg) {
        // arg: fe.q_2
        return z_2.z0((q_2) arg);
    }
}
