package app.strings.util.builder;

import app.strings.StringTable;

public class StringLookupBuilder {

    // Appends the table entry with the given index, then the text, and returns the result.
    public static String build(int index, StringBuilder builder, String text) {
        return builder.append(StringTable.loadString(index)).append(text).toString();
    }
}
