package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's app-compat activity, which stands here under its
 * compiled-away name: a plain Activity.
 */
public class c extends Activity {
}
