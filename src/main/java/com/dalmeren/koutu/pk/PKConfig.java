/*
 * Supplies the matting service settings: an API key string and the matting endpoint URL, which is
 * passed through ServerConfig.url.
 */
package com.dalmeren.koutu.pk;

public class PKConfig {
    public static String getApiKey(){
        return "YOUR_API_KEY";
    }
    /**
     * 抠图接口
     */
    public static String getMattingUrl() {
      return com.dalmeren.request.ServerConfig.url("https://picupapi.tukeli.net/api/v1/matting?mattingType=6");
    }
}
