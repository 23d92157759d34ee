/*
 * Holds the options for a biometric prompt: title, subtitle, description, negative button text,
 * the confirmation flag, the allowed-authenticators mask and an initialization vector. It is made
 * either directly through the constructor or through the nested Builder. The Builder collects
 * values with chained setters and passes them to the constructor in build. There are getters but
 * no setters.
 */
package com.platform.account.third.biometric.data;

import androidx.annotation.Keep;

@Keep
public class PromptInfo {
    private int allowedAuthenticators;
    private String description;
    private byte[] initializationVector;
    private boolean confirmationRequired;
    private String negativeButtonText;
    private String subtitle;
    private String title;

    public static class Builder {
        private int allowedAuthenticators;
        private String description;
        private byte[] initializationVector;
        private boolean confirmationRequired;
        private String negativeButtonText;
        private String subtitle;
        private String title;
        public Builder() {
            // -1 marks that no allowed-authenticators value was set; every other field defaults to
            // null or false.
            allowedAuthenticators = -1;
        }

        public PromptInfo build() {
            // Each call makes a new PromptInfo from the builder's current values, so one builder
            // can produce several objects that share the same vector array.
            return new PromptInfo(title, subtitle, description, negativeButtonText, confirmationRequired, allowedAuthenticators, initializationVector);
        }

        public Builder setAllowedAuthenticators(int allowedAuthenticators) {
            this.allowedAuthenticators = allowedAuthenticators;
            return this;
        }

        public Builder setConfirmationRequired(boolean confirmationRequired) {
            this.confirmationRequired = confirmationRequired;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * The array reference is kept as it is, so later changes to it show up in any PromptInfo
         * built from it.
         */
        public Builder setInitializationVector(byte[] initializationVector) {
            this.initializationVector = initializationVector;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * The argument order differs from the field order: title, subtitle, description, negative
     * text, confirmation flag, authenticators mask, then vector.
     */
    public PromptInfo(String title, String subtitle, String description, String negativeButtonText, boolean confirmationRequired, int allowedAuthenticators, byte[] initializationVector) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeButtonText = negativeButtonText;
        this.confirmationRequired = confirmationRequired;
        this.allowedAuthenticators = allowedAuthenticators;
        this.initializationVector = initializationVector;
    }

    public int getAllowedAuthenticators() {
        return allowedAuthenticators;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getInitializationVector() {
        // Returns the stored array itself, so a caller that writes to it changes this object's
        // vector.
        return initializationVector;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }
}
