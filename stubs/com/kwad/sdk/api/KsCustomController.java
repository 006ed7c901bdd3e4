// Stand-in for the Kuaishou ad SDK's KsCustomController: the base of the app's privacy controller.
package com.kwad.sdk.api;

public abstract class KsCustomController {
}
