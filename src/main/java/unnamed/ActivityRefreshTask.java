/*
 * Runnable that acts on a held ComponentActivity according to a kind byte fixed at construction.
 * Kind 0 hands the activity to the static ComponentActivity.C, and any other value invalidates its
 * options menu.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ActivityRefreshTask implements Runnable {
  public final byte kind;
  public final ComponentActivity activity;

  public ActivityRefreshTask(ComponentActivity componentActivity, byte b) {
    this.kind = b;
    this.activity = componentActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    byte b = this.kind;
    ComponentActivity componentActivity = this.activity;
    switch (b) {
      case 0:
        ComponentActivity.C(componentActivity);
        return;
      default:
        int i = ComponentActivity.c0;
        componentActivity.invalidateOptionsMenu();
        return;
    }
  }
}
