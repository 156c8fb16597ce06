/*
 * Stand-in for the Fyber FairBid SDK's ImpressionData (an ad service's SDK): what an impression
 * paid, none of which the project reads.
 */
package com.fyber.fairbid.ads;

public class ImpressionData {
}
