/*
 * Holds one j_2 and returns j_2.g(target) on every invoke.
 */
package ce;

class i_2 implements zd.a_2 {
    private final j_2 target;

    public i_2(j_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return j_2.g(target);
    }
}
