/*
 * Records a release as JSON-bound build_time, code and version values.
 */
package com.calvirio.focus.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReleaseInfo {
    @JsonProperty("build_time")
    public String buildTime;
    /**
     * Field code is an int that is 0 when absent, while build_time and version stay null; no
     * parsing or comparison is done here.
     */
    @JsonProperty("code")
    public int code;
    @JsonProperty("version")
    public String version;

    public String getBuildTime() {
        return this.buildTime;
    }

    public int getCode() {
        return this.code;
    }

    public String getVersion() {
        return this.version;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
