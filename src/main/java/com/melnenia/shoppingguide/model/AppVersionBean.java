package com.melnenia.shoppingguide.model;

import java.util.Map;

/**
 * The latest app version, where to download it, the share link and the addresses of the
 * personal screen's pages by their code.
 */
public class AppVersionBean {
    private int version_code;
    private String version_name;
    private String download_url;
    private String share_url;
    private Map<String, String> pages;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public Map<String, String> getPages() {
        return pages;
    }
}
