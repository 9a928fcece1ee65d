package unnamed;

public final class CommonUtils3 {
    private CommonUtils3() {
    }

    /**
     * One step of a field-by-field hash: (hash + value's hash) * multiplier.
     */
    public static int hashCombine(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
