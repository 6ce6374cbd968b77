// Stands in for Flurry Marketing's FlurryMarketingModule (flurry-marketing): no push service is
// set up. Once the agent is built with the module, pushes would reach the listener of its options;
// only a test hands one over, from this package.
package com.flurry.android.marketing;

public class FlurryMarketingModule {

    /** The module of the built agent; null until an agent is built. */
    static FlurryMarketingModule started;

    final FlurryMarketingOptions options;

    public FlurryMarketingModule(FlurryMarketingOptions options) {
        this.options = options;
    }

    /** Called when the agent is built: from then on this module takes the pushes. */
    public void start() {
        started = this;
    }
}
