// Stand-in for the IronSource SDK (an ad service, not rebuilt): a load delivers an ad, a show opens it and it closes at once.
package com.ironsource.mediationsdk.logger;

/**
 * Empty here, while the SDK's error carries a code and a message.
 */
public class IronSourceError {
}
