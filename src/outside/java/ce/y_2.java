/*
 * Holds one z_2 and returns z_2.j1(target) on every invoke.
 */
package ce;

class y_2 implements zd.a_2 {
    private final z_2 target;

    public y_2(z_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return z_2.j1(target);
    }
}
