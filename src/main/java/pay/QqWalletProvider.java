/*
 * Stand-in for the QQ wallet payment channel: billing services are not rebuilt here, so every payment
 * through it answers unpaid (602). Named in the README.
 */
package pay;

public class QqWalletProvider extends PayProvider {

    @Override
    public void start() {
        onPayResult(false);
    }
}
