/*
 * Holds one D_2 and returns D_2.M0(target) each time invoke runs.
 */
package ce;

class A_2 implements zd.a_2 {
    private final D_2 target;

    public A_2(D_2 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return D_2.M0(target);
    }
}
