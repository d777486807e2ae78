/*
 * Listener implementation in which every callback is empty except o0, which acts on the object
 * held in player when it receives false.
 */
package ui.createconnection;

import d7.b1_2;
import d7.d1_2;
import d7.e1_2;
import d7.f0_2;
import d7.r0_2;
import d7.s0_2;
import d7.s1_2;

import java.util.List;

public final class PlayerEventsAdapter implements e1_2.c_2 {

    // region Param
    public final d7.p_2 player;
    // endregion Param

    public PlayerEventsAdapter(final d7.p_2 player) {
        // The held object is the only state here, and only o0 uses it.
        this.player = player;
    }

    // region Super
    @Override
    public final void A(final b1_2 error) {
    }

    /**
     * This and the other empty overrides exist to satisfy the interface and ignore their events;
     * handling for any event belongs in its own method here.
     */
    @Override
    public final void B(final int repeatMode) {
    }

    @Override
    public final void H(final boolean shuffleModeEnabled) {
    }

    @Override
    public final void I(final d7.n cause) {
    }

    @Override
    public final void L(final int reason) {
    }

    @Override
    public final void N(final s1_2 trackGroups) {
    }

    @Override
    public final void S(final boolean isLoading) {
    }

    @Override
    public final void T(final s0_2 mediaMetadata) {
    }

    @Override
    public final void V(final e1_2.d_2 oldPosition, final e1_2.d_2 newPosition, final int reason) {
    }

    @Override
    public final void X(final e1_2.a_2 events) {
    }

    @Override
    public final void Y(final int state, final boolean playWhenReady) {
    }

    @Override
    public final void Z(final boolean playWhenReady, final int state) {
    }

    @Override
    public final void a0(final int state) {
    }

    @Override
    public final void b(final y8.r_2 cueGroup) {
    }

    @Override
    public final void b0(final d1_2 playbackParameters) {
    }

    @Override
    public final void c0(final int timelineChangeReason) {
    }

    @Override
    public final void e0(final r0_2 mediaItem, final int reason) {
    }

    @Override
    public final void f0(e1_2.b_2 events) {

    }

    @Override
    public final void i() {

    }

    @Override
    public final void i0(final boolean playWhenReady, final int reason) {
    }

    @Override
    public final void j(final v7.a_2 videoSize) {

    }

    @Override
    public final void j0(final int minSdkVersion, final int maxSdkVersion) {

    }

    @Override
    public final void k0(final b1_2 error) {

    }

    @Override
    public final void m(final k8.c_2 metadata) {

    }

    /**
     * The boolean parameter shares the field's name, so the body needs this.player to reach the
     * field. A false argument casts the held object to f0_2 and calls e(), so an object of any
     * other type throws ClassCastException at the first false; true does nothing.
     */
    @Override
    public final void o0(final boolean player) {
        if (!player) {
            ((f0_2)this.player).e();
        }
    }

    @Override
    public final void p() {

    }

    @Override
    public final void r() {

    }

    @Override
    public final void s(final boolean loading) {

    }

    @Override
    public final void v(final List cues) {

    }

    @Override
    public final void x() {

    }
    // endregion Super
}
