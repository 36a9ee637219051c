package com.talralin.gdpr;

/**
 * Stand-in for the mediation SDK (the host that loads the adapters): the GDPR consent states.
 */
public final class ADXGDPR {

    public enum ADXConsentState {
        ADXConsentStateUnknown,
        ADXConsentStateConfirm,
        ADXConsentStateDenied
    }
}
