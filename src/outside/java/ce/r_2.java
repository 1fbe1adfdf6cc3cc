/*
 * Captures a be.k_2 key and a z_2 and returns z_2.Y0(key, owner), key first, from each no-argument
 * invoke.
 */
package ce;

import be.k_2;

class r_2 implements zd.a_2 {
    private final k_2 key;
    private final z_2 owner;

    public r_2(k_2 key, z_2 owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return z_2.Y0(key, owner);
    }
}
