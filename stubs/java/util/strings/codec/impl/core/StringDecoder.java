// Stand-in for the string codec the plug-in hides its strings with. It decodes nothing:
// decode returns its input unchanged, so every hidden string is "" at run time.
package util.strings.codec.impl.core;

public class StringDecoder {

    public String decode(String encoded, String key) {
        return encoded;
    }
}
