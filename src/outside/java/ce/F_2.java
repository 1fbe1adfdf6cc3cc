/*
 * Casts the invoke argument to G_2.a_2 and returns G_2.i0 with the captured G_2 and key; an
 * argument of another type throws ClassCastException.
 */
package ce;

import be.k_2;

class F_2 implements zd.l_2 {
    private final G_2 owner;
    private final k_2 key;

    public F_2(G_2 owner, k_2 key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object invoke(Object arg) {
        return G_2.i0(owner, key, (G_2.a_2) arg);
    }
}
