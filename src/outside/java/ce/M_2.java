/*
 * Casts the argument to oe.f_2 and returns U_2.F(target, arg); other argument types throw
 * ClassCastException.
 */
package ce;

import oe.f_2;

class M_2 implements zd.l_2 {
    private final U_2 target;

    public M_2(U_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        return U_2.F(target, (f_2) arg);
    }
}
