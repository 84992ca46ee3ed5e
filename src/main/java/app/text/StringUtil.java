/*
 * Provides two Kotlin-style string helpers: one returns the text after the last dot, and the other
 * wraps String.indexOf with a flag mask that can reset the start index.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;

public abstract class StringUtil extends StringBase {
    public static String substringAfterLast(String s) {
        Intrinsics.checkNotNullParameter(s, "<this>");
        Intrinsics.checkNotNullParameter(s, "missingDelimiterValue");
        // The search starts at the last index, so it covers the whole string. For "a.b.c" the last
        // dot is at 3, so the result is "c". With no dot, the input comes back unchanged.
        int lastIndexOf = s.lastIndexOf('.', s.length() - 1);
        if (lastIndexOf == -1) {
            return s;
        }
        String substring = s.substring(lastIndexOf + 1, s.length());
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }

    public static int indexOf(String s, char c, int startIndex, int mask) {
        // Bit 2 of mask discards startIndex, so the search starts at 0.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        // String.indexOf returns -1 for a start beyond the length and treats a negative start as
        // 0.
        return s.indexOf(c, startIndex);
    }
}
