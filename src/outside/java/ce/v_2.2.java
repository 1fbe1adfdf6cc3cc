/*
 * Captures a Pd.g0_2 key and a z_2, then returns z_2.g1 with the key, the z_2 and the cast
 * argument in that order; a mismatched argument throws ClassCastException.
 */
package ce;

import Pd.g0_2;
import oe.f_2;

class v_2 implements zd.l_2 {
    private final g0_2 key;
    private final z_2 owner;

    public v_2(g0_2 key, z_2 owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        // arg: oe.f_2
        return z_2.g1(key, owner, (f_2) arg);
    }
}
