/*
 * Stand-in for the ad library's AdRequest (an ad service, not rebuilt here): an empty request that
 * AdView.loadAd takes.
 */
package com.google.ads;

/**
 * Unlike the ad library's AdRequest, this one has no setters for keywords or test devices.
 */
public class AdRequest {
}
