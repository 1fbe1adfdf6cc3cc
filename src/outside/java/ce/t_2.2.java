/*
 * Captures a z_2 and a be.k_2 key, then returns z_2.i1 with the held z_2, the key and the cast
 * argument; a mismatched argument throws ClassCastException.
 */
package ce;

import be.k_2;
import oe.f_2;

class t_2 implements zd.l_2 {
    private final z_2 owner;
    private final k_2 key;

    public t_2(z_2 owner, k_2 key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object invoke(Object arg) {
        // arg: oe.f_2
        return z_2.i1(owner, key, (f_2) arg);
    }
}
