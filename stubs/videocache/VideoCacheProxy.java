// Stand-in for the video cache proxy that MainApplication.getProxy() returns: nothing is cached,
// the address given is handed back as it is.
package videocache;

public class VideoCacheProxy {

    /** Called before a play starts; nothing to prepare. */
    public void a() {
    }

    /** The address to play: the one given. */
    public String a(String url) {
        return url;
    }

    /** Called on release; nothing to free. */
    public void b() {
    }

    /** Whether the address is fully cached here: never. */
    public boolean b(String url) {
        return false;
    }
}
