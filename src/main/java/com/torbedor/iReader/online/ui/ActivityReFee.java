package com.torbedor.iReader.online.ui;

/**
 * The fee page shown again for a re-order (a chapter whose order must be placed once more):
 * the fee screen under its own name, so that its result comes back apart.
 */
public class ActivityReFee extends ActivityFee {
}
