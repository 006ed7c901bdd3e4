// Stand-in for the in-house com.lt framework's MatchHelper: checks that a string is a web URL.
package com.lt.common;

import java.util.regex.Pattern;

public class MatchHelper {
    private static final MatchHelper instance = new MatchHelper();
    // scheme://host followed by anything without whitespace
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/?#]+[^\\s]*$", Pattern.CASE_INSENSITIVE);

    public static MatchHelper getInstance() {
        return instance;
    }

    public boolean isUrl(String str) {
        return str != null && URL.matcher(str).matches();
    }
}
