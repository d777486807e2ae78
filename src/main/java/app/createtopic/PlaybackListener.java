/*
 * Listener for the e1_2.c_2 callbacks whose bodies are all empty except o0, which calls e() on the
 * held player, cast to f0_2, when it receives false. The constructor stores the player, and
 * nothing else reads or changes it.
 */
package app.createtopic;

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

public final class PlaybackListener implements e1_2.c_2 {
    /**
     * Must be an f0_2 at runtime, or o0(false) fails its cast.
     */
    public final p_2 player;

    public PlaybackListener(p_2 player) {
        this.player = player;
    }

    /**
     * Like every callback here apart from o0, this has an empty body, so the event is ignored.
     */
    @Override
    public final void A(b1_2 value) {

    }

    @Override
    public final void B(int n) {

    }

    @Override
    public final void H(boolean b) {

    }

    @Override
    public final void I(n n) {

    }

    @Override
    public final void L(int n) {

    }

    @Override
    public final void N(s1_2 value) {

    }

    @Override
    public final void S(boolean b) {

    }

    @Override
    public final void T(s0_2 value) {

    }

    @Override
    public final void V(e1_2.d_2 first, e1_2.d_2 second, int n) {

    }

    @Override
    public final void X(e1_2.a_2 value) {

    }

    @Override
    public final void Y(int n, boolean b) {

    }

    @Override
    public final void Z(boolean b, int n) {

    }

    @Override
    public final void a0(int n) {

    }

    @Override
    public final void b(r_2 value) {

    }

    @Override
    public final void b0(d1_2 value) {

    }

    @Override
    public final void c0(int n) {

    }

    @Override
    public final void e0(r0_2 value, int n) {

    }

    @Override
    public final void f0(e1_2.b_2 value) {

    }

    @Override
    public final void i() {

    }

    @Override
    public final void i0(boolean b, int n) {

    }

    @Override
    public final void j(v7.a_2 value) {

    }

    @Override
    public final void j0(int n, int n2) {

    }

    @Override
    public final void k0(b1_2 value) {

    }

    @Override
    public final void m(k8.c_2 value) {

    }

    /**
     * True arguments do nothing, and each false argument calls e() again, with no comparison
     * against the last value received.
     */
    @Override
    public final void o0(boolean playWhenReady) {
        // Only reacts when the flag turns off.
        if (!playWhenReady) {
            ((f0_2) this.player).e();
        }
    }

    @Override
    public final void p() {

    }

    @Override
    public final void r() {

    }

    @Override
    public final void s(boolean b) {

    }

    @Override
    public final void v(List list) {

    }

    /**
     * Empty like the others; the listener keeps no state besides player.
     */
    @Override
    public final void x() {

    }

}
