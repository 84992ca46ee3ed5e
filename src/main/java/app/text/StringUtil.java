package app.text;

import kotlin.jvm.internal.Intrinsics;

public abstract class StringUtil extends StringBase {
    /**
     * Returns text after the last '.', e.g. "a.b.c" gives "c"; with no '.', the input comes back
     * whole.
     */
    public static String substringAfterLast(String substringAfterLast) {
        Intrinsics.checkNotNullParameter(substringAfterLast, "<this>");
        Intrinsics.checkNotNullParameter(substringAfterLast, "missingDelimiterValue");
        int lastIndexOf = substringAfterLast.lastIndexOf('.', substringAfterLast.length() - 1);
        if (lastIndexOf == -1) {
            return substringAfterLast;
        }
        String substring = substringAfterLast.substring(lastIndexOf + 1, substringAfterLast.length());
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }

    public static int indexOf(String s, char c, int i, int i2) {
        // Bit 2 of i2 discards i, so the search starts at 0.
        if ((i2 & 2) != 0) {
            i = 0;
        }
        return s.indexOf(c, i);
    }
}
