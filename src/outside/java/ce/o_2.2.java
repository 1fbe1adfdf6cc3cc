/*
 * Holds one n_2 and returns the nested n_2.b_2.L(target) on every invoke.
 */
package ce;

class o_2 implements zd.a_2 {
    private final n_2 target;

    public o_2(n_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return n_2.b_2.L(target);
    }
}
