package com.cloud.sdk;

/**
 * The channel's ids and the texts of the agreement notice.
 */
public class Constant {
    // HUAWEI Ads splash ad slot
    public static final String splashAdId = "game_splash_slot";

    public static final String ecNoticeTitle = "用户协议与隐私政策";
    public static final String ecNoticeSubTitle = "欢迎进入游戏";
    public static final String ecNoticeContent = "<p>请您阅读并同意<b>《用户协议》</b>和<b>《隐私政策》</b>后开始游戏。</p>";
}
