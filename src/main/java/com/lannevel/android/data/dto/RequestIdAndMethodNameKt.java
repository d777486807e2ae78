/*
 * Turns a string such as "#42-fetch" into a RequestIdAndMethodName holding 42 and "fetch". It
 * returns null when the leading '#' or a '-' is missing, when the id is not a number, or when the
 * method name is blank.
 */
package com.lannevel.android.data.dto;

import java.util.List;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class RequestIdAndMethodNameKt {

    // Parses "#<id>-<method>" into its numeric id and method name, or returns null
    public static final RequestIdAndMethodName toRequestIdAndMethodName(String $this$toRequestIdAndMethodName) {
        Intrinsics.checkNotNullParameter($this$toRequestIdAndMethodName, "<this>");
        String prefix = "#";
        if (StringsKt.startsWith($this$toRequestIdAndMethodName, prefix, false)) {
            if (StringsKt.contains($this$toRequestIdAndMethodName, "-", false)) {
                // Drops only the leading '#'. The '-' check above means split yields at least two
                // parts, so get(1) is in range.
                String substring = $this$toRequestIdAndMethodName.substring(1, $this$toRequestIdAndMethodName.length());
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                String separator = "-";
                // Splits on every '-' with no limit, so "#7-get-user" keeps only "get" as the
                // method.
                List parts = StringsKt
                        .split(substring, new String[]{separator}, false, 0
                                      );
                String idChars = (String) parts.get(0);
                String methodName = (String) parts.get(1);

                // "#-x" has an empty id and "#5-" a blank method, so both give null; since
                // toLongOrNull has already succeeded, parseLong cannot throw here.
                return (StringsKt
                        .toLongOrNull(idChars) != null && !StringsKt.isBlank(methodName))
                       ? new RequestIdAndMethodName(Long.parseLong(idChars), methodName)
                       : null;
            }
        }
        return null;
    }
}
