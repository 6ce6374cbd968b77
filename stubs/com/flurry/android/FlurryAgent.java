// Stands in for Flurry's FlurryAgent (flurry-analytics): there is no Flurry service, so the agent
// accepts the calls and sends and keeps nothing; building it starts its modules.
package com.flurry.android;

import android.content.Context;

import com.flurry.android.marketing.FlurryMarketingModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void setReportLocation(boolean reportLocation) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }

    public static class Builder {

        private final List<FlurryMarketingModule> modules = new ArrayList<>();

        public Builder withModule(FlurryMarketingModule module) {
            modules.add(module);
            return this;
        }

        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
            for (FlurryMarketingModule module : modules) {
                module.start();
            }
        }
    }
}
