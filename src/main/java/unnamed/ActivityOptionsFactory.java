package unnamed;

import android.app.ActivityOptions;

/**
 * Helper class for building an ActivityOptions.
 */
public abstract class ActivityOptionsFactory {
  /**
   * Returns basic activity options.
   */
  public static ActivityOptions makeBasicActivityOptions() {
    // Returns new ActivityOptions with no custom animation set.
    return ActivityOptions.makeBasic();
  }
}
