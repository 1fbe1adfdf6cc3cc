/*
 * Has no fields and exposes a shared INSTANCE; it casts its argument to Pd.g0_2 and returns U_2.f0
 * of it.
 */
package ce;

import Pd.g0_2;

class T_2 implements zd.l_2 {
    public static final T_2 INSTANCE = new T_2();

    public T_2() {}

    @Override
    public Object invoke(Object arg) {
        // arg: Pd.g0_2
        return U_2.f0((g0_2) arg);
    }
}
