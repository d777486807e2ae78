package session;

/**
 * A signed-in session: the DID it acts as and the account it belongs to.
 */
public final class SessionInfo {
    private final String did;
    private final Account user;

    public SessionInfo(String did, Account user) {
        this.did = did;
        this.user = user;
    }

    public String getDid() {
        return did;
    }

    public Account getUser() {
        return user;
    }

    /**
     * The account of a session.
     */
    public static final class Account {
        private final String id;

        public Account(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
