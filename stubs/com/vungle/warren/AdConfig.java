/*
 * Stand-in for the Vungle SDK's AdConfig (an ad service's SDK): the play settings; the project
 * passes none.
 */
package com.vungle.warren;

public class AdConfig {
}
