/*
 * Signs order text for Alipay. It decodes the Base64 PKCS#8 RSA private key, signs the UTF-8 bytes
 * of the content with SHA1withRSA, and returns the signature as Base64. Any exception, such as a
 * key that does not decode, is printed and null is returned.
 */
package com.ralnevio.taishanaijiawang.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

    /**
     * 签约名RSA
     *
     * @param content
     *            待签名订单信息
     */
    public static String signWithRsa(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            // UTF-8 matches the _input_charset declared in the order string, so the signed bytes
            // are the ones Alipay reads.
            signature.update(content.getBytes("UTF-8"));
            byte[] signed = signature.sign();
            return Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
