package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad SDK (ad services are not rebuilt here): why an ad load failed.
 */
public class MMAdError {

    private final String mPositionId;

    public MMAdError(String positionId) {
        mPositionId = positionId;
    }

    @Override
    public String toString() {
        return "MMAdError: no ad for position id '" + mPositionId + "'";
    }
}
