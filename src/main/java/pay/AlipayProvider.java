/*
 * Stand-in for the Alipay payment channel: billing services are not rebuilt here, so every payment
 * through it answers unpaid (602). Named in the README.
 */
package pay;

public class AlipayProvider extends PayProvider {

    @Override
    public void start() {
        onPayResult(false);
    }
}
