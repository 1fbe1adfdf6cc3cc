/*
 * Captures one oe.f_2 and returns a0_2.n0 with it and the cast argument; a wrong argument type
 * throws ClassCastException.
 */
package ce;

import oe.f_2;
import ze.k_2;

class X_2 implements zd.l_2 {
    private final f_2 target;

    public X_2(f_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        // arg: ze.k_2
        return a0_2.n0(target, (k_2) arg);
    }
}
