package com.syvovo.block.puzzle.free;

import util.strings.codec.impl.core.StringDecoder;

public final class ConfigStrings {

    private static final StringDecoder decoder = new StringDecoder();

    /**
     * Decodes an obfuscated string with the fixed key.
     */
    public static String decode(String encoded) {
        // Every encoded string must have been produced with this same fixed key to decode
        // correctly.
        return decoder.decode(encoded, "YWRuYXBnaWJCUDIwMTk=");
    }
}
