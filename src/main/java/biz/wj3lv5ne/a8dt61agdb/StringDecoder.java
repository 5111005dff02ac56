package biz.wj3lv5ne.a8dt61agdb;

/**
 * Called on the text that the code keeps encoded. By the project's rule the hidden strings stay as
 * they are: this returns its argument unchanged.
 */
public final class StringDecoder {

    /**
     * Identity: decode(x) returns x.
     */
    public static String decode(String text) {
        return text;
    }
}
