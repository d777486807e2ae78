package com.lannevel.android.data.dto;

import java.util.List;

import nj.TimeUtilsKt;
import nj.StringUtils;
import nj.StringSplitter;

import sg.Intrinsics;

public final class RequestIdAndMethodNameKt {

    // Parses "#<id>-<method>" into its numeric id and method name, or returns null
    public static final RequestIdAndMethodName toRequestIdAndMethodName(String $this$toRequestIdAndMethodName) {
        Intrinsics.q($this$toRequestIdAndMethodName, "<this>");
        String prefix = "#";
        if (StringUtils.startsWith($this$toRequestIdAndMethodName, prefix, false)) {
            // Requiring "-" first ensures the split yields a second element for get(1).
            if (StringSplitter.contains($this$toRequestIdAndMethodName, "-")) {
                // Drops the leading "#", e.g. "#42-getUser" becomes "42-getUser".
                String substring = $this$toRequestIdAndMethodName.substring(1, $this$toRequestIdAndMethodName.length());
                Intrinsics.p(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                String separator = "-";
                List parts = StringSplitter
                        .split(substring, new String[]{separator}
                                      );
                String idChars = (String) parts.get(0);
                String methodName = (String) parts.get(1);

                // A non-numeric id or a blank method name yields null, e.g. "#x-getUser".
                return (TimeUtilsKt
                        .toLongOrNull(idChars) != null && !StringUtils.isBlank(methodName))
                       ? new RequestIdAndMethodName(Long.parseLong(idChars), methodName)
                       : null;
            }
        }
        return null;
    }
}
