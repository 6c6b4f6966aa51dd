/*
 * Wraps a payload with a kind code and, when run, casts the payload to the type that kind expects.
 */
package com.welvenix.main.manager;

import java.util.Iterator;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.concurrent.TimedSemaphore;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableRunnable;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class DispatchRunnable implements Runnable{

    private final int kind;
    private final Object payload;

    public DispatchRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Kind 0 runs each Runnable of an Iterable in order, 1 goes to Functions.run, 2 ends the
        // TimedSemaphore's period, and any other value goes to Failable.run; a payload of the
        // wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                Iterator<?> iterator = ((Iterable<?>) this.payload).iterator();
                while (iterator.hasNext()) {
                    ((Runnable) iterator.next()).run();
                }
                return;
            case 2:
                // endOfPeriod is package-private in commons-lang3, so it is reached by reflection.
                Failable.run(() -> MethodUtils.invokeMethod((TimedSemaphore) this.payload, true, "endOfPeriod"));
                return;
            case 1:
                Functions.run((Functions.FailableRunnable) this.payload);
                return;
            default:
                Failable.run((FailableRunnable<?>) this.payload);
        }
    }
}
