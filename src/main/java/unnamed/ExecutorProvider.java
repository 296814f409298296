/*
 * Assembles an ExecutorBundle on demand. Each get call asks the five held providers for their
 * current values, casts each to the type the bundle expects, and passes them to a new bundle, so
 * no bundle is cached between calls.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements ValueProvider2 {
   public final ValueProvider2 config;
   public final ValueProvider2 executor;
   public final ValueProvider2 logger;
   public final ValueProvider2 pool;
   public final ClockProvider widgetClock;

   public ExecutorProvider(ValueProvider2 executor, ValueProvider2 pool, ClockProvider widgetClock, ValueProvider2 config, ValueProvider2 logger) {
      this.executor = executor;
      this.pool = pool;
      this.widgetClock = widgetClock;
      this.config = config;
      this.logger = logger;
   }

   @Override
   public final Object get() {
      Executor executor = (Executor)this.executor.get();
      ThreadPool pool = (ThreadPool)this.pool.get();
      Clock clock = (Clock)this.widgetClock.get();
      // The config and logger providers must both yield EventDatabase instances; a provider of any
      // other type fails here with a ClassCastException.
      EventDatabase config = (EventDatabase)this.config.get();
      EventDatabase logger = (EventDatabase)this.logger.get();
      return new ExecutorBundle(executor, pool, clock, config, logger);
   }
}
