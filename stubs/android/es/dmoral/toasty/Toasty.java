// A stand-in for es.dmoral.toasty.Toasty, which no registry serves: each toast is a plain Android
// Toast with the message, and Config takes its settings and ignores them.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    /**
     * Not shown yet: the caller calls show().
     */
    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static final class Config {
        private static final Config INSTANCE = new Config();

        private Config() {
        }

        public static Config getInstance() {
            return INSTANCE;
        }

        public Config setToastTypeface(Typeface typeface) {
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            return this;
        }

        /**
         * The plain toasts take no styling, so there is nothing to apply.
         */
        public void apply() {
        }
    }
}
