/*
 * Creates a new V1Signer labelled "V1" on each createSigner call.
 */
package com.tortemex.signature;

import com.tortemex.signature.v1.V1Signer;

final class V1Factory extends SignVersion.SignerFactory {
    @Override
    protected final Signer createSigner() {
        return new V1Signer("V1");
    }
}
