/*
 * Holds one U_2 and returns U_2.H(target) on every invoke.
 */
package ce;

class K_2 implements zd.a_2 {
    private final U_2 target;

    public K_2(U_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return U_2.H(target);
    }
}
