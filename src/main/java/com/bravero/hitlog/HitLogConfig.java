package com.bravero.hitlog;

import com.bravero.hitlog.util.StringCipher;

/**
 * HitLog内部使用的配置信息
 */
public class HitLogConfig {
    /**
     * 日志上传地址
     */
    public static String baseUrl = "http://api.newsapp.example/";

    /**
     * 日志缓存文件所在目录
     */
    public static final String appKey = StringCipher.buildDirPath("newsapp");
}
