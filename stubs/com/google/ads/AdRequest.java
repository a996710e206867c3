package com.google.ads;

/**
 * Stand-in for the banner ad SDK's request: the screens make one for every banner they load.
 */
public class AdRequest {
}
