// Stands in for the payment service a renewal is paid through: nothing is charged, and it answers unpaid unless a test sets it paid.
package standin.pay;

public final class RenewalPayment {
    private static volatile boolean paid;

    private RenewalPayment() {
    }

    /** Asks for the renewal to be paid; true only when it was paid. */
    public static boolean pay(String duetime, String money) {
        return paid;
    }

    /** For tests only: the answer pay() gives from now on. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
