// Stands in for Flurry Marketing's FlurryMarketingModule (flurry-marketing): no push service is
// set up.
package com.flurry.android.marketing;

public class FlurryMarketingModule {

    public FlurryMarketingModule(FlurryMarketingOptions options) {
    }
}
