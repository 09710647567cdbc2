package com.tortemex.signature;

/**
 * The signature versions a URL can be signed with. Each version makes its signer through its
 * factory; the signer's version string is what the URL carries as sver.
 */
public enum SignVersion {
    V1(new V1Factory());

    private final SignerFactory factory;

    SignVersion(SignerFactory factory) {
        this.factory = factory;
    }

    public Signer createSigner() {
        return factory.createSigner();
    }

    abstract static class SignerFactory {
        protected abstract Signer createSigner();
    }
}
