/*
 * Implements the listener interface e1_2.c_2 for a single p_2 player. Every callback has an empty
 * body except o0. When o0 is called with isActive false, it casts the player to f0_2 and invokes
 * e() on it; a true value does nothing.
 */
package app.onboarding;

import d7.b1_2;
import d7.d1_2;
import d7.e1_2;
import d7.f0_2;
import d7.n;
import d7.p_2;
import d7.r0_2;
import d7.s0_2;
import d7.s1_2;

import java.util.List;

import y8.r_2;

public final class PlayerEventListener implements e1_2.c_2 {

    /**
     * Set once in the constructor. o0 casts it to f0_2, so the object passed in must also be an
     * f0_2, or a ClassCastException follows when isActive is false.
     */
    public final p_2 player;

    public PlayerEventListener(p_2 player) {
        this.player = player;
    }

    /**
     * This empty body and the others below mean those events are received and dropped, with no
     * effect on the player.
     */
    @Override
    public void A(b1_2 mediaItem) {

    }

    @Override
    public void B(int repeatMode) {

    }

    @Override
    public void H(boolean newLoadingState) {

    }

    @Override
    public void I(n playbackError) {

    }

    @Override
    public void L(int i) {

    }

    @Override
    public void N(s1_2 tracks) {

    }

    @Override
    public void S(boolean enabled) {

    }

    @Override
    public void T(s0_2 playbackParameters) {

    }

    @Override
    public void V(
            e1_2.d_2 oldPosition,
            e1_2.d_2 newPosition,
            int reason
    ) {

    }

    @Override
    public void X(e1_2.a_2 error) {

    }

    @Override
    public void Y(
            int reason,
            boolean playWhenReady
    ) {

    }

    @Override
    public void Z(boolean playWhenReady, int state) {

    }

    @Override
    public void a0(int i) {

    }

    @Override
    public void b(r_2 videoSize) {

    }

    @Override
    public void b0(d1_2 mediaMetadata) {

    }

    @Override
    public void c0(int i) {

    }

    @Override
    public void e0(r0_2 timeline, int reason) {

    }

    @Override
    public void f0(e1_2.b_2 events) {

    }

    @Override
    public void i() {

    }

    @Override
    public void i0(boolean isPlaying, int state) {

    }

    @Override
    public void j(v7.a_2 cues) {

    }

    @Override
    public void j0(
            int height,
            int width
    ) {

    }

    @Override
    public void k0(b1_2 mediaItem) {

    }

    @Override
    public void m(k8.c_2 metadata) {

    }

    @Override
    public void o0(boolean isActive) {
        // Only the false case acts, and e() runs on every such call, with no record of earlier
        // ones.
        if (!isActive) {
            ((f0_2) player).e();
        }
    }

    @Override
    public void p() {

    }

    @Override
    public void r() {

    }

    @Override
    public void s(boolean shuffleModeEnabled) {

    }

    @Override
    public void v(List cues) {

    }

    @Override
    public void x() {

    }
}
