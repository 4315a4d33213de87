package com.brabelor.pushnotification.android;

import com.brabelor.musiclib.entity.UserRegistrationEntity;

/**
 * Holds the registration form description that the app sets up at start.
 */
public class UserRegistration {
    /**
     * Static, so it is null until the app sets it, and null again in a new process.
     */
    public static UserRegistrationEntity userEntity;
}
