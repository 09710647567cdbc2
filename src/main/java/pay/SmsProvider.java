/*
 * Stand-in for the SMS payment channel: billing services are not rebuilt here, so every payment
 * through it answers unpaid (602). Named in the README.
 */
package pay;

public class SmsProvider extends PayProvider {

    @Override
    public void start() {
        onPayResult(false);
    }
}
