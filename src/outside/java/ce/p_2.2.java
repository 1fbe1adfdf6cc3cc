/*
 * Captures a z_2 and a be.k_2 key and returns z_2.D0(owner, key) from each no-argument invoke.
 */
package ce;

import be.k_2;

class p_2 implements zd.a_2 {
    private final z_2 owner;
    private final k_2 key;

    public p_2(z_2 owner, k_2 key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object invoke() {
        return z_2.D0(owner, key);
    }
}
