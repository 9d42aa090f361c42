/*
 * Stand-in for the Endless paging library (not served by any registry here): only the type that
 * CategoryFragment declares; the fragment pages through its own scroll listener.
 */
package com.github.ybq.endless;

public class Endless {
}
