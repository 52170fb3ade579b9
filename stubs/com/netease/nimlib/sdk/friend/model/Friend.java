// Stand-in for the NIM SDK's friend entry.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;
import java.util.Map;

public class Friend implements Serializable {
    private final String account;
    /**
     * No setter exists in this stub, so alias and extension always stay null, whereas the SDK's
     * Friend carries what the server holds for them.
     */
    private String alias;
    private Map<String, Object> extension;

    public Friend(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
