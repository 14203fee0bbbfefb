// Stand-in for an iFlytek SDK internal (com.iflytek.thirdparty.B$a) that B.java uses: one upload, its data and name.
package com.iflytek.thirdparty;

public class B$a {
    private final byte[] data;
    private final String name;

    public B$a(B owner, byte[] data, String name) {
        this.data = data;
        this.name = name;
    }

    public byte[] a() {
        return data;
    }

    public String b() {
        return name;
    }
}
