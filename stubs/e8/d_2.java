package e8;

/**
 * Stand-in for the consent SDK's ConsentRequestParameters, built by a_2: b(underAge) sets the
 * under-age tag, a() builds.
 */
public class d_2 {

    public final boolean tagForUnderAgeOfConsent;

    d_2(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static class a_2 {
        private boolean tagForUnderAgeOfConsent;

        public a_2 b(boolean underAge) {
            tagForUnderAgeOfConsent = underAge;
            return this;
        }

        public d_2 a() {
            return new d_2(tagForUnderAgeOfConsent);
        }
    }
}
