/*
 * One no-argument callback that the fragment base casts its generated component to and calls once
 * on attach.
 */
package message.participants.list;

public interface FragmentInjector {
    void inject();
}
