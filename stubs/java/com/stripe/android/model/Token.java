// Stand-in for the Stripe SDK's token (com.stripe.android.model.Token); a() is its id, as the caller reads it.
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
