// Stand-in for an iFlytek SDK internal (com.iflytek.thirdparty.v$b) that B.java uses: the session states.
package com.iflytek.thirdparty;

public enum v$b {
    init, start, waitresult, exit
}
