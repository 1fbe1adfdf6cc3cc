/*
 * Holds one D_2 and returns D_2.R0(target) on every invoke.
 */
package ce;

class C_2 implements zd.a_2 {
    private final D_2 target;

    public C_2(D_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return D_2.R0(target);
    }
}
