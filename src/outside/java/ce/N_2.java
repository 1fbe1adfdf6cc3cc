/*
 * Passes the held U_2 and the cast argument to U_2.J and returns its result; an argument of the
 * wrong type throws ClassCastException.
 */
package ce;

import oe.f_2;

class N_2 implements zd.l_2 {
    private final U_2 target;

    public N_2(U_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        // arg: oe.f_2
        return U_2.J(target, (f_2) arg);
    }
}
