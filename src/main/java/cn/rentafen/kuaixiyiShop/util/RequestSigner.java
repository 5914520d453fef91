package cn.rentafen.kuaixiyiShop.util;

import java.io.UnsupportedEncodingException;

/**
 * Makes the value of the "number" request parameter from the app id and key.
 */
public class RequestSigner {

    public static String sign(String appId, String key) throws UnsupportedEncodingException {
        return Base64Encoder.encode((appId + ":" + key).getBytes("UTF-8")).replace(" ", "");
    }
}
