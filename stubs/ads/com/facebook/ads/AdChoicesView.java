// Stand-in for Facebook Audience Network's com.facebook.ads.AdChoicesView: the AdChoices badge of a native ad. None is ever shown, since no ad fills.
package com.facebook.ads;

public class AdChoicesView {
}
