/*
 * Holds one f_2 and returns f_2.k(target) on every invoke.
 */
package ce;

class e_2 implements zd.a_2 {
    private final f_2 target;

    public e_2(f_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return f_2.k(target);
    }
}
