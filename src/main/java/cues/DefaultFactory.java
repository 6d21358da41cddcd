package cues;

/** The shared factory that EmptyHolder.EMPTY_INSTANCE holds. */
public final class DefaultFactory {}
