/*
 * Runnable that looks up the WorkSpec for workSpecId through database.x().m. When one is found and
 * its b() is true, it records the spec in the dispatcher's f map under that id, adds it to g and
 * passes g to h.d.
 */
package app.work;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import workmodel.WorkSpec;

public final class StartForegroundTask implements Runnable {

    public final WorkDatabase database;
    public final String workSpecId;
    public final SystemForegroundDispatcher processor;

    public StartForegroundTask(SystemForegroundDispatcher processor, WorkDatabase database, String workSpecId) {
        this.processor = processor;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkSpec workSpec = database.x().m(workSpecId);
        if (workSpec != null && workSpec.b()) {
            // The three updates share one lock on processor.c, so code synchronized on c sees f
            // and g change together.
            synchronized (processor.c) {
                processor.f.put(workSpecId, workSpec);
                processor.g.add(workSpec);
                processor.h.d(processor.g);
            }
        }
    }
}
