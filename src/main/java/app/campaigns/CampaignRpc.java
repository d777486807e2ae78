/*
 * Declares a shared slot for the eligible-campaigns fetch method and a call type that takes a
 * channel and options.
 */
package app.campaigns;

import androidx.compose.ui.platform.k_2;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsRequest;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import ih.c_2;
import ih.d_2;
import ih.q0_2;

public final class CampaignRpc {

  /**
   * Volatile, so a value written by one thread is visible to other threads; it stays null until
   * set.
   */
  public static volatile q0_2<FetchEligibleCampaignsRequest,
      FetchEligibleCampaignsResponse> eligibleCampaignsMethod;

  public static final class EligibleCampaignsCall extends ph.a_2<EligibleCampaignsCall> {
    // the third argument is not used
    public EligibleCampaignsCall(d_2 channel, c_2 opts, k_2 marker) {
      super(channel, opts);
    }
  }

}
