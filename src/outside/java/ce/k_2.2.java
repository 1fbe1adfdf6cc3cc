/*
 * Holds one n_2 and returns n_2.W0(target) on every invoke.
 */
package ce;

class k_2 implements zd.a_2 {
    private final n_2 target;

    public k_2(n_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return n_2.W0(target);
    }
}
