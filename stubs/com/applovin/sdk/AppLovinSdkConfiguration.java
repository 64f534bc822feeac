// Stand-in for the AppLovin MAX SDK's configuration (an ad service, not rebuilt).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
