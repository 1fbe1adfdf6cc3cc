/*
 * Captures a be.k_2 key and a G_2 and returns G_2.o0(key, owner) from each no-argument invoke.
 */
package ce;

import be.k_2;

class E_2 implements zd.a_2 {
    private final k_2 key;
    private final G_2 owner;

    public E_2(k_2 key, G_2 owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return G_2.o0(key, owner);
    }
}
