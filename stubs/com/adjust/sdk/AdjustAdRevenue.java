// Stand-in for the Adjust SDK (not available here): one ad revenue record handed to
// Adjust.trackAdRevenue, which keeps it in Adjust.trackedAdRevenues.
package com.adjust.sdk;

public class AdjustAdRevenue {
    public final String source;
    public Double revenue;
    public String currency;
    public String adRevenueNetwork;
    public String adRevenueUnit;
    public String adRevenuePlacement;
    public Integer adImpressionsCount;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
        this.adRevenueNetwork = adRevenueNetwork;
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
        this.adRevenueUnit = adRevenueUnit;
    }

    public void setAdRevenuePlacement(String adRevenuePlacement) {
        this.adRevenuePlacement = adRevenuePlacement;
    }

    public void setAdImpressionsCount(int adImpressionsCount) {
        this.adImpressionsCount = adImpressionsCount;
    }

    @Override
    public String toString() {
        return "source=" + source
                + " revenue=" + revenue
                + " currency=" + currency
                + " network=" + adRevenueNetwork
                + " unit=" + adRevenueUnit
                + " placement=" + adRevenuePlacement
                + " impressions=" + adImpressionsCount;
    }
}
