package com.google.android.ump;

/**
 * Stand-in for the consent SDK's ConsentRequestParameters, made by its Builder.
 */
public class ConsentRequestParameters {

    /**
     * The real class exposes this through isTagForUnderAgeOfConsent() rather than a public field.
     */
    public final boolean tagForUnderAgeOfConsent;

    ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            tagForUnderAgeOfConsent = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
