// Stand-in for the Kuaishou ad SDK's KsInnerAd (an ad inside a reward video page).
package com.kwad.sdk.api;

public interface KsInnerAd {
    interface KsInnerAdInteractionListener {
        void onAdShow(KsInnerAd ad);

        void onAdClicked(KsInnerAd ad);
    }
}
