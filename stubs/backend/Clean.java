package backend;

/** Wire copies for the sockets, with image paths on this server's HTTP port. */
class Clean {
    static Object wire(Object o, Store st) {
        return BackendServer.clean(o, "http://localhost:" + st.port);
    }
}
