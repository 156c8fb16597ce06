/*
 * Stand-in for the Vungle SDK's AdConfig (an ad service's SDK): the play settings, none of which
 * the project sets.
 */
package com.vungle.warren;

public class AdConfig {
}
