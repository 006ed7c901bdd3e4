package com.lorvario.common.utils;

import android.text.TextUtils;

import com.lt.common.DebugHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComUtils {
    /**
     * 从URL字符串中提取并返回域名部分。
     * 例如：
     * - 对于 "https://www.example.com/path/to/page"，返回 "https://www.example.com"
     * - 对于 "http://api.example.com?param=value"，返回 "http://api.example.com"
     *
     * @param urlString 要解析的URL字符串
     * @return 提取出的域名，如果输入无效则返回null
     */
    public static String extractDomain(String urlString) {
        // 检查输入字符串是否为空或null，如果是，则直接返回null
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }

        try {
            // 尝试创建URL对象
            URL url = new URL(urlString);
            String authority = url.getAuthority();

            // 检查原始URL的协议部分，并结合authority返回完整的域名
            // 注意：这里假设authority直接包含了主机名和端口号（如果有的话）
            // 如果需要更严格的解析，应该单独处理host和port。
            if (urlString.startsWith("https://")) {
                return "https://" + authority;
            } else if (urlString.startsWith("http://")) {
                return "http://" + authority;
            } else if (urlString.startsWith("ftp://")) { // 支持FTP协议
                return "ftp://" + authority;
            }

        } catch (MalformedURLException e) {
            // 如果URL格式错误，记录错误并返回null
            DebugHelper.e("无效的URL: " + urlString);
        }
        return null;
    }

    /**
     * Whether the URL is on the site of the app's home page.
     */
    public static boolean isMainUrl(String url) {
        String home = extractDomain(ConfigHelper.getInstance().getHomePage(true, ""));
        return home != null && home.equals(extractDomain(url));
    }

    /**
     * Of two touch icon URLs, the one that names the larger size (e.g. "-180x180"); the new one when
     * neither or both name the same size.
     */
    public static String compareTouchUrl(String oldUrl, String newUrl) {
        return iconSize(oldUrl) > iconSize(newUrl) ? oldUrl : newUrl;
    }

    private static int iconSize(String url) {
        Matcher m = Pattern.compile("(\\d+)x\\d+").matcher(url == null ? "" : url);
        int size = 0;
        while (m.find()) size = Math.max(size, Integer.parseInt(m.group(1)));
        return size;
    }
}
