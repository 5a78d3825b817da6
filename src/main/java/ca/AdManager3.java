package ca;

import ads.AdManager2;

/**
 * The second banner ad, for the Home page.
 */
public class AdManager3 extends AdManager2 {

    private static final AdManager3 instance = new AdManager3();

    public static AdManager3 getInstance() {
        return instance;
    }
}
