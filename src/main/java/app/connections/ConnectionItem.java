package app.connections;

/**
 * The group list's name for the connection list rows: ConnectionItem.Topic is
 * ConnectionListItem.Topic. Nothing is an instance of this class itself.
 */
public abstract class ConnectionItem extends ConnectionListItem {
    private ConnectionItem() {
        super(0L);
    }
}
