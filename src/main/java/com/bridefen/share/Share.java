package com.bridefen.share;

/**
 * A share that sends a message by e-mail.
 */
public interface Share {
    /**
     * Opens the mail app with the message filled in. to, cc, bcc and attachment (a file path) may
     * be null.
     * 
     * @return false when no app could take the message
     */
    boolean share(String subject, String body, String to, String cc, String bcc, String attachment);
}
