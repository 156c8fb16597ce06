/*
 * Stand-in for the ironSource SDK's ISBannerSize: the standard banner size.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
