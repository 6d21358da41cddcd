package crypto;

/** Marks a message-authentication primitive; AesCmacFipsCheck is the one kind here. */
public interface Mac {}
