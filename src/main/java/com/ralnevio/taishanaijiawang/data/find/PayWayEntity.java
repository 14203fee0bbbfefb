/*
 * Public-field holder of a payment option: an int url plus name and type strings, with a key=value
 * toString.
 */
package com.ralnevio.taishanaijiawang.data.find;

public class PayWayEntity {
    public int url;
    public String payName;
    public String payType;


    @Override
    public String toString() {
        return ("url=" + url) +
                ", payName=" + payName +
                ", payType=" + payType;
    }
}
