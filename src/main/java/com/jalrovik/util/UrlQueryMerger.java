package com.jalrovik.util;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 合并query工具类
 */
public final class UrlQueryMerger {
    public static final int DEFAULT_INDEX = 0;

    /**
     * 合并query参数
     *
     * @param url     原链接
     * @param query   待合并query
     * @param replace 是否可以替换
     * @return 合并后的url
     */
    public static String mergeQuery(String url, HashMap<String, String> query, boolean replace) {
        // Nothing to merge: the URL is returned as given, without any re-encoding.
        if (TextUtils.isEmpty(url) || query.isEmpty()) {
            return url;
        }
        // 0:url地址; 1:[片段]
        String tag = "#";
        // 以#号为界分析URL, 获取链接字符串和片段
        int space = 2;
        // Limit 2 splits only at the first '#', so later '#' characters stay in the fragment.
        String[] urlFragment = url.split(tag, space);
        // 链接字符串
        String urlString = urlFragment[DEFAULT_INDEX];

        // 片段
        String fragment = "";
        if (urlFragment.length > 1) {
            fragment = tag + urlFragment[1];
        }

        // 以？号为界分析链接字符串，获取基础链接和query
        char param = '?';
        // Only the first '?' separates; any later '?' belongs to the query.
        int questionIndex = urlString.indexOf(param);
        // 0:基础链接;
        String baseUrl = questionIndex == -1 ? urlString : urlString.substring(DEFAULT_INDEX, questionIndex);
        // 1:分析原始query内容
        String originQuery = questionIndex == -1 ? "" : urlString.substring(questionIndex + 1);
        // 解析每一个Query
        Map<String, String> queryParams =  new LinkedHashMap<>();
        if (originQuery != null && !originQuery.isEmpty()) {
            // 以&拆解每一个查询参数
            String separator = "&";
            // String.split drops trailing empty pieces, so "a=1&" yields one parameter.
            String[] params = originQuery.split(separator);
            for (String paramString : params) {
                // 以=拆解参数的键值
                String equalMark = "=";
                // Limit 2 keeps '=' inside values: "k=a=b" gives key k and value "a=b", while a
                // piece with no '=' gets an empty value.
                String[] paramKeyVal = paramString.split(equalMark, space);
                try {
                    queryParams.put(
                            URLDecoder.decode(paramKeyVal[DEFAULT_INDEX], StandardCharsets.UTF_8.name()),
                            paramKeyVal.length > 1
                                    ? URLDecoder.decode(paramKeyVal[1], StandardCharsets.UTF_8.name())
                                    : "");
                } catch (UnsupportedEncodingException e) {
                    // On this failure the pair is left out of the map.
                    Logger2.warn("a", "UTF-8 encoding not supported" + e.getMessage());
                } catch (IllegalArgumentException e) {
                    // A malformed escape such as "%zz" keeps the raw text, which the encoder later
                    // writes as "%25zz".
                    queryParams.put(paramKeyVal[DEFAULT_INDEX], paramKeyVal.length > 1 ? paramKeyVal[1] : "");
                }
            }
        }
        // 最后合并查询参数
        for (Map.Entry<String, String> entry : query.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            //不替换原来query并且query有对应的内容，则以原内容优先
            if ((!replace) && (queryParams.containsKey(key))) {
                continue;
            }
            // Replacing an existing key keeps its original position; new keys follow in the
            // HashMap's iteration order, which is not insertion order.
            queryParams.put(key, value);
        }

        String mergeQueryResult = "";
        if (!queryParams.isEmpty()) {
            // 合并函数
            StringBuilder builder = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    if (builder.length() > 0) {
                        builder.append('&');
                    }
                    // Everything is re-encoded, so original spellings may change: "a%20b" is
                    // decoded to "a b" and written back as "a+b".
                    builder.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8.name()));
                    builder.append('=');
                    builder.append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8.name()));
                }
            } catch (UnsupportedEncodingException e) {
                Logger2.warn("a", "UTF-8 encoding not supported" + e.getMessage());
            }

            mergeQueryResult = builder.toString();
        }

        // 生成结果返回
        StringBuilder baseUrlBuilder = new StringBuilder(baseUrl);
        // If the merged query is empty, no '?' is added.
        if (!TextUtils.isEmpty(mergeQueryResult)) {
            baseUrlBuilder.append(param).append(mergeQueryResult);
        }

        return baseUrlBuilder.append(fragment).toString();
    }
}
