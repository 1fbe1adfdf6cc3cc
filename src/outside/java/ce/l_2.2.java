/*
 * Passes the held n_2 and the argument, cast to He.g_2, to n_2.X0; a mismatched argument throws
 * ClassCastException.
 */
package ce;

import He.g_2;

class l_2 implements zd.l_2 {
    private final n_2 target;

    public l_2(n_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        // arg: He.g_2
        return n_2.X0(target, (g_2) arg);
    }
}
