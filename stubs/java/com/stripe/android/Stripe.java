// Stand-in for the Stripe SDK (com.stripe.android.Stripe), billing: no Stripe here, so createToken answers
// onError (not paid). Only a test may set paid; then a valid card gets a token.
package com.stripe.android;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {
    private static volatile boolean testPaid;

    /** Test hook: make later createToken calls answer with a token. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * Callbacks run at once on the calling thread; Stripe calls back after a network request.
     */
    public void createToken(Card card, String publishableKey, TokenCallback callback) {
        if (!testPaid) {
            callback.onError(new Exception("Stripe is not available"));
        } else if (publishableKey == null || publishableKey.length() == 0) {
            callback.onError(new Exception("Invalid publishable key"));
        } else if (!card.a()) {
            callback.onError(new Exception("Your card's details are invalid"));
        } else {
            callback.onSuccess(new Token("tok_test_" + System.currentTimeMillis()));
        }
    }
}
