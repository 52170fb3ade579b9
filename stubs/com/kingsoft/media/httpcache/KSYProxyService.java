// Stand-in for KSY HTTPCache's KSYProxyService, the video cache proxy that MainApplication.getProxy() returns:
// nothing is cached, the address given is handed back as it is.
package com.kingsoft.media.httpcache;

public class KSYProxyService {

    /** Called before a play starts; nothing to prepare. */
    public void startServer() {
    }

    /** The address to play: the one given. */
    public String getProxyUrl(String url) {
        return url;
    }

    /** Called on release; nothing to free. */
    public void shutDownServer() {
    }

    /** Whether the address is fully cached here: never. */
    public boolean isCached(String url) {
        return false;
    }
}
