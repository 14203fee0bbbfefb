// Stand-in for an iFlytek SDK internal (com.iflytek.thirdparty.aa) that B.java uses: a session's parameters.
package com.iflytek.thirdparty;

import java.util.HashMap;

public class aa extends HashMap<String, String> {
}
