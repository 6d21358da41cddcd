package cues;

/** A part that a DelegatingSource hands its work to. */
public interface Component {}
