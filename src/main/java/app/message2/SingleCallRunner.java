package app.message2;

import java.util.concurrent.Callable;

/**
 * kind 0 returns what the block produces. Any other kind runs the block, discards its result and
 * returns ui.l_2.a.
 */
public final class SingleCallRunner implements Callable {
    public final int kind;
    public final ej.a_2 source;

    public SingleCallRunner(ej.a_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ej.a_2 block = this.source;
                sg.h_2.q(block, "$tmp0");
                return block.c();
            default:
                ej.a_2 doOnNotFoundFile = this.source;
                sg.h_2.q(doOnNotFoundFile, "$doOnNotFoundFile");
                doOnNotFoundFile.c();
                return ui.l_2.a;
        }
    }
}
