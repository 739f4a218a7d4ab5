// Stand-in for the Ogury SDK: marker class, its presence only.
package com.ogury.sdk;

/**
 * Empty here, unlike the Ogury SDK class, which has members.
 */
public class Ogury {
}
