/*
 * Produces complete signed GET URLs for two FatSecret methods, food search and food details, each
 * asking for JSON. Both go through sign, which merges the method arguments with the OAuth fields
 * and sorts them. It then builds the OAuth signature base string and signs it with HMAC-SHA1,
 * keyed by the consumer secret. encode supplies the percent-encoding used at every step.
 */
package com.nordalio.app.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds FatSecret REST API requests signed with OAuth 1.0 (HMAC-SHA1, consumer key and secret only).
 */
public class FatSecret {

    /**
     * The API's address; the system property "nordalio.fatsecret.url" points it elsewhere.
     */
    public static final String API_URL = System.getProperty("nordalio.fatsecret.url", "https://platform.fatsecret.com/rest/server.api");
    public static final String CONSUMER_KEY = "YOUR_FATSECRET_CONSUMER_KEY";
    public static final String CONSUMER_SECRET = "YOUR_FATSECRET_CONSUMER_SECRET";

    public static String getSearchUrl(String query) {
        return sign("method", "foods.search", "search_expression", query);
    }

    public static String getDetailUrl(String foodId) {
        return sign("method", "food.get", "food_id", foodId);
    }

    /**
     * pairs alternates key and value, so it must have even length; a repeated key keeps the last
     * value.
     */
    private static String sign(String... pairs) {
        // TreeMap keeps keys sorted, the order OAuth needs in the base string; the returned query
        // reuses the same order.
        TreeMap<String, String> params = new TreeMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        params.put("format", "json");
        params.put("oauth_consumer_key", CONSUMER_KEY);
        // The nonce and the timestamp in seconds change on every call, so two calls with the same
        // query give different URLs.
        params.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("oauth_version", "1.0");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0)
                query.append('&');
            query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        // Each pair is already encoded, and the joined query is encoded again as a whole for the
        // base string.
        String baseString = "GET&" + encode(API_URL) + "&" + encode(query.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // With no token, the key is the encoded consumer secret followed by a bare "&".
            mac.init(new SecretKeySpec((encode(CONSUMER_SECRET) + "&").getBytes("UTF-8"), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP);
            return API_URL + "?" + query + "&oauth_signature=" + encode(signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * RFC 3986 percent-encoding, as OAuth signs it.
     */
    private static String encode(String value) {
        try {
            // URLEncoder does form encoding, and the replacements turn it into RFC 3986: "a b*~"
            // becomes "a+b*%7E", then "a%20b%2A~". A null value becomes the text "null".
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
