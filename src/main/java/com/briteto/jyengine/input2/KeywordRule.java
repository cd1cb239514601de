/*
 * One blacklist entry; its keyword is matched as a device-name substring.
 */
package com.briteto.jyengine.input2;

public class KeywordRule {
    public String keyword;

    public String getKeyword() {
        return keyword;
    }
}
