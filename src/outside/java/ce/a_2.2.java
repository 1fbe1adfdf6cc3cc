/*
 * Captures a b_2 and returns b_2.h with it and the argument cast to fe.r_2; other types throw
 * ClassCastException.
 */
package ce;

import fe.r_2;

class a_2 implements zd.l_2 {
    private final b_2 owner;

    public a_2(b_2 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        // arg: fe.r_2
        return b_2.h(owner, (r_2) arg);
    }
}
