/*
 * Relative API paths kept as interface constants for update, home configuration and authorization
 * requests.
 */
package com.lorvario.common.base;

public interface UrlConfig {
    String api_ver = "/api/update/version"; //app更新
    String api_home_config = "/api/home/config";  //获取首页配置
    String api_home_config_ex = "/api/home/config_ex";  //获取首页配置
    String api_auth = "/api/host/can"; //获取授权状态
}
