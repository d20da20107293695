// Stand-in for AdsMogo's custom-event platform ids (AdsMogo is not served by any registry).
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
    AdsMogoCustomEventPlatform_1
}
