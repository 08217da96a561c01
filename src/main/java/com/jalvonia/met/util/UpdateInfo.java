/*
 * Plain holder for one parsed update description: the version string, a display name, the download
 * URL and the list of change lines. Each field stays null until the parser sets it, and name is
 * read only by toString.
 */
package com.jalvonia.met.util;

import java.util.List;

public final class UpdateInfo {

    private String version;

    private String name;

    private String url;

    private List<String> infos;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setInfos(List<String> infos) {
        this.infos = infos;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getInfos() {
        return infos;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toString() {
        return "UpdateInfo [version=" + version + ", name=" + name + ", url=" + url +
                "]";
    }
}
