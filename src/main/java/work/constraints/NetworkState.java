/*
 * Immutable value holding four network flags: connected, validated, metered and not roaming.
 * Equality, hashing and the string form are all derived from those four fields.
 */
package work.constraints;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("NetworkState(isConnected=");
        sb2.append(this.isConnected);
        sb2.append(", isValidated=");
        sb2.append(this.isValidated);
        sb2.append(", isMetered=");
        sb2.append(this.isMetered);
        sb2.append(", isNotRoaming=");
        sb2.append(this.isNotRoaming);
        sb2.append(')');
        return sb2.toString();
    }

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        // Two states are equal only when all four flags match, which keeps equals consistent with
        // hashCode.
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        boolean connected = this.isConnected;
        // Starts at 1 and becomes 0 only when not roaming is false, so the last flag adds 1 or 0
        // like the others.
        int notRoamingHash = 1;
        int connectedHash = (connected ? 1 : 0) * 31;
        boolean validated = this.isValidated;
        int validatedHash = (connectedHash + (validated ? 1 : 0)) * 31;
        boolean metered = this.isMetered;
        int meteredHash = (validatedHash + (metered ? 1 : 0)) * 31;
        boolean notRoaming = this.isNotRoaming;
        if (!notRoaming) {
            notRoamingHash = notRoaming ? 1 : 0;
        }
        // Each flag adds 0 or 1 before the running value is multiplied by 31; all true gives
        // ((31+1)*31+1)*31+1 = 30784, and all false gives 0.
        return meteredHash + notRoamingHash;
    }
}
