package app.context;

import android.content.Context;

import context.AppContext;

public final class ContextHolder {
    public final Context context;
    /**
     * This assignment compiles only because AppContext is a Context.
     */
    public ContextHolder(AppContext ctx) {
        this.context = ctx;
    }
}
