/*
 * Passes the held z_2 and the cast argument to z_2.B0 and returns its result; an argument of the
 * wrong type throws ClassCastException.
 */
package ce;

import oe.f_2;

class x_2 implements zd.l_2 {
    private final z_2 target;

    public x_2(z_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        // arg: oe.f_2
        return z_2.B0(target, (f_2) arg);
    }
}
