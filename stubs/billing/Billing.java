package billing;

/**
 * Stand-in for the app store's billing service (not reachable here). Every purchase answers
 * unpaid; only a test's own call to setPaidForTest makes it answer paid.
 */
public final class Billing {
    private static boolean paid;

    private Billing() {
    }

    /** Asks for the product; true only when it is paid for. */
    public static boolean purchase(String product) {
        return paid;
    }

    /** For tests only. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
