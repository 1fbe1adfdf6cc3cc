package k9;

/** Stand-in for the renamed age-signals result (not served): the user's status and age. */
public final class e_2 {

    private final Integer status;
    private final Integer age;

    public e_2(Integer status, Integer age) {
        this.status = status;
        this.age = age;
    }

    /** The user's status: 0 verified adult, 1 to 3 a supervised user's states, null unknown. */
    public Integer f() {
        return status;
    }

    /** The user's age, where the status shares one. */
    public Integer a() {
        return age;
    }
}
