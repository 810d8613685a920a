// Stand-in for the older Google AdMob SDK's AdSize, handed to its custom events by the mediation SDK.
package com.google.ads;

public class AdSize {
}
