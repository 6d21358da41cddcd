package cues;

/** Base of the cue sources; DelegatingSource is the one kind here. */
public class Source {}
