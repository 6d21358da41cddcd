package app.context;

import android.app.Application;
import android.content.Context;

public final class ContextHolder {
    public final Context context;
    /**
     * This assignment compiles only because Application is a Context.
     */
    public ContextHolder(Application ctx) {
        this.context = ctx;
    }
}
