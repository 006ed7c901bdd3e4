package com.lorvario.common.bean;

/**
 * version_zip.json of a web bundle; zipPath is relative to the bundle's base URL.
 */
public class WebZipVersionInfo {
    public String version;
    public String zipPath;
}
