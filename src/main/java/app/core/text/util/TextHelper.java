/*
 * Static helpers that join strings by concatenation or StringBuilder appends;
 * appendPositionDescription appends the XML parser's current position text and then text to
 * builder, and returns all of builder's contents, including anything it held before.
 */
package app.core.text.util;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String text) {
        builder.append(parser.getPositionDescription());
        builder.append(text);
        return builder.toString();
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder builderOfTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
